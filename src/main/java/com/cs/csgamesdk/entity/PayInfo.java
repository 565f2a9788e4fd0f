/*
 * Mutable holder of a recharge order's game, user name, amount and extra info; the amount is kept
 * as a string, and nothing here checks that it is numeric.
 */
package com.cs.csgamesdk.entity;

/**
 * 游戏发起充值时填写的订单信息
 */
public class PayInfo {

	private String game;
	private String username;
	private String amount;
	private String extraInfo;

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
