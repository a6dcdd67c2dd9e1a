/*
 * Gives the PageBean of AddressBean entries its own type name and adds no members.
 */
package com.selverex.base.bean;

public class AddressListBean extends PageBean<AddressBean> {

}
