/*
 * Details of the logged-in user returned by the server, on top of Response's status and message.
 */
package com.cs.csgamesdk.http.response;

/**
 * 当前登录用户的信息
 */
public class UserInfoResponse extends Response {

	private String username;
	/**
	 * Because this is an int, a reply without the field leaves it at 0, which does not match the
	 * bound value 1.
	 */
	private int bind_cellphone; // 1为已绑定手机
	private String phone;
	private String photo; // 头像网址

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getBind_cellphone() {
		return bind_cellphone;
	}

	public void setBind_cellphone(int bind_cellphone) {
		this.bind_cellphone = bind_cellphone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
