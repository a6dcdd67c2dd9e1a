/*
 * Specializes PageBean for ClothesBean elements, adding only a serialVersionUID constant.
 */
package com.selverex.base.bean;

public class PagerClothesBean extends PageBean<ClothesBean> {

	public static final long serialVersionUID = 125091441898865205L;

}
