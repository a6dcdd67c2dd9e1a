/*
 * Specializes PageBean for MessageBean elements, adding only a serialVersionUID constant.
 */
package com.selverex.base.bean;

public class PagerMessageBean extends PageBean<MessageBean> {

	public static final long serialVersionUID = -4775831647439331185L;

}
