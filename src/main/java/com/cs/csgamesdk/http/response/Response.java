/*
 * Base of the server results: status and msg are kept as strings and filled by fastjson, and the
 * other response classes shown extend it.
 */
package com.cs.csgamesdk.http.response;

/**
 * 服务器返回的基本结果：status为"0"时成功，msg为提示信息
 */
public class Response {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
