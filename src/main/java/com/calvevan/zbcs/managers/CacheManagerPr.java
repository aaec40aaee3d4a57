/*
 * Finds and clears the app's cache storage: two private directories for web view data, the
 * internal cache directory and, when present, the external one. clearCache empties them and also
 * deletes two named web view databases; getAppCacheSize adds up the same directories and reports
 * megabytes.
 */
package com.calvevan.zbcs.managers;

import android.content.Context;

import com.calvevan.zbcs.utils.CustomLog;

import java.io.File;

/**
 * 缓存管理：网页的应用缓存、网页数据库和应用缓存目录
 */
public class CacheManagerPr {
	private static final String TAG = "CacheManagerPr";
	/** 网页应用缓存目录名 */
	private static final String APP_CACHE = "AppCache";
	/** 网页数据库目录名 */
	private static final String APP_DB = "AppDatabase";

	/**
	 * 网页应用缓存的目录
	 */
	public String getWebviewCachePath(Context context) {
		// getDir creates the directory if it does not exist, so the returned path always names an
		// existing directory.
		return context.getDir(APP_CACHE, Context.MODE_PRIVATE).getPath();
	}

	/**
	 * 网页数据库的目录
	 */
	public String getWebviewDbPath(Context context) {
		return context.getDir(APP_DB, Context.MODE_PRIVATE).getPath();
	}

	/**
	 * 清除网页缓存、网页数据库和应用缓存目录
	 * @return 全部删除成功返回true
	 */
	public boolean clearCache(Context context) {
		boolean result = true;
		// &= does not short-circuit, so every directory is still cleared after an earlier failure;
		// the result is true only if all deletions succeeded.
		result &= clearDir(new File(getWebviewCachePath(context)));
		result &= clearDir(new File(getWebviewDbPath(context)));
		result &= clearDir(context.getCacheDir());
		if (context.getExternalCacheDir() != null) {
			result &= clearDir(context.getExternalCacheDir());
		}
		// 系统WebView自己的缓存数据库
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		CustomLog.i(TAG, "clearCache result=" + result);
		return result;
	}

	/**
	 * 缓存占用的大小
	 * @return 单位为M
	 */
	public double getAppCacheSize(Context context) {
		long size = 0;
		size += getSize(new File(getWebviewCachePath(context)));
		size += getSize(new File(getWebviewDbPath(context)));
		size += getSize(context.getCacheDir());
		if (context.getExternalCacheDir() != null) {
			size += getSize(context.getExternalCacheDir());
		}
		// Converts bytes to megabytes, e.g. 5,242,880 bytes gives 5.0.
		return size / 1024.0 / 1024.0;
	}

	/** 删除目录下的所有内容，目录本身保留 */
	private boolean clearDir(File dir) {
		boolean result = true;
		// listFiles returns null for a missing or unreadable directory, which counts as success.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Children are emptied first because File.delete fails on a directory that is
					// not empty.
					result &= clearDir(f);
				}
				result &= f.delete();
			}
		}
		return result;
	}

	/** 文件或目录的大小（字节） */
	private long getSize(File file) {
		// Null or missing paths count as 0 bytes; a directory's size is the sum of its contents.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getSize(f);
			}
		}
		return size;
	}
}
