/*
 * Login result that adds the user name to Response's status and message.
 */
package com.cs.csgamesdk.http.response;

/**
 * 登录结果
 */
public class LoginResponse extends Response {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
