/*
 * One entry of the game list, which MoreGameFragment parses from the server's JSON with fastjson.
 * The nested Config object holds the download URL, so a game's link is read as
 * getConfig().getDownLoadUrl(). getConfig() returns null when the entry has no config.
 */
package com.cs.csgamesdk.http.response;

/**
 * 更多游戏列表中的一个游戏
 */
public class GameInfo {

	private String name;
	private String type;
	private String alias; // 图标文件名
	private Config config;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public static class Config {

		private String downLoadUrl;

		public String getDownLoadUrl() {
			return downLoadUrl;
		}

		public void setDownLoadUrl(String downLoadUrl) {
			this.downLoadUrl = downLoadUrl;
		}
	}
}
