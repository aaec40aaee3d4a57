/*
 * Opens the system installer for a local APK: after checking that the path is non-empty and that
 * the file exists, it starts an ACTION_VIEW activity with the file's Uri and the package-archive
 * MIME type.
 */
package com.calvevan.zbcs.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装下载好的安装包(apk)
 */
public class InstallPlugsUtil {

	private static String TAG = "InstallPlugsUtil";

	/**
	 * 打开系统的安装界面安装 apkPath 指向的安装包; 文件不存在时不做任何事
	 * @param context
	 * @param apkPath 安装包的本地路径
	 */
	public static void installPlugin(Context context, String apkPath) {
		// An empty path returns without a log line; only a missing file is logged below.
		if (Common.isEmpty(apkPath)) {
			return;
		}
		File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			CustomLog.e(TAG, "安装包不存在:" + apkPath);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// 从服务中启动界面需要新的任务栈
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
