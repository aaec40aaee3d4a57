/*
 * Stand-in for the shop's servers (part of stubs/server): the catalogue (categories, products,
 * search, brands), the ads (banners, search words, related products, posters, map ads) and the
 * discounts, all worked out from the seed's catalogue.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import static stubserver.Util.d;
import static stubserver.Util.i;
import static stubserver.Util.o;
import static stubserver.Util.s;

class CatalogApi {
	private final Store st;

	CatalogApi(StubServer srv, Store st) {
		this.st = st;
		String a = "/appclient/";
		srv.on("mall", a + "categoryList.do", this::categories);
		srv.on("mall", a + "productListByCategory.do", this::byCategory);
		srv.on("mall", a + "productById.do", this::byId);
		srv.on("mall", a + "productListByIds.do", r -> container(ids(r, "platFormIds")));
		srv.on("web shop", "/SeoProduct/GetProductsByIds", r -> container(ids(r, "productIds")));
		srv.on("mall", a + "searchByTerm.do", this::search);
		srv.on("mall", a + "productListByManufacturer.do", this::byBrand);
		srv.on("advert", a + "advertBanner.do", r -> adContainer(r.pi("advertBannerId", 1), "banners"));
		srv.on("advert", a + "advertCategoryBanner.do", this::categoryBanner);
		srv.on("advert", a + "advertKeywordList.do", this::keywords);
		srv.on("advert", a + "advertRecommendList.do", this::related);
		srv.on("advert", a + "advertBillList.do", r -> o("billList", st.seedArray("posters")));
		srv.on("advert", a + "advertMapList.do", this::mapAds);
		srv.on("discount", a + "discountCategory.do", this::discountCategories);
		srv.on("discount", a + "discountInfoList.do", this::discounts);
		srv.on("discount", a + "discountInfoDetail.do", this::discountDetail);
		srv.on("user", a + "userCareProduct.do", this::careProduct);
	}

	/** Ids from the query ("1,2" or "[1,2]") or from the JSON body's array of that name. */
	static List<Integer> ids(Req r, String name) {
		List<Integer> l = new ArrayList<>();
		JsonElement e = r.json == null ? null : r.json.get(name);
		String text = e != null && e.isJsonArray() ? e.toString() : r.p(name);
		for (String part : text.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
			try {
				l.add(Integer.parseInt(part));
			} catch (NumberFormatException skip) {
				// not an id
			}
		}
		return l;
	}

	/** ProductContainer {list}: the products of the ids in their order (unknown ids left out). */
	private JsonObject container(List<Integer> ids) {
		List<JsonObject> list = new ArrayList<>();
		for (int id : ids) {
			JsonObject p = st.product(id);
			if (p != null) list.add(st.productDetail(p));
		}
		return o("list", Util.arr(list), "totalCount", list.size());
	}

	/** A page of products; pageIndex counts from 0. */
	private JsonObject productPage(List<JsonObject> products, Req r) {
		int size = r.pi("pageSize", 20);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject p : Util.page(products, r.pi("pageIndex", 0) + 1, size)) list.add(st.productDetail(p));
		return o("list", Util.arr(list), "totalCount", products.size(), "totalPage", Util.pages(products.size(), size));
	}

	private List<JsonObject> published() {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject p : st.products()) if (p.get("published").getAsBoolean()) l.add(p);
		return l;
	}

	private Object categories(Req r) {
		List<JsonObject> list = new ArrayList<>();
		List<JsonObject> all = Util.list(st.seed.get("categories"));
		for (JsonObject c : Util.page(all, r.pi("pageIndex", 0) + 1, r.pi("pageSize", 100))) {
			String img = "http://img.market.example/upload/category/m/c" + i(c, "id") + ".png";
			// The category bean is not in the tree: both spellings of its fields are given.
			list.add(o("Id", i(c, "id"), "Name", s(c, "name"), "MetaDescription", s(c, "description"), "Url", img,
					"id", i(c, "id"), "name", s(c, "name"), "metaDescription", s(c, "description"), "url", img));
		}
		return o("list", Util.arr(list), "totalCount", all.size());
	}

	private Object byCategory(Req r) {
		int category = r.pi("categoryId", -1);
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject p : published()) if (i(p, "categoryId") == category) l.add(p);
		return productPage(l, r);
	}

	private Object byId(Req r) {
		JsonObject p = st.product(r.pi("productId", -1));
		if (p == null) throw new Fail(4002, "商品不存在");
		return o("productObj", st.productDetail(p));
	}

	/** searchByTerm.do: type 0 the products whose name holds the term, type 1 the brands of those products. */
	private Object search(Req r) {
		String term = r.p("term").toLowerCase(Locale.ROOT);
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject p : published()) if (s(p, "name").toLowerCase(Locale.ROOT).contains(term)) hits.add(p);
		if (r.pi("type", 0) != 1) return productPage(hits, r);
		Set<String> brands = new LinkedHashSet<>();
		for (JsonObject p : hits) brands.add(s(p, "brand"));
		JsonArray list = new JsonArray();
		int size = r.pi("pageSize", 20);
		for (String b : Util.page(new ArrayList<>(brands), r.pi("pageIndex", 0) + 1, size)) list.add(b);
		return o("list", list, "totalCount", brands.size());
	}

	private Object byBrand(Req r) {
		String brand = r.p("brand");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject p : published()) if (s(p, "brand").equalsIgnoreCase(brand)) l.add(p);
		return productPage(l, r);
	}

	private static JsonObject adItem(JsonObject ad) {
		return o("url", s(ad, "url"), "relationId", i(ad, "relationId"), "pictureId", i(ad, "pictureId"), "posCode", s(ad, "posCode"),
				"imgUrl", s(ad, "imgUrl"), "advertCategory", i(ad, "advertCategory"), "advertType", i(ad, "advertType"));
	}

	/** AdContainer {wrapperKey}: the seed's ad group of that id (an empty group when it has none). */
	private Object adContainer(int groupId, String kind) {
		JsonObject group = null;
		for (JsonObject g : Util.list(st.seed.get(kind))) if (i(g, "groupId") == groupId) group = g;
		List<JsonObject> items = new ArrayList<>();
		if (group != null) for (JsonObject ad : Util.list(group.get("items"))) items.add(adItem(ad));
		JsonObject cache = o("height", 200, "width", 480, "advertGroupId", groupId, "partnerId", 1, "showMode", 1, "xml", "",
				"allowMulti", items.size() > 1);
		return o("wrapperKey", o("advertGroupId", groupId, "advertGroupCache", cache, "complexAdvertCaches", Util.arr(items),
				"advertCaches", new JsonArray()));
	}

	/** advertCategoryBanner.do: the banner of the category (the app sends "19" for the shop's own). */
	private Object categoryBanner(Req r) {
		return adContainer(r.pi("categoryId", 19), "categoryBanners");
	}

	private Object keywords(Req r) {
		JsonArray words = st.seedArray("keywords");
		StringBuilder b = new StringBuilder();
		for (JsonElement w : words) b.append(b.length() > 0 ? "," : "").append(w.getAsString());
		return o("advertKeywordList", b.toString(), "list", words);
	}

	/** advertRecommendList.do: the other published products of the product's category. */
	private Object related(Req r) {
		int id = r.pi("productId", -1);
		JsonObject self = st.product(id);
		int category = self != null ? i(self, "categoryId") : r.pi("categoryId", -1);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject p : published()) {
			if (i(p, "categoryId") != category || i(p, "id") == id) continue;
			list.add(o("advertCategory", category, "advertType", 1, "imgUrl", st.pictures(p).get(0), "pictureId", i(p, "id"),
					"posCode", "RECOMMEND", "relationId", i(p, "id"), "url", "http://m.market.example/product.html?productId=" + i(p, "id")));
		}
		return o("RecomList", Util.arr(list));
	}

	/** Distance in metres between two points in degrees. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	/** Seed items (with lat/lng) nearest first from the request's latitude/longtitude; all in seed order without a position. */
	static List<JsonObject> nearest(List<JsonObject> items, Req r) {
		double lat = r.pd("latitude"), lng = r.pd("longtitude");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject x : items) l.add(x.deepCopy());
		if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) return l;
		for (JsonObject x : l) x.addProperty("distance", Math.round(metres(lat, lng, d(x, "lat"), d(x, "lng"))));
		l.sort((x, y) -> Long.compare(x.get("distance").getAsLong(), y.get("distance").getAsLong()));
		return l;
	}

	private Object mapAds(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject ad : nearest(Util.list(st.seed.get("mapAds")), r))
			list.add(o("latitude", d(ad, "lat"), "longtitude", d(ad, "lng"), "title", s(ad, "title"), "content", s(ad, "content"),
					"imageUrl", s(ad, "imageUrl"), "locator", s(ad, "locator")));
		return o("lbsAdvertList", Util.arr(list));
	}

	private Object discountCategories(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject c : Util.list(st.seed.get("discountCategories")))
			list.add(o("partnerCategoryId", i(c, "partnerCategoryId"), "name", s(c, "name"), "displayOrder", i(c, "partnerCategoryId"),
					"imgUrl", "http://img.market.example/upload/discount/m/dc" + i(c, "partnerCategoryId") + ".png"));
		return o("partnerCategoryList", Util.arr(list));
	}

	/** One discount as DiscountInfoTotal: its cache, display id (never 0), category and order. */
	private JsonObject discount(JsonObject x) {
		long now = st.now();
		JsonObject p = st.product(i(x, "productId"));
		JsonObject cache = o("discountInfoId", i(x, "discountInfoId"), "title", s(x, "title"), "description", s(x, "description"),
				"defaultUrl", p != null ? st.pictures(p).get(0) : "", "price", d(x, "price"),
				"oldPrice", p != null ? d(p, "price") : d(x, "price"), "productId", i(x, "productId"),
				"discountBegin", Util.time(now + (long) (d(x, "beginDays") * 86400000L)),
				"discountEnd", Util.time(now + (long) (d(x, "endDays") * 86400000L)));
		return o("discountInfoCache", cache, "discountInfoDisplayId", 1000 + i(x, "discountInfoId"), "partnerCategoryId",
				i(x, "partnerCategoryId"), "discountInfoId", i(x, "discountInfoId"), "displayOrder", i(x, "displayOrder"));
	}

	private static JsonObject displayPage(List<JsonObject> result, int page, int total, int size) {
		return o("discountInfoDisplayPage", o("result", Util.arr(result), "currentPage", page, "totalCount", total, "totalPage",
				Util.pages(total, size)));
	}

	/** discountInfoList.do: the discounts of one category by display order, 10 a page (condition.curPage from 1). */
	private Object discounts(Req r) {
		int category = r.pi("partnerCategoryId", -1), page = Math.max(1, r.pi("condition.curPage", 1));
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject x : Util.list(st.seed.get("discounts"))) if (i(x, "partnerCategoryId") == category) all.add(x);
		all.sort((x, y) -> i(x, "displayOrder") - i(y, "displayOrder"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject x : Util.page(all, page, 10)) rows.add(discount(x));
		return displayPage(rows, page, all.size(), 10);
	}

	private Object discountDetail(Req r) {
		for (JsonObject x : Util.list(st.seed.get("discounts")))
			if (i(x, "discountInfoId") == r.pi("discountInfoId", -1)) {
				List<JsonObject> one = new ArrayList<>();
				one.add(discount(x));
				return displayPage(one, 1, 1, 10);
			}
		throw new Fail(4010, "优惠信息不存在");
	}

	/** userCareProduct.do: the member keeps a discounted product. */
	private Object careProduct(Req r) {
		JsonObject u = st.member(r);
		int id = r.pi("productId", -1);
		if (st.product(id) == null) throw new Fail(4002, "商品不存在");
		Store.setOf(st.careProducts, i(u, "userId")).add(id);
		return o("careStatus", 1);
	}
}
