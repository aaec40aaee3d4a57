/*
 * Stand-in for the shop's servers (part of stubs/server): favourites, the cart, orders and the
 * answers that lead to payment (payment itself never completes here), the score shop, stores
 * near a position, flash sales and coupon claims.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import static stubserver.Util.d;
import static stubserver.Util.i;
import static stubserver.Util.o;
import static stubserver.Util.s;

class ShopApi {
	private final Store st;

	ShopApi(StubServer srv, Store st) {
		this.st = st;
		String a = "/appclient/";
		// favourites: store products (by product id) and score products (by scoreExchangeId, new and old calls)
		srv.on("user", a + "userCareStoreProduct.do", r -> add(st.storeFavs, r, "productId"));
		srv.on("user", a + "userCareStoreProductCancel.do", r -> cancel(st.storeFavs, r, "productId"));
		srv.on("user", a + "checkCareStoreProductStatus.do", r -> check(st.storeFavs, r, "productId"));
		srv.on("user", a + "userCareStoreProductList.do", this::storeFavList);
		for (String v : new String[] {"ScoreProduct%sNew", "ScoreExgProduct%s"}) {
			srv.on("user", a + "userCare" + String.format(v, "") + ".do", r -> add(st.scoreFavs, r, "scoreExchangeId"));
			srv.on("user", a + "userCare" + String.format(v, "Cancel") + ".do", r -> cancel(st.scoreFavs, r, "scoreExchangeId"));
			srv.on("user", a + "checkCare" + String.format(v, "Status") + ".do", r -> check(st.scoreFavs, r, "scoreExchangeId"));
		}
		srv.on("user", a + "userCareScoreProductListNew.do", r -> scoreFavList(r, true));
		srv.on("user", a + "userCareScoreExgProductList.do", r -> scoreFavList(r, false));
		// cart and orders
		srv.on("mall", a + "addProductToShoppingCart.do", this::addToCart);
		for (String pay : new String[] {"/ShopPaymentAlipay/", "/LjhPaymentAlipay/"}) {
			srv.on("web shop", pay + "AlipayConfirm", this::confirm);
			srv.on("web shop", pay + "AlipayGo", r -> payFields(unpaid(r.any("orderNumber"))));
			srv.on("web shop", pay + "UppayGo", r -> o("tn", st.newTn(s(unpaid(r.any("orderNumber")), "number"))));
			srv.on("web shop", pay + "OrderList", this::orderList);
			srv.on("web shop", pay + "SubmittinAReturn", this::requestReturn);
		}
		// score shop
		srv.on("user", a + "scoreExchangeList.do", r -> scoreList(r, false));
		srv.on("user", a + "scoreExchangeListNew.do", r -> scoreList(r, true));
		srv.on("user", a + "scoreExchangeDetailNew.do", this::scoreDetail);
		srv.on("user", a + "scoreExchangeNew.do", this::exchange);
		srv.on("user", a + "scoreOrderList.do", this::scoreOrders);
		// stores, flash sales, coupons
		srv.on("discount partner", a + "lbsStore.do", this::stores);
		srv.on("discount partner", a + "complexLbsStore.do", this::stores);
		srv.on("seckill", a + "seckillList.do", this::seckills);
		srv.on("coupon", a + "getCoupon.do", this::claimCoupon);
	}

	// ---- favourites ----

	private int favId(Req r, String name) {
		int id = r.pi(name, -1);
		boolean known = name.equals("productId") ? st.product(id) != null : st.scoreExchange(id) != null;
		if (!known) throw new Fail(4002, "商品不存在");
		return id;
	}

	private Object add(Map<Integer, Set<Integer>> favs, Req r, String name) {
		Set<Integer> mine = Store.setOf(favs, i(st.member(r), "userId"));
		return o("careStatus", mine.add(favId(r, name)) ? 1 : 0);
	}

	/** A cancel answers deleteStatus 1 when it removed one. */
	private Object cancel(Map<Integer, Set<Integer>> favs, Req r, String name) {
		Set<Integer> mine = Store.setOf(favs, i(st.member(r), "userId"));
		return o("deleteStatus", mine.remove(r.pi(name, -1)) ? 1 : 0);
	}

	/** A check answers checkStatus 1 only for a product the user holds. */
	private Object check(Map<Integer, Set<Integer>> favs, Req r, String name) {
		Set<Integer> mine = Store.setOf(favs, i(st.member(r), "userId"));
		return o("checkStatus", mine.contains(r.pi(name, -1)) ? 1 : 0);
	}

	private static <T> List<T> favPage(List<T> all, Req r) {
		return Util.page(all, r.pi("pageCondition.curPage", 1), r.pi("pageCondition.fetchNum", 10));
	}

	private Object storeFavList(Req r) {
		List<Integer> ids = new ArrayList<>(Store.setOf(st.storeFavs, i(st.member(r), "userId")));
		List<JsonObject> rows = new ArrayList<>();
		for (int id : favPage(ids, r)) rows.add(o("productCache", st.productCache(st.product(id)), "productId", id));
		return o("productList", Util.arr(rows), "totalPage", Util.pages(ids.size(), r.pi("pageCondition.fetchNum", 10)));
	}

	private boolean onSale(JsonObject x) {
		long now = st.now();
		return i(x, "status") == 1 && now >= start(x) && now <= end(x);
	}

	private long start(JsonObject x) {
		return st.now() - (long) (d(x, "startDays") * 86400000L);
	}

	private long end(JsonObject x) {
		return st.now() + (long) (d(x, "endDays") * 86400000L);
	}

	private Object scoreFavList(Req r, boolean newForm) {
		List<Integer> ids = new ArrayList<>(Store.setOf(st.scoreFavs, i(st.member(r), "userId")));
		List<JsonObject> rows = new ArrayList<>();
		for (int id : favPage(ids, r)) {
			JsonObject x = st.scoreExchange(id), p = st.product(i(x, "productId"));
			boolean sale = onSale(x);
			JsonElement product = newForm ? st.productDetail(p) : o("productCache", scoreCache(x, p), "productId", i(p, "id"));
			rows.add(o("subPartnerName", s(x, "subPartnerName"), "scoreExchangeId", id, "needScore", i(x, "needScore"),
					"exgProductStatus", sale ? 1 : 0, "exgProductStatusZh", sale ? "可兑换" : "已下架", "productObj", product));
		}
		return o("productList", Util.arr(rows), "totalPage", Util.pages(ids.size(), r.pi("pageCondition.fetchNum", 10)));
	}

	// ---- cart and orders ----

	/** addProductToShoppingCart.do: skuId (product id) and amount into the member's cart. */
	private Object addToCart(Req r) {
		JsonObject u = st.member(r), p = st.product(r.pi("skuId", -1));
		int amount = r.pi("amount", 1);
		if (p == null) throw new Fail(4002, "商品不存在");
		if (!p.get("published").getAsBoolean()) throw new Fail(4003, "商品已下架");
		if (amount < 1) throw new Fail(1, "购买数量不正确");
		Map<Integer, Integer> cart = st.carts.computeIfAbsent(i(u, "userId"), k -> new LinkedHashMap<>());
		cart.merge(i(p, "id"), amount, Integer::sum);
		int pieces = 0;
		for (int n : cart.values()) pieces += n;
		return o("cartCnt", pieces);
	}

	private double price(JsonObject line) {
		return line.has("price") ? d(line, "price") : d(st.product(i(line, "productId")), "price");
	}

	private double total(JsonObject ord) {
		double sum = 0;
		for (JsonObject line : Util.list(ord.get("lines"))) sum += price(line) * i(line, "quantity");
		return Math.max(0.01, Math.round((sum - d(ord, "discount")) * 100) / 100.0);
	}

	/** AlipayConfirm: a new unpaid order for ProductId x Quantity, or for ProductIds/Quantities (ProductId "0", the cart). */
	private Object confirm(Req r) {
		JsonObject u = st.userByGuid(r.any("Guid", "customerGuid"));
		if (u == null) throw new Fail(4001, "用户不存在，请重新登录");
		List<int[]> wanted = new ArrayList<>();
		String one = r.any("ProductId");
		boolean fromCart = one.isEmpty() || one.equals("0");
		if (!fromCart) {
			wanted.add(new int[] {parse(one), Math.max(1, parse(r.any("Quantity")))});
		} else if (r.json != null && r.json.get("ProductIds") instanceof JsonArray) {
			JsonArray ids = r.json.getAsJsonArray("ProductIds"), qs = r.json.get("Quantities") instanceof JsonArray ? r.json.getAsJsonArray("Quantities") : new JsonArray();
			for (int k = 0; k < ids.size(); k++) wanted.add(new int[] {ids.get(k).getAsInt(), k < qs.size() ? qs.get(k).getAsInt() : 1});
		}
		if (wanted.isEmpty()) throw new Fail(4008, "请选择要购买的商品");
		if (r.any("BuyerName").isEmpty() || r.any("Mobile").isEmpty() || r.any("Address").isEmpty())
			throw new Fail(1, "请填写完整的收货信息");
		JsonArray lines = new JsonArray();
		for (int[] w : wanted) {
			JsonObject p = st.product(w[0]);
			if (p == null || !p.get("published").getAsBoolean()) throw new Fail(4003, "商品不存在或已下架");
			if (w[1] < 1 || w[1] > i(p, "quantity")) throw new Fail(4009, s(p, "name") + " 库存不足");
			lines.add(o("productId", w[0], "quantity", w[1], "price", d(p, "price")));
		}
		double discount = 0;
		String coupon = r.any("CouponID");
		if (!coupon.isEmpty()) {
			JsonObject c = coupon(coupon);
			if (c == null || !st.couponHolders.getOrDefault(coupon, Set.of()).contains(i(u, "userId")))
				throw new Fail(6003, "优惠券不可用");
			discount = d(c, "amount");
		}
		int id = st.nextOrderId++;
		JsonObject ord = o("id", id, "guid", UUID.randomUUID().toString(), "number",
				Util.time(st.now()).substring(0, 10).replace("-", "") + String.format("%04d", id), "customerGuid", s(u, "customerGuid"),
				"lines", lines, "buyerName", r.any("BuyerName"), "mobile", r.any("Mobile"), "address", r.any("Address"),
				"couponId", coupon, "discount", discount, "orderStatus", 10, "paymentStatus", 10, "createdAt", st.now());
		st.orders.add(ord);
		if (fromCart) {
			Map<Integer, Integer> cart = st.carts.get(i(u, "userId"));
			if (cart != null) for (int[] w : wanted) cart.remove(w[0]);
		}
		return payFields(ord);
	}

	private static int parse(String v) {
		try {
			return (int) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The fields the app's Alipay step reads, with the merchant key pair the server made. */
	private JsonObject payFields(JsonObject ord) {
		String web = "http://web.market.example/ShopPaymentAlipay/";
		return o("AlipayUrl", web + "Gateway", "Merchant_Url", web + "Merchant", "Call_back_Url", web + "CallBack?orderNumber=" + s(ord, "number"),
				"Partner", "2088100000000001", "Alipaypublick", Store.publicKey(), "PayReturnURL", web + "Notify", "OrderID", s(ord, "number"),
				"SELLER", "alipay@market.example", "RSA_PRIVATE", Store.privateKey(), "OrderTotal", String.format("%.2f", total(ord)));
	}

	private JsonObject unpaid(String number) {
		JsonObject ord = st.order(number);
		if (ord == null) throw new Fail(4004, "订单不存在");
		if (i(ord, "paymentStatus") >= 30) throw new Fail(4005, "订单已付款");
		return ord;
	}

	private JsonObject orderJson(JsonObject ord) {
		List<JsonObject> products = new ArrayList<>();
		int pieces = 0;
		for (JsonObject line : Util.list(ord.get("lines"))) {
			products.add(st.productDetail(st.product(i(line, "productId"))));
			pieces += i(line, "quantity");
		}
		JsonObject first = st.product(i(Util.list(ord.get("lines")).get(0), "productId"));
		JsonObject u = st.userByGuid(s(ord, "customerGuid"));
		boolean paid = i(ord, "paymentStatus") >= 30;
		return o("Id", i(ord, "id"), "OrderGuid", s(ord, "guid"), "CustomerGuid", s(ord, "customerGuid"), "CreatedOnUtc",
				Util.time(ord.get("createdAt").getAsLong()), "OrderStatus", i(ord, "orderStatus"), "OrderDescription",
				s(first, "name") + (products.size() > 1 ? " 等" + products.size() + "种商品" : "") + "，共" + pieces + "件",
				"OrderDescriptionNote", paid ? "已付款" : "未付款", "ProductName", s(first, "name"), "PictureUrl", st.pictures(first).get(0),
				"ProductVariantName", "", "PurchaseOrderNumber", s(ord, "number"), "Username", u == null ? "" : s(u, "account"),
				"BuyerName", s(ord, "buyerName"), "Address", s(ord, "address"), "Mobile", s(ord, "mobile"), "OrderTotal",
				String.format("%.2f", total(ord)), "PaymentStatus", i(ord, "paymentStatus"), "PaidDateUtc",
				paid ? Util.time(ord.get("createdAt").getAsLong() + 600000L) : "", "ProductId", i(first, "id"), "productObj",
				o("list", Util.arr(products)));
	}

	/** OrderList: the customer's orders, newest first; pageIndex counts from 0. */
	private Object orderList(Req r) {
		String guid = r.any("customerGuid", "Guid");
		if (st.userByGuid(guid) == null) throw new Fail(4001, "用户不存在，请重新登录");
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject ord : st.orders) if (s(ord, "customerGuid").equalsIgnoreCase(guid)) mine.add(ord);
		mine.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
		int size = parse(r.any("pageSize"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject ord : Util.page(mine, Math.max(0, parse(r.any("pageIndex"))) + 1, size <= 0 ? 10 : size)) rows.add(orderJson(ord));
		return o("list", Util.arr(rows), "totalCount", mine.size());
	}

	/** SubmittinAReturn: a paid order whose return is not asked yet moves to 70 (return requested). */
	private Object requestReturn(Req r) {
		JsonObject ord = st.order(r.any("orderGuid", "orderNumber"));
		if (ord == null) throw new Fail(4004, "订单不存在");
		if (i(ord, "paymentStatus") < 30) throw new Fail(4006, "订单未付款，不能申请退货");
		if (i(ord, "orderStatus") >= 50) throw new Fail(4007, "该订单已申请过退货");
		String reasons = r.any("reasons");
		if (reasons.isEmpty()) throw new Fail(1, "请填写退货原因");
		ord.addProperty("orderStatus", 70);
		ord.addProperty("returnReason", reasons);
		return "退货申请已提交，订单号 " + s(ord, "number");
	}

	// ---- score shop ----

	private JsonObject scoreCache(JsonObject x, JsonObject p) {
		JsonObject c = st.productCache(p);
		c.addProperty("needScore", i(x, "needScore"));
		c.addProperty("subPartnerId", i(x, "subPartnerId"));
		c.addProperty("scoreExchangeId", i(x, "scoreExchangeId"));
		c.addProperty("subPartnerName", s(x, "subPartnerName"));
		return c;
	}

	/** A score product as ScoreProductObj (new calls) reads it. */
	private JsonObject scoreProduct(JsonObject x) {
		JsonObject p = st.product(i(x, "productId"));
		JsonObject exchange = o("scoreExchangeId", i(x, "scoreExchangeId"), "partnerId", 1, "subPartnerId", i(x, "subPartnerId"),
				"productId", i(x, "productId"), "needScore", i(x, "needScore"), "displayOrder", i(x, "displayOrder"),
				"startTime", Util.time(start(x)), "endTime", Util.time(end(x)), "status", i(x, "status"));
		return o("subPartnerName", s(x, "subPartnerName"), "scoreExchange", exchange, "productObj", st.productDetail(p));
	}

	/** scoreExchangeList(New).do: the score products on sale by display order, paged by pageCondition. */
	private Object scoreList(Req r, boolean newForm) {
		List<JsonObject> sale = new ArrayList<>();
		for (JsonObject x : Util.list(st.seed.get("scoreExchanges"))) if (onSale(x)) sale.add(x);
		sale.sort((x, y) -> i(x, "displayOrder") - i(y, "displayOrder"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject x : favPage(sale, r)) {
			if (newForm) {
				rows.add(scoreProduct(x));
				continue;
			}
			JsonObject p = st.product(i(x, "productId"));
			JsonArray pics = new JsonArray();
			for (String url : st.pictures(p)) pics.add(o("pictureId", pics.size() + 1, "pictureUrl", url));
			rows.add(o("productCache", scoreCache(x, p), "partnerScoreExchange", o("needScore", i(x, "needScore"), "subPartnerId",
					i(x, "subPartnerId"), "scoreExchangeId", i(x, "scoreExchangeId"), "productId", i(p, "id")), "pictureList", pics,
					"productObjCache", o("productCache", scoreCache(x, p), "productId", i(p, "id"), "pictureList", pics, "subPartnerName",
							s(x, "subPartnerName")), "subPartnerName", s(x, "subPartnerName")));
		}
		return o("formList", Util.arr(rows), "totalPage", Util.pages(sale.size(), r.pi("pageCondition.fetchNum", 10)));
	}

	private Object scoreDetail(Req r) {
		JsonObject x = st.scoreExchange(r.pi("scoreExchangeId", -1));
		if (x == null) throw new Fail(4002, "商品不存在");
		return o("scoreExchangeForm", scoreProduct(x));
	}

	/** scoreExchangeNew.do: takes the product's score from the member's card points; fails when they are short. */
	private Object exchange(Req r) {
		JsonObject u = st.member(r), card = st.cardOf(u);
		if (card == null) throw new Fail(3005, "您还没有绑定会员卡");
		int productId = r.pi("productId", -1), sub = r.pi("subPartnerId", 0);
		JsonObject x = null;
		for (JsonObject e : Util.list(st.seed.get("scoreExchanges")))
			if (i(e, "productId") == productId && (sub == 0 || i(e, "subPartnerId") == sub)) x = e;
		if (x == null) throw new Fail(4002, "商品不存在");
		if (!onSale(x)) throw new Fail(5003, "该商品已停止兑换");
		double need = i(x, "needScore"), have = d(card, "score");
		if (have < need) throw new Fail(5001, "积分不足，当前积分 " + (int) have + "，需要 " + (int) need);
		card.addProperty("score", have - need);
		JsonObject order = o("orderNo", "JF" + Util.time(st.now()).replaceAll("[^0-9]", "") + st.digits(3), "orderKey", st.digits(6),
				"needScore", (int) need, "productId", productId, "scoreExchangeId", i(x, "scoreExchangeId"), "userId", i(u, "userId"),
				"createTime", Util.time(st.now()));
		st.scoreOrders.add(order);
		return o("ExchangeStatus", "true", "orderNo", s(order, "orderNo"), "orderKey", s(order, "orderKey"), "remainScore", have - need);
	}

	/** scoreOrderList.do: the member's exchanges, newest first, with order number and verification code. */
	private Object scoreOrders(Req r) {
		int uid = i(st.member(r), "userId");
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject order : st.scoreOrders) if (i(order, "userId") == uid) mine.add(0, order);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject order : favPage(mine, r))
			rows.add(o("productCache", st.productCache(st.product(i(order, "productId"))), "userScoreOrder", order.deepCopy()));
		return o("scoreOrderList", Util.arr(rows), "totalPage", Util.pages(mine.size(), r.pi("pageCondition.fetchNum", 10)));
	}

	// ---- stores, flash sales, coupons ----

	/** lbsStore.do / complexLbsStore.do: stores nearest the position first, filtered by keyword; point is "longitude|latitude". */
	private Object stores(Req r) {
		String keyword = r.p("keyword").toLowerCase(Locale.ROOT);
		List<JsonObject> markers = new ArrayList<>();
		for (JsonObject s : CatalogApi.nearest(Util.list(st.seed.get("stores")), r)) {
			if (!keyword.isEmpty() && !(s(s, "title") + s(s, "content")).toLowerCase(Locale.ROOT).contains(keyword)) continue;
			JsonObject m = o("point", s(s, "lng") + "|" + s(s, "lat"), "title", s(s, "title"), "content", s(s, "content"), "phone",
					s(s, "phone"), "workTime", s(s, "workTime"), "iconColor", s(s, "iconColor"), "storeId", i(s, "storeId"));
			if (s.has("distance")) m.add("distance", s.get("distance"));
			markers.add(m);
		}
		return o("lbsData", o("markers", Util.arr(markers)));
	}

	/** seckillList.do: the flash sales with their state now (5 before, 10 on sale, -2 sold out, -5 ended), 10 a page. */
	private Object seckills(Req r) {
		List<JsonObject> all = Util.list(st.seed.get("seckills"));
		int page = Math.max(1, r.pi("condition.curPage", 1));
		long now = st.now();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject x : Util.page(all, page, 10)) {
			long start = now + (long) (d(x, "startHours") * 3600000L), finish = now + (long) (d(x, "finishHours") * 3600000L);
			int state = now < start ? 5 : now > finish ? -5 : i(x, "buyCount") >= i(x, "max") ? -2 : 10;
			rows.add(o("seckillId", i(x, "seckillId"), "activityName", s(x, "activityName"), "posters", s(x, "posters"), "price",
					d(x, "price"), "seckillPrice", d(x, "seckillPrice"), "state", state, "buyCount", i(x, "buyCount"), "max", i(x, "max"),
					"finishTime", state == -5 ? "" : Util.time(state == 5 ? start : finish)));
		}
		return o("totalCount", all.size(), "totalPage", Util.pages(all.size(), 10), "currentPage", page, "result", Util.arr(rows));
	}

	private JsonObject coupon(String id) {
		for (JsonObject c : Util.list(st.seed.get("coupons"))) if (s(c, "couponId").equals(id)) return c;
		return null;
	}

	/** getCoupon.do: data "0" when this member claims the coupon now, "1" when the member has it already. */
	private Object claimCoupon(Req r) {
		int uid = i(st.member(r), "userId");
		String id = r.need("coupon_id", "优惠券");
		JsonObject c = coupon(id);
		if (c == null) throw new Fail(6001, "优惠券不存在");
		Set<Integer> holders = Store.setOf(st.couponHolders, id);
		if (holders.contains(uid)) return "1";
		if (i(c, "stock") <= holders.size()) throw new Fail(6002, "优惠券已领完");
		holders.add(uid);
		return "0";
	}
}
