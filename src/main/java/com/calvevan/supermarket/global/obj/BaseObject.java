/*
 * Gives subclasses Gson-based JSON conversion in both directions: serializing writes the object's
 * own fields, and parsing builds a new object of the caller's runtime class.
 */
package com.calvevan.supermarket.global.obj;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseObject {

    public Object initWithJsonStr(String jsonstr) {
	Gson sourceGSON = new Gson();
	Object bean;
	// The runtime class is used, so a subclass parses into its own type; the receiver is left
	// untouched and the parsed object is what comes back.
	bean = sourceGSON.fromJson(jsonstr, this.getClass());
	return bean;
    }

    public String toJsonStr() {
	Gson resultGSON = new Gson();  
	return resultGSON.toJson(this);
    }

    // 自定义时间format方式
    public Object initWithJsonStrT(String jsonstr) {
	// Same as initWithJsonStr, except that date fields are read with this fixed pattern, for
	// example "2015-03-08 14:05:09".
	Gson resultGSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	Object bean;
	bean = resultGSON.fromJson(jsonstr, this.getClass());
	return bean;
    }
}
