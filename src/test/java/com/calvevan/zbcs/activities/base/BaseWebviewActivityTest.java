/*
 * Calls the bridge methods of a web screen directly and checks their effects. These cover the
 * activity each navigation call starts with its url and title extras, the values state calls
 * return from preferences and configuration, the shell updates those calls cause, and the net-type
 * codes for several network states. WebBridgeTestSupport.fresh resets shared state before each
 * test. next() polls with Looping, so a start that happens only after looper work is still seen.
 */
package com.calvevan.zbcs.activities.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.cart.AlipayWebviewActivity;
import com.calvevan.zbcs.activities.cart.OrderWebviewActivity;
import com.calvevan.zbcs.activities.cart.PopCartActivity;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.activities.common.CouponWebviewActivity;
import com.calvevan.zbcs.activities.common.ImagePagerActivity;
import com.calvevan.zbcs.activities.common.PopBottombarActivity;
import com.calvevan.zbcs.activities.common.PopWebviewPicActivity;
import com.calvevan.zbcs.activities.member.LoginWebActivity;
import com.calvevan.zbcs.activities.message.MsgWebviewActivity;
import com.calvevan.zbcs.bean.enums.ResultBackEnum;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.Factories.ResultBackFactory;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** The JavaScript bridge every web screen inherits, called as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebviewActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * A bundled asset page, used as the url handed to the bottom-bar screen.
	 */
	private static final String PROMOTION = "file:///android_asset/shop/html/home/promotionDetail.html";
	/**
	 * A field rather than a local, so next() reads the started activities of whichever page the
	 * test built.
	 */
	private PopWebviewPicActivity page;

	@Before
	public void setUp() {
		WebBridgeTestSupport.fresh();
	}

	/**
	 * Built with setup(), so the page is resumed before any bridge call is made.
	 */
	private PopWebviewPicActivity page() {
		return Robolectric.buildActivity(PopWebviewPicActivity.class,
				new Intent().putExtra("url", Configs.shop_productdeatil_html5_url)).setup().get();
	}

	/** The next screen started (by the page, or by the shell on the page's broadcast). */
	private Intent next() {
		// A one-element array lets the lambda keep the intent it took off the queue, because a
		// lambda can capture only effectively final locals. getNextStartedActivity removes the
		// intent, so it must be kept on the first non-null read.
		Intent[] started = new Intent[1];
		Looping.until(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
		return started[0];
	}

	/**
	 * Each navigation call must name its screen class and pass both the url and title extras.
	 */
	private static void assertOpens(Class<?> screen, String url, String title, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(url, started.getStringExtra("url"));
		assertEquals(title, started.getStringExtra("title"));
	}

	@Test
	public void navigationCallsOpenTheirScreensWithTheExtrasTheyRead() {
		page = page();
		String ad = "http://advert.mall-app.example/ad/1.html";
		// Without a title, showAd falls back to the fixed ad title checked next.
		page.showAd(ad);
		assertOpens(AdWebviewActivity.class, ad, "广告", next());
		page.showAdWithTitle(ad, "周末特惠");
		assertOpens(AdWebviewActivity.class, ad, "周末特惠", next());
		// The protocol call opens the ad screen on the register-agreement url with its own fixed
		// title.
		page.goProtocolActivity();
		assertOpens(AdWebviewActivity.class, Configs.zbregister_html5_url, "注册协议", next());
		page.showZoomAd(Configs.shop_couponDetail_html5_url, "优惠券");
		assertOpens(CouponWebviewActivity.class, Configs.shop_couponDetail_html5_url, "优惠券", next());
		page.showDetail(Configs.userpoints_productdeatil_html5_url, "积分商品");
		assertOpens(PopWebviewPicActivity.class, Configs.userpoints_productdeatil_html5_url, "积分商品", next());
		page.showOrder(Configs.shop_order_html5_url, "填写订单");
		assertOpens(OrderWebviewActivity.class, Configs.shop_order_html5_url, "填写订单", next());
		page.showBottombarDetail(PROMOTION, "促销");
		assertOpens(PopBottombarActivity.class, PROMOTION, "促销", next());
		page.dmMsgInfoPage("http://dm.mall-app.example/dm/1.html", "周末生鲜特惠");
		assertOpens(MsgWebviewActivity.class, "http://dm.mall-app.example/dm/1.html", "周末生鲜特惠", next());

		// The payment screen is started for a result, and its request code must be 1.
		page.showAlipay("http://web.mall-app.example/alipay.html", "订单支付");
		assertOpens(AlipayWebviewActivity.class, "http://web.mall-app.example/alipay.html", "订单支付", next());
		assertEquals(1, shadowOf(page).getNextStartedActivityForResult().requestCode);

		// A comma-separated list is split into the IMAGES array: two urls give two entries, and
		// the pager starts at position 0.
		page.previewImage("http://img.mall-app.example/b/1.png,http://img.mall-app.example/b/2.png");
		Intent preview = next();
		assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
		assertArrayEquals(new String[] { "http://img.mall-app.example/b/1.png", "http://img.mall-app.example/b/2.png" },
				preview.getStringArrayExtra(Configs.IMAGES));
		assertEquals(0, preview.getIntExtra(Configs.IMAGE_POSITION, -1));

		// Login is started with the home tab tag and the BACKTABHOST result mode.
		page.goLogin();
		Intent login = next();
		assertEquals(LoginWebActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("home_tab", login.getStringExtra("tabHostTab"));
		assertEquals(ResultBackEnum.BACKTABHOST, login.getSerializableExtra(ResultBackFactory.RESULTBACK));

		// The dash is dropped and the space kept: 027-8888 6666 dials tel:0278888 6666.
		page.callPhone("027-8888 6666");
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0278888 6666", dial.getDataString());
	}

	@Test
	public void stateCallsAnswerThePageAndReachTheShell() throws Exception {
		// The shell is built first, because the getCartNum answer lands in its cart badge below.
		MainTabHostActivity shell = WebBridgeTestSupport.shell();
		page = page();
		page.setSharedPreferencesValue("seckillId", "3");
		assertEquals("3", page.getSharedPreferencesValue("seckillId"));
		// With nobody signed in, the user values are the guest's id and token, with isMember 0.
		assertEquals(GuestUser.getInstance().getUserId() + "", page.getUserSharedPreferencesValue("loginUserId"));
		assertEquals(GuestUser.getInstance().getToken(), page.getUserSharedPreferencesValue("checkStr"));
		assertEquals("0", page.getUserSharedPreferencesValue("isMember"));
		// The test sets up no network, yet the check passes. The device id must be longer than one
		// character.
		assertTrue(page.checkNetwork());
		assertEquals(Configs.deviceId, page.getDeviceNum());
		assertTrue(Configs.deviceId.length() > 1);

		page.skipCart();
		assertEquals(PopCartActivity.class.getName(), next().getComponent().getClassName());

		// Signing in a member replaces the guest values with id 10001 and isMember 1.
		WebBridgeTestSupport.member("zhangsan", "123456", new Intent());
		assertEquals("10001", page.getUserSharedPreferencesValue("loginUserId"));
		assertEquals("1", page.getUserSharedPreferencesValue("isMember"));
		String token = page.getUserSharedPreferencesValue("checkStr");
		// Two units go in the member's cart under the member's token, so getCartNum must show 2.
		WebBridgeTestSupport.get("http://mall.mall-app.example/appclient/addProductToShoppingCart.do?skuId=101&amount=2&checkStr=" + token);
		// Cart mode is on only for the count request. finally switches it back off, because the
		// other tests expect the default.
		Configs.isCart = true;
		try {
			page.getCartNum();
			Looping.until(() -> "2".contentEquals(shell.mCartNum.getText()));
		} finally {
			Configs.isCart = false;
		}

		page.loadImage("http://img.mall-app.example/b/7.png");
		Looping.until(() -> String.valueOf(shadowOf(page.getWebview()).getLastLoadedUrl()).startsWith("javascript:loadImg("));
		String call = shadowOf(page.getWebview()).getLastLoadedUrl();
		String path = call.substring(call.indexOf("','file://") + 10, call.lastIndexOf("');"));
		assertEquals("javascript:loadImg('http://img.mall-app.example/b/7.png','file://" + path + "');", call);
		// The saved file must exist and not be empty.
		assertTrue(new File(path).length() > 0);

		// The event list is cleared, so only these two calls count. An event sent with a value is
		// recorded as name:value.
		MobclickAgent.getEvents().clear();
		page.onEvent("e_login_click");
		page.onEvent("e_to_mycollect", "promotion");
		assertEquals("[e_login_click, e_to_mycollect:promotion]", MobclickAgent.getEvents().toString());

		// skipMain finishes only the page and leaves the shell running.
		page.skipMain();
		assertTrue(page.isFinishing());
		assertFalse(shell.isFinishing());
	}

	/**
	 * Builds a network info whose detailed and plain states agree, both connected or both
	 * disconnected; it is always marked available.
	 */
	private static NetworkInfo network(int type, int subtype, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void netTypeFollowsTheNetworkAndEventsFollowTheServerSwitch() {
		page = page();
		ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Activity.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, true));
		// Net type codes: wifi gives 2000, UMTS on mobile gives 4000, and EDGE on mobile gives
		// 6000.
		assertEquals(2000, page.getNetType());
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_UMTS, true));
		assertEquals(4000, page.getNetType());
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_EDGE, true));
		assertEquals(6000, page.getNetType());
		// With no active network and wifi disconnected, the check fails and the net type falls
		// back to 6000, the same code as EDGE.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, 0, false));
		assertFalse(page.checkNetwork());
		assertEquals(6000, page.getNetType());

		// getSettings.do's "youmengSetting" switch, kept in this preference, turns the events off
		MobclickAgent.getEvents().clear();
		// The value 1 disables events, so the click event that was recorded in the earlier test is
		// now dropped.
		page.setSharedPreferencesValue("UMengLogcat", "1");
		page.onEvent("e_login_click");
		assertTrue(MobclickAgent.getEvents().isEmpty());
	}
}
