/*
 * Answers whether the UnionPay payment plugin can be used, by inverting the plugin check that
 * reports whether it must be installed.
 */
package com.calvevan.supermarket.global.utilitys;

import android.content.Context;

import com.calvevan.supermarket.pay.uppay.utities.CheckPlugin;

public class InstallManager {

	/**
	 * 银联支付控件（com.unionpay.uppay）已安装且版本可用时为 true；
	 * CheckPlugin.checkPluginVersion 回答的是“需要安装”，所以取反。
	 */
	public static boolean checkIsInstallUppay(Context context) {
		return !CheckPlugin.checkPluginVersion(context);
	}
}
