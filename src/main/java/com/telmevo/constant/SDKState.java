/*
 * Holds the SDK version string and the integer status codes for success, failure, cancel,
 * third-party setup and network errors, plus a static map that turns a code written as a decimal
 * string into its Chinese message text.
 */
package com.telmevo.constant;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * <li>class name: <返回状态></li>
 */
public final class SDKState {

	public static final String VERSION = "1.0.0.0.3";

	/** 成功 */
	public static final int SUCCESS = 0;

	/** 失败 */
	public static final int FAILURE = 1;

	/** 取消 */
	public static final int CANCEL = 2;

	/** 未知原因 */
	public static final int UNKNOWN = 3;

	/** 第三方初始化失败 */
	public static final int INITFAILURE = 100;

	/** 第三方无权限 */
	public static final int NO_AUTHEN = 101;

	/** 解析错误 */
	public static final int SDK_NET_RESOLUTION_JSON_ERROR = 310;

	/** 请求参数为空 */
	public static final int SDK_NET_REQUEST_PARAM_EMPTY = 311;

	/** 请求路径为空 */
	public static final int SDK_NET_REQUEST_URL_EMPTY = 312;

	/** IO exception */
	public static final int SDK_REQUEST_IO_EXCEPTION = 313;

	/** 请求路径错误 */
	public static final int SDK_REQUEST_URL_EXCEPTION = 314;

	/** 服务器数据返回为空 */
	public static final int SERVER_NET_RESPONSE_DATA_EMPTY = 315;

	/** 服务器返回超时 */
	public static final int SERVER_NET_RESPONSE_TIMEOUT = 317;

	/** 服务器返回不可达 */
	public static final int SERVER_NET_RESPONSE_UNREACHABLE = 318;

	/**
	 * Declared here with no initializer, so it stays null until assigned.
	 */
	private static Map<String, Object> payMsgMap;

	/**
	 * Keys are codes as strings, not ints, so a lookup needs String.valueOf(code); 317 and 318
	 * share one message. The map is filled once, when the class loads, by an anonymous HashMap
	 * subclass initializer.
	 */
	private static Map<String, Object> msgMap = new HashMap<String, Object>() {
		{
			put("310", "数据解析错误");
			put("311", "请求参数为空");
			put("312", "url为空");
			put("313", "IO EXCEPTION");
			put("314", "请求路径错误");
			put("315", "服务器返回数据为空");
			put("316", "服务器返回数据格式错误");
			put("317", "网络不给力");
			put("318", "网络不给力");
			put("0", "成功");
			put("10000", "服务器处理成功");
		}
	};

	private static Map<String, Object> payStyleMap;

}
