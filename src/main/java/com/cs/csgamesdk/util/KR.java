/*
 * Holds Android resource names as plain strings, grouped into nested classes named after resource
 * types: id, layout, drawable, color, dimen, string, style, menu, attr and anim. Each constant's
 * value is the same text as its field name. The nested class a constant sits in tells which
 * resource type its name must be looked up under. The classes hold only constants, keep no state
 * and run no code, so nothing here depends on call order. Because resolution goes by text, each
 * value must match the resource's name exactly, spelling and case included.
 */
package com.cs.csgamesdk.util;

/**
 * 资源名称常量，用于按名称查找资源
 */
public final class KR {

	/**
	 * View ids; a value here must equal an android:id declared in some layout. Every field in KR
	 * is a static final String set from a literal, so Java inlines the text into each class that
	 * reads it, and a changed value takes effect only after those classes are recompiled.
	 */
	public static final class id {
		/**快速登入框中，上一个账号布局（单个账号的登入）*/
		public static final String rgp_autologin_progress = "rgp_autologin_progress";
		/**
		 * An id name finds a view only through findViewById called on a view that contains it;
		 * searching from another root returns null.
		 */
		public static final String txt_autologin_title = "txt_autologin_title";
		public static final String txt_autologin_username = "txt_autologin_username";
		public static final String btn_autologin_cancel = "btn_autologin_cancel";

		/**所有用户登入（多个用户用ListView显示）*/
		public static final String cs_lv_miltiaccount = "cs_lv_miltiaccount";
		public static final String txt_multiaccount_username = "txt_multiaccount_username";
		public static final String txt_multiaccount_gamename = "txt_multiaccount_gamename";
		public static final String img_multiaccount_appicon = "img_multiaccount_appicon";
		public static final String img_multiaccount_delete = "img_multiaccount_delete";

		/**登入页面*/
		public static final String img_login_qqlogin = "img_login_qqlogin";
		/**
		 * Two naming orders appear in this group, img_login_* and login_img_*, so a name has to be
		 * copied exactly rather than built from a pattern.
		 */
		public static final String img_login_more = "img_login_more";
		public static final String et_login_username = "et_login_username";
		public static final String et_login_password = "et_login_password";
		public static final String btn_login_login = "btn_login_login";
		public static final String txt_login_register = "txt_login_register";
		public static final String txt_login_forget_password = "txt_login_forget_password";
		public static final String login_rlayout_username = "login_rlayout_username";
		public static final String login_rlayout_password = "login_rlayout_password";
		public static final String login_img_username = "login_img_username";
		public static final String login_img_password = "login_img_password";

		/**注册*/
		public static final String et_register_username = "et_register_username";
		public static final String et_register_password = "et_register_password";
		public static final String btn_register_register = "btn_register_register";
		public static final String txt_register_back_login = "txt_register_back_login";
		/**
		 * Spelled procotol, unlike txt_register_jq_protocol two lines down; each must match its
		 * own view id letter for letter.
		 */
		public static final String cbx_register_jq_procotol = "cbx_register_jq_procotol";
		public static final String txt_register_jq_protocol = "txt_register_jq_protocol";
		public static final String txt_register_agree_jq_protocol = "txt_register_agree_jq_protocol";

		/**协议*/
		public static final String web_agreement = "web_agreement";
		/**
		 * txt_agreement_close and web_agreement are ids, while the agreement page's file is the
		 * layout cs_webview_agreement; an id name passed to a layout lookup would find nothing.
		 */
		public static final String txt_agreement_close = "txt_agreement_close";

