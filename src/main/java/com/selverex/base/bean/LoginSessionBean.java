/*
 * Wraps one session string, which stays null until setSession is called.
 */
package com.selverex.base.bean;

public class LoginSessionBean {
	public String session;

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

}
