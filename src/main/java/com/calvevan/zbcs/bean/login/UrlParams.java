/*
 * Builds and rewrites the query strings that the app attaches to HTTP requests. The Context-taking
 * builders pick the identity by login state: when UserInfoObj reports a logged-in user, the id,
 * token and member flag come from it, otherwise from the GuestUser singleton, and the fixed fields
 * are read from Configs. getParamsUrl appends that string to a URL, replaceParamsUrl merges it
 * over a URL's existing parameters, and getUrlParamsMap and getUrlParams split a query into a map
 * and join a map back into a query. No method URL-encodes keys or values, so they go into the
 * string exactly as they are returned.
 */
package com.calvevan.zbcs.bean.login;

import android.content.Context;

import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.utils.CustomLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * http请求处理类
 * 
 */
public class UrlParams {
	private String TAG = "UrlParams";

	// 1.loginUserId:当前用户的ID，必填项
	// 2.code:接口唯一标识，必填项
	// 3.from:请求来源，必填项
	// 4.platform:操作系统名称，必填项，android
	// 5.policy:select System:01,zybx：09,sas:10
	// 6.channel:渠道商编码，必填项，android默认为100
	public String getParams() {
		// Reads UserInfoObj without checking login state, so for a guest it uses whatever
		// UserInfoObj currently holds; unlike the Context overloads it starts with '?' and omits
		// deviceId.
		return "?code=" + Configs.Code + "&from=" + Configs.from + "&platform="
				+ Configs.platform + "&policy=" + Configs.Policy + "&channel="
				+ Configs.Channel + "&loginUserId="
				+ UserInfoObj.getInstance().getPlatFormId() + "&checkStr="
				+ UserInfoObj.getInstance().getToken() + "&isMember="
				+ UserInfoObj.getInstance().getIsMember();
	}

	public String getParamsUrl(String url, Context context) {
		// A null or empty URL yields an empty string, not the parameters alone.
		if (url == null || "".equals(url)) {
			return "";
		}
		StringBuilder parameters = new StringBuilder();
		if (url != null && url.indexOf('?') >= 0) {
			parameters.append("&");

		} else {
			parameters.append("?");
		}

		// The text appended from here on is the same as what getParams(Context) returns; it
		// differs only in the leading separator.
		if (UserInfoObj.getInstance().checkUserLogin(context)) {
			parameters.append("loginUserId=");
			parameters.append(UserInfoObj.getInstance().getPlatFormId());
			parameters.append("&");
			parameters.append("checkStr=");
			parameters.append(UserInfoObj.getInstance().getToken());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(UserInfoObj.getInstance().getIsMember());
		} else {
			parameters.append("loginUserId=");
			parameters.append(GuestUser.getInstance().getUserId());
			parameters.append("&");
			parameters.append("checkStr=");
			parameters.append(GuestUser.getInstance().getToken());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(GuestUser.getInstance().getIsMember());
		}
		parameters.append("&");
		parameters.append("code=");
		parameters.append(Configs.Code);
		parameters.append("&");
		parameters.append("from=");
		parameters.append(Configs.from);
		parameters.append("&");
		parameters.append("platform=");
		parameters.append(Configs.platform);
		parameters.append("&");
		parameters.append("policy=");
		parameters.append(Configs.Policy);
		parameters.append("&");
		parameters.append("channel=");
		parameters.append(Configs.Channel);
		parameters.append("&");
		parameters.append("deviceId=");
		parameters.append(Configs.deviceId);
		url = url + parameters.toString();
		return url;
	}

	/**
	 * Returns the pairs with no leading '?' or '&', so callers add their own separator;
	 * replaceParamsUrl splits this result on '&' and '='.
	 */
	public String getParams(Context context) {

		StringBuilder parameters = new StringBuilder();
		if (UserInfoObj.getInstance().checkUserLogin(context)) {
			parameters.append("loginUserId=");
			parameters.append(UserInfoObj.getInstance().getPlatFormId());
			parameters.append("&");
			parameters.append("checkStr=");
			parameters.append(UserInfoObj.getInstance().getToken());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(UserInfoObj.getInstance().getIsMember());
		} else {
			parameters.append("loginUserId=");
			parameters.append(GuestUser.getInstance().getUserId());
			parameters.append("&");
			parameters.append("checkStr=");
			parameters.append(GuestUser.getInstance().getToken());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(GuestUser.getInstance().getIsMember());
		}

		parameters.append("&");
		parameters.append("code=");
		parameters.append(Configs.Code);
		parameters.append("&");
		parameters.append("from=");
		parameters.append(Configs.from);
		parameters.append("&");
		parameters.append("platform=");
		parameters.append(Configs.platform);
		parameters.append("&");
		parameters.append("policy=");
		parameters.append(Configs.Policy);
		parameters.append("&");
		parameters.append("channel=");
		parameters.append(Configs.Channel);
		parameters.append("&");
		parameters.append("deviceId=");
		parameters.append(Configs.deviceId);

		return parameters.toString();
	}

