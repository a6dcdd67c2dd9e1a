/*
 * Wraps one list of ProvinceBean entries. The setter stores the reference it is given, and the
 * list stays null until it is set.
 */
package com.selverex.base.bean;

import java.util.List;

public class AllProvinceBean {

    public List<ProvinceBean> provinceBeans;

    public List<ProvinceBean> getProvinceBeans() {
        return provinceBeans;
    }

    public void setProvinceBeans(List<ProvinceBean> provinceBeans) {
        this.provinceBeans = provinceBeans;
    }
}
