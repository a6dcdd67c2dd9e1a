package com.selverex.base.bean;

import frame.web.api.data.CheckProblemDialog;

/**
 * A list of AddressBean entries; the list handling comes from the generic parent type.
 */
public class AddressListBean extends CheckProblemDialog<AddressBean> {

}
