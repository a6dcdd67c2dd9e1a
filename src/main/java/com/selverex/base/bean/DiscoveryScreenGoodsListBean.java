/*
 * Binds PageBean's element type to DiscoveryScreenGoodsBean and adds nothing else.
 */
package com.selverex.base.bean;

public class DiscoveryScreenGoodsListBean extends PageBean<DiscoveryScreenGoodsBean> {//用于接收（全部类型下的）系列下商品数据

}