		/**找回密码*/
		public static final String img_findpwd_back = "img_findpwd_back";
		/**
		 * cs_vpager is a separate name from cs_floatbtn_vpager further down, and each resolves
		 * only a view carrying its own id.
		 */
		public static final String cs_vpager = "cs_vpager";
		public static final String cs_findpwd_accountfindpwd = "cs_findpwd_accountfindpwd";
		public static final String cs_findpwd_questionfindpwd = "cs_findpwd_questionfindpwd";
		public static final String cs_findpwd_mobilefindpwd = "cs_findpwd_mobilefindpwd";
		public static final String cs_findpwd_rgroup = "cs_findpwd_rgroup";
		public static final String lv_accountfind_account = "lv_accountfind_account";
		public static final String txt_accountfind_username = "txt_accountfind_username";
		public static final String txt_accountfind_logintime = "txt_accountfind_logintime";
		/**
		 * Distinct from txt_accountfind_logintime on the line above; the two differ in spelling,
		 * and each matches only a view declared with exactly that id.
		 */
		public static final String txt_accountfind_logStringime = "txt_accountfind_logStringime";
		public static final String et_questionfindpwd_username = "et_questionfindpwd_username";
		public static final String txt_questionfindpwd_question = "txt_questionfindpwd_question";
		public static final String img_questionfindpwd_questionoptions = "img_questionfindpwd_questionoptions";
		public static final String et_questionfindpwd_answer = "et_questionfindpwd_answer";
		public static final String et_questionfindpwd_newpassword = "et_questionfindpwd_newpassword";
		public static final String btn_questionfindpwd_submit = "btn_questionfindpwd_submit";
		public static final String et_mobilefindpwd_username = "et_mobilefindpwd_username";
		public static final String et_mobilefindpwd_newpwd = "et_mobilefindpwd_newpwd";
		public static final String btn_mobilefindpwd_submit = "btn_mobilefindpwd_submit";
		public static final String et_mobilefindpwd_validatacode = "et_mobilefindpwd_validatacode";
		/**
		 * This name spells validata while btn_mobilefindpwd_validatecode on the next line spells
		 * validate; both spellings must stay as written to match their views.
		 */
		public static final String btn_mobilefindpwd_validatecode = "btn_mobilefindpwd_validatecode";
		public static final String cs_lv_selectquestion = "cs_lv_selectquestion";
		public static final String txt_selectqueston_question = "txt_selectqueston_question";

		/**qq登入*/
		public static final String wv_qqlogin = "wv_qqlogin";

		/** 我们 */
		public static final String img_ours_back = "img_ours_back";
		/**
		 * A bare name like webview has no screen prefix, so more than one layout may declare it;
		 * which view a lookup returns depends on the hierarchy it searches.
		 */
		public static final String webview = "webview";

		public static final String jq_yibaopay_webview = "jq_yibaopay_webview";

		/**
		 * 用户中心
		 */
		//账号管理账号信息
		public static final String img_floatmenu_back = "img_floatmenu_back";
		public static final String img_floatmenu_photo = "img_floatmenu_photo";
		public static final String txt_floatmenu_title = "txt_floatmenu_title";
		public static final String txt_floatmenu_username = "txt_floatmenu_username";
		public static final String txt_floatmenu_phone = "txt_floatmenu_phone";
		public static final String rlayout_accountmanager_bindphone = "rlayout_accountmanager_bindphone";
		public static final String rlayout_accountmanager_modifypassword = "rlayout_accountmanager_modifypassword";
		//账号管理，绑定手机
		public static final String img_bindphone_back = "img_bindphone_back";
		public static final String txt_bindphone_username = "txt_bindphone_username";
		public static final String et_bindphone_phonenumber = "et_bindphone_phonenumber";
		public static final String et_bindphone_validate = "et_bindphone_validate";
		public static final String btn_bindphone_validatecode = "btn_bindphone_validatecode";
		public static final String btn_bindphone_bind = "btn_bindphone_bind";
		//账号管理，修改密码
		public static final String img_modifypwd_back = "img_modifypwd_back";
		public static final String txt_modifypwd_username = "txt_modifypwd_username";
		public static final String et_modifypwd_newpassword = "et_modifypwd_newpassword";
		public static final String et_modifypwd_repeatpassword = "et_modifypwd_repeatpassword";
		public static final String btn_modifypwd_modify = "btn_modifypwd_modify";
		//账号管理，退出账号（用户中心）
		public static final String btn_accountmanager_loginout = "btn_accountmanager_loginout";
		//用户中心，游戏服务。官网地址
		public static final String gameservice_webview = "gameservice_webview";
		/**
		 * gameservice_close and gameservice_webview put the screen name first, the reverse of the
		 * img_ and btn_ order used in most other groups.
		 */
		public static final String gameservice_close = "gameservice_close";
		public static final String rlayout_gameservice_contactus = "rlayout_gameservice_contactus";
		public static final String rlayout_gameservice_online = "rlayout_gameservice_online";
		//客服qq和客服电话
		public static final String img_contactus_back = "img_contactus_back";
		public static final String txt_contactus_phone = "txt_contactus_phone";
		public static final String txt_contactus_email = "txt_contactus_email";
		//更多游戏
		public static final String img_moregame_icon = "img_moregame_icon";
		public static final String txt_moregame_name = "txt_moregame_name";
		public static final String txt_moregame_type = "txt_moregame_type";
		public static final String btn_moregame_download = "btn_moregame_download";
		public static final String lv_moregame = "lv_moregame";

