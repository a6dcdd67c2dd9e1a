/*
 * Binds PageBean to BuyClaspOrderBean, keeping the element type visible through reflection.
 */
package com.selverex.base.bean;

public class BuyClaspOrderListPage extends PageBean<BuyClaspOrderBean> {

}
