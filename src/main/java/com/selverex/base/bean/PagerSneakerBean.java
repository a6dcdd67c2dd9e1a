/*
 * Specializes PageBean for SneakerBean elements, adding only a serialVersionUID constant.
 */
package com.selverex.base.bean;

public class PagerSneakerBean extends PageBean<SneakerBean> {

	public static final long serialVersionUID = 6442579852246260440L;

}
