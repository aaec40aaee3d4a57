/*
 * Stand-in for the shop's servers (part of stubs/server): accounts (guest access, login,
 * register, forgotten and changed passwords, profile), the member card with its points and
 * barcode, and the card's bills.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import static stubserver.Util.d;
import static stubserver.Util.i;
import static stubserver.Util.o;
import static stubserver.Util.s;

class AccountApi {
	private final Store st;

	AccountApi(StubServer srv, Store st) {
		this.st = st;
		String a = "/appclient/";
		srv.on("user passport", a + "visitorAccess.do", this::guest);
		srv.on("user", a + "login.do", this::login);
		srv.on("passport", a + "loginNew.do", this::login);
		srv.on("user", a + "register.do", this::register);
		srv.on("passport", a + "registerNew.do", this::register);
		srv.on("user", a + "retrievePasswd.do", this::resetPassword);
		srv.on("passport", a + "retrievePassword.do", this::sendPassword);
		srv.on("user", a + "passwordChange.do", r -> o("changeStatus", changePassword(r)));
		srv.on("passport", a + "userPwdChange.do", r -> o("updateStatus", changePassword(r) ? 1 : -1));
		srv.on("user", a + "userProfile.do", this::profile);
		srv.on("user", a + "member.do", this::memberCard);
		srv.on("user", a + "userCardNo4Nop.do", this::cardOfUser);
		srv.on("user", a + "userBarCodeW.do", this::barcode);
		srv.on("user", a + "bindCard4Nop.do", this::bindCard);
		srv.on("user", a + "applyCard.do", this::applyCard);
		srv.on("user", a + "userCardConsume.do", this::bills);
		srv.on("user", a + "userCardConsumeDetail.do", this::billDetail);
	}

	/** visitorAccess.do: a new guest token, user id and shown name for each asking device. */
	private Object guest(Req r) {
		int id = st.nextGuestId++;
		String token = st.token();
		st.sessions.put(token, new Store.Session(id, true));
		return o("token", token, "userId", id, "showName", "游客" + id, "isMember", 0);
	}

	/** The login answer both trees parse (zbcs UserInfoObj and the supermarket's, with customerGuid). */
	private JsonObject userInfo(JsonObject u, String token) {
		int id = i(u, "userId");
		return o("userId", id, "platFormId", String.valueOf(id), "token", token, "isMember", 1, "userName", s(u, "account"),
				"username", s(u, "account"), "customerGuid", s(u, "customerGuid"), "email", s(u, "email"), "cardNo", s(u, "cardNo"));
	}

	/** login.do / loginNew.do: accountType 0 user name, 1 card number, 2 mobile, 3 ID number (none: any). */
	private Object login(Req r) {
		String account = r.need("account", "账号"), password = r.need("password", "密码");
		int type = r.pi("accountType", -1);
		JsonObject u = st.findAccount(account, type >= 0 && type <= 3 ? type : -1);
		if (u == null) throw new Fail(2001, "账号不存在");
		if (!s(u, "password").equals(password)) throw new Fail(2002, "密码错误");
		return userInfo(u, st.signIn(u));
	}

	/** register.do / registerNew.do: creates the account (a taken name or mobile fails) and signs it in. */
	private Object register(Req r) {
		String name = r.p("username").isEmpty() ? r.p("account") : r.p("username");
		if (name.isEmpty()) throw new Fail(1, "用户名不能为空");
		String password = r.need("password", "密码");
		String phone = r.p("phone").isEmpty() ? r.p("mobile") : r.p("phone");
		String idCard = r.p("idCard").isEmpty() ? r.p("IDCard") : r.p("idCard");
		if (st.findAccount(name, 0) != null) throw new Fail(2003, "用户名已被注册");
		if (!phone.isEmpty() && st.findAccount(phone, 2) != null) throw new Fail(2004, "手机号已被注册");
		JsonObject u = o("userId", st.nextUserId++, "account", name, "password", password, "phone", phone, "idCard", idCard,
				"realName", "", "email", "", "customerGuid", UUID.randomUUID().toString(), "cardNo", "");
		st.users.add(u);
		return userInfo(u, st.signIn(u));
	}

	/** retrievePasswd.do (zbcs): account and its mobile; a new password goes out by SMS. */
	private Object resetPassword(Req r) {
		JsonObject u = st.findAccount(r.p("account"), -1);
		boolean ok = u != null && !r.p("mobile").isEmpty() && s(u, "phone").equals(r.p("mobile"));
		if (ok) {
			String pw = st.digits(6);
			u.addProperty("password", pw);
			st.smsSent.add(s(u, "phone") + ":您的新密码是" + pw);
		}
		return o("retrieveStatus", ok);
	}

	/** retrievePassword.do (supermarket): retType 1 user name, 2 card number or mobile; the password goes out by SMS. */
	private Object sendPassword(Req r) {
		String account = r.need("retAccount", "账号");
		JsonObject u = r.pi("retType", 1) == 2 ? st.findAccount(account, -1) : st.findAccount(account, 0);
		if (u == null) throw new Fail(2001, "账号不存在");
		if (!s(u, "phone").equals(r.p("verfiyNum"))) throw new Fail(2005, "手机号与账号登记的不符");
		st.smsSent.add(s(u, "phone") + ":您的密码是" + s(u, "password"));
		return o("retrieveStatus", true);
	}

	/** passwordChange.do / userPwdChange.do: the old password must match; the new one is then the one login checks. */
	private boolean changePassword(Req r) {
		JsonObject u = st.member(r);
		String newPwd = r.p("newPwd");
		if (newPwd.isEmpty() || !s(u, "password").equals(r.p("oldPwd"))) return false;
		u.addProperty("password", newPwd);
		return true;
	}

	private Object profile(Req r) {
		JsonObject u = st.member(r);
		return o("userInfo", o("identityNum", s(u, "idCard"), "phone", s(u, "phone"), "realName", s(u, "realName"), "email", s(u, "email")),
				"user", o("account", s(u, "account"), "userId", i(u, "userId")));
	}

	static String shown(String cardNo) {
		return cardNo.length() <= 8 ? cardNo : cardNo.substring(0, 4) + " **** " + cardNo.substring(cardNo.length() - 4);
	}

	private static String barcodeText(String cardNo) {
		return Base64.getEncoder().encodeToString(Util.barcode(cardNo));
	}

	/** member.do: the card number, its shown form and the points left (empty without a card). */
	private Object memberCard(Req r) {
		JsonObject c = st.cardOf(st.member(r));
		if (c == null) return o("cardNo", "", "showCardNo", "", "remainScore", 0);
		return o("cardNo", s(c, "cardNo"), "showCardNo", shown(s(c, "cardNo")), "remainScore", d(c, "score"));
	}

	private JsonObject cardResult(JsonObject c) {
		String no = s(c, "cardNo"), img = barcodeText(no);
		return o("status", 0, "bindStatus", 1, "cardNo", no, "showCardNo", shown(no), "imageLineStr", img, "barCodeImg", img);
	}

	/** userCardNo4Nop.do: the logged-in user's card with its barcode (inner status 1 when none is bound). */
	private Object cardOfUser(Req r) {
		JsonObject c = st.cardOf(st.member(r));
		if (c == null) return o("status", 1, "bindStatus", 0, "cardNo", "", "showCardNo", "", "imageLineStr", "", "barCodeImg", "");
		return cardResult(c);
	}

	/** userBarCodeW.do: the barcode of the user's own card. */
	private Object barcode(Req r) {
		JsonObject c = st.cardOf(st.member(r));
		String no = r.need("cardNo", "卡号");
		if (c == null || !s(c, "cardNo").equals(no)) throw new Fail(3001, "该卡未绑定到当前账号");
		return o("status", 0, "imageLineStr", barcodeText(no));
	}

	/** bindCard4Nop.do: a card of the shop whose mobile or ID number matches; a card bound already answers 5002. */
	private Object bindCard(Req r) {
		JsonObject u = st.member(r);
		String no = r.need("cardNo", "会员卡号");
		JsonObject c = st.cards.get(no);
		if (c == null) throw new Fail(3002, "会员卡号不存在");
		for (JsonObject other : st.users)
			if (s(other, "cardNo").equals(no)) throw new Fail(5002, "该会员卡已被绑定");
		boolean phoneOk = !r.p("bindPhone").isEmpty() && r.p("bindPhone").equals(s(c, "phone"));
		boolean idOk = !r.p("idenNo").isEmpty() && r.p("idenNo").equalsIgnoreCase(s(c, "idenNo"));
		if (!phoneOk && !idOk) throw new Fail(3003, "手机号或身份证号与会员卡登记信息不符");
		u.addProperty("cardNo", no);
		return cardResult(c);
	}

	/** applyCard.do: issues a new card with no points to a user who has none, and binds it. */
	private Object applyCard(Req r) {
		JsonObject u = st.member(r);
		if (st.cardOf(u) != null) throw new Fail(3004, "您已绑定会员卡");
		String name = r.need("realName", "姓名"), id = r.need("identityNum", "身份证号");
		String phone = r.p("bindPhone").isEmpty() ? r.p("phone") : r.p("bindPhone");
		if (phone.isEmpty()) throw new Fail(1, "手机号不能为空");
		String no;
		do no = "88001" + st.digits(8); while (st.cards.containsKey(no));
		st.cards.put(no, o("cardNo", no, "phone", phone, "idenNo", id, "score", 0, "consumes", new JsonArray()));
		u.addProperty("cardNo", no);
		u.addProperty("realName", name);
		java.util.Map<String, String> application = new java.util.LinkedHashMap<>(r.p);
		application.put("cardNo", no);
		st.cardApplications.add(application);
		return o("applyStatus", 1, "cardNo", no, "showCardNo", shown(no));
	}

	private String storeName(int storeId) {
		for (JsonObject s : Util.list(st.seed.get("stores"))) if (i(s, "storeId") == storeId) return s(s, "title");
		return "";
	}

	private static double total(JsonObject consume) {
		double sum = 0;
		for (JsonObject item : Util.list(consume.get("items"))) sum += d(item, "price") * i(item, "num");
		return Math.round(sum * 100) / 100.0;
	}

	private JsonObject userCardConsume(JsonObject u, JsonObject c, JsonObject consume, int pageType) {
		long t = st.now() - (long) (d(consume, "daysAgo") * 86400000L);
		int pieces = 0;
		for (JsonObject item : Util.list(consume.get("items"))) pieces += i(item, "num");
		return o("userCardId", s(c, "cardNo"), "consumeId", s(consume, "consumeId"), "consumeTime", Util.time(t), "storeId",
				s(consume, "storeId"), "consumeMoney", String.format("%.2f", total(consume)), "consumeDetail",
				Util.list(consume.get("items")).size() + "种商品，共" + pieces + "件", "storeName", storeName(i(consume, "storeId")),
				"userId", String.valueOf(i(u, "userId")), "partnerId", "1", "pageType", pageType);
	}

	private JsonObject cardForBills(JsonObject u) {
		JsonObject c = st.cardOf(u);
		if (c == null) throw new Fail(3005, "您还没有绑定会员卡");
		return c;
	}

	/** userCardConsume.do: the card's purchases of the last month (pageType 1) or three months (2), newest first, 10 a page. */
	private Object bills(Req r) {
		JsonObject u = st.member(r), c = cardForBills(u);
		int pageType = r.pi("pageType", 1), days = pageType == 2 ? 90 : 30;
		List<JsonObject> within = new ArrayList<>();
		for (JsonObject consume : Util.list(c.get("consumes"))) if (d(consume, "daysAgo") <= days) within.add(consume);
		within.sort((x, y) -> Double.compare(d(x, "daysAgo"), d(y, "daysAgo")));
		double sum = 0;
		for (JsonObject consume : within) sum += total(consume);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject consume : Util.page(within, r.pi("curPage", 1), 10)) {
			JsonObject ucc = userCardConsume(u, c, consume, pageType);
			rows.add(o("userCardConsume", ucc, "tranId", s(consume, "tranId"), "cousumeTimeFormat", s(ucc, "consumeTime").substring(0, 16),
					"storeName", s(ucc, "storeName")));
		}
		return o("consumeList", Util.arr(rows), "totalPage", Util.pages(within.size(), 10), "cardConsumeForm",
				o("cardNo", s(c, "cardNo"), "consumeCount", within.size(), "consumeTotal", Math.round(sum * 100) / 100.0));
	}

	/** userCardConsumeDetail.do: the items of one purchase (by consumeId or its tranId). */
	private Object billDetail(Req r) {
		JsonObject u = st.member(r), c = cardForBills(u);
		String id = r.need("consumeId", "消费单号");
		for (JsonObject consume : Util.list(c.get("consumes"))) {
			if (!s(consume, "consumeId").equals(id) && !s(consume, "tranId").equals(id)) continue;
			List<JsonObject> items = new ArrayList<>();
			int k = 1;
			for (JsonObject item : Util.list(consume.get("items")))
				items.add(o("detailId", k++, "consumeId", s(consume, "consumeId"), "productName", s(item, "name"), "productPrice",
						d(item, "price"), "productOldPrice", d(item, "oldPrice") > 0 ? d(item, "oldPrice") : d(item, "price"),
						"productNum", i(item, "num"), "storeId", s(consume, "storeId")));
			return o("storeName", storeName(i(consume, "storeId")), "userConsume", userCardConsume(u, c, consume, 0), "detailList",
					Util.arr(items));
		}
		throw new Fail(3006, "消费记录不存在");
	}
}
