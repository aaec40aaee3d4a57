/*
 * Checks the main tab shell through ShellTabs, which builds the shell and starts each tab's
 * activity when its tab is first shown. Clicks go through the bottom bar views and are followed by
 * 200 ms of Looping, so worker threads and posted work can finish. Broadcasts reach the shell's
 * receivers the same way. Sign-ins and cart contents are placed on the server with
 * ShellTabs.signIn and ShellTabs.data before the shell is asked for counts. Static state is reset
 * by the test or the helper: the user singletons, Configs.isCart and the timers of earlier shells.
 */
package com.calvevan.zbcs.activities;

import static com.calvevan.zbcs.activities.MainTabHostActivity.CARD_TAB;
import static com.calvevan.zbcs.activities.MainTabHostActivity.CART_TAB;
import static com.calvevan.zbcs.activities.MainTabHostActivity.FUJIN_TAB;
import static com.calvevan.zbcs.activities.MainTabHostActivity.HOME_TAB;
import static com.calvevan.zbcs.activities.MainTabHostActivity.MESSAGE_TAB;
import static com.calvevan.zbcs.activities.MainTabHostActivity.MORE_TAB;
import static com.calvevan.zbcs.activities.MainTabHostActivity.TABHOSTTAB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.cart.CartActivity;
import com.calvevan.zbcs.activities.cart.PopCartActivity;
import com.calvevan.zbcs.activities.common.AdZoomWebviewActivity;
import com.calvevan.zbcs.activities.home.HomeWebActivity;
import com.calvevan.zbcs.activities.member.CardActivity;
import com.calvevan.zbcs.activities.member.LoginWebActivity;
import com.calvevan.zbcs.activities.message.MessageActivity;
import com.calvevan.zbcs.activities.more.MoreActivity;
import com.calvevan.zbcs.activities.store.LocationActivity;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.utils.ConfigDataUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class MainTabHostActivityTest {
	/**
	 * Resets the server before each test, so counts and settings are the same answers every time.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Used to send broadcasts and to read and write the preferences the shell consults.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private ShellTabs tabs;

	/**
	 * Clears the user singletons, which outlive a test, so each test begins with nobody signed in
	 * and no guest.
	 */
	@Before
	public void nobodySignedIn() {
		ShellTabs.noUsers();
	}

	/**
	 * ShellTabs stops the timers of shells built by earlier tests before making this one, so only
	 * this shell polls.
	 */
	private void start() {
		tabs = new ShellTabs(new Intent(app, MainTabHostActivity.class));
	}

	private String tab() {
		return tabs.shell.getTabHost().getCurrentTabTag();
	}

	/**
	 * The 200 ms after the click gives the tab change, and any request it starts, time to complete
	 * before the asserts run.
	 */
	private void click(int id) {
		tabs.shell.findViewById(id).performClick();
		Looping.run(200);
	}

	/**
	 * Returns the drawable resource the bar icon was created from, so the tests can tell the
	 * chosen variant from the plain one.
	 */
	private int icon(int id) {
		return shadowOf(((ImageView) tabs.shell.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String lastUrl(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void eachBottomBarButtonShowsItsTabAndTheCardTabAsksForALoginFirst() throws Exception {
		start();
		assertEquals(HOME_TAB, tab());
		assertEquals(R.drawable.foot_home_choose, icon(R.id.radio_button0));

		// Switching tabs swaps the icons: the message icon becomes its chosen variant and the home
		// icon returns to the plain one.
		click(R.id.message_bg);
		assertEquals(MESSAGE_TAB, tab());
		assertEquals(Configs.getMessagecenterHtml5Url(), lastUrl(tabs.<MessageActivity>tab(MESSAGE_TAB).getWebview()));
		assertEquals(R.drawable.foot_message_choose, icon(R.id.radio_button2));
		assertEquals(R.drawable.foot_home, icon(R.id.radio_button0));

		click(R.id.map_bg);
		assertEquals(FUJIN_TAB, tab());
		assertTrue(tabs.shell.getCurrentActivity() instanceof LocationActivity);
		assertEquals(R.drawable.foot_map_choose, icon(R.id.radio_button3));

		click(R.id.more_bg);
		assertEquals(MORE_TAB, tab());
		assertTrue(tabs.shell.getCurrentActivity() instanceof MoreActivity);
		assertEquals(R.drawable.foot_more_choose, icon(R.id.radio_button4));

		click(R.id.home_bg);
		assertEquals(HOME_TAB, tab());

		// With nobody signed in, the card button leaves the shell on home and starts the login
		// screen, carrying the card tab tag in TABHOSTTAB.
		click(R.id.card_bg);
		assertEquals(HOME_TAB, tab());
		assertEquals(CARD_TAB, ShellTabs.started().get(LoginWebActivity.class.getName()).getStringExtra(TABHOSTTAB));

		// After a sign-in saved in preferences, the same button shows the card tab itself.
		// started() drains the queue, so the empty check proves nothing else was started since the
		// login intent.
		ShellTabs.signIn("zhangsan", "123456");
		click(R.id.card_bg);
		assertEquals(CARD_TAB, tab());
		assertEquals(R.drawable.foot_card_choose, icon(R.id.radio_button1));
		assertEquals(Configs.getMembercenterHtml5Url(), lastUrl(tabs.<CardActivity>tab(CARD_TAB).getWebview()));
		assertTrue(ShellTabs.started().isEmpty());
	}

	@Test
	public void startUpGetsAGuestThenShowsTheDmCountAndACartBroadcastShowsTheCartCount() throws Exception {
		start();
		// Startup fetches a guest in the background, and until one is stored the unread badge
		// stays hidden.
		Looping.until(() -> GuestUser.getInstance().checkGuestUser(app));
		assertEquals(View.GONE, tabs.shell.mDMUnreadNumArea.getVisibility());
		// the shell asks again every 20 s: its next run, without the wait
		Field task = MainTabHostActivity.class.getDeclaredField("mTimerTask");
		task.setAccessible(true);
		((TimerTask) task.get(tabs.shell)).run();
		Looping.until(() -> tabs.shell.mDMUnreadNumArea.getVisibility() == View.VISIBLE);
		assertEquals("3", tabs.shell.mDMUnreadNum.getText().toString());
		// the log and analytics switches of getSettings.do
		Looping.until(() -> "1".equals(ConfigDataUtil.getStringValue(app, "MyLogcat")));
		assertEquals("0", ConfigDataUtil.getStringValue(app, "UMengLogcat"));

		UserInfoObj user = ShellTabs.signIn("zhangsan", "123456");
		// Puts two units of item 101 in the signed-in user's server cart. The ACTION_CARTNUM
		// broadcast then makes the shell fetch the count and show 2.
		ShellTabs.data(Configs.getAddProductToShoppingCartUrl() + "?checkStr=" + user.getToken() + "&skuId=101&amount=2");
		app.sendBroadcast(new Intent(Configs.ACTION_CARTNUM));
		Looping.until(() -> tabs.shell.mCartNumArea.getVisibility() == View.VISIBLE);
		assertEquals("2", tabs.shell.mCartNum.getText().toString());
	}

	@Test
	public void inCartModeTheFourthButtonOpensTheCartOnceSomeoneIsSignedIn() throws Exception {
		// Configs.isCart is a static switch. finally restores it, so a failing assert cannot leave
		// later tests in cart mode.
		Configs.isCart = true;
		try {
			start();
			// In cart mode the fourth button carries the cart label. With nobody signed in, its
			// click goes to login, as the card button does.
			assertEquals(app.getString(R.string.main_cart), ((TextView) tabs.shell.findViewById(R.id.mainTab_tv_map)).getText());
			click(R.id.map_bg);
			assertEquals(HOME_TAB, tab());
			assertEquals(CARD_TAB, ShellTabs.started().get(LoginWebActivity.class.getName()).getStringExtra(TABHOSTTAB));

			UserInfoObj user = ShellTabs.signIn("zhangsan", "123456");
			// One unit of item 201, so the badge shown after the cart tab opens reads 1.
			ShellTabs.data(Configs.getAddProductToShoppingCartUrl() + "?checkStr=" + user.getToken() + "&skuId=201&amount=1");
			click(R.id.map_bg);
			assertEquals(CART_TAB, tab());
			assertEquals(R.drawable.foot_cart_choose, icon(R.id.radio_button3));
			assertEquals(Configs.shop_carts_html5_url, lastUrl(tabs.<CartActivity>tab(CART_TAB).getWebview()));
			Looping.until(() -> tabs.shell.mCartNumArea.getVisibility() == View.VISIBLE);
			assertEquals("1", tabs.shell.mCartNum.getText().toString());
		} finally {
			Configs.isCart = false;
		}
	}

	@Test
	public void theHomeButtonReloadsTheHomePageOnlyTenSecondsAfterItsLastTap() {
		start();
		WebView home = tabs.<HomeWebActivity>tab(HOME_TAB).getWebview();
		// Lets the home page's first load settle, so the manual loadUrl below is the last load.
		Looping.run(200);
		home.loadUrl(Configs.golook_promotionlist_html5_url); // the user went on from the home page
		// A tap soon after start leaves the page the user moved to in place.
		click(R.id.home_bg);
		assertEquals(Configs.golook_promotionlist_html5_url, lastUrl(home));
		// Back-dating the stored clickhome time by 11000 ms puts the last tap outside the 10 s
		// window, so the next tap reloads the home url.
		ConfigDataUtil.setStringValue(app, "clickhome", String.valueOf(System.currentTimeMillis() - 11000));
		click(R.id.home_bg);
		assertEquals(Configs.getHomeHtml5Url(), lastUrl(home));
	}

	@Test
	public void theBroadcastsMoveTheShell() throws Exception {
		// The card tab is shown only to a signed-in user, as the first test checks, so the sign-in
		// comes before the login broadcast below.
		ShellTabs.signIn("zhangsan", "123456");
		start();
		click(R.id.more_bg);
		// From the more tab, ACTION_SKIPCATEGORY returns the shell to home and loads the shop
		// index url into the home page.
		app.sendBroadcast(new Intent(Configs.ACTION_SKIPCATEGORY));
		Looping.run(100);
		assertEquals(HOME_TAB, tab());
		assertEquals(Configs.shop_index_html5_url, lastUrl(tabs.<HomeWebActivity>tab(HOME_TAB).getWebview()));

		app.sendBroadcast(new Intent(Configs.ACTION_LOGINMSG));
		Looping.run(100);
		assertEquals(CARD_TAB, tab());
		app.sendBroadcast(new Intent(Configs.ACTION_HOME));
		Looping.run(100);
		assertEquals(HOME_TAB, tab());

		// The cart broadcast starts PopCartActivity with CART_TAB in its TABHOSTTAB extra.
		app.sendBroadcast(new Intent(Configs.ACTION_SKIPCART));
		Looping.run(100);
		assertEquals(CART_TAB, ShellTabs.started().get(PopCartActivity.class.getName()).getStringExtra(TABHOSTTAB));

		// ACTION_MSGNUM asks for the unread count at once, without the 20 s timer.
		app.sendBroadcast(new Intent(Configs.ACTION_MSGNUM));
		Looping.until(() -> tabs.shell.mDMUnreadNumArea.getVisibility() == View.VISIBLE);
		assertEquals("3", tabs.shell.mDMUnreadNum.getText().toString());
	}

	@Test
	public void aDmNotificationOpensTheDm() {
		// With the shownotifydetail, url and title extras, the shell starts the zoomable ad page
		// while it is created, and the shell itself stays on home.
		tabs = new ShellTabs(new Intent(app, MainTabHostActivity.class).putExtra("shownotifydetail", "true")
				.putExtra("url", "http://dm.mall-app.example/dm/1.html").putExtra("title", "周末特惠"));
		Intent dm = ShellTabs.started().get(AdZoomWebviewActivity.class.getName());
		assertEquals("http://dm.mall-app.example/dm/1.html", dm.getStringExtra("url"));
		assertEquals("周末特惠", dm.getStringExtra("title"));
		assertEquals(HOME_TAB, tab());
	}
}
