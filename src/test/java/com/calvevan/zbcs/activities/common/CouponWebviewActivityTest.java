/*
 * Checks that a getCoupon.do link followed on CouponWebviewActivity, MsgWebviewActivity or
 * AdZoomWebviewActivity is handled by the screen: a guest is first sent to LoginWebActivity, and a
 * member gets the server's answer as a toast. StubServerRule serves the requests. follow calls the
 * WebView client's onPageStarted directly, which is where the screens see the link. The single
 * test runs in order: guest, login, first claim, repeat claim from another screen, a second
 * coupon, then an unknown id.
 */
package com.calvevan.zbcs.activities.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.activities.base.WebBridgeTestSupport;
import com.calvevan.zbcs.activities.member.LoginWebActivity;
import com.calvevan.zbcs.activities.message.MsgWebviewActivity;
import com.calvevan.zbcs.configs.Configs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A coupon link on the coupon, message and zoomed ad screens claims the coupon natively. */
@RunWith(RobolectricTestRunner.class)
public class CouponWebviewActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * A coupon id is appended: 101 and 102 are claimed, 999 gets the network-error toast.
	 */
	private static final String CLAIM = "http://coupon.mall-app.example/appclient/getCoupon.do?coupon_id=";

	private static <T extends BaseWebviewActivity> T open(Class<T> screen, String url) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("url", url).putExtra("title", "领券")).setup().get();
	}

	/** The page follows a link: the WebView tells its client the page starts. */
	private static void follow(BaseWebviewActivity screen, String url) {
		shadowOf(screen.getWebview()).getWebViewClient().onPageStarted(screen.getWebview(), url, null);
	}

	private static void toasted(String text) {
		// Polls the latest toast; an earlier toast with the same text would match at once, so the
		// sequence below never repeats a text back to back.
		Looping.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aGuestLogsInFirstThenTheServerAnswerIsToasted() throws Exception {
		WebBridgeTestSupport.fresh();
		WebBridgeTestSupport.guest();
		CouponWebviewActivity coupons = open(CouponWebviewActivity.class, Configs.shop_couponDetail_html5_url);
		follow(coupons, CLAIM + "101");
		ShadowActivity.IntentForResult login = shadowOf(coupons).getNextStartedActivityForResult();
		assertEquals(LoginWebActivity.class.getName(), login.intent.getComponent().getClassName());
		// receiveResult below matches on login.intent, so the coupon screen gets the login result
		// under this request code.
		assertEquals(5, login.requestCode);

		LoginWebActivity page = WebBridgeTestSupport.member("zhangsan", "123456", login.intent);
		// Hands the login page's result back; after it the same link is claimed directly instead
		// of opening the login page.
		shadowOf(coupons).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		follow(coupons, CLAIM + "101");
		toasted("领取优惠券成功");

		follow(open(MsgWebviewActivity.class, "http://dm.mall-app.example/dm/2.html"), CLAIM + "101");
		// A second claim of coupon 101, from another screen, gets a different answer from the
		// first.
		toasted("该券已领取，请到我的会卡中查询");
		AdZoomWebviewActivity ad = open(AdZoomWebviewActivity.class, "http://advert.mall-app.example/ad/2.html");
		follow(ad, CLAIM + "102");
		toasted("领取优惠券成功");
		follow(ad, CLAIM + "999");
		toasted("网络异常，请稍后再操作");
	}
}