		/**浮动气泡*/
		public static final String txt_floatmenu_account = "txt_floatmenu_account";
		public static final String txt_floatmenu_service = "txt_floatmenu_service";
		public static final String txt_floatmenu_game = "txt_floatmenu_game";
		public static final String txt_floatmenu_hide = "txt_floatmenu_hide";
		/**
		 * The mixed case in txt_floatmenu_QQgamegroup is part of the name; resource names are
		 * case-sensitive, so an all-lowercase spelling would not resolve.
		 */
		public static final String txt_floatmenu_QQgamegroup = "txt_floatmenu_QQgamegroup";
		/**关闭浮动气泡*/
		public static final String btn_closefloatmenu_cancel = "btn_closefloatmenu_cancel";
		public static final String btn_closefloatmenu_positive = "btn_closefloatmenu_positive";

		/**
		 * 购买界面
		 */
		public static final String img_pay_back = "img_pay_back";
		public static final String im_wxpay = "im_wxpay"; //微信图标
		public static final String im_alipay = "im_alipay";//支付宝图标
		public static final String txt_wxpay1 = "txt_wxpay1";//微信价格
		public static final String txt_safepay1 = "txt_safepay1";//支付宝价格
		public static final String txt_gamename1 = "txt_gamename1";//游戏名字
		public static final String txt_gameserver1 = "txt_gameserver1";//游戏服务器
		public static final String txt_username1 = "txt_username1";//用户名
		/**
		 * imageView2 is listed before imageView1, and the digit does not follow the order of
		 * im_wxpay and im_alipay; the trailing comments give each id's role.
		 */
		public static final String imageView2 = "imageView2";//微信图标
		public static final String imageView1 = "imageView1";//支付宝图标
		/**
		 * textView1 to textView4 and textView7 carry no trailing comment, so their roles are set
		 * only by the layout that declares them.
		 */
		public static final String textView1 = "textView1";
		public static final String textView2 = "textView2";
		public static final String textView3 = "textView3";
		public static final String textView4 = "textView4";
		public static final String textView7 = "textView7";
		public static final String txt_paycode = "txt_paycode";//微信二维码
		public static final String img_paycode_back = "img_paycode_back";//微信返回按钮
		public static final String relativeLayout2 = "relativeLayout2";
		public static final String relativeLayout1 = "relativeLayout1";
		public static final String radio0 = "radio0";
		public static final String txt_pay_close = "txt_pay_close";
		public static final String progressBar1 = "progressBar1";
		/**
		 * txt_progress_dialog is an id, while the progress dialog's file is the layout
		 * cs_dialog_progress; the two names differ and cannot be swapped.
		 */
		public static final String txt_progress_dialog = "txt_progress_dialog";

		/**
		 * 安全支付
		 */
		public static final String relativeLayout3 = "relativeLayout3"; //微信全部布局
		/**
		 * Going by the trailing comments, the radio digits do not follow the layout digits:
		 * relativeLayout3 goes with radio3, relativeLayout4 with radio1 and relativeLayout5 with
		 * radio2. Map them by those comments, not by number.
		 */
		public static final String radio3 = "radio3"; //微信支付选框布局
		public static final String relativeLayout4 = "relativeLayout4"; //支付宝全部布局
		public static final String radio1 = "radio1"; //支付宝支付选框布局
		public static final String relativeLayout5 = "relativeLayout5"; //银宝支付布局全部
		public static final String radio2 = "radio2"; //银宝支付选框布局
		public static final String btn_yibaopay = "btn_yibaopay"; //安全支付提交
		public static final String button2 = "button2"; //安全支付返回
		public static final String im_yibaopay = "im_yibaopay";
		/**
		 * Although listed under the secure-payment heading, cs_floatbtn_vpager and the
		 * cs_floatmenu_* names after it are, by the trailing comment, floating-button option
		 * views; where a constant sits in this class has no effect on lookup.
		 */
		public static final String cs_floatbtn_vpager = "cs_floatbtn_vpager"; //悬浮按钮选项布局
		public static final String cs_floatmenu_rgroup = "cs_floatmenu_rgroup";
		public static final String cs_floatmenu_account_manager = "cs_floatmenu_account_manager";
		public static final String cs_floatmenu_game_service = "cs_floatmenu_game_service";
		public static final String cs_floatmenu_more_game = "cs_floatmenu_more_game";

