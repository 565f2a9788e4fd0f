/*
 * Plain record of one saved login, which CommonUtil serialises with fastjson into the account file
 * and reads back; its getters and setters are its only logic.
 */
package com.cs.csgamesdk.entity;

/**
 * 保存在账号文件中的账号
 */
public class Account {

	private String userName;
	private String password;
	private String type = ""; // 登录方式，QQ登录为"qq_login"
	private String gameName; // 最后登录的游戏
	private String iconPath; // 最后登录游戏的图标文件
	private String loginTime;

	public Account() {
	}

	public Account(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getType() {
		return type;
	}

	/**
	 * type never holds null: the field starts as "" and setType turns null into "", so callers can
	 * compare it without checking for null.
	 */
	public void setType(String type) {
		this.type = type == null ? "" : type;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
}
