// Stand-in for the Qiyu customer-service SDK's chat entry (not rebuilt): where a chat is opened from, and the
// product card it carries.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
