/*
 * Runs an update check for one activity. startCheckVersion starts a CheckVersion request whose
 * reply comes back to mHandler on the main thread. A newer version with a download URL opens a
 * ChooseDialog whose buttons post to the same handler, and confirming starts DownLoadService with
 * the URL and a target file. mShowTip decides whether "up to date" and failure results are shown
 * as toasts, so silent checks stay quiet.
 */
package com.calvevan.zbcs.managers;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.DataObject.CheckVersionObject;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.zbcs.network.http.CheckVersion;
import com.calvevan.zbcs.services.DownLoadService;
import com.calvevan.zbcs.utils.AppUtils;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;

import java.io.File;
import java.math.BigInteger;

/**
 * 检查更新：向服务器查询最新版本，有新版本时询问用户是否下载（DownLoadService 下载并安装）
 */
public class CheckVersionManager {
	private static final String TAG = "CheckVersionManager";
	private Activity mActivity;
	/** 是否提示“已是最新版本”和查询失败（用户手动检查时为true） */
	private boolean mShowTip;
	private CheckVersionObject mVersionObject;
	private ChooseDialog mDialog;

	public CheckVersionManager(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 开始检查版本
	 * @param showTip 没有新版本或查询失败时是否提示用户
	 */
	public void startCheckVersion(boolean showTip) {
		mShowTip = showTip;
		CheckVersion checkVersion = new CheckVersion(mHandler, mActivity);
		checkVersion.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId,
				Configs.platform, Configs.platform_version, Configs.Channel);
	}

	/**
	 * Bound to the main looper, so replies from the request and from the dialog reach the UI on
	 * its thread whatever thread posts them.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// 版本查询的回复以 arg1 标识，确认框的按钮以 what 标识
			if (msg.arg1 == CheckVersion.CHECKVERSIONREQUEST) {
				// A reply that arrives after the activity has started finishing is dropped, so no
				// dialog or toast is attached to it.
				if (mActivity.isFinishing()) {
					return;
				}
				// An arg2 of 0 with a CheckVersionObject payload is the only success case;
				// anything else is treated as a failure.
				if (msg.arg2 == 0 && msg.obj instanceof CheckVersionObject) {
					checkResult((CheckVersionObject) msg.obj);
				} else if (mShowTip) {
					Toast.makeText(mActivity, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == ChooseDialog.OK) { // 确认更新
				cancelDialog();
				startDownload();
			} else if (msg.what == ChooseDialog.CANCEL) {
				cancelDialog();
			}
		}
	};

	/** 比较本地与服务器的版本号 */
	private void checkResult(CheckVersionObject object) {
		String version = AppUtils.getVersion(mActivity);
		// A missing server version becomes "", which compareVersion treats as a non-numeric
		// segment.
		String newVersion = object.getVersion() == null ? "" : object.getVersion().trim();
		CustomLog.i(TAG, "version=" + version + " newVersion=" + newVersion);
		// Both a newer version and a non-empty download URL are required before the dialog is
		// offered.
		if (compareVersion(version, newVersion) < 0 && !Common.isEmpty(object.getUrl())) {
			mVersionObject = object;
			// Uses the parent activity when this one is embedded in another, so the dialog is
			// attached to the top-level window.
			Activity host = mActivity.getParent() != null ? mActivity.getParent() : mActivity;
			mDialog = new ChooseDialog(host, mHandler);
			mDialog.SetTitle(Common.isEmpty(object.getTitle()) ? "发现新版本" + newVersion : object.getTitle());
			mDialog.SetContent(Common.isEmpty(object.getMessage()) ? "是否下载新版本?" : object.getMessage());
			mDialog.show();
		} else if (mShowTip) {
			Toast.makeText(mActivity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/** 按点分段比较版本号，数字段按数值比较 */
	public static int compareVersion(String a, String b) {
		// Example: "1.2" vs "1.10" compares 2 with 10 as numbers and returns a negative value,
		// where string order would put "2" after "10". "1.2" vs "1.2.0" pads the missing segment
		// with "0" and returns 0. BigInteger avoids overflow on long digit runs, and segments with
		// letters fall back to case-insensitive text order.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].trim() : "0";
			String q = i < y.length ? y[i].trim() : "0";
			int c = p.matches("\\d+") && q.matches("\\d+")
					? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareToIgnoreCase(q);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** 下载新版本安装包 */
	private void startDownload() {
		// Uses the external cache when it is available, otherwise the internal cache; the file
		// name comes from the server version, e.g. update_2.1.0.apk for "2.1.0".
		File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
		Intent intent = new Intent(mActivity, DownLoadService.class);
		intent.putExtra("downloadUrl", mVersionObject.getUrl());
		intent.putExtra("saveFile", new File(dir, "update_" + mVersionObject.getVersion() + ".apk").getPath());
		mActivity.startService(intent);
		Toast.makeText(mActivity, "开始下载新版本", Toast.LENGTH_SHORT).show();
	}

	private void cancelDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
		}
		// Cleared in every case, so a later check starts with no dialog.
		mDialog = null;
	}
}
