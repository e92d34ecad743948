/*
 * A second constant set with the same nested layout as Constants, aimed at a server scheme whose
 * BASE_URL already ends in watch/. Its paths are therefore short names such as members or tels.
 * Key and RequestCode are empty here. DES_KEY, FLY_KEY, packageName, speedPage and SP.NORMAL
 * repeat Constants' values.
 */
package com.talriza.mo9.helper.common;

public class JConstants {

	public static final String DES_KEY = "CHANGEME";
	public static final String FLY_KEY = "YOUR_APP_ID";
	public static final String packageName = "com.talriza.mo9.helper";

	public static final int speedPage = 60;

	public static final String H5_OLD = "http://m.partner.example/homepage";
	public static final String H5_ABOUT = "http://site.vendor.example/pcsite/";
	// 5s链接
	public static final String H5_5S = "http://site.vendor.example/app/index.php?i=3&c=entry&m=tshop&do=mobile&r=goods.detail&id=550";
	// MO9链接
	public static final String H5_MO9 = "http://site.vendor.example/app/index.php?i=3&c=entry&m=tshop&do=mobile&r=goods.detail&id=565";
	// 商城链接
	public static final String H5_MALL = "http://site.vendor.example/app/index.php?i=3&c=entry&m=tshop&do=mobile&wxref=mp.weixin.qq.com#wechat_redirect";

	public static final String FUNCTION_ITEM_OPINION = "意见反馈";

	public static class Key {

	}

	public static class SP {
		public static final String NORMAL = "public_share";
	}

	public static class RequestCode {
	}

	public static class BusinessURL {
		public static final String BASE_IMAGE_URL = "http://portal.vendor.example/";
		/**
		 * Unlike Constants.BusinessURL.BASE_URL, this base uses plain http and includes the watch/
		 * segment, so the same route name resolves to a different address.
		 */
		public static final String BASE_URL = "http://api.vendor.example:8080/mo9server/api/watch/";
		public static final String BASE_UPGRADE_URL = "http://portal.vendor.example:8081/";

		public static final String CHECK_VERSON = "set/Mo9update";

		public static final String GET_ALL_BIND_RELATION = "members";
		public static final String GET_BIND_LIST = "list";

		public static final String ADD_MANAGER = "member/add";
		public static final String AUTHORIZE_MANAGER = "admin/update";
		public static final String UPDATE_MANAGER = "member/update";
		public static final String DELETE_MANAGER = "member/delete";
		public static final String UNBIND_NORMAL_MANAGER = "unbind";

		/**
		 * GET_CONTACTS and UP_CONTACT share the path tels, just as SET_FENCE_LIMIT and
		 * LAST_POSITION share efence, so each pair addresses one endpoint.
		 */
		public static final String GET_CONTACTS = "tels";
		public static final String UPDAT_CONTACT = "tel/update";
		public static final String DELETE_CONTACT = "tel/delete";
		public static final String UP_CONTACT = "tels";

		public static final String SET_FENCE_OPEN = "settings";
		public static final String SET_FENCE_LIMIT = "efence";

		public static final String SET_SOS_CONTACT = "sos";
		public static final String STEP_WEEK_DATA = "sports";

		public static final String LAST_POSITION = "efence";
		public static final String GET_MAIN_INFO = "homeinfo";

		public static final String BATTERY_STATUS = "batterystatus";
		public static final String LOCATION_LIST = "locationlist";// 定位列表
		public static final String ONLY_WATCH_LOCATION = "location";// 定位

		/**
		 * Joined to this class's BASE_URL, this path and GET_MPAY_OPEN_STATUS land under the
		 * watch/ segment. Constants.BusinessURL holds the same recorder path against a base
		 * without that segment.
		 */
		public static final String RECORDER_UPDATE_STATUS = "v2Voice/VoiceOk";// 录制情况获取

		public static final String GET_MPAY_OPEN_STATUS = "communication/tel";// 获取开卡状态
		public static final String SUBMIT_OPTION="feedback/submit";//提交意见
	}
}
