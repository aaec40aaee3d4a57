/*
 * Gives subclasses JSON round-tripping through Gson: both init methods parse a string into a new
 * object of the receiver's runtime class and leave the receiver unchanged, and toJsonStr
 * serializes the receiver's own fields.
 */
package com.calvevan.zbcs.bean.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 业务的基类
 *
 */
public class BaseObject {

	public Object initWithJsonStr(String jsonstr) {
		Gson sourceGSON = new Gson();
		Object bean = sourceGSON.fromJson(jsonstr, this.getClass());
		return bean;
	}

	/**
	 * 将自己转成一段字符串
	 */
	public String toJsonStr() {
		Gson resultGSON = new Gson();
		return resultGSON.toJson(this);
	}

	// 按 yyyy-MM-dd HH:mm:ss 的日期格式解析
	public Object initWithJsonStrT(String jsonstr) {
		Gson resultGSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
		Object bean = resultGSON.fromJson(jsonstr, this.getClass());
		return bean;
	}

}
