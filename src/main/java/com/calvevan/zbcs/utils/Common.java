package com.calvevan.zbcs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.security.MessageDigest;

/**
 * 通用工具：字符串判空、SD 卡路径、MD5、缓存文件路径、Base64 图片
 */
public class Common {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** SD 卡根目录 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** 32 位小写 MD5 */
	public String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** 图片缓存文件路径，与 NetWorkUtils.saveMyBitmap(name, bitmap, getSDPath() + "/ljh/cache/") 写入的文件相同 */
	public String getCachePath(String name) {
		return getSDPath() + "/ljh/cache/" + name;
	}

	public boolean FileExists(String path) {
		return path != null && new File(path).exists();
	}

	/** Base64 文本转图片；无法解码时为 null */
	public Bitmap stringtoBitmap(String base64) {
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}
}
