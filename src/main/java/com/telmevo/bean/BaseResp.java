package com.telmevo.bean;

/**
 * <li>class name: <返回基础数据实体></li>
 */
public class BaseResp {

	/**
	 * Status code of the response; msg carries its accompanying text.
	 */
	public int code;

	/** 返回消息 */
	public String msg;
}
