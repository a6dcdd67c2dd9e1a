/*
 * Specializes PageBean for SeriesBean; implements Serializable with a fixed serialVersionUID.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class PagerSneakerSeriesBean extends PageBean<SeriesBean> implements Serializable {

	public static final long serialVersionUID = -4251067967945824818L;

}
