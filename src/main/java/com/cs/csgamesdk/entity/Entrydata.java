/*
 * Holder for a user name, with one getter and one setter.
 */
package com.cs.csgamesdk.entity;

/**
 * 进入游戏、充值统计时的用户信息
 */
public class Entrydata {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
