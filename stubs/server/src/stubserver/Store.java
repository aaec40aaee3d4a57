/*
 * Stand-in for the shop's servers (part of stubs/server): the in-memory state - accounts,
 * sessions, member cards, favourites, carts, orders, score orders, DMs, coupons and what the app
 * reports (page views, log files, ad reports) - seeded from stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.Util.i;
import static stubserver.Util.o;
import static stubserver.Util.s;

public class Store {
	/** A signed-in device: a member or a guest. */
	static class Session {
		final int userId;
		final boolean guest;

		Session(int userId, boolean guest) {
			this.userId = userId;
			this.guest = guest;
		}
	}

	JsonObject seed;
	final List<JsonObject> users = new ArrayList<>();
	final Map<String, JsonObject> cards = new LinkedHashMap<>();
	final Map<String, Session> sessions = new HashMap<>();
	final Map<String, Integer> polled = new HashMap<>();
	final Map<Integer, Set<Integer>> dmRead = new HashMap<>();
	final Map<Integer, Set<Integer>> storeFavs = new HashMap<>(), scoreFavs = new HashMap<>(), careProducts = new HashMap<>();
	final Map<Integer, Map<Integer, Integer>> carts = new HashMap<>();
	final List<JsonObject> orders = new ArrayList<>();
	final List<JsonObject> scoreOrders = new ArrayList<>();
	final Map<String, Set<Integer>> couponHolders = new HashMap<>();
	final Map<String, String> tns = new LinkedHashMap<>();
	/** What the app reported: page views (log.do), log files, ad reports, card applications, SMS sent. */
	public final List<Map<String, String>> pageViews = new ArrayList<>(), adReports = new ArrayList<>(), cardApplications = new ArrayList<>();
	public final List<String> logFiles = new ArrayList<>(), smsSent = new ArrayList<>();
	int nextGuestId, nextUserId, nextOrderId;
	final SecureRandom random = new SecureRandom();

	private static KeyPair merchantKeys;

	Store(String seedPath) {
		reload(seedPath);
	}

	synchronized void reload(String seedPath) {
		try {
			seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("stub server: cannot read seed file " + Paths.get(seedPath).toAbsolutePath(), e);
		}
		users.clear();
		cards.clear();
		sessions.clear();
		polled.clear();
		dmRead.clear();
		storeFavs.clear();
		scoreFavs.clear();
		careProducts.clear();
		carts.clear();
		orders.clear();
		scoreOrders.clear();
		couponHolders.clear();
		tns.clear();
		pageViews.clear();
		adReports.clear();
		cardApplications.clear();
		logFiles.clear();
		smsSent.clear();
		nextUserId = 10000;
		for (JsonObject u : Util.list(seed.get("users"))) {
			users.add(u.deepCopy());
			nextUserId = Math.max(nextUserId, i(u, "userId") + 1);
		}
		for (JsonObject c : Util.list(seed.get("cards"))) cards.put(s(c, "cardNo"), c.deepCopy());
		nextOrderId = 1;
		for (JsonObject ord : Util.list(seed.get("orders"))) {
			JsonObject copy = ord.deepCopy();
			copy.addProperty("createdAt", now() - (long) (Util.d(ord, "daysAgo") * 86400000L));
			orders.add(copy);
			nextOrderId = Math.max(nextOrderId, i(ord, "id") + 1);
		}
		nextGuestId = 900000;
	}

	long now() {
		return System.currentTimeMillis();
	}

	String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int k = 0; k < n; k++) b.append(random.nextInt(10));
		return b.toString();
	}

	// ---- users and sessions ----

	JsonObject user(int userId) {
		for (JsonObject u : users) if (i(u, "userId") == userId) return u;
		return null;
	}

	JsonObject userByGuid(String guid) {
		for (JsonObject u : users) if (s(u, "customerGuid").equalsIgnoreCase(guid)) return u;
		return null;
	}

	/** The account by type: 0 user name, 1 card number, 2 mobile, 3 ID number; -1 any of them. */
	JsonObject findAccount(String account, int type) {
		String[] fields = {"account", "cardNo", "phone", "idCard"};
		for (int t = 0; t < fields.length; t++) {
			if (type >= 0 && t != type) continue;
			for (JsonObject u : users) if (!account.isEmpty() && s(u, fields[t]).equalsIgnoreCase(account)) return u;
		}
		return null;
	}

	String signIn(JsonObject u) {
		String t = token();
		sessions.put(t, new Session(i(u, "userId"), false));
		return t;
	}

	/**
	 * The session the request's token (checkStr) names; loginUserId, when sent, must be its user.
	 * With member set, a guest session fails too.
	 */
	Session session(StubServer.Req r, boolean member) {
		Session s = sessions.get(r.p("checkStr"));
		if (s == null) throw new StubServer.Fail(1001, member ? "请先登录" : "身份信息已失效，请重新打开应用");
		String uid = r.p("loginUserId");
		if (!uid.isEmpty() && !uid.equals(String.valueOf(s.userId)))
			throw new StubServer.Fail(1001, "登录信息不一致，请重新登录");
		if (member && s.guest) throw new StubServer.Fail(1001, "请先登录");
		return s;
	}

	/** The member the request's token names (fails without a valid member login). */
	JsonObject member(StubServer.Req r) {
		return user(session(r, true).userId);
	}

	JsonObject cardOf(JsonObject u) {
		return u == null ? null : cards.get(s(u, "cardNo"));
	}

	static <K> Set<Integer> setOf(Map<K, Set<Integer>> m, K k) {
		return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
	}

	// ---- catalogue ----

	List<JsonObject> products() {
		return Util.list(seed.get("products"));
	}

	JsonObject product(int id) {
		for (JsonObject p : products()) if (i(p, "id") == id) return p;
		return null;
	}

	List<String> pictures(JsonObject p) {
		List<String> l = new ArrayList<>();
		for (int k = 1; k <= Math.max(1, i(p, "pictures")); k++)
			l.add("http://img.market.example/upload/product/b/p" + i(p, "id") + "_" + k + ".png");
		return l;
	}

	/** The product as the app's ProductDetail reads it (PlatFormId is the same number as Id). */
	JsonObject productDetail(JsonObject p) {
		StringBuilder urls = new StringBuilder("[");
		List<String> pics = pictures(p);
		for (int k = 0; k < pics.size(); k++) urls.append(k > 0 ? "," : "").append("{\"").append(k + 1).append("\":\"").append(pics.get(k)).append("\"}");
		urls.append("]");
		double price = Util.d(p, "price"), old = Util.d(p, "oldPrice");
		JsonObject variant = o("Price", price, "Oldprice", old, "OldPrice", old, "Integration", (int) price, "ShelfLife",
				s(p, "shelfLife"), "HasDiscountsApplied", old > price);
		return o("Id", i(p, "id"), "Name", s(p, "name"), "PictureUrls", urls.toString(), "ShortDescription", s(p, "description"),
				"productVariant", variant, "Published", p.get("published").getAsBoolean(), "Category", i(p, "categoryId"),
				"Quantity", i(p, "quantity"), "PlatFormId", i(p, "id"), "Brand", s(p, "brand"), "PlaceOfProduction", s(p, "place"),
				"ListOfIngredients", s(p, "ingredients"));
	}

	/** The short product record (productCache) of the favourite and score lists. */
	JsonObject productCache(JsonObject p) {
		return o("productId", i(p, "id"), "name", s(p, "name"), "defaultUrl", pictures(p).get(0), "price", Util.d(p, "price"),
				"oldPrice", Util.d(p, "oldPrice"), "shortDescription", s(p, "description"));
	}

	JsonObject scoreExchange(int id) {
		for (JsonObject x : Util.list(seed.get("scoreExchanges"))) if (i(x, "scoreExchangeId") == id) return x;
		return null;
	}

	// ---- payment ----

	static synchronized KeyPair merchantKeys() {
		if (merchantKeys == null) {
			try {
				KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				merchantKeys = g.generateKeyPair();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return merchantKeys;
	}

	static String privateKey() {
		return Base64.getEncoder().encodeToString(merchantKeys().getPrivate().getEncoded());
	}

	static String publicKey() {
		return Base64.getEncoder().encodeToString(merchantKeys().getPublic().getEncoded());
	}

	/** A UnionPay transaction number for an order (remembered, so a test can see it was asked). */
	String newTn(String orderNumber) {
		// The transaction number is built here from the digits of the current time plus six random
		// digits, with no call to UnionPay, which issues the transaction numbers of real payments;
		// each number is mapped to its order number in tns, so a later lookup by transaction
		// number finds the order.
		String tn = Util.time(now()).replaceAll("[^0-9]", "") + digits(6);
		tns.put(tn, orderNumber);
		return tn;
	}

	JsonObject order(String number) {
		for (JsonObject ord : orders) if (s(ord, "number").equals(number) || s(ord, "guid").equalsIgnoreCase(number)) return ord;
		return null;
	}

	JsonArray seedArray(String k) {
		return seed.has(k) ? seed.getAsJsonArray(k) : new JsonArray();
	}
}
