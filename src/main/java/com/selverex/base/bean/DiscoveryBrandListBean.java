/*
 * Binds PageBean's element type to DiscoveryBrandBean and adds nothing else.
 */
package com.selverex.base.bean;

public class DiscoveryBrandListBean extends PageBean<DiscoveryBrandBean> {

}
