/*
 * Central holder of compile-time constants for the helper app, grouped into nested static classes
 * by use: stored-setting key names, activity request codes, contact sync codes, server endpoint
 * paths, a download directory, and on-screen titles and labels. Nothing here holds state or
 * behaviour, and callers read the fields directly. Every String and int field except one is a
 * constant expression, so Java copies its value into each caller at compile time. A changed value
 * therefore takes effect only after those callers are rebuilt. The exception is
 * File.APK_SAVE_PATH, which is computed at runtime, and the BusinessURL paths are relative and
 * meant to be joined onto one of its base URLs.
 */
package com.talriza.mo9.helper.common;

import android.os.Environment;

public class Constants {

	/**
	 * Holds the same text as JConstants.DES_KEY. FLY_KEY, packageName and speedPage below likewise
	 * equal their JConstants namesakes, so code reading either class sees the same values.
	 */
	public static final String DES_KEY = "CHANGEME";
	public static final String FLY_KEY = "YOUR_APP_ID";
	public static final String packageName = "com.talriza.mo9.helper";

	public static final int speedPage = 60;

	public static final String H5_AERZI = "http://portal.vendor.example:8081/web/index";
	public static final String H5_CALCULATOR = "http://calc.vendor.example/index.html";

	public static final String FUNCTION_CHECK_IN = "签到";
	public static final String FUNCTION_POINT_RANK = "我的孝心值";

	public static final String FUNCTION_ITEM_REALNAME = "实名认证";

	public static final String FUNCTION_ITEM_PICKNUMBER = "选择号码";

	public static final String FUNCTION_ITEM_COMMUNICATIONSERVCE = "通讯服务";

	public static final String FUNCTION_ITEM_CONFIRMORDER = "确认订单";
	public static final String FUNCTION_ITEM_OPENCARD = "开卡";
	public static final String FUNCTION_ITEM_OPENCARDREVIEW = "开卡审核";
	public static final String FUNCTION_ITEM_CASHIER = "收银台";
	public static final String FUNCTION_ITEM_PAYMENT = "支付";
	public static final String FUNCTION_ITEM_RECHARGE = "手表充值";
	public static final String FUNCTION_HISTORY_LOCATION = "历史定位";
	public static final String FUNCTION_ITEM_ORDER_DETAIL = "收银台";
	public static final String FUNCTION_ITEM_QUERY = "查询账单";

	/**
	 * Most values here repeat the field name exactly, but CARD_From_HINT_OR_BT's value differs
	 * from its name in letter case. String keys compare case-sensitively, so callers must use the
	 * constant rather than retype the name.
	 */
	public static class Key {

		// 开卡
		public static final String CARD_COVER_URL = "CARD_COVER_URL";
		public static final String CARD_NO = "CARD_NO";
		public static final String CARD_TYPE = "CARD_TYPE";
		public static final String CARD_OPEN_FEE = "CARD_OPEN_FEE";
		public static final String CARD_From_HINT_OR_BT = "CARD_From_Hint_OR_BT";

		// mpay
		public static final String MPAY_PAGE_TITLE = "MPAY_PAGE_TITLE";

	}

	/**
	 * Each value is the exact string a setting is looked up by. If a value is used as a stored
	 * key, changing it leaves anything already saved under the old string unreachable, even though
	 * the field name stays the same.
	 */
	public static class SP {
		/**
		 * Same string as JConstants.SP.NORMAL, so code using either class names the same entry.
		 */
		public static final String NORMAL = "public_share";
		public static final String PHONE_POWER = "phone_power";

		// wear
		public static final String WATCH_MAC = "WATCH_MAC";
		public static final String HAS_SET_WLIST = "has_set_wlist";
		public static final String WATCH_BT_MAC = "WATCH_BT_MAC";
		public static final String BT_CALL = "bt_call";

		// notify

		public static final String CALL_NOTIFY = "notify_call";
		public static final String SMS_NOTIFY = "notify_sms";

