package com.calvevan.zbcs.network.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.calvevan.zbcs.utils.CustomLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网络状态与图片保存
 */
public class NetWorkUtils {

	/** 是否有已连接的网络 */
	public static boolean checkNetWork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** Wi-Fi 是否已连接 */
	@SuppressWarnings("deprecation")
	public static boolean checkWifiNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}

	/** 当前网络类型："wifi"、"2g"、"3g"；没有网络时为 null */
	@SuppressWarnings("deprecation")
	public static String checkNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return null;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2g";
		default:
			return "3g";
		}
	}

	@SuppressWarnings("deprecation")
	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/** 把图片以 PNG 存为 dirPath 下名为 fileName 的文件 */
	public void saveMyBitmap(String fileName, Bitmap bitmap, String dirPath) {
		File dir = new File(dirPath);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			CustomLog.e("NetWorkUtils", e.getMessage());
		}
	}
}
