package com.selverex.base.bean;

import framework.web.api.data.CheckProblemDialog;

import java.io.Serializable;

/**
 * Also names Serializable directly; the version id below pins its serialized form.
 */
public class PagerSneakerSeriesBean extends CheckProblemDialog<SeriesBean> implements Serializable {

	public static final long serialVersionUID = -4251067967945824818L;

}