		public static final String ON_WRIST = "on_wrist";
		public static final String NOTIFY_OK = "notify_ok";
		public static final String NOTIFY_SCREEN = "notify_screen";
		// smart
		public static final String SMART_NOTIFY = "smart_notify";
		public static final String DRINK_NOTIFY = "drink_notify";
		public static final String SWEET_NOTIFY = "sweet_notify";
		public static final String DRINK_TIME = "drink_time";
		public static final String DRINK_INTERVAL = "drink_interval";
		public static final String SCHEDULE_NOTIFY = "schedule_notify";
		public static final String FARAWAY_NOTIFY = "faraway_notify";
		public static final String NOTIFY = "notify";
		public static final String SEDENTARY_NOTIFY = "sedentary_notify";
		public static final String SYNC_SUCCESS = "sync_success";

		
		public static final String LOGIN_IS_AUTO = "AUTO_LOGIN";
		public static final String LOGIN_IS_FIRST = "IS_FIRST";
		public static final String LOGIN_TOKEN = "LOGIN_TOKEN";
		public static final String LOGIN_PWD = "LOGIN_PWD";

		/** 缓存当地城市名称,key */
		public static final String SAVE_BELONG_CITY = "SYNC_BELONG_CITY";
		
		/** 缓存当地城市名称,key */
		public static final String SYNC_BELONG_CITY_PERSONAL = "SYNC_BELONG_CITY";
		
		public static final String LOCAL_RESULT_KEY = "LOCAL_RESULT_KEY";
		

		
		public static final String FIRST_RUN = "FIRST_RUN";

	}

	/**
	 * Callers tell results apart by these ints, so codes handled in the same place must stay
	 * distinct. The four health switch codes run 0 to 3 in day, week, month, year order, which
	 * lets them double as positions in that sequence.
	 */
	public static class RequestCode {
		/** 健康统计 切换开始 */
		public static final int HEALTH_REQUEST_DAY = 0;
		public static final int HEALTH_REQUEST_WEEK = 1;
		public static final int HEALTH_REQUEST_MONTH = 2;
		public static final int HEALTH_REQUEST_YEAR = 3;
		/** 健康统计 切换 结束 */

		/** 自定义回调code 开始 */
		public static final int HOME_CHECK_BACK = -1;
		/**
		 * HOME_CHECK_BACK and this code are negative, while every other code in this class is zero
		 * or above, so neither can match any of them.
		 */
		public static final int HOME_CHECK_FORGROUND = -2;

		/** 个人信息回调 */
		public static final int PERSONAL_GET_ADDRESS = 1011;
		public static final int PERSONAL_SET_ADDRESS = 1012;
		public static final int PERSONAL_SET_USERINFO = 1013;


		

		public static final int HOME_BANNER = 1004;

		/** 健康统计 */
		public static final int HEALTH_Home = 1051;
		/**
		 * An alias rather than a new value: the daily step code is HEALTH_Home, 1051. A handler
		 * checking either name therefore takes the same branch, and changing HEALTH_Home moves
		 * both.
		 */
		public static final int HEALTH_STEP_DAY = HEALTH_Home;
		public static final int HEALTH_STEP_STATISTICS = 1052;
		public static final int HEALTH_SLEEP_DAY = 1053;
		public static final int HEALTH_SLEEP_STATISTICS = 1054;
		public static final int HEALTH_HEAT_DAY = 1055;
		public static final int HEALTH_HEAT_STATISTICS = 1056;

		/** 运动数据开始 */
		public static final int SPORT_DAY_DETAIL_ALL = 1020;// 今日所有记录
		public static final int SPORT_DAY_DETAIL = 1021;// 运动某一天记录
		public static final int SPORT_MONTH_LIST = 1022;
		public static final int SPORT_MONTH_DATA_LIST = 1023;
		public static final int SPORT_COORDINATE = 1024;
		public static final int SPORT_SPEED = 1025;
		public static final int SPORT_HEART = 1026;
		public static final int SPORT_FREQUENCY = 1027;
		public static final int SPORT_SHARE = 1028;
		public static final int SPORT_CYCLING_SHARE = 1029;
		public static final int SPORT_LAST = 1031;

		/** 登录界面startActivityForResult 回调 */
		public static final int USER_REGISTER = 1003;// 手机号注册
		public static final int USER_SMSCODE = 1004;// 去验证码
		public static final int USER_CHECK_EXIST = 1005;// 验证账号是否存在
		public static final int USER_UPDATE_PWD = 1006;// 更新密码