		//悬浮气泡
		public static final String btn_call_wxpay = "btn_call_wxpay";
		public static final String button1 = "button1";
		/**
		 * action_settings also appears in the string class and as menu-related text elsewhere;
		 * names are scoped per resource type, so id action_settings and string action_settings are
		 * separate resources and do not clash.
		 */
		public static final String action_settings = "action_settings";
	}

	/**
	 * Layout names, resolved under type layout; each value must equal the base name of an XML file
	 * under res/layout, without the .xml extension.
	 */
	public static final class layout {
		//快速登入框中，上一个账号布局（单个账号的登入）
		public static final String cs_dialog_login_autologin = "cs_dialog_login_autologin";

		//所有用户登入（多个用户用ListView显示）
		public static final String cs_dialog_login = "cs_dialog_login";
		public static final String cs_adapter_miltiaccount = "cs_adapter_miltiaccount";

		//登入页面
		public static final String cs_dialog_qqlogin = "cs_dialog_qqlogin";

		//注册
		public static final String cs_dialog_register = "cs_dialog_register";

		//协议
		public static final String cs_webview_agreement = "cs_webview_agreement";

		//找回密码
		public static final String cs_activity_findpwd = "cs_activity_findpwd";
		public static final String cs_fragment_accountfind = "cs_fragment_accountfind";
		public static final String cs_adapter_accountfind = "cs_adapter_accountfind";
		public static final String cs_fragment_questionfind = "cs_fragment_questionfind";
		public static final String cs_fragment_mobilefindpwd = "cs_fragment_mobilefindpwd";
		public static final String cs_dialog_mobilefind = "cs_dialog_mobilefind";
		public static final String cs_popup_selectquestion = "cs_popup_selectquestion";
		public static final String cs_adapter_selectquesion = "cs_adapter_selectquesion";

		/**
		 * 用户中心
		 */
		//账号管理
		public static final String cs_fragment_account_manager = "cs_fragment_account_manager";
		//账号管理，绑定手机
		public static final String cs_dialog_bind_mobile = "cs_dialog_bind_mobile";
		//账号管理，修改密码，
		public static final String cs_dialog_modifypwd = "cs_dialog_modifypwd";
		//游戏服务
		public static final String cs_fragment_gameservice = "cs_fragment_gameservice";
		//联系客服
		public static final String cs_dialog_contactus = "cs_dialog_contactus";
		//更多游戏
		public static final String cs_fragment_more_game = "cs_fragment_more_game";
		public static final String cs_adapter_more_game = "cs_adapter_more_game";

		/**浮动气泡*/
		public static final String cs_popup_miltiaccount = "cs_popup_miltiaccount";
		public static final String cs_activity_floatbutton_options = "cs_activity_floatbutton_options";
		public static final String cs_dialog_close_floatbutton = "cs_dialog_close_floatbutton";
		/**
		 * cs_floatmenu_left_item and cs_floatmenu_right_item are two separate layout files; each
		 * name resolves on its own, so both files must exist.
		 */
		public static final String cs_floatmenu_left_item = "cs_floatmenu_left_item";

		public static final String cs_floatmenu_right_item = "cs_floatmenu_right_item";

		/**
		 * 购买页面
		 */
		public static final String cs_dialog_pay = "cs_dialog_pay";
		public static final String cs_dialog_progress = "cs_dialog_progress";
		public static final String cs_webview_ours = "cs_webview_ours";

		public static final String cs_safepay_dialog = "cs_safepay_dialog";

