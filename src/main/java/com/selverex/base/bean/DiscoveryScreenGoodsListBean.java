package com.selverex.base.bean;

import common.library.base.data.CheckProblemDialog;

/**
 * Only fixes the element type of the generic base class.
 */
public class DiscoveryScreenGoodsListBean extends CheckProblemDialog<DiscoveryScreenGoodsBean> {//用于接收（全部类型下的）系列下商品数据

}
