/*
 * Wraps HttpURLConnection for blocking requests. Every call opens a connection to the encoded URL
 * with 15-second connect and read timeouts. Any status other than 200 disconnects and becomes an
 * IOException. GET returns the raw response stream, which the caller must read and close;
 * convertStreamToString does both. The two POST variants write the stored body as UTF-8 with a
 * fixed length and return the response as text.
 */
package com.calvevan.supermarket.global.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求：GET 取得响应流，POST 发送 JSON 或表单文本。请在工作线程中调用；失败时抛出异常。
 */
public class HttpController {

	private static final int TIMEOUT = 15000;

	private final String url;

	private String postJsonData;

	public HttpController(String url, Context context) {
		this.url = url;
	}

	public HttpController(String url, String postJsonData, Context context) {
		this.url = url;
		this.postJsonData = postJsonData;
	}

	/** GET 请求，返回响应内容的流 */
	public InputStream httpGetData() throws Exception {
		HttpURLConnection conn = open();
		conn.setRequestMethod("GET");
		return response(conn);
	}

	/** POST 请求，请求体为 JSON 文本（UTF-8），返回响应文本 */
	public String httpSendDataBody() throws Exception {
		return post("application/json; charset=utf-8", postJsonData == null ? "" : postJsonData);
	}

	/** POST 请求，请求体为表单文本（a=1&b=2，不带 ?），按 encodeUrl 转码，与 GET 地址中的参数相同；返回响应文本 */
	public String httpSendFormBody() throws Exception {
		return post("application/x-www-form-urlencoded; charset=utf-8", encodeUrl(postJsonData == null ? "" : postJsonData));
	}

	private String post(String contentType, String content) throws Exception {
		HttpURLConnection conn = open();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		byte[] body = content.getBytes("UTF-8");
		// The length must be the byte count, not the character count, because a Chinese character
		// takes three bytes in UTF-8. Fixed-length mode sends a Content-Length header and streams
		// the body without buffering it.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
		String text = convertStreamToString(response(conn));
		// convertStreamToString returns null when reading fails; here that becomes an exception,
		// so callers get either text or an exception.
		if (text == null) {
			throw new IOException("read response failed");
		}
		return text;
	}

	/** 读出全部内容（UTF-8）并关闭流 */
	public static String convertStreamToString(InputStream is) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// Decoding once at the end avoids splitting a multi-byte character across two buffer
			// reads.
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	private HttpURLConnection open() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static InputStream response(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code);
		}
		return conn.getInputStream();
	}

	/**
	 * 调用方把参数值原样拼在地址后（空格、中文、MAC 地址的冒号等），
	 * 这里把 URL 中不允许的字符按 UTF-8 转成 %XX，已是 %XX 的保持不变。
	 */
	static String encodeUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		byte[] bytes = url.getBytes("UTF-8");
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			// An existing %XX escape is kept: in a%20b the % is copied and the two hex digits pass
			// through as ordinary characters. A lone % goes to the last branch and becomes %25.
			if (b == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2])) {
				sb.append('%');
			} else if (b > 32 && b < 127 && "\"<>\\^`{|}%".indexOf(b) < 0) {
				sb.append((char) b);
			} else {
				// This branch covers spaces, control bytes, the listed characters and every byte
				// of a non-ASCII character, so a space becomes %20 and one Chinese character
				// becomes three %XX groups.
				sb.append('%').append(String.format("%02X", b));
			}
		}
		return sb.toString();
	}

	private static boolean isHex(byte b) {
		return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
	}
}
