/*
 * The shared envelope that the other data objects here extend: status 0 means success, message
 * holds the server's text, and getData gives the data part back as text so it can be parsed again
 * into a specific type.
 */
package com.calvevan.supermarket.global.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * 服务器返回的公共部分：{"status":int,"message":str,"data":...}。
 * status 为 0 表示成功；data 可以是对象、数组、字符串或数字，getData() 给出它的 JSON 文本
 * （字符串与数字给出其值本身），供 initWithJsonStr 或 JSONObject 再解析。
 */
public class ResultObject extends BaseObject {

	private int status;

	private String message;

	private JsonElement data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * For data {"a":1} this returns the text {"a":1}, and for "abc" it returns abc without quotes.
	 */
	public String getData() {
		if (data == null || data.isJsonNull()) {
			return null;
		}
		if (data.isJsonPrimitive()) {
			return data.getAsString();
		}
		return data.toString();
	}

	public void setData(String data) {
		// Wrapping the string in a JsonPrimitive means getData later returns exactly this string.
		this.data = data == null ? null : new JsonPrimitive(data);
	}
}
