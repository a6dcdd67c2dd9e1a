/*
 * Binds PageBean's element type to DiscoverySeriesBean and adds nothing else.
 */
package com.selverex.base.bean;

public class DiscoverySeriesListBean extends PageBean<DiscoverySeriesBean> {//用于接收系列列表

}
