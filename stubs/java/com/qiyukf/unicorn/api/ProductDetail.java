// Stand-in for the Qiyu customer-service SDK's product card (not rebuilt): only what this app sets.
package com.qiyukf.unicorn.api;

public class ProductDetail {
    public final String title;
    public final String desc;
    /** Whether the card goes out with every chat session, not only the first. */
    public final boolean alwaysSend;

    private ProductDetail(Builder builder) {
        title = builder.title;
        desc = builder.desc;
        alwaysSend = builder.alwaysSend;
    }

    public static class Builder {
        private String title;
        private String desc;
        private boolean alwaysSend;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setAlwaysSend(boolean alwaysSend) {
            this.alwaysSend = alwaysSend;
            return this;
        }

        public ProductDetail build() {
            return new ProductDetail(this);
        }
    }
}
