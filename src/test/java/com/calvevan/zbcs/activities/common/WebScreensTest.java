/*
 * Opens each web screen with the intent extra it reads and checks its title bar and the URL or
 * HTML its WebView was given, and that the image screens end up showing downloaded bitmaps.
 * StubServerRule serves the pages and images. loaded and title read the shadow WebView and the
 * titletext view of the layouts; shows tells a downloaded bitmap from a placeholder by its width.
 * A second test runs bridge methods on a separate thread and checks the WebView is touched only
 * once the main looper runs; a third checks ImagePagerActivity's pager.
 */
package com.calvevan.zbcs.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.base.WebBridgeTestSupport;
import com.calvevan.zbcs.activities.cart.AlipayWebviewActivity;
import com.calvevan.zbcs.activities.cart.PopCartActivity;
import com.calvevan.zbcs.activities.home.HomeWebFragmentActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.interfaces.IWebviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web screens open with their layouts and load their page; the image screens show their images. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * setup takes the activity through create, start and resume, so the page load has been issued
	 * by the time the caller reads it.
	 */
	private static <T extends Activity> T open(Class<T> screen, String key, String value) {
		return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
	}

	private static String loaded(Activity screen) {
		// Every screen passed here must implement IWebviewActivity, or the cast fails.
		return shadowOf(((IWebviewActivity) screen).getWebview()).getLastLoadedUrl();
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.titletext)).getText().toString();
	}

	/** The picture the stand-in server drew (240 wide for /b/), not the 48-pixel placeholder. */
	private static boolean shows(ImageView image) {
		// Only a BitmapDrawable 240 pixels wide counts; nothing yet or a placeholder gives false,
		// so callers poll with Looping.until.
		return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240;
	}

	@Test
	public void eachScreenOpensWithItsLayoutAndLoadsItsPage() {
		WebBridgeTestSupport.fresh();
		// A null title is passed; the cart screen still shows its own title and loads the carts
		// page.
		PopCartActivity cart = open(PopCartActivity.class, "title", null);
		assertEquals("购物车", title(cart));
		assertEquals(Configs.shop_carts_html5_url, loaded(cart));
		// The bar's close button finishes the screen.
		cart.findViewById(R.id.closebtn).performClick();
		assertTrue(cart.isFinishing());

		AlipayWebviewActivity alipay = open(AlipayWebviewActivity.class, "url", "http://web.mall-app.example/alipay.html");
		assertEquals("订单支付", title(alipay));
		// The payment URL gets the user's id appended as a loginUserId query.
		assertTrue(loaded(alipay).startsWith("http://web.mall-app.example/alipay.html?loginUserId="));

		AdWebviewActivity picture = open(AdWebviewActivity.class, "url", "http://advert.mall-app.example/b/9.jpg");
		assertEquals("广告", title(picture));
		// AdWebviewActivity wraps an image URL in a small HTML page and loads it with
		// loadDataWithBaseURL rather than loading the URL.
		assertEquals("<html><center><img src=\"http://advert.mall-app.example/b/9.jpg\"></center></html>",
				shadowOf(picture.getWebview()).getLastLoadDataWithBaseURL().data);

		PopWebviewActivity seckill = open(PopWebviewActivity.class, "url", Configs.seckill_detail_html5_url);
		assertEquals("秒杀详情", title(seckill));
		assertEquals(Configs.seckill_detail_html5_url, loaded(seckill));
		seckill.findViewById(R.id.barLeftarea).performClick();
		assertTrue(seckill.isFinishing());

		PopWebviewPicActivity detail = open(PopWebviewPicActivity.class, "url", Configs.shop_productdeatil_html5_url);
		assertEquals(Configs.shop_productdeatil_html5_url, loaded(detail));

		HomeWebFragmentActivity home = Robolectric.buildActivity(HomeWebFragmentActivity.class).setup().get();
		assertEquals(Configs.getHomeHtml5Url(), loaded(home));
		// goSeckillList shows the list inside realtabcontent rather than starting an activity.
		home.goSeckillList();
		ViewGroup seckillList = (ViewGroup) home.findViewById(R.id.realtabcontent);
		// Waits for the list's view to be added before reading its title.
		Looping.until(() -> seckillList.getChildCount() > 0);
		assertEquals(View.VISIBLE, seckillList.getVisibility());
		assertEquals("限时秒杀", ((TextView) seckillList.findViewById(R.id.titletext)).getText().toString());
		// Back while the list is shown hides its container rather than leaving the screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, seckillList.getVisibility());

		ImageActivity one = open(ImageActivity.class, "imgUrl", "http://img.mall-app.example/b/3.png");
		ImageView image = (ImageView) one.findViewById(R.id.iv_pre_image);
		Looping.until(() -> shows(image));
	}

	/** A page's script calls the bridge on a thread of its own; the WebView is driven on the main thread. */
	@Test
	public void bridgeCallsFromThePagesThreadReachTheWebViewOnTheMainThread() throws InterruptedException {
		WebBridgeTestSupport.fresh();
		HomeWebFragmentActivity home = Robolectric.buildActivity(HomeWebFragmentActivity.class).setup().get();
		// The bridge method only posts its work, so when the thread has ended the URL is still the
		// home page until the looper runs.
		fromThePagesThread(home::goErrorHtml);
		assertEquals(Configs.getHomeHtml5Url(), loaded(home));
		Looping.until(() -> "file:///android_asset/html/error.html".equals(loaded(home)));

		PopWebviewActivity seckill = open(PopWebviewActivity.class, "url", Configs.seckill_detail_html5_url);
		ShadowWebView page = shadowOf(seckill.getWebview());
		// With a page history, back navigates inside the page instead of finishing the screen.
		page.setCanGoBack(true);
		fromThePagesThread(seckill::back);
		// As with the load above, goBack is posted to the main thread and has not run when the
		// page's thread ends.
		assertEquals(0, page.getGoBackInvocations());
		Looping.until(() -> page.getGoBackInvocations() == 1);
	}

	/**
	 * Runs the call on a new thread and waits for it, so anything it does directly has happened
	 * and anything it posts to the main looper has not.
	 */
	private static void fromThePagesThread(Runnable bridgeCall) throws InterruptedException {
		Thread page = new Thread(bridgeCall);
		page.start();
		page.join();
	}

	@Test
	public void thePagerShowsTheImagesItIsGivenFromTheFirst() {
		WebBridgeTestSupport.fresh();
		String[] urls = { "http://img.mall-app.example/b/1.png", "http://img.mall-app.example/b/2.png", "http://img.mall-app.example/b/3.png" };
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
				new Intent().putExtra(Configs.IMAGES, urls).putExtra(Configs.IMAGE_POSITION, 0)).setup().get();
		ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
		// Three URLs give three adapter items, and position 0 is shown first.
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(0, pages.getCurrentItem());
		Looping.until(() -> allShown(pages));
		// Jumps to the last item without animation; the pager then holds items 1 and 2.
		pages.setCurrentItem(2, false);
		Looping.until(() -> allShown(pages));
	}

	/** Every page the pager holds shows its downloaded picture. */
	private static boolean allShown(ViewPager pages) {
		// False as soon as any held page lacks its bitmap.
		for (int i = 0; i < pages.getChildCount(); i++) {
			if (!shows((ImageView) pages.getChildAt(i).findViewById(R.id.image))) {
				return false;
			}
		}
		// With ViewPager's default offscreen limit of one, three items keep two pages at either
		// end: items 0 and 1 at position 0, items 1 and 2 at position 2.
		return pages.getChildCount() == 2;
	}
}
