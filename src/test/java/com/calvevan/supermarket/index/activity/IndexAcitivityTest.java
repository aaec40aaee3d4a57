/*
 * Each test reaches the index through a second start of the splash screen, with the frame clock
 * paused and the user reset before and after. The banner tests wait for the three ads and check
 * what an ad click opens, with the member's parameters or with an action link. The tab test walks
 * the four tabs, pops a pushed page with back, cancels the exit dialog and then confirms it.
 */
package com.calvevan.supermarket.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.view.IndexContentView;
import com.calvevan.supermarket.localtion.view.LocationView;
import com.calvevan.supermarket.more.view.JumpActivity;
import com.calvevan.supermarket.more.view.MoreView;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.supermarket.register.view.LoginView;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.supermarket.zhongbai.splash.activity.SplashActivity;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 2 and 3: the home banner, the tabs, the back key and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class IndexAcitivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void framesFollowTheClock() {
		// the pages' loading spinners repeat without end; Robolectric would draw their frames at once
		ShadowChoreographer.setPaused(true);
		// The @After method also runs here, so the shared user and statistics queue are reset
		// before each test as well as after it.
		loggedOut();
	}

	@After
	public void loggedOut() {
		// Vars holds static state shared across tests, so it is reset to a blank user and an empty
		// queue.
		Vars.global_UserInfoObj = new UserInfoObj();
		Vars.statisticsUrl.clear();
	}

	/** A second start: the splash fills the settings and opens the index. */
	private IndexAcitivity openIndex() {
		// Storing 1 under first_open_1.00 is what makes the splash treat this as a second start.
		RuntimeEnvironment.getApplication().getSharedPreferences("SplashActivity", Context.MODE_PRIVATE).edit()
				.putInt("first_open_1.00", 1).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waits for the splash to finish, then starts the index with the intent the splash
		// launched, so its extras reach the index.
		Looping.until(splash::isFinishing);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(IndexAcitivity.class, next).setup().get();
	}

	/**
	 * Checks the selected tab index, that the flipper's current page has a tag of the expected
	 * class, and the title text.
	 */
	private static void assertPage(IndexAcitivity index, int tab, Class<?> page, String title) {
		assertEquals(tab, index.currentSelectedTab);
		assertTrue(page.isInstance(index.view.flipper.getCurrentView().getTag()));
		assertEquals(title, index.view.titletext.getText().toString());
	}

	@Test
	public void bannerShowsTheServersAdsRotatesAndOpensOneWithTheUsersParams() {
		IndexAcitivity index = openIndex();
		ViewPager pager = index.indexController.view.mViewPager;
		// Both conditions are needed, because the adapter can know of three ads before the pager
		// has laid out a child to click.
		Looping.until(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
		assertEquals(3, index.indexController.view.pageIndicator.getChildCount());
		View ad = pager.getChildAt(0);
		ImageView picture = (ImageView) ad.findViewById(R.id.weclome01);
		// the server's picture (160 x 80 in the folder of this screen size), not the placeholder
		Looping.until(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 160);
		int shown = pager.getCurrentItem();
		Looping.until(() -> pager.getCurrentItem() != shown);
		// Rotation moves one ad forward and wraps around: from item 2 the next is (2 + 1) % 3 = 0.
		assertEquals((shown + 1) % 3, pager.getCurrentItem());

		UserInfoObj member = new UserInfoObj();
		member.setToken("tok1");
		member.setPlatFormId("10001");
		member.setIsMember(1);
		// The member is set only after the banner has loaded; the URL still carries its values, so
		// the click reads the global user when it opens the ad.
		Vars.global_UserInfoObj = member;
		ad.performClick();
		Intent open = shadowOf(index).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		String url = open.getStringExtra("url");
		assertTrue(url, url.startsWith("http://m.market.example/promotion.html?advertId=1"));
		assertTrue(url, url.contains("checkStr=tok1") && url.contains("loginUserId=10001") && url.contains("isMember=1"));
	}

	@Test
	public void anOpenWapsAdOpensTheJumpPageAndIsReported() {
		IndexAcitivity index = openIndex();
		ViewPager pager = index.indexController.view.mViewPager;
		Looping.until(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
		View ad = pager.getChildAt(0);
		// Retagging the ad with an action link makes the click open the jump page. The reported
		// advertId is the part before the first '&'.
		ad.setTag("action://openwapssdk&partnerId=1");
		ad.performClick();
		Intent open = shadowOf(index).getNextStartedActivity();
		assertEquals(JumpActivity.class.getName(), open.getComponent().getClassName());
		// The report arrives asynchronously, hence the wait for exactly one.
		Looping.until(() -> server.server().store().adReports.size() == 1);
		assertEquals("action://openwapssdk", server.server().store().adReports.get(0).get("advertId"));
	}

	@Test
	public void tabsShowTheirPagesBackPopsAndAtARootAsksBeforeExiting() {
		IndexAcitivity index = openIndex();
		assertPage(index, 0, IndexContentView.class, "掌上中百");
		index.view.btn_wd.performClick();
		assertPage(index, 1, LoginView.class, "会员登录");
		index.view.btn_fj.performClick();
		// The nearby tab needs a short looper run before its page and title are in place.
		Looping.run(100);
		assertPage(index, 2, LocationView.class, "附近");
		index.view.btn_gd.performClick();
		assertPage(index, 3, MoreView.class, "更多");
		index.view.btn_gzb.performClick();
		assertPage(index, 0, IndexContentView.class, "掌上中百");

		// Opening the poster page from the home page pushes a second page, and the back button
		// shows.
		index.indexController.view.instance.findViewById(R.id.eposterbtn).performClick();
		assertEquals(View.VISIBLE, index.view.backbtn.getVisibility());
		index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// 400 ms of looper time lets the pop complete before the page is checked.
		Looping.run(400);
		assertPage(index, 0, IndexContentView.class, "掌上中百");
		assertEquals(View.GONE, index.view.backbtn.getVisibility());

		// On a root page, back does not pop a page; it shows the exit question instead.
		index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("您是否确定要退出?", ((TextView) ask.findViewById(R.id.contenttext)).getText().toString());
		ask.findViewById(R.id.canclebtn).performClick();
		Looping.run(100);
		assertFalse(ask.isShowing());
		assertFalse(index.isFinishing());

		index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// OK must both kill the process and finish the activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
		Looping.run(100);
		// Robolectric's Process.killProcess records the pid instead of ending the JVM
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(index.isFinishing());
	}
}