		public static final int USER_FORGET_PWD = 1007;//短信验证方式找回密码
		public static final int USER_IMAGE_CODE = 1009;// 图片验证码--新的短信验证码获取方式
		
		/**鉴定*/
		public static final int RECORDER_DOWN_INFO = 1061;
		
		/** 选择号码页面回调 */
		public static final int COMMUNICATION_PICKNUMBER = 2001;// 选择号码

		/** 实名认证 参数 */
		public static final int COMMUNICATION_REALNAME = 2002;
		
		/**
		 * 帮助--外层天气
		 */
		public static final int HELP_WATCH_WEATHER = 2000;
		
	/** 选择银行卡获取数据 */
		public static final int FLAG_CHECK_BANK_CARD = 100;
		

	}

	/**
	 * The values 0, 2 and 3 leave 1 unassigned, so a received 1 matches none of these operations.
	 */
	public static class SyncCode {
		public static final int CONTACT_ADD = 0;
		public static final int CONTACT_BIND = 2;
		public static final int CONTACT_DELETE = 3;

	}

	/**
	 * Paths are relative to the base URLs at the top. Each base ends in a slash and no path here
	 * starts with one, so joining them puts exactly one separator between base and path. If the
	 * path is resolved as a relative URL, a leading slash would instead replace the base's own
	 * path and drop the mo9server/api prefix. Segments in braces such as {imei}, {threadId} and
	 * {scheduleId} are path parameters that must be filled in before the request is made.
	 */
	public static class BusinessURL {
		public static final String BASE_IMAGE_URL = "http://portal.vendor.example/";
		/**
		 * BASE_URL_head below is the same host and port without the mo9server/api/ path, for
		 * routes that live outside that prefix.
		 */
		public static final String BASE_URL = "https://api.vendor.example:8080/mo9server/api/";
		public static final String BASE_URL_head = "https://api.vendor.example:8080/";
		public static final String BASE_VERSION = "https://portal.vendor.example:8081/";

		public static final String CHECK_VERSON = "set/mobbanben";
		public static final String USER_IMAGECODE = "v2smscode/getcode";// 获取图片验证码

		public static final String USER_LOGIN = "user/login";
		public static final String USER_LOGOUT = "user/logout";
		
		public static final String USER_BIND = "watch/bind";//绑定设备请求
		public static final String USER_UNBIND = "v2Bind/UnBind";//解绑定设备
		//操作分类表(0分享,1通话,2联系人,3设置,4产品）
		//操作类型(0删除,1修改,2添加,3添加管理员,4绑定被关注者,5更换管理员,6开启/关闭,7定位,8分享)
		//返回码(0:类型错误, 1:手表不在线/信号不好,操作失败, 2:当前账户权限不够, 3:已有管理员绑定)
		public static final String USER_SYNCTYPE = "v2Bind/SetTelselect";//按类型同步接口
		
		
		
		public static final String USER_REGISTER = "user/reg";
		public static final String USER_SMSCODE = "user/verifycode/sms";

		public static final String USER_INFO = "user/userdata";

		/**
		 * Templated form of USER_GET_OLD_INFO below. It is the same route with the device id added
		 * as a path segment, while the other carries no placeholder.
		 */
		public static final String USER_OLD_INFO = "watch/ownerinfo/{imei}";
		
		/**
		 * Same path as USER_SMSCODE, so both names address one endpoint.
		 */
		public static final String USER_CHECK_CODE = "user/verifycode/sms";
		public static final String USER_CHECK_EXIST = "user/forgotpwd";
		

		public static final String USER_GET_OLD_INFO = "watch/ownerinfo";

		// all relation+ message
		public static final String GET_ALL_BIND_RELATION = "function/GetBindwatch";
		
		
		

