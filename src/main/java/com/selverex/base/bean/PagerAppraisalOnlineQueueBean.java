/*
 * Specializes PageBean for OnlineOrderDetailBean elements and declares no members of its own.
 */
package com.selverex.base.bean;

public class PagerAppraisalOnlineQueueBean extends PageBean<OnlineOrderDetailBean> {

}