	/**
	 * 替换params中的用户ID和checkstr
	 * 
	 * @param currentUrl
	 * @param context
	 * @return
	 */
	public String replaceParamsUrl(String currentUrl, Context context) {

		// 原url带参数
		Map<String, String> map = new HashMap<String, String>();
		// Only a '?' after the first character counts; otherwise the URL keeps its full text as
		// the base and contributes no old parameters.
		if (currentUrl.indexOf('?') > 0) {
			String curParamsUrl = currentUrl
					.substring(currentUrl.indexOf('?') + 1);
			// The base is cut back to the text before '?', and the query is rebuilt from the map
			// below.
			currentUrl = currentUrl.substring(0, currentUrl.indexOf('?'));

			String[] oldParams = curParamsUrl.split("&");
			if (oldParams != null) {
				try {
					for (int i = 0; i < oldParams.length; i++) {
						// split never returns null. A pair with no value, e.g. "a=", splits to
						// ["a", ""], so it is kept with an empty value.
						if (oldParams[i].split("=") != null) {
							// Only the text between the first and second '=' is kept as the value,
							// so "a=b=c" stores a -> b.
							map.put(oldParams[i].split("=", -1)[0],
									oldParams[i].split("=", -1)[1]);
						}
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					// Any malformed pair aborts the whole method: a segment with no '=', e.g.
					// "flag" or the empty piece from "a=1&&b=2", has no index 1, so null is
					// returned instead of a URL.
					CustomLog.e(TAG, e.toString());
					return null;
				}
			}
		}

		// Login parameters are put in after the old ones, so for a shared key such as checkStr the
		// fresh value replaces the old one, while keys found only in the old URL are kept.
		String params = getParams(context);
		String[] userLoginParams = params.split("&");
		try {
			for (int i = 0; i < userLoginParams.length; i++) {
				// An empty value, e.g. "checkStr=", is kept as an empty string.
				map.put(userLoginParams[i].split("=", -1)[0],
						userLoginParams[i].split("=", -1)[1]);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Unlike the loop above, a failure here is only printed, and the pairs added so far
			// are still used.
			e.printStackTrace();
		}

		StringBuilder sb = new StringBuilder();

		// HashMap iteration order is unspecified, so the rebuilt query may list its pairs in a
		// different order than the input URL.
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, String> ent = iter.next();
			String key = ent.getKey();
			String value = ent.getValue();
			sb.append(key + "=" + value);
			sb.append("&");
		}
		currentUrl = currentUrl + "?"
				+ sb.substring(0, sb.length() - 1);
		return currentUrl;
	}

	public Map<String, String> getUrlParamsMap(String currentUrl) {
		Map<String, String> map = new HashMap<String, String>();
		// When there is no '?' past the first character, the result is an empty map.
		if (currentUrl.indexOf('?') > 0) {
			String curParamsUrl = currentUrl
					.substring(currentUrl.indexOf('?') + 1);

			String[] oldParams = curParamsUrl.split("&");
			if (oldParams != null) {
				try {
					for (int i = 0; i < oldParams.length; i++) {
						// Unlike replaceParamsUrl, pairs with an empty value ("a=") or with no '='
						// are skipped silently, because split without a limit drops trailing empty
						// strings; for "a=b=c" only "b" is kept.
						if (oldParams[i].split("=") != null
								&& oldParams[i].split("=").length > 1) {
							map.put(oldParams[i].split("=")[0],
									oldParams[i].split("=")[1]);
						}
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					CustomLog.e(TAG, e.toString());
					return null;
				}
			}
		}

		return map;
	}
	
	public String getUrlParams(Map<String, String> map) {
		// A null or empty map yields "" rather than a bare "?".
		if(map == null || map.size() <= 0){
			return "";
		}
		

		StringBuilder sb = new StringBuilder();

		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, String> ent = iter.next();
			String key = ent.getKey();
			String value = ent.getValue();
			sb.append(key + "=" + value);
			sb.append("&");
		}
		// Joins the pairs in the map's iteration order and prefixes '?', so {a=1} gives "?a=1"; a
		// null value is written as the text "null".
		return "?"
				+ sb.substring(0, sb.length() - 1);
	}

	// 只得到用户登录信息
	public String getUserInfoParams(Context context) {
		// Uses the same identity choice as getParams(Context) but without the Configs fields, e.g.
		// "loginUserId=<id>&checkStr=<token>&isMember=<flag>".
		StringBuilder parameters = new StringBuilder();
		if (UserInfoObj.getInstance().checkUserLogin(context)) {
			parameters.append("loginUserId=");
			parameters.append(UserInfoObj.getInstance().getPlatFormId());
			parameters.append("&");
			parameters.append("checkStr=");
			parameters.append(UserInfoObj.getInstance().getToken());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(UserInfoObj.getInstance().getIsMember());
		} else {
			parameters.append("loginUserId=");
			parameters.append(GuestUser.getInstance().getUserId());
			parameters.append("&");
			parameters.append("checkStr=");
			parameters.append(GuestUser.getInstance().getToken());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(GuestUser.getInstance().getIsMember());
		}

		return parameters.toString();

	}

	// 只得到设备参数信息
	public String getDeviceParameters() {
		// 1.imei:手机IMEI串号
		// 2.macAddress:mac地址
		// 3.deviceName:手机型号
		// 4.platform:操作系统名称，android
		// 5.platform_version:操作系统版本号
		// 6.policy:select System:01,zybx：09,sas:10
		// 7.channel:渠道商编码，必填项，android默认为100
		// 8.code 接口唯一标识，必填项
		// 9.appVersion:当前app版本号
		// 10.deviceId:当前app生成的一个唯一的设备号

		String params = "imei=" + Configs.imei + "&macAddress="
				+ Configs.macAddress + "&deviceName=" + Configs.deviceModel
				+ "&platform=" + Configs.platform + "&platform_version="
				+ Configs.platform_version + "&policy=" + Configs.Policy
				+ "&channel=" + Configs.Channel + "&code=" + Configs.Code
				+ "&appVersion=" + Configs.version + "&deviceId="
				+ Configs.deviceId;
		// Logs the whole device string, including imei and macAddress, at info level before
		// returning it.
		CustomLog.i(TAG, params);
		return params;
	}
}
