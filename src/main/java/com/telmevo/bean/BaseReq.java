package com.telmevo.bean;

/**
 * <li>class name: <请求基础数据实体类></li>
 */
public class BaseReq {

}