		public static final String cs_yibaopay_dialog = "cs_yibaopay_dialog";
		/**
		 * cs_activity_wxpay carries an activity prefix but is resolved like any other layout name;
		 * the prefix has no effect on lookup.
		 */
		public static final String cs_activity_wxpay = "cs_activity_wxpay";
		/**
		 * activity_main is a layout name; the menu class uses main, a different name under a
		 * different type.
		 */
		public static final String activity_main = "activity_main";
	}

	/**
	 * Drawable names, resolved under type drawable; bitmap images and XML drawables such as
	 * selectors share this type, so one lookup serves both.
	 */
	public static final class drawable {
		/**快速登入框中，上一个账号布局（单个账号的登入）*/
		public static final String cs_http_progress = "cs_http_progress";
		public static final String cs_progress_background = "cs_progress_background";
		public static final String cs_progress_drawable = "cs_progress_drawable";
		public static final String cs_relayout_click_selector = "cs_relayout_click_selector";
		/**
		 * ic_launcher is looked up here as a drawable; an icon stored under mipmap is a different
		 * type and would not be found by a drawable lookup.
		 */
		public static final String ic_launcher = "ic_launcher";

		/**所有用户登入（多个用户用ListView显示）*/
		public static final String cs_multiaccount_listselector = "cs_multiaccount_listselector";

		/**登入页面*/
		public static final String cs_self = "cs_self";
		public static final String cs_access = "cs_access";
		public static final String cs_back = "cs_back";
		public static final String cs_login_moreup = "cs_login_moreup";
		public static final String cs_login_moredown = "cs_login_moredown";
		/**
		 * A name ending in _selector and a plain image name resolve the same way; the lookup
		 * returns an id for either and does not tell them apart.
		 */
		public static final String cs_red_btn_selector = "cs_red_btn_selector";
		public static final String cs_login_cancel_selector = "cs_login_cancel_selector";
		public static final String cs_textview_selector = "cs_textview_selector";
		public static final String cs_login_qq = "cs_login_qq";
		public static final String cs_login_dialog_backgroud = "cs_login_dialog_backgroud";
		public static final String cs_login_head = "cs_login_head";
		public static final String cs_login_username = "cs_login_username";
		public static final String cs_login_password = "cs_login_password";
		public static final String cs_login_input = "cs_login_input";
		public static final String cs_login_btn_selector = "cs_login_btn_selector";
		public static final String cs_login_logo = "cs_login_logo";
		public static final String cs_login_close = "cs_login_close";
		//自动登录两个点
		public static final String cs_login_dot_unselect = "cs_login_dot_unselect";
		public static final String cs_login_dot_select = "cs_login_dot_select";

		/**注册*/
		public static final String cs_register_checed = "cs_register_checed";
		/**
		 * cs_register_checed and cs_register_uncheced keep this spelling, which must match the
		 * drawable file names exactly.
		 */
		public static final String cs_register_uncheced = "cs_register_uncheced";
		public static final String cs_validatecode_btn_selector = "cs_validatecode_btn_selector";
		public static final String cs_check_selector = "cs_check_selector";

		/** 密码找回*/
		public static final String cs_test_btn_selector = "cs_test_btn_selector";
		/**
		 * The left, center and right find-password groups each have a selector here, plus checked
		 * and unchecked images listed further down.
		 */
		public static final String cs_findpwd_rbtn_left_selector = "cs_findpwd_rbtn_left_selector";
		public static final String cs_findpwd_rbtn_center_selector = "cs_findpwd_rbtn_center_selector";
		public static final String cs_findpwd_rbtn_right_selector = "cs_findpwd_rbtn_right_selector";
		public static final String cs_findpwd_rbtn_textcolor_selector = "cs_findpwd_rbtn_textcolor_selector";
		public static final String cs_findpwd_rbtn_left_unchecked = "cs_findpwd_rbtn_left_unchecked";
		public static final String cs_findpwd_rbtn_left_checked = "cs_findpwd_rbtn_left_checked";
		//密码找回默认与选中背景
		public static final String cs_findpwd_rbtn_center_checked = "cs_findpwd_rbtn_center_checked";
		public static final String cs_findpwd_rbtn_center_unchecked = "cs_findpwd_rbtn_center_unchecked";

