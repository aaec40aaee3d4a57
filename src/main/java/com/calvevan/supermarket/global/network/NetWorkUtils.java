/*
 * Adds user and partner parameters to links, on top of the inherited network helpers.
 */
package com.calvevan.supermarket.global.network;

import android.content.Context;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络状态与图片保存（见 zbcs 的 NetWorkUtils），以及给链接带上当前用户的参数
 */
public class NetWorkUtils extends com.calvevan.zbcs.network.util.NetWorkUtils {

	/**
	 * 在链接的参数中写入（或更新）当前用户的 loginUserId、checkStr、isMember 与 partnerKey、partnerId，
	 * 其他参数保持原样；返回的链接总带有 "?"，null 原样返回。
	 */
	public static String replaceURLParms(Context context, String url) {
		if (url == null) {
			return null;
		}
		int q = url.indexOf('?');
		String base = q < 0 ? url : url.substring(0, q);
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (q >= 0) {
			// Existing parameters go into an insertion-ordered map, so their order is kept. A pair
			// without = maps to an empty value and is written back as key=.
			for (String pair : url.substring(q + 1).split("&")) {
				if (pair.length() > 0) {
					int eq = pair.indexOf('=');
					params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
				}
			}
		}
		// Vars.global_UserInfoObj must be set before this is called, because it is dereferenced
		// without a check.
		UserInfoObj user = Vars.global_UserInfoObj;
		// put overwrites an existing key in place, so that key keeps its position but gets the
		// current value. Example: a.html?x=1&isMember=0 becomes
		// a.html?x=1&isMember=…&loginUserId=…&checkStr=…&partnerKey=…&partnerId=….
		params.put("loginUserId", String.valueOf(user.getPlatFormId()));
		params.put("checkStr", String.valueOf(user.getToken()));
		params.put("isMember", String.valueOf(user.getIsMember()));
		params.put("partnerKey", Configs.partnerKey);
		params.put("partnerId", Configs.partnerId);
		StringBuilder sb = new StringBuilder(base).append('?');
		String sep = "";
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
			sep = "&";
		}
		return sb.toString();
	}
}
