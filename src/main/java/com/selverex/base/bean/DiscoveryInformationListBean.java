/*
 * Binds PageBean's element type to DiscoveryInformationBean and adds nothing else.
 */
package com.selverex.base.bean;

public class DiscoveryInformationListBean extends PageBean<DiscoveryInformationBean> {

}
