/*
 * Checks how LoginWebActivity handles the server answers that the web login page passes to
 * loginSuccessed and registerSuccessed. Each test starts from WebBridgeTestSupport.fresh(),
 * fetches real answers from the server under the USER base URL and reads the stored login through
 * login(). The tests cover three cases: a successful login that updates the stored member, the
 * shell's DM badge, already open web views and the page's result; a refused login; and a login
 * whose broadcast and restart of the shell are observed directly.
 */
package com.calvevan.zbcs.activities.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.base.WebBridgeTestSupport;
import com.calvevan.zbcs.activities.common.PopWebviewPicActivity;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The web login page hands the server's answer to loginSuccessed / registerSuccessed. */
@RunWith(RobolectricTestRunner.class)
public class LoginWebActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private static final String USER = "http://user.mall-app.example/appclient/";
	private Context app;

	@Before
	public void setUp() {
		// Every test gets a new context, so no stored login carries over from another test.
		app = WebBridgeTestSupport.fresh();
	}

	private SharedPreferences login() {
		return app.getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE);
	}

	@Test
	public void loginStoresTheMemberRefreshesTheWebViewsAndReturns() throws Exception {
		// zhangsan has read his DMs; a guest has not
		String earlier = JSONObject.parseObject(WebBridgeTestSupport.get(USER + "login.do?account=zhangsan&password=123456"))
				.getJSONObject("data").getString("token");
		// This token is used only to read zhangsan's DMs. The page's own login below must store a
		// token of its own.
		WebBridgeTestSupport.get(USER + "userDm.do?checkStr=" + earlier);
		MainTabHostActivity shell = WebBridgeTestSupport.shell();
		Looping.until(() -> shell.mDMUnreadNumArea.getVisibility() == View.VISIBLE);
		// This web view is open before the login. Afterwards it must reload its page with the
		// member's loginUserId and checkStr added to the query.
		PopWebviewPicActivity open = Robolectric.buildActivity(PopWebviewPicActivity.class,
				new Intent().putExtra("url", "http://mall.mall-app.example/html/list.html")).setup().get();

		// The page is given tabHostTab "home_tab", as the home tab would pass it.
		LoginWebActivity page = WebBridgeTestSupport.member("zhangsan", "123456", new Intent().putExtra("tabHostTab", "home_tab"));

		String token = login().getString("checkStr", "");
		// The token is checked only by its length of 32 characters, not by its value.
		assertEquals(32, token.length());
		// Four stored fields are joined with '|' so one assert checks them all: platform 10001,
		// user zhangsan, member flag 1 and user id 10001.
		assertEquals("10001|zhangsan|1|10001", login().getString("PlatForm", "") + "|" + login().getString("Username", "") + "|"
				+ login().getString("isMember", "") + "|" + login().getString("loginUserId", ""));
		assertEquals(token, UserInfoObj.getInstance().getToken());
		assertEquals("10001", UserInfoObj.getInstance().getPlatFormId());
		// zhangsan has nothing unread, so his login must hide the badge the guest saw.
		Looping.until(() -> shell.mDMUnreadNumArea.getVisibility() == View.GONE);
		String reloaded = shadowOf(open.getWebview()).getLastLoadedUrl();
		assertTrue(reloaded, reloaded.startsWith("http://mall.mall-app.example/html/list.html?"));
		assertTrue(reloaded, reloaded.contains("loginUserId=10001") && reloaded.contains("checkStr=" + token));
		// The page returns RESULT_OK to its caller, with an extra named login whose value is
		// "login".
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("login", shadowOf(page).getResultIntent().getStringExtra("login"));
		// getDeviceParameters must give these ten fields from Configs as a query string, in
		// exactly this order.
		assertEquals("imei=" + Configs.imei + "&macAddress=" + Configs.macAddress + "&deviceName=" + Configs.deviceModel
				+ "&platform=android&platform_version=" + Configs.platform_version + "&policy=" + Configs.Policy + "&channel="
				+ Configs.Channel + "&code=" + Configs.Code + "&appVersion=" + Configs.version + "&deviceId=" + Configs.deviceId,
				page.getDeviceParameters());

		// A second page, built without extras, takes the register answer. It stores wangwu as the
		// user but, unlike a login, stays open.
		LoginWebActivity register = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
		register.registerSuccessed(WebBridgeTestSupport.get(USER + "register.do?username=wangwu&password=abc123&phone=13900000009"));
		Looping.until(() -> "wangwu".equals(login().getString("Username", "")));
		assertEquals("wangwu", UserInfoObj.getInstance().getUserName());
		assertFalse(register.isFinishing());
	}

	@Test
	public void aRefusedLoginToastsTheServerMessageAndStoresNothing() throws Exception {
		LoginWebActivity page = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
		page.loginSuccessed(WebBridgeTestSupport.get(USER + "login.do?account=zhangsan&password=wrong"));
		// A 40 ms run is enough for the toast to be posted. A refused login stores no token and
		// leaves the page open.
		Looping.run(40);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", login().getString("checkStr", ""));
		assertFalse(UserInfoObj.getInstance().checkUserLogin(app));
		assertFalse(page.isFinishing());
	}

	@Test
	public void withoutTheLoginPageAmongTheTasksTheShellIsToldToShowTheMember() throws Exception {
		List<Integer> toShell = new ArrayList<Integer>();
		// The receiver listens for the LOGINMSG broadcast and records each message's what on the
		// main looper. The test can then wait until the shell would have been told about the
		// login.
		app.registerReceiver(new MainTabHostActivity.MsgReceiver(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				toShell.add(msg.what);
			}
		}), new IntentFilter("com.calvevan.zbcs.intent.LOGINMSG"));
		LoginWebActivity page = Robolectric.buildActivity(LoginWebActivity.class,
				new Intent().putExtra("tabHostTab", "card_tab")).setup().get();
		page.loginSuccessed(WebBridgeTestSupport.get(USER + "login.do?account=zhangsan&password=123456"));
		Looping.until(() -> !toShell.isEmpty());
		// The page itself restarts the shell: card_tab is passed back, FLAG_ACTIVITY_CLEAR_TOP is
		// the only flag set, and an extra keyed by LoginWebActivity's class name names the sender.
		Intent back = shadowOf(page).getNextStartedActivity();
		assertEquals(MainTabHostActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("card_tab", back.getStringExtra("tabHostTab"));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		assertEquals(LoginWebActivity.class.getName(), back.getStringExtra(LoginWebActivity.class.getName()));
	}
}
