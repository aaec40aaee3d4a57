/*
 * Opens MainTabHostActivity through ShellTabs as a signed-in member, takes the home tab's
 * HomeWebActivity, and checks the page it loads, the user values the bridge hands the page, and a
 * pull-to-refresh. The pull is driven by raw touch events sent to PullToRefreshWebView; the
 * refresh first calls into the page through JavaScript, then reloads, and stays refreshing until
 * the WebChromeClient reports progress 100.
 */
package com.calvevan.zbcs.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.ShellTabs;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.views.refreshview.PullToRefreshWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeWebActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Builds a single-pointer event at x 100 and the given y, dispatches it and recycles it; the
	 * events of one gesture carry almost the same time.
	 */
	private static void touch(PullToRefreshWebView view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void theHomeTabLoadsItsPageWithTheUsersParamsAndAPullReloadsIt() throws Exception {
		ShellTabs.noUsers();
		// noUsers clears saved users first, so the member signed in here is the one the bridge
		// reports; its token is what checkStr returns.
		UserInfoObj user = ShellTabs.signIn("zhangsan", "123456");
		ShellTabs tabs = new ShellTabs(new Intent(RuntimeEnvironment.getApplication(), MainTabHostActivity.class));
		HomeWebActivity home = tabs.tab(MainTabHostActivity.HOME_TAB);
		WebView page = home.getWebview();
		// Lets the tab's posted page load run.
		Looping.run(200);
		assertEquals(Configs.getHomeHtml5Url(), shadowOf(page).getLastLoadedUrl());
		// the page reads the user's params through the bridge
		assertEquals(user.getToken(), home.getUserSharedPreferencesValue("checkStr"));
		assertEquals("10001", home.getUserSharedPreferencesValue("loginUserId"));
		assertEquals("1", home.getUserSharedPreferencesValue("isMember"));

		PullToRefreshWebView pull = home.findViewById(R.id.pl_webview);
		// A drag of 400 pixels down, from y 100 to 500, starts a refresh on release.
		touch(pull, MotionEvent.ACTION_DOWN, 100);
		touch(pull, MotionEvent.ACTION_MOVE, 300);
		touch(pull, MotionEvent.ACTION_MOVE, 500);
		touch(pull, MotionEvent.ACTION_UP, 500);
		assertTrue(pull.isRefreshing());
		// The refresh first tells the page through setDownUpdate; the reload follows only after
		// the looper runs.
		assertEquals("javascript:setDownUpdate('true');", shadowOf(page).getLastLoadedUrl());
		Looping.run(200);
		assertEquals(1, shadowOf(page).getReloadInvocations());
		assertTrue(pull.isRefreshing());
		// Until progress reaches 100 the refresh stays showing.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100); // the page has loaded
		assertFalse(pull.isRefreshing());
	}
}