		public static final String ADD_MANAGER = "function/Joinfamily";
		public static final String AUTHORIZE_MANAGER = "function/changeadmin";
		public static final String UPDATE_MANAGER = "function/updatebinder";
		public static final String DELETE_MANAGER = "function/deletebinder";
		public static final String DELETE_NORMAL_MANAGER = "user/RemoveRel";
		public static final String GET_CONTACTS = "function/getalltels";
		public static final String UPDAT_CONTACT = "function/updatetel";
		public static final String DELETE_CONTACT = "function/deletetel";

		public static final String UP_CONTACT = "function/uploadtels";

		public static final String SET_FENCE_OPEN = "set/baseset";
		public static final String SET_FENCE_LIMIT = "set/setfence";

		public static final String SET_SOS_CONTACT = "set/setSOS";
		public static final String STEP_WEEK_DATA = "function/getsports";

		public static final String LAST_POSITION = "set/getfence";
		public static final String GET_MAIN_INFO = "function/homeinfo";

		public static final String UPLOAD_USER_HEAD_PCI = "upload/file";
		public static final String RESET_WEAR = "watch/reset";

		public static final String JPUSH_OK = "set/JpushEnsure2";

		/** 消息列表(整合版) */
		public static final String GET_NEWS_ALL = "news/integrated";
		/** 消息列表(旧版本) */
		public static final String GET_NEWS_OLD = "news/old";

		/** 积分需求 状态 */
		public static final String GET_POINT_STATUS = "point/status";
		public static final String GET_CHECK_LIST = "point/checkin/list";

		public static final String CHECK_IN = "point/checkin";
		public static final String POINT_RANK = "point/summary";

		public static final String POINT_RULE = "point/rule";
		public static final String POINT_RECORD = "point/detail";
		public static final String POINT_SHARE = "point/wechat/post";
		public static final String POINT_LUCKY = "point/clicklottery";
		public static final String POINT_LUCKY_RECORD = "point/lottery/records";

		// 里程碑兑现
		public static final String PICK_POINT = "point/confirm";

		public static final String SPORT_UP_SINGLE_SPORT = "v2Sport/SetStepcounting2";
		public static final String SPORT_UP_PER_HOUR = "v2Sport/SportsHour";
		public static final String SPORT_UP_SLEEP = "v2sleep/sleepShangChuan";

		// 分享相关
		public static final String SHARE_CATEGORY = "sharing/type/list";// 分类列表
		
		public static final String WATCH="v2Dail/DownLoadDails";//表盘下载相关接口
		
		
		public static final String PERSONAL_GET_ADDRESS="v2Center/GetAddress";//获取用户地址
		public static final String PERSONAL_SET_ADDRESS="v2Center/SetAddress";//设置地址
		public static final String PERSONAL_SET_USERINFO="v2Center/SetUserInfo";//设置用户信息
		// 分享相关
		

		public static final String SHARE_POST_MSG = "sharing/thread/new";// 发帖
		public static final String SHARE_ALL_MSG_LIST = "sharing/thread/list";// 全部所有帖子
		public static final String SHARE_MY_MSG_LIST = "sharing/thread/my";// 我的所有帖子

		public static final String SHARE_READ_DETAILS = "sharing/thread/detail/{threadId}";// 阅读帖子详情

		public static final String SHARE_CANCEL_MSG = "sharing/thread/recall/{threadId}";// 撤销帖子

		public static final String SHARE_UPDATE_STATE = "sharing/thread/finish/{threadId}";// 更改帖子状态

		public static final String SHARE_MODIFY_MSG = "sharing/thread/update/{threadId}";// 修改帖子
		
		/**
		 * The read path has no placeholder, while the write path below needs {imei} filled in.
		 */
		public static final String WEAR_SETTING_GET_VOLUME_SET = "watch/settings";
		public static final String WEAR_SETTING_VOLUME_SET = "watch/settings/{imei}";
		/** mstar communication begin */
		public static final String COMMUNICATION_GETTAOCAN = "communication/packages";// 获取套餐列表
		public static final String COMMUNICATION_GETPHONENUMBER = "communication/tels";// 获取电话号码列表
		public static final String COMMUNICATION_GETPHONENUMBER0 = "communication/tels/sp";// 获取电话号码列表sp
		public static final String COMMUNICATION_GETPHONENUMBER2 = "communication/tels/random";// 获取电话号码2
		public static final String COMMUNICATION_TIJIAOTELANDTAOCAN = "communication/tel/{imei}";// 提交所选电话和套餐

