package com.calvevan.zbcs.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存：每个key一个文件，存在应用缓存目录下的 ACache 目录里
 */
public class ACache {
	private static final String TAG = "ACache";
	/** 缓存目录名 */
	private static final String CACHE_DIR_NAME = "ACache";
	private static Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();
	private File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	/**
	 * 取得应用的缓存实例
	 */
	public static synchronized ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), CACHE_DIR_NAME);
		ACache cache = mInstanceMap.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			mInstanceMap.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	/**
	 * 保存字符串
	 */
	public synchronized void put(String key, String value) {
		if (key == null || value == null) {
			return;
		}
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(newFile(key));
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			CustomLog.e(TAG, e.toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取字符串，没有缓存时返回null
	 */
	public synchronized String getAsString(String key) {
		if (key == null) {
			return null;
		}
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] buf = new byte[(int) file.length()];
			int off = 0;
			while (off < buf.length) {
				int n = in.read(buf, off, buf.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return new String(buf, 0, off, "UTF-8");
		} catch (IOException e) {
			CustomLog.e(TAG, e.toString());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 清除所有缓存
	 */
	public synchronized void clear() {
		File[] files = mCacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** key 对应的缓存文件（key 可能是网址，用其哈希作文件名） */
	private File newFile(String key) {
		return new File(mCacheDir, String.valueOf(key.hashCode()));
	}
}
