/*
 * Mutable holder of the string parameters a game passes to the SDK's init call, as the example
 * activity does with the game id, JQServer and referer. Nothing here checks or defaults the
 * values, so any field that is never set stays null.
 */
package com.cs.csgamesdk.entity;

/**
 * 游戏接入SDK时填写的参数
 */
public class GameParams {

	private String gameId; // 游戏id
	private String JQServer; // 平台的服ID
	private String _server; // 合作商服ID
	private String developerServer; // 游戏设置的服ID
	private String referer; // 渠道号
	private String ad_param; // 广告渠道参数
	private String platform; // 平台
	private String device_imei;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getJQServer() {
		return JQServer;
	}

	public void setJQServer(String JQServer) {
		this.JQServer = JQServer;
	}

	/**
	 * The underscore field names carry into the accessor names, so callers use get_server and
	 * set_server, not getServer.
	 */
	public String get_server() {
		return _server;
	}

	public void set_server(String _server) {
		this._server = _server;
	}

	public String getDeveloperServer() {
		return developerServer;
	}

	public void setDeveloperServer(String developerServer) {
		this.developerServer = developerServer;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public String getAd_param() {
		return ad_param;
	}

	public void setAd_param(String ad_param) {
		this.ad_param = ad_param;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getDevice_imei() {
		return device_imei;
	}

	public void setDevice_imei(String device_imei) {
		this.device_imei = device_imei;
	}
}