		public static final String COMMUNICATION_TIJIAOINFO = "communication/identity/{imei}";// 提交个人信息

		public static final String COMMUNICATION_CREATEORDER = "payment/order/create/wx";// 生成微信订单
		
		public static final String COMMUNICATION_CREATEORDER_ALI = "payment/order/create/ali";// 生成支付宝订单
		
		

		public static final String COMMUNICATION_CHONGZHIJILU = "payment/charge/history";// 充值记录
		public static final String COMMUNICATION_IDCHECK = "communication/identity/validate";// 获取身份认证要求

		public static final String COMMUNICATION_OPENICCID = "communication/activate/{imei}";// 激活iccid

		public static final String COMMUNICATION_PERSONALCENTER = "communication/package/usage";// 个人中心查询

		public static final String COMMUNICATION_FEEDHELP = "v2Help/feedback";// 反馈帮助

		public static final String COMMUNICATION_GETICCID = "v2MinSheng/getIccid";// 获取iccid

		public static final String HOME_COMMUNICATION = "v2MinSheng/checkIccid";// 检测号码状态

		/**
		 * 提醒设置
		 */
		public static final String REMIND_CARE_SET = "watch/schedule/{imei}";// 新增提醒
		/**
		 * Updating and deleting need both {imei} and {scheduleId}, whereas creating a reminder
		 * through REMIND_CARE_SET needs only {imei}.
		 */
		public static final String REMIND_UPDATE_CARE = "watch/schedule/update/{imei}/{scheduleId}";// 修改提醒
		public static final String REMIND_DELETE_CARE = "watch/schedule/delete/{imei}/{scheduleId}";// 删除提醒
		public static final String REMIND_GET_CARE_LIST = "watch/schedules";// 提醒列表
		
		
		/**
		 * 帮助--外层天气
		 */
		public static final String HELP_WATCH_WEATHER = "v2tianqi/getTianQi";// 外层天气
		
		/**
		 * 鉴定--云侦听获取录制信息
		 */
		public static final String RECORDER_UPDATE_STATUS = "v2Voice/VoiceOk";// 录制情况获取

	}

	public static class File {
		/**
		 * This is not a compile-time constant. It is evaluated once, when Constants.File is first
		 * initialised, by turning the external storage directory into its path string and
		 * appending the install-package subfolder. Because it is computed at runtime, callers read
		 * it from this class rather than holding a copied value. The result ends in a slash, so a
		 * file name can be appended directly.
		 */
		public static final String APK_SAVE_PATH = Environment
				.getExternalStorageDirectory()
				+ "/Android/data/vendor/installpackage/";
	}

	public static class Title {
		public static final String BIND_SCAN_QR = "扫描二维码";
		public static final String BIND_SET_WATCH_PWD = "手表密码";
		public static final String BIND_FILL_INFO = "填写您的资料";
		public static final String BIND_SYNC = "同步数据";
		public static final String BIND_SYNC_NAVI = "同步联系人";
		public static final String BIND_TO_AUTHORITY = "通知权限";
		
	}

	public static class Personal {
		public static final String ADDRESS_TITLE = "地址设置";
	}

	public static class UserInfo {

		public static final String ITEM_Name_INPUT = "请输入昵称";
		public static final String ITEM_Name_UPDATE = "修改昵称";
		public static final String ITEM_SEX = "性别";
		public static final String ITEM_BIRTH = "生日";
		public static final String ITEM_HEIGHT = "身高";
		public static final String ITEM_WEIGHT = "体重";
		public static final String ITEM_STEP = "计步目标";

		/**
		 * Element order follows the listed fields, so index 0 is ITEM_Name_INPUT and index 6 is
		 * ITEM_STEP. Code that picks a label by position depends on this order.
		 */
		public static final String[] INFO_ARRAY = { ITEM_Name_INPUT,
				ITEM_Name_UPDATE, ITEM_SEX, ITEM_BIRTH, ITEM_HEIGHT, ITEM_WEIGHT,
				ITEM_STEP };
	}
}
