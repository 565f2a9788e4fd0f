/*
 * Settings for statistics requests: KEY starts each MD5 sign string in CSGameSDK, and CHANNEL and
 * AD_PARAM name preference keys.
 */
package com.cs.csgamesdk.sdk;

public interface Constants {

    static final String URL = "http://s.gamesite.example/api/tj.php";  //统计数据地址
	
	static final String KEY = "YOUR_STAT_KEY";  //秘钥
	
	static final String APP_ID = "app_id";
	
	static final String CHANNEL = "channel";
	
	
	static final String AD_PARAM = "ad_param";
	
	static final String ISFIRST = "isfirst";
	
	static final boolean DEBUG = false;
	
}