		public static final String cs_findpwd_rbtn_right_checked = "cs_findpwd_rbtn_right_checked";
		public static final String cs_findpwd_rbtn_right_unchecked = "cs_findpwd_rbtn_right_unchecked";

		public static final String cs_accountfind_devider = "cs_accountfind_devider";

		/**浮动气泡*/
		//账号管理
		public static final String cs_float_accout_manager = "cs_float_accout_manager";
		//游戏服务
		public static final String cs_float_game_service = "cs_float_game_service";
		//显示气泡或隐藏气泡
		public static final String cs_float_hide = "cs_float_hide";
		//更多游戏
		public static final String cs_float_more_game = "cs_float_more_game";
		//主界面
		public static final String cs_float_main = "cs_float_main";
		//气泡底色
		public static final String cs_floatmenu_main = "cs_floatmenu_main";
		//自动登录点选择器
		public static final String cs_autologin_dot_selector = "cs_autologin_dot_selector";

	}

	/**
	 * Color names, resolved under type color; the similarly named
	 * cs_findpwd_rbtn_textcolor_selector sits in the drawable class and needs a drawable lookup
	 * instead.
	 */
	public static final class color {
		/**找回密码界面textview颜色*/
		public static final String cs_findpwd_rbtn_textcolor_checked = "cs_findpwd_rbtn_textcolor_checked";
		public static final String cs_findpwd_rbtn_textcolor_unchecked = "cs_findpwd_rbtn_textcolor_unchecked";
	}

	/**
	 * Dimension names, resolved under type dimen; a lookup gives an id, and the size itself is
	 * read separately through Resources.
	 */
	public static final class dimen {
		public static final String activity_horizontal_margin = "activity_horizontal_margin";
		public static final String activity_vertical_margin = "activity_vertical_margin";
	}

	/**
	 * String resource names, resolved under type string; the text comes from the values resources
	 * and can differ per locale while the name stays the same.
	 */
	public static final class string {
		public static final String app_name = "app_name";
		public static final String hello_world = "hello_world";
		public static final String action_settings = "action_settings";
	}

	/**
	 * Style names, resolved under type style; each value must match the name attribute of a style
	 * element, capitals included, as in myDialogAnim and MyDialogStyle.
	 */
	public static final class style {
		public static final String AppBaseTheme = "AppBaseTheme";
		public static final String AppTheme = "AppTheme";
		public static final String myDialogAnim = "myDialogAnim";
		public static final String MyDialogStyle = "MyDialogStyle";
		public static final String NotAnimationDialogStyle = "NotAnimationDialogStyle";
		public static final String activityAnimation = "activityAnimation";

		/**浮动气泡*/
		public static final String popwindow_anim_style = "popwindow_anim_style";
	}

	/**
	 * Menu name, resolved under type menu, so main here cannot collide with a layout, id or string
	 * of any name.
	 */
	public static final class menu {
		public static final String main = "main";
	}

	/**
	 * Custom attribute names, resolved under type attr; they name attributes, not values, so a
	 * resolved id says nothing about what any layout set for them.
	 */
	public static final class attr {
		//进度条。自定义控件
		public static final String bgText = "bgText";
		public static final String bgTextColor = "bgTextColor";
		public static final String bgprogressColor = "bgprogressColor";
		public static final String bgmaxColor = "bgmaxColor";
		public static final String bgradius = "bgradius";
	}

	/**
	 * Animation names, resolved under type anim; the slide and activity entries come as in/out or
	 * enter/exit pairs by name, and each half is a separate file.
	 */
	public static final class anim {
		public static final String cs_anim_translate_in = "cs_anim_translate_in";
		public static final String cs_anim_translate_out = "cs_anim_translate_out";
		public static final String cs_anim_popup_enter = "cs_anim_popup_enter";
		public static final String cs_slide_left_in = "cs_slide_left_in";
		public static final String cs_slide_left_out = "cs_slide_left_out";
		public static final String cs_slide_right_in = "cs_slide_right_in";
		public static final String cs_slide_right_out = "cs_slide_right_out";
		public static final String cs_activity_anim_enter = "cs_activity_anim_enter";
		public static final String cs_activity_anim_exit = "cs_activity_anim_exit";
	}

}
