package com.calvevan.zbcs.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以表单(multipart/form-data)方式上传文件
 */
public class FormFile {

	private static String TAG = "FormFile";
	private static final String BOUNDARY = "----ljhFormBoundary7MA4YWxkTrZu0gW";
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";
	// 表单中文件的字段名
	private static final String FILE_FIELD = "logFile";

	/**
	 * 上传文件, 请在工作线程中调用
	 * @param actionUrl 上传地址
	 * @param filePath 本地文件路径
	 * @return 服务器返回 HTTP 200 时为 true; 文件不存在或上传失败为 false
	 */
	public static boolean uploadFile(String actionUrl, String filePath) {
		if (Common.isEmpty(filePath)) {
			return false;
		}
		File file = new File(filePath);
		if (!file.isFile()) {
			CustomLog.e(TAG, "文件不存在:" + filePath);
			return false;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(actionUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			StringBuilder head = new StringBuilder();
			head.append(PREFIX).append(BOUNDARY).append(LINE_END);
			head.append("Content-Disposition: form-data; name=\"").append(FILE_FIELD)
					.append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
			head.append("Content-Type: application/octet-stream").append(LINE_END);
			head.append(LINE_END);
			out.write(head.toString().getBytes("UTF-8"));

			in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			in = null;

			out.write(LINE_END.getBytes("UTF-8"));
			out.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();

			int code = conn.getResponseCode();
			CustomLog.i(TAG, "upload responseCode=" + code);
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			CustomLog.e(TAG, "upload error:" + e.getMessage());
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
