/*
 * Opens PopWebviewPicActivity, loads each local page into its WebView, and describes the resulting
 * title bar as one string. bar reads the title, clicks the left area and checks that it loaded
 * javascript:back_index();. It then clicks each right-side child, or the right area itself when no
 * child produced an entry. clickInto compares the reload count and last loaded URL before and
 * after a click.
 */
package com.calvevan.zbcs.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.zbcs.activities.base.WebBridgeTestSupport;
import com.calvevan.zbcs.activities.common.PopWebviewPicActivity;
import com.calvevan.zbcs.configs.Configs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Each local page that starts loading puts up the title bar BarFactory maps to it. */
@RunWith(RobolectricTestRunner.class)
public class ProgressWebViewTest {

	/**
	 * Set by the test before bar runs, then shared by bar and clickInto.
	 */
	private PopWebviewPicActivity page;
	private ShadowWebView web;

	/**
	 * Starts the page as the WebView does, and tells the bar: title | "<" when the back button
	 * calls back_index() | what each right-side button loads ("reload" for a reload), "-" when hidden.
	 */
	private String bar(String url) {
		page.getWebview().loadUrl(url);
		Looping.run(20);
		String title = ((TextView) page.findViewById(R.id.titletext)).getText().toString();
		View left = page.findViewById(R.id.barLeftarea);
		String back = "";
		// performClick is true only when a listener ran, so a hidden area or one with no listener
		// leaves back empty, and any other URL gives "?".
		if (left.getVisibility() == View.VISIBLE && left.performClick()) {
			back = web.getLastLoadedUrl().equals("javascript:back_index();") ? "<" : "?";
		}
		ViewGroup right = (ViewGroup) page.findViewById(R.id.rightarea);
		StringBuilder buttons = new StringBuilder();
		for (int i = 0; i < right.getChildCount(); i++) {
			clickInto(right.getChildAt(i), buttons);
		}
		// Some bars put the listener on the container rather than on a child.
		if (buttons.length() == 0) {
			clickInto(right, buttons);
		}
		// "-" only means the right area is hidden; an empty part means it is visible but no click
		// did anything.
		return title + "|" + back + "|" + (right.getVisibility() == View.VISIBLE ? buttons : "-");
	}

	private void clickInto(View button, StringBuilder buttons) {
		int reloads = web.getReloadInvocations();
		String loaded = web.getLastLoadedUrl();
		if (button.hasOnClickListeners() && button.performClick()) {
			// A reload gives "reload", an unchanged URL "?", and otherwise the new URL without its
			// javascript: prefix, with entries joined by commas.
			buttons.append(buttons.length() > 0 ? "," : "").append(web.getReloadInvocations() > reloads ? "reload"
					: web.getLastLoadedUrl().equals(loaded) ? "?" : web.getLastLoadedUrl().replace("javascript:", ""));
		}
	}

	@Test
	public void aStartingPageGetsItsBarAndTheBarButtonsCallThePage() {
		WebBridgeTestSupport.fresh();
		page = Robolectric.buildActivity(PopWebviewPicActivity.class,
				new Intent().putExtra("url", Configs.shop_productdeatil_html5_url)).setup().get();
		web = shadowOf(page.getWebview());
		// Makes later loadUrl calls run the WebViewClient's page callbacks, which is what sets the
		// bar.
		web.performSuccessfulPageLoadClientCallbacks();

		// For example, the title, a working back button, and two right buttons that each call a
		// page function.
		assertEquals("推荐|<|skipTocategoryList();,skipToIndexSearch();", bar(Configs.shopindex_html5_url));
		assertEquals("推荐|<|openCategoryList();,skipToIndexSearch();", bar(Configs.shop_index_html5_url));
		assertEquals("积分商品|<|skipToIndexSearch();", bar(Configs.golook_scoreProductlist_html5_url));
		assertEquals("我的会员卡||reload", bar(Configs.getMembercenterHtml5Url()));
		assertEquals("我的收藏|<|deleteFavourite();", bar(Configs.favorite_promotionlist_html5_url));
		assertEquals("消息||deleteDm();", bar(Configs.getMessagecenterHtml5Url()));
		assertEquals("优惠券详情|<|couponDetailShared();", bar(Configs.shop_couponDetail_html5_url));
		assertEquals("秒杀详情|<|", bar(Configs.seckill_detail_html5_url));
		assertEquals("账户信息|<|", bar(Configs.account_html5_url));
		assertEquals("电子账单|<|reload", bar(Configs.consumelist_html5_url));
		assertEquals("账单详情|<|-", bar(Configs.consumedetail_html5_url));
		assertEquals("购物车||", bar(Configs.shop_carts_html5_url));
		assertEquals("填写订单|<|", bar(Configs.shop_order_html5_url));
		// the error page keeps the bar of the page that failed
		assertEquals("填写订单|<|", bar(Configs.getLocalErrorpageUrl()));
		assertEquals("掌上优选||skipToIndexSearch();", bar(Configs.getHomeHtml5Url()));
	}
}
