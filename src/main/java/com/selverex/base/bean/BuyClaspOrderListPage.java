package com.selverex.base.bean;

import common.base.page.model.PageBean;

/**
 * Binds PageBean to BuyClaspOrderBean rows; it adds no members of its own.
 */
public class BuyClaspOrderListPage extends PageBean<BuyClaspOrderBean> {

}
