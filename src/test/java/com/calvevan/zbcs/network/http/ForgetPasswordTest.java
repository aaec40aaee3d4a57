/*
 * Starts a local HttpServer on a free port and points the JVM's http.proxyHost/http.proxyPort at
 * it, so the app's plain-HTTP calls to remote hosts arrive here. Each request is recorded as one
 * line: method, Host header plus path, decoded query, Content-Type and body. Each test sets answer
 * before making a call, and every request gets that answer with status 200. send drives
 * ForgetPassword and waits for the Handler's reply on the main looper, while the POST test calls
 * HttpController, which returns the body directly.
 */
package com.calvevan.zbcs.network.http;

import static org.junit.Assert.assertEquals;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.testsupport.Looping;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's HTTP calls reach a server that this test starts (through the JVM proxy settings, as
 * the app's remote hosts are reached here): GET with raw query values, POST with a JSON body.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	private HttpServer server;
	/**
	 * Appended on the server's request threads inside a block synchronized on the list itself.
	 */
	private final List<String> requests = new ArrayList<String>();
	/**
	 * Read by the handler when a request arrives, so each test assigns it before the call that
	 * triggers the request.
	 */
	private String answer;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Draining the body before answering puts a POST's JSON in the record.
			in.transferTo(body);
			URI uri = exchange.getRequestURI();
			synchronized (requests) {
				// String.valueOf turns a missing query into "null", and getFirst on an absent
				// Content-Type gives null, which is why the GET line ends in "null " (no type,
				// empty body) and the POST line has "null" for its query.
				requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
						+ uri.getPath() + " " + URLDecoder.decode(String.valueOf(uri.getRawQuery()), "UTF-8")
						+ " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8"));
			}
			byte[] out = answer.getBytes("UTF-8");
			// Uses the UTF-8 byte count rather than the character count, so "好" counts as 3 bytes.
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		// With a proxy set, HttpURLConnection sends requests for any host here and keeps the
		// original Host header, so the recorded lines start with the remote host name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		// Cleared so that later tests in the same JVM connect directly again.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private Message send(String account) throws Exception {
		final BlockingQueue<Message> replies = new LinkedBlockingQueue<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles msg after handleMessage returns, so a copy is queued.
				replies.add(Message.obtain(msg));
			}
		};
		new ForgetPassword(handler, RuntimeEnvironment.getApplication())
				.startRequest("native", "dev 1", "android", account, "13800000000");
		Looping.until(() -> !replies.isEmpty());
		return replies.poll();
	}

	@Test
	public void getSendsRawValuesAndReadsTheEnvelope() throws Exception {
		answer = "{\"status\":0,\"message\":\"\",\"data\":{\"retrieveStatus\":true}}";
		Message ok = send("张 三");
		assertEquals(ForgetPassword.FORGETPASSWORDQUEST, ok.arg1);
		assertEquals(0, ok.arg2);
		// Fixes the parameter order account, mobile, from, deviceId, platform, isMember=0, with
		// the space and Chinese characters compared after decoding.
		assertEquals("GET user.mall-app.example/appclient/retrievePasswd.do account=张 三&mobile=13800000000"
				+ "&from=native&deviceId=dev 1&platform=android&isMember=0 null ", requests.get(0));

		// A non-zero status reaches the Handler as arg2, with the server's message as obj.
		answer = "{\"status\":1001,\"message\":\"账号不存在\",\"data\":\"\"}";
		Message failed = send("nobody");
		assertEquals(1001, failed.arg2);
		assertEquals("账号不存在", failed.obj);
	}

	@Test
	public void postSendsTheJsonBodyInUtf8() throws Exception {
		answer = "{\"status\":0,\"data\":\"好\"}";
		String url = "http://web.market.example/ShopPaymentAlipay/AlipayGo";
		String reply = new HttpController(url, "{\"orderNumber\":\"单1\"}", null).httpSendDataBody();
		assertEquals(answer, reply);
		assertEquals("POST web.market.example/ShopPaymentAlipay/AlipayGo null application/json; charset=utf-8 {\"orderNumber\":\"单1\"}",
				requests.get(0));
	}
}
