/*
 * Specializes PageBean for BrandBean; implements Serializable with a fixed serialVersionUID.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class PagerBrandBean extends PageBean<BrandBean> implements Serializable{
	
	public static final long serialVersionUID = 2873910022983989665L;

}
