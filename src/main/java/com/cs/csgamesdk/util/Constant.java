/*
 * Gathers the SDK's shared static values: server endpoint URLs, string result codes, the
 * worker-thread count, broadcast action names, and the names of the save directory and data files.
 * Endpoints that end in "?" expect query parameters appended straight after them. Several entries
 * share one address: BIND_PHONE and MODIFY_PASSWORD; DATA_ACTIVE, ENTER_DATA and PAY_DATA;
 * GAME_SERVICE and DWONLOAD_STATISTICS. Result codes are strings, so a code must be compared as
 * text, with "0" in SUCCESS.
 */
package com.cs.csgamesdk.util;

/**
 * Fields declared static final with a literal are compile-time constants that Java copies into
 * each class reading them, so a change here needs those classes recompiled. The URL fields without
 * final, such as JQ_YIBAO_PAY and USER_INFO, are read at runtime and can be reassigned by any
 * code.
 */
public class Constant {

	/**
	 * 网址相关
	 */

	//用户登入
	public static final String LOGIN = "http://s.csgames.example/login.php?";

	//用户注册
	public static final String REGISTER = "http://s.csgames.example/api/register.php?";

	//密码找回
	public static final String FIND_PASSWORD = "http://www.csgames.example/getpass.php";

	//绑定手机号url
	public static final String BIND_PHONE = "http://s.csgames.example/users/users_do.php";

	//修改密码
	public static final String MODIFY_PASSWORD = "http://s.csgames.example/users/users_do.php";

	//一宝支付网址
	public static String JQ_YIBAO_PAY = "http://s.csgames.example/pay.php";

	//更多游戏列表网址
	public static String ALL_GAME = "http://s.csgames.example/api/data_json.php?name=all-game";

	//qq登入网址
	public static String QQ_LOGIN = "http://s.csgames.example/api/qq.php?_qq_action=login&app=1&_9377_param=";

	//数据激活网址
	public static String DATA_ACTIVE = "http://s.csgames.example/api/tj.php?";

	//获取ip网址
	public static String IP_ADDRESS = "http://s.csgames.example/api/app.php?do=get_ip";

	//获取用户信息网址
	public static String USER_INFO = "http://s.csgames.example/users/users_index.php?return_json=1";

	//获取qq群网址
	public static final String QQ_GROUP = "http://wvw.csgames-cn.example/api/qq_group.php";

	//相关游戏服务网址
	public static String GAME_SERVICE = "http://s.csgames.example/api/app.php";

	/**
	 * 游戏统计下载网址
	 */

	public static String DWONLOAD_STATISTICS = "http://s.csgames.example/api/app.php";
	/**
	 * 登录校验url
	 */
	public static String LOGIN_CHECK = "http://s.csgames.example/api/user_info_jsonp.php"; //登录验证url
	//获取qq群消息url
	public static String JOINQQGROUP = "http://s.csgames.example/api/qq_group.php?game=ht";

	//进入游戏统计网址
	public static String ENTER_DATA = "http://s.csgames.example/api/tj.php?";

	//支付时统计网址
	public static String PAY_DATA = "http://s.csgames.example/api/tj.php?";

	//在线客服网址
	public static String CUSTOMER_SERVICE = "http://www15.53kf.com/webCompany.php?arg=YOUR_53KF_ID&style=1";

	/**
	 * 自定义常量
	 */
	//登入，注册，找回密码请求码
	public static final String SUCCESS = "0";

	//其他业务码
	public static final String NUMBER = "1";

	//线程池中线程个数
	public static final int THREAD_NUMBER = 3;

	//绑定手机异步广播
	public static final String BIND_PHONE_RECEIVER = "com.cs.csgamesdk.bindphonereceiver";

	//修改密码异步广播
	public static final String MODIFY_PASSWORD_RECEIVER = "com.cs.csgamesdk.modifypasswordreceiver";

	//退出登入广播
	public static final String LOGOUT_RECEIVER = "com.cs.csgamesdk.logout";

	//保存目录
	public static final String SAVE_DIR = "CSSDK2.0";

	//注册文件
	public static final String REGISTER_FILE = "csregister";

	//所有用户登入文件
	public static final String LOGIN_FILE = "cslogin";

	//用户历史登入文件
	public static final String LOGIN_HISTORY_FILE = "csloginhistory";

}
