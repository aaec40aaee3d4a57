/*
 * Exercises PopBottombarActivity's bottom bar and CouponWebviewActivity's share button against the
 * Umeng share service. The favourite button loads a JavaScript call into the page, while showIcon,
 * which the page calls, sets the button's label and icon. Share taps and the bridge's share call
 * both open the panel; the test reads back the share content and the link set for
 * SHARE_MEDIA.QZONE. ConfigDataUtil values written before each screen is built supply the share
 * text and the coupon link.
 */
package com.calvevan.zbcs.activities.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.zbcs.activities.base.WebBridgeTestSupport;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Favourite and share on the promotion detail, share on the coupon detail and the bridge's share calls. */
@RunWith(RobolectricTestRunner.class)
public class PopBottombarActivityTest {

	/**
	 * Appended to the configured favourite-share message on a share tap; the bridge's share call
	 * and the coupon share do not get it.
	 */
	private static final String APP_LINK = " 畅享优惠就在掌上商城  http://d.shop.example:8080/mall/pc/downloadPage.do?partnerId=1&channel=LJH6002";
	/**
	 * Read back after each share; its open count is not reset by the test, so a baseline is taken
	 * before counting.
	 */
	private final UMSocialService panel = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	/** What the share panel was opened with: its text and the link QZone and Sina get. */
	private String shared(int opened) {
		// Checks the number of opens and that QZONE and SINA got the same link, then joins content
		// and link with " | " for one comparison.
		assertEquals(opened, panel.getOpenShareCount());
		assertEquals(panel.getAppWebSite(SHARE_MEDIA.QZONE), panel.getAppWebSite(SHARE_MEDIA.SINA));
		return panel.getShareContent() + " | " + panel.getAppWebSite(SHARE_MEDIA.QZONE);
	}

	@Test
	public void favouriteTogglesThePageAndSharesReachTheSharePanel() {
		android.content.Context app = WebBridgeTestSupport.fresh();
		ConfigDataUtil.setStringValue(app, "favorShareMessage", "会员日满100减20 http://m.mall-app.example/p/5.html");
		PopBottombarActivity detail = Robolectric.buildActivity(PopBottombarActivity.class, new Intent()
				.putExtra("url", "file:///android_asset/shop/html/home/fpromotionDetail.html?promotionId=5&from=list")).setup().get();
		ShadowWebView web = shadowOf(detail.getWebview());
		// Only the page path is loaded; the query given in the intent is not part of the loaded
		// URL.
		assertEquals("file:///android_asset/shop/html/home/fpromotionDetail.html", web.getLastLoadedUrl());
		assertEquals("商品详情", ((TextView) detail.findViewById(R.id.tv_popbottombar_title)).getText().toString());
		TextView favourite = (TextView) detail.findViewById(R.id.tv_pop_favorites);
		View favouriteButton = detail.findViewById(R.id.layout_pop_favorites);

		// The page reports the favourite state as the string "true" or "false".
		detail.showIcon("true");
		Looping.run(20);
		assertEquals("已收藏", favourite.getText().toString());
		assertEquals(R.drawable.favorites, shadowOf(((ImageView) detail.findViewById(R.id.iv_pop_favorites)).getDrawable()).getCreatedFromResId());
		// Tapping while favourited asks the page to cancel the favourite.
		favouriteButton.performClick();
		assertEquals("javascript:localUserCarePromotionCancel();", web.getLastLoadedUrl());
		detail.showIcon("false");
		// Without the wait, the next tap would be dropped and the last loaded URL would still be
		// the cancel call.
		Looping.run(850); // taps closer than 800 ms are dropped
		assertEquals("收藏", favourite.getText().toString());
		favouriteButton.performClick();
		assertEquals("javascript:localUserCarePromotion();", web.getLastLoadedUrl());

		// Baseline open count before this test's shares.
		int opened = panel.getOpenShareCount();
		// Waits out the tap gap after the last favourite tap so the share tap is not dropped.
		Looping.run(850);
		detail.findViewById(R.id.layout_pop_share).performClick();
		Looping.run(20);
		// The text gets the app link appended, while the link QZONE and SINA get is the URL inside
		// the message.
		assertEquals("会员日满100减20 http://m.mall-app.example/p/5.html" + APP_LINK + " | http://m.mall-app.example/p/5.html", shared(++opened));
		// The bridge's share call uses its text as given, with no app link, and takes the URL in
		// it as the link.
		detail.share("周末生鲜八折 http://m.mall-app.example/p/6.html");
		Looping.run(20);
		assertEquals("周末生鲜八折 http://m.mall-app.example/p/6.html | http://m.mall-app.example/p/6.html", shared(++opened));

		// The coupon screen shares the couponLocator value as both text and link.
		ConfigDataUtil.setStringValue(app, "couponLocator", "http://coupon.mall-app.example/c/101.html");
		CouponWebviewActivity coupon = Robolectric.buildActivity(CouponWebviewActivity.class,
				new Intent().putExtra("url", Configs.shop_couponDetail_html5_url)).setup().get();
		View share = coupon.findViewById(R.id.iv_share);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Looping.run(20);
		assertEquals("http://coupon.mall-app.example/c/101.html | http://coupon.mall-app.example/c/101.html", shared(++opened));
	}
}
