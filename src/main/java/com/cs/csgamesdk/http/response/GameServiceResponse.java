/*
 * Server result that adds a support phone number and email to Response; each stays null when it is
 * never set.
 */
package com.cs.csgamesdk.http.response;

/**
 * 游戏客服的联系方式
 */
public class GameServiceResponse extends Response {

	private String phone;
	private String email;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
