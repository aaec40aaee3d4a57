/*
 * Drives the product detail screen against the rule's server. Each test signs in through
 * DetailTestSupport, opens ProductDetailActivity with a product JSON and a jsonFrom value, and
 * checks the shown fields, the favourite toggle, adding to the cart, the buy checks and the
 * offline fallback. The page helper waits for the gallery adapter to be set before any field is
 * read. Favourite and cart state persist between screens, so each new page opened inside one test
 * sees what earlier clicks changed.
 */
package com.calvevan.supermarket.productdetail.activity;

import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.detailIntent;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.DataBase.ShoppingCartTableHelper;
import com.calvevan.supermarket.productdetail.view.ProductDetailView;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
	/**
	 * JUnit creates a new test object for each method, so each test gets its own rule instance.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	private static String text(android.widget.TextView v) {
		return v.getText().toString();
	}

	/**
	 * Opens a detail screen with jsonFrom 0 and blocks until the gallery adapter is set; callers
	 * read name, prices and favourite text only after this wait.
	 */
	private static ProductDetailView page(String productJson) {
		ProductDetailView v = open(detailIntent(productJson, 0)).detailController.view;
		Looping.until(() -> v.gallery.getAdapter() != null);
		return v;
	}

	/**
	 * Reads the cart count directly from the server's cart endpoint using the user's token,
	 * without going through the app's screens. Any I/O failure becomes an AssertionError, so a
	 * failed read fails the test instead of returning text to the polling loop.
	 */
	private static String serverCart(UserInfoObj user) {
		try {
			return HttpController.convertStreamToString(new HttpController(
					"http://mall.market.example/appclient/shoppingCartCnt.do?checkStr=" + user.getToken(), null).httpGetData());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void storeProductShowsItselfAndFavouritesAndCartFollowTheServer() {
		// The main screen is started first because the detail screens expect it. login then sets
		// Vars.global_UserInfoObj before the page opens.
		DetailTestSupport.startIndex();
		UserInfoObj user = DetailTestSupport.login("zhangsan", "123456");
		ProductDetailView v = page("{\"Id\":101}");
		assertEquals("光明纯牛奶 250ml*12", text(v.name));
		assertEquals("原价：52.0", text(v.oldprice));
		assertEquals("现价：45.0", text(v.price));
		assertEquals("光明", text(v.category));
		// Two pager pages and three gallery items come from the server's data for product 101.
		assertEquals(2, v.productviewpager.getAdapter().getCount());
		assertEquals(3, v.gallery.getAdapter().getCount());
		assertEquals("收藏", text(v.favortext));

		// The favourite label flips to cancel on the first screen. A fresh screen for the same
		// product also starts at cancel, and clicking there restores favourite. The third screen
		// runs a fixed 500 ms and must still read favourite, so the removal was kept and not only
		// the label changed.
		v.favorbtn.performClick();
		Looping.until(() -> text(v.favortext).equals("取消"));
		ProductDetailView again = page("{\"Id\":101}");
		Looping.until(() -> text(again.favortext).equals("取消"));
		again.favorbtn.performClick();
		Looping.until(() -> text(again.favortext).equals("收藏"));
		ProductDetailView third = page("{\"Id\":101}");
		Looping.run(500);
		assertEquals("收藏", text(third.favortext));

		third.buycount.setText(""); // the count cleared before typing a new one
		// An empty count is refused with a toast when the cart button is clicked.
		third.shoppingCartbtn.performClick();
		assertEquals("请输入正确的购买数量！", ShadowToast.getTextOfLatestToast());
		third.buycount.setText("2");
		third.shoppingCartbtn.performClick();
		// Adding 2 and then 1 of the same product gives 2 + 1 = 3 on the server, which the cart
		// poll must see. The local cart table row for id 101 under this token and platform also
		// holds 3.
		Looping.until(() -> "商品成功添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
		third.buycount.setText("1");
		third.shoppingCartbtn.performClick();
		Looping.until(() -> serverCart(user).contains("\"cnt\":3"));
		assertEquals(3, new ShoppingCartTableHelper(RuntimeEnvironment.getApplication())
				.GetProductCacheShoppingCartById("101", user.getToken(), user.getPlatFormId()).getBuyCount());

		// Tapping the first gallery item reloads the same screen with another product, so the name
		// changes in place.
		third.gallery.performItemClick(null, 0, 0);
		Looping.until(() -> text(third.name).equals("蒙牛酸奶 100g*8"));
	}

	@Test
	public void buyingNeedsASignedInUserAndTheMinimumAmount() {
		IndexAcitivity index = DetailTestSupport.startIndex();
		ProductDetailActivity guest = open(detailIntent("{\"Id\":302}", 0));
		Looping.until(() -> guest.detailController.view.gallery.getAdapter() != null);
		// As a guest, buying shows the not-signed-in toast. The detail activity's flipper then
		// shows the very login view owned by the main screen.
		guest.detailController.view.buybtn.performClick();
		assertEquals("您未登录，请登录后再继续购买！", ShadowToast.getTextOfLatestToast());
		assertEquals(index.loginController.view.instance, guest.view.flipper.getCurrentView());

		// Signed in, product 101's purchase is expected to fall under Vars.MIN_BUY_VARS. Buying is
		// refused with a toast built from that constant, and the flipper stays on the detail view.
		DetailTestSupport.login("zhangsan", "123456");
		ProductDetailActivity cheap = open(detailIntent("{\"Id\":101}", 0));
		Looping.until(() -> cheap.detailController.view.gallery.getAdapter() != null);
		cheap.detailController.view.buybtn.performClick();
		assertEquals("您购买的商品不足" + Vars.MIN_BUY_VARS + "元,因此无法下单", ShadowToast.getTextOfLatestToast());
		assertEquals(cheap.detailController.view.instance, cheap.view.flipper.getCurrentView());
	}

	/** Without a network a score-product favourite shows what its favourites row saved. */
	@Test
	public void favouriteScoreProductOpensFromItsSavedRowWhenOffline() {
		DetailTestSupport.startIndex();
		DetailTestSupport.login("zhangsan", "123456");
		// Clearing both the active network and the wifi entry makes the connectivity check fail,
		// so the screen shows a no-network toast and uses the JSON passed in.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		// The row wraps a productObj with one image url, and jsonFrom 7 with a scoreExchangeId
		// opens it as a score-product favourite. Its needScore of 800 becomes the price text, and
		// its single url makes one pager page.
		String row = "{\"subPartnerName\":\"中百仓储 汉口店\",\"scoreExchangeId\":2,\"needScore\":800,\"productObj\":"
				+ "{\"Id\":201,\"Name\":\"金龙鱼大米 5kg\",\"ShortDescription\":\"东北大米\","
				+ "\"urls\":[\"http://img.market.example/upload/product/b/p201_1.png\"]}}";
		ProductDetailActivity a = open(detailIntent(row, 7).putExtra("scoreExchangeId", "2"));
		// A fixed run is used instead of a wait condition, because offline no request has to
		// finish.
		Looping.run(200);
		ProductDetailView v = a.detailController.view;
		assertEquals("无法请求网络，请检查当前的网络情况！", ShadowToast.getTextOfLatestToast());
		assertEquals("金龙鱼大米 5kg", text(v.name));
		assertEquals("800", text(v.price));
		assertEquals("东北大米", text(v.description3));
		assertEquals(1, v.productviewpager.getAdapter().getCount());
	}
}
