package com.selverex.base.bean;

//请求云存储的token
public class FileTokenBean {
	/**
	 * Null until it is filled in.
	 */
	public String fileDirectory;//当前云存储图片存放路径
	public String token;//请求token
}
