/*
 * Stand-in for the shop's servers (part of stubs/server): the device calls (app version, splash
 * image, log and analytics switches, page-view log, log file upload, ad report), the DMs (poll,
 * list, unread count) and the cart count.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Req;

import static stubserver.Util.d;
import static stubserver.Util.i;
import static stubserver.Util.o;
import static stubserver.Util.s;

class DeviceApi {
	private final Store st;

	DeviceApi(StubServer srv, Store st) {
		this.st = st;
		String a = "/appclient/";
		srv.on("d", a + "appVersion.do", this::version);
		srv.on("d", a + "splash.do", this::splash);
		srv.on("partner", a + "getSettings.do", r -> st.seedArray("settings"));
		srv.on("log", a + "log.do", r -> {
			st.pageViews.add(new LinkedHashMap<>(r.p));
			return o("logStatus", true);
		});
		srv.on("log", a + "logFileUpload.do", this::upload);
		srv.on("advert", a + "advertDetail.do", r -> {
			st.adReports.add(new LinkedHashMap<>(r.p));
			return o("reportStatus", 1);
		});
		srv.on("dm sysdm", a + "pollAndroid.do", this::poll);
		srv.on("user", a + "userDm.do", this::dmList);
		srv.on("dm", a + "userDmCnt.do", this::unread);
		srv.on("mall", a + "shoppingCartCnt.do", this::cartCount);
	}

	/** appVersion.do: the newest version (system property stubserver.appVersion, else the seed), its download url and a title naming it. */
	private Object version(Req r) {
		JsonObject app = st.seed.getAsJsonObject("app");
		String version = System.getProperty("stubserver.appVersion", s(app, "version"));
		return o("version", version, "url", System.getProperty("stubserver.appUrl", s(app, "url")),
				"title", s(app, "title").replace(s(app, "version"), version), "message", s(app, "message"));
	}

	/** splash.do: the splash image; its parser reads "splash" at the top level, so it stands there and in data. */
	private Object splash(Req r) {
		JsonObject sp = st.seed.getAsJsonObject("splash");
		JsonObject splash = o("splashId", i(sp, "splashId"), "partnerKey", r.p("partnerKey"), "splashVersion", s(sp, "splashVersion"),
				"createTime", Util.time(st.now() - 86400000L), "splashUrl", s(sp, "splashUrl"), "splashDesc", s(sp, "splashDesc"), "valid", true);
		JsonObject env = o("status", 0, "message", "成功", "data", o("splash", splash), "splash", splash);
		return StubServer.Resp.text("application/json; charset=utf-8", env.toString());
	}

	/** logFileUpload.do: keeps each uploaded file as "name:size" (multipart or a plain body). */
	private Object upload(Req r) {
		String text = new String(r.body, StandardCharsets.ISO_8859_1);
		String name = "log";
		int fn = text.indexOf("filename=\"");
		int size = r.body.length;
		if (fn >= 0) {
			name = text.substring(fn + 10, text.indexOf('"', fn + 10));
			int start = text.indexOf("\r\n\r\n", fn) + 4;
			int end = text.indexOf("\r\n--", start);
			size = end > start ? end - start : 0;
		}
		st.logFiles.add(name + ":" + size);
		return true;
	}

	private JsonObject dmTotal(JsonObject dm, int isRead) {
		long now = st.now();
		JsonObject info = o("dmId", i(dm, "dmId"), "dmTypeId", i(dm, "dmTypeId"), "title", s(dm, "title"), "content", s(dm, "content"),
				"message", s(dm, "content"), "uri", s(dm, "uri"), "defaultUrl", "http://img.market.example/upload/dm/m/dm" + i(dm, "dmId") + ".png",
				"pictureId", i(dm, "dmId"), "partnerId", 1, "priority", i(dm, "priority"), "expectNum", 0, "feeRuleId", 0, "status", 1,
				"startTime", Util.time(now - (long) (d(dm, "startDays") * 86400000L)),
				"endTime", Util.time(now + (long) (d(dm, "endDays") * 86400000L)));
		return o("dmInfo", info, "dmInfoCache", info.deepCopy(), "isRead", isRead);
	}

	/** pollAndroid.do: the next DM this device has not had yet, each once; then an answer without dmInfo. */
	private Object poll(Req r) {
		String device = r.p("deviceId");
		List<JsonObject> dms = Util.list(st.seed.get("dms"));
		int next = st.polled.getOrDefault(device, 0);
		if (next >= dms.size()) return o("isRead", 0);
		st.polled.put(device, next + 1);
		return dmTotal(dms.get(next), 0);
	}

	/** userDm.do: the member's DMs, newest first, paged by pageCondition; listing marks them read. */
	private Object dmList(Req r) {
		int uid = st.session(r, true).userId;
		Set<Integer> read = Store.setOf(st.dmRead, uid);
		List<JsonObject> dms = Util.list(st.seed.get("dms"));
		dms.sort((x, y) -> i(y, "dmId") - i(x, "dmId"));
		int size = r.pi("pageCondition.fetchNum", 10);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject dm : Util.page(dms, r.pi("pageCondition.curPage", 1), size)) {
			rows.add(dmTotal(dm, read.contains(i(dm, "dmId")) ? 1 : 0));
			read.add(i(dm, "dmId"));
		}
		return o("pageList", Util.arr(rows), "totalPage", Util.pages(dms.size(), size), "totalCount", dms.size());
	}

	/** userDmCnt.do: how many DMs this user (member or guest) has not listed yet. */
	private Object unread(Req r) {
		Set<Integer> read = Store.setOf(st.dmRead, st.session(r, false).userId);
		int n = 0;
		for (JsonObject dm : Util.list(st.seed.get("dms"))) if (!read.contains(i(dm, "dmId"))) n++;
		return o("UserDmCnt", n);
	}

	/** shoppingCartCnt.do: the pieces in this user's cart (a guest's cart is empty). */
	private Object cartCount(Req r) {
		int n = 0;
		for (int amount : st.carts.getOrDefault(st.session(r, false).userId, new LinkedHashMap<>()).values()) n += amount;
		return o("cnt", n);
	}
}
