/*
 * Stand-in for the shop's remote servers (the hosts under .mall-app.example and .market.example
 * that the app's Configs name). An HTTP server on 127.0.0.1 that the app reaches through the JVM
 * proxy settings http.proxyHost/http.proxyPort: a proxied request carries the absolute URL (or a
 * Host header), and the server answers by host and path with the envelope
 * {"status":int,"message":str,"data":value}. Its state lives in memory (Store), seeded from
 * stubs/server/seed.json. Written for this project from the app's callers.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
	static final String ZB = ".mall-app.example", SM = ".market.example";

	/** Each request as it came, method and address ("POST http://host:port/path"), oldest first; reset() empties it. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/** A failed call: the envelope's status and the message the app toasts. */
	static class Fail extends RuntimeException {
		final int status;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** An answer sent as it is (not wrapped in the envelope). */
	static class Resp {
		final int code;
		final String type;
		final byte[] body;

		Resp(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		static Resp text(String type, String text) {
			return new Resp(200, type, text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One request: host and path, the parameters of query, form or JSON body, and the body. */
	static class Req {
		String method, host, path;
		Map<String, String> p = Util.newParams();
		JsonObject json;
		byte[] body = new byte[0];
		String contentType = "";

		String p(String k) {
			String v = p.get(k);
			return v == null || v.equals("null") ? "" : v.trim();
		}

		/** The first of these parameters that is sent, its name matched without regard to case. */
		String any(String... keys) {
			for (String k : keys)
				for (Map.Entry<String, String> e : p.entrySet())
					if (e.getKey().equalsIgnoreCase(k) && !e.getValue().trim().isEmpty() && !e.getValue().equals("null"))
						return e.getValue().trim();
			return "";
		}

		int pi(String k, int def) {
			try {
				return Integer.parseInt(p(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double pd(String k) {
			try {
				return Double.parseDouble(p(k));
			} catch (NumberFormatException e) {
				return Double.NaN;
			}
		}

		String need(String k, String what) {
			String v = p(k);
			if (v.isEmpty()) throw new Fail(1, what + "不能为空");
			return v;
		}
	}

	interface Handler {
		Object handle(Req r);
	}

	private final Map<String, Handler> routes = new HashMap<>();
	private final String seedPath;
	private HttpServer http;
	private ServerSocket front;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});
	volatile Store store;

	private static StubServer running;

	public StubServer(String seedPath) {
		this.seedPath = seedPath;
		this.store = new Store(seedPath);
		new AccountApi(this, store);
		new DeviceApi(this, store);
		new CatalogApi(this, store);
		new ShopApi(this, store);
	}

	/** Registers a path under each host label, in both domains (e.g. "user passport"). */
	void on(String labels, String path, Handler h) {
		for (String label : labels.split(" ")) {
			if (label.contains(".")) {
				routes.put(key(label, path), h);
			} else {
				routes.put(key(label + ZB, path), h);
				routes.put(key(label + SM, path), h);
			}
		}
	}

	private static String key(String host, String path) {
		return host.toLowerCase(Locale.ROOT) + path.toLowerCase(Locale.ROOT);
	}

	public synchronized int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
		front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		pool.execute(() -> {
			while (!front.isClosed()) {
				try {
					Socket c = front.accept();
					pool.execute(() -> relay(c));
				} catch (IOException closed) {
					return;
				}
			}
		});
		return port();
	}

	/** The port to use as proxy (the front that mends request lines for the HTTP server behind it). */
	public int port() {
		return front.getLocalPort();
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException ignored) {
		}
		http.stop(0);
	}

	/**
	 * The JVM's HttpURLConnection sends query values as the app wrote them: raw UTF-8, spaces,
	 * quotes. The HTTP server refuses such a request line, so this front percent-encodes those
	 * bytes (and asks for one request per connection) before handing the request on.
	 */
	private void relay(Socket c) {
		try (Socket client = c; Socket back = new Socket("127.0.0.1", http.getAddress().getPort())) {
			InputStream in = new BufferedInputStream(client.getInputStream());
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			for (int b, last4 = 0, n = 0; n < 65536 && (b = in.read()) >= 0; n++) {
				head.write(b);
				last4 = last4 << 8 | b;
				if (last4 == 0x0D0A0D0A) break;
			}
			OutputStream up = back.getOutputStream();
			up.write(mendHead(head.toByteArray()));
			up.flush();
			pool.execute(() -> copy(in, up));
			copy(back.getInputStream(), client.getOutputStream());
		} catch (IOException ignored) {
			// the client went away
		}
	}

	private static void copy(InputStream in, OutputStream out) {
		byte[] buf = new byte[8192];
		try {
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException ignored) {
			// one side closed
		}
	}

	static byte[] mendHead(byte[] head) {
		String text = new String(head, StandardCharsets.ISO_8859_1);
		int eol = text.indexOf("\r\n");
		if (eol < 0) return head;
		String line = text.substring(0, eol);
		int a = line.indexOf(' '), z = line.lastIndexOf(" HTTP/");
		if (a < 0 || z <= a) return head;
		StringBuilder target = new StringBuilder();
		String raw = line.substring(a + 1, z);
		for (int k = 0; k < raw.length(); k++) {
			char ch = raw.charAt(k);
			boolean escape = ch == '%' && k + 2 < raw.length() && Character.digit(raw.charAt(k + 1), 16) >= 0
					&& Character.digit(raw.charAt(k + 2), 16) >= 0;
			if (ch > 126 || ch <= 32 || "\"<>\\^`{|}".indexOf(ch) >= 0 || (ch == '%' && !escape))
				target.append(String.format("%%%02X", (int) ch));
			else
				target.append(ch);
		}
		StringBuilder out = new StringBuilder(line.substring(0, a + 1)).append(target).append(line.substring(z)).append("\r\n");
		for (String h : text.substring(eol + 2).split("\r\n")) {
			if (!h.isEmpty() && !h.toLowerCase(Locale.ROOT).startsWith("connection:")) out.append(h).append("\r\n");
		}
		out.append("Connection: close\r\n\r\n");
		return out.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Forgets all state left by earlier calls and reads the seed file again. */
	public void reset() {
		store.reload(seedPath);
		requests.clear();
	}

	public Store store() {
		return store;
	}

	/** Points this JVM's plain-HTTP proxy at the server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	/** The server of this class loader, started on a free port on first use. */
	public static synchronized StubServer get() throws IOException {
		if (running == null) {
			StubServer s = new StubServer(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
			s.start(Integer.getInteger("stubserver.port", 0));
			running = s;
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8089);
		StubServer s = new StubServer(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
		s.start(port);
		System.out.println("stub server on 127.0.0.1:" + s.port() + " (use it as HTTP proxy, e.g. curl -x http://127.0.0.1:"
				+ s.port() + " 'http://user.mall-app.example/appclient/login.do?account=zhangsan&password=123456')");
		Thread.currentThread().join();
	}

	// ---- dispatch ----

	private void serve(HttpExchange ex) throws IOException {
		Resp out;
		try {
			Req r = read(ex);
			out = answer(r);
		} catch (Exception e) {
			out = envelope(500, "服务器错误: " + e, null);
		}
		ex.getResponseHeaders().set("Content-Type", out.type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out.body);
		}
	}

	private Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		URI uri = ex.getRequestURI();
		r.method = ex.getRequestMethod();
		requests.add(r.method + " " + uri);
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.toLowerCase(Locale.ROOT);
		if (host.contains(":")) host = host.substring(0, host.indexOf(':'));
		r.host = host;
		r.path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
		Util.parseQuery(uri.getRawQuery(), r.p);
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
			r.body = b.toByteArray();
		}
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		r.contentType = ct == null ? "" : ct;
		String text = new String(r.body, StandardCharsets.UTF_8).trim();
		if (text.startsWith("{")) {
			try {
				r.json = JsonParser.parseString(text).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
					if (!r.p.containsKey(e.getKey()) && !e.getValue().isJsonNull())
						r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
				}
			} catch (RuntimeException notJson) {
				r.json = null;
			}
		} else if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
			Util.parseQuery(text, r.p);
		}
		return r;
	}

	Resp answer(Req r) {
		Handler h = routes.get(key(r.host, r.path));
		if (h != null) {
			synchronized (store) {
				try {
					Object data = h.handle(r);
					return data instanceof Resp ? (Resp) data : envelope(0, "成功", Util.j(data));
				} catch (Fail f) {
					return envelope(f.status, f.getMessage(), null);
				}
			}
		}
		String lower = r.path.toLowerCase(Locale.ROOT);
		if (lower.matches(".*\\.(png|jpg|jpeg|gif|bmp)$")) return image(lower);
		if (r.host.equals("pay.shop.example") && lower.endsWith("/purchase.aspx")) {
			synchronized (store) {
				return Resp.text("text/plain; charset=utf-8", store.newTn(""));
			}
		}
		if (lower.endsWith(".do") || lower.contains("/appclient/") || lower.contains("payment") || lower.contains("/seoproduct/")) {
			Resp nf = envelope(404, "未知接口: " + r.host + r.path, null);
			return new Resp(404, nf.type, nf.body);
		}
		return page(r);
	}

	static Resp envelope(int status, String message, JsonElement data) {
		JsonObject o = Util.o("status", status, "message", message, "data", data);
		return Resp.text("application/json; charset=utf-8", o.toString());
	}

	/** A generated picture; the folder before the file name (b, m, s) picks the size. */
	private static Resp image(String path) {
		String[] parts = path.split("/");
		String dir = parts.length > 1 ? parts[parts.length - 2] : "";
		int w = 96, h = 96;
		if (dir.equals("b")) { w = 240; h = 120; }
		else if (dir.equals("m")) { w = 160; h = 80; }
		else if (dir.equals("s")) { w = 80; h = 40; }
		return new Resp(200, "image/png", Util.picture(parts[parts.length - 1], w, h));
	}

	/** A plain page for the remote page URLs the app opens (ads, posters, DMs, help). */
	private static Resp page(Req r) {
		String title = r.host + r.path;
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1><p>" + esc(r.p.toString()) + "</p></body></html>";
		return Resp.text("text/html; charset=utf-8", html);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
