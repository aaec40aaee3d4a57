/*
 * Checks the native member screens: login, register, password reset, password change and account
 * details. Each test starts from the configuration the splash would set up and with no user in
 * UserInfoObj. Every form is filled through the type helper. The click helper presses a button and
 * waits until the screen either opens another activity or shows a toast, and returns the intent or
 * null. The login helper builds a new LoginActivity on every call, so one test can log in several
 * times and check the stored user, the stored preferences and the requests the server logged.
 */
package com.calvevan.zbcs.activities.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The native member screens of the zbcs shell against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NativeLoginActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	@Before
	public void startedAfterSplash() {
		// The splash sets the configuration up before any member screen opens.
		Configs.initConfig(RuntimeEnvironment.getApplication());
		// Clearing the UserInfoObj singleton makes each test start signed out, whatever an earlier
		// test left behind.
		UserInfoObj.setInstance(null);
		// The loading dialog spins (almost) forever: frames at a real pace keep Robolectric's
		// looper from running them back to back.
		ShadowChoreographer.setPaused(true);
		// 16 ms per frame is about 60 frames a second.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks and runs until the screen answers with a toast or an opened screen. */
	private static Intent click(Activity a, int id) {
		// The toast is reset first, so a toast left over from an earlier click cannot end the wait
		// early.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// A one-slot array holds the intent, because the lambda can only capture effectively final
		// locals.
		Intent[] next = new Intent[1];
		Looping.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
		// Null means the screen answered with a toast and opened nothing. The tests use this to
		// check refusals.
		return next[0];
	}

	private static Intent login(String account, String password) {
		// A new screen for each call, so repeated logins in one test share no field text or state.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		type(a, R.id.loginusername, account);
		type(a, R.id.loginpassword, password);
		return click(a, R.id.loginbtn);
	}

	@Test
	public void loginStoresTheUserAndReturnsToTheTabHost() {
		Intent back = login("zhangsan", "123456");

		assertEquals(MainTabHostActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.hasExtra(LoginActivity.class.getName()));
		UserInfoObj user = UserInfoObj.getInstance();
		assertEquals("zhangsan", user.getUserName());
		// The request log holds the method and URL as one string, so this checks that the login
		// went out as a POST to the configured URL.
		assertTrue(server.server().requests.contains("POST " + Configs.GetloginUrl()));
		assertEquals("10001", user.getPlatFormId());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE);
		// The token held in memory and the stored checkStr must be the same.
		assertEquals(user.getToken(), prefs.getString("checkStr", ""));
		assertEquals("10001", prefs.getString("loginUserId", ""));
		assertEquals("1", prefs.getString("isMember", ""));
	}

	@Test
	public void loginShowsTheServersRefusalAndChecksEmptyFields() {
		// A refusal from the server opens nothing, shows the server's message and leaves the token
		// empty.
		assertNull(login("zhangsan", "wrong"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", UserInfoObj.getInstance().getToken());

		// An empty password is stopped by the screen's own check, which shows its own message.
		assertNull(login("zhangsan", ""));
		assertEquals("请输入正确的用户名或者密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginScreenOpensRegisterAndFindPassword() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("tabHostTab", "card_tab")).setup().get();
		Intent register = click(a, R.id.registerbtn);
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		// The tabHostTab given to the login screen is passed on to register.
		assertEquals("card_tab", register.getStringExtra("tabHostTab"));
		assertEquals(FindPasswordActivity.class.getName(), click(a, R.id.forgetbtn).getComponent().getClassName());
	}

	@Test
	public void registerCreatesAnAccountThatCanLogIn() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		type(a, R.id.edit_username, "wangwu8");
		type(a, R.id.edit_passwrod1, "abc12345");
		type(a, R.id.edit_passwrod2, "abc12345");
		type(a, R.id.edit_mobile, "13912345678");
		// One click checks the agreement box, which completes the form.
		a.findViewById(R.id.agreecheckbox).performClick();
		Intent back = click(a, R.id.registerbtn);

		assertEquals(MainTabHostActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("wangwu8", UserInfoObj.getInstance().getUserName());
		assertTrue(server.server().requests.contains("POST " + Configs.GetregisterUrl()));
		// The user is cleared before each login, which shows that the new account can sign in both
		// by user name and by mobile number.
		UserInfoObj.setInstance(null);
		assertEquals(MainTabHostActivity.class.getName(), login("wangwu8", "abc12345").getComponent().getClassName());
		UserInfoObj.setInstance(null);
		assertEquals(MainTabHostActivity.class.getName(), login("13912345678", "abc12345").getComponent().getClassName());
	}

	@Test
	public void registerScreenChecksItsFormAndAgreement() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		type(a, R.id.edit_username, "wangwu8");
		type(a, R.id.edit_passwrod1, "abc12345");
		type(a, R.id.edit_passwrod2, "abc12346");
		a.findViewById(R.id.agreecheckbox).performClick();
		// The passwords differ, so the mismatch message appears before anything is sent.
		assertNull(click(a, R.id.registerbtn));
		assertEquals("您输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

		type(a, R.id.edit_passwrod2, "abc12345");
		// This second click unchecks the box the first click checked. With the passwords now
		// matching, the missing agreement is what gets refused.
		a.findViewById(R.id.agreecheckbox).performClick();
		assertNull(click(a, R.id.registerbtn));
		assertEquals("请确认阅读并同意注册协议！", ShadowToast.getTextOfLatestToast());

		Intent agreement = click(a, R.id.userregisteragreementlink);
		assertEquals(AdWebviewActivity.class.getName(), agreement.getComponent().getClassName());
		// The agreement link opens the register terms at Configs.zbregister_html5_url.
		assertEquals(Configs.zbregister_html5_url, agreement.getStringExtra("url"));
	}

	@Test
	public void findAndChangePasswordShowTheServersAnswers() {
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(find, R.id.username, "lisi");
		// A mobile number that is not lisi's makes the reset fail. The matching number below
		// resets the password and sends an SMS.
		type(find, R.id.contenttext, "13800000000");
		click(find, R.id.okbtn);
		assertEquals("找回密码失败，请您重试", ShadowToast.getTextOfLatestToast());
		type(find, R.id.contenttext, "13800138002");
		click(find, R.id.okbtn);
		assertEquals("密码已重置，请注意查收短信", ShadowToast.getTextOfLatestToast());
		String sms = server.server().store().smsSent.get(0);
		// The reset password is taken as the last six characters of the first SMS sent.
		String reset = sms.substring(sms.length() - 6);

		// Signing in with the reset password makes lisi the current user, whose password the
		// change screen then alters.
		login("lisi", reset);
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(change, R.id.oldpassword, reset);
		type(change, R.id.newpassword1, "lisi2024");
		// The two new entries differ, lisi2024 against lisi2025, so the screen refuses before
		// sending anything.
		type(change, R.id.newpassword2, "lisi2025");
		click(change, R.id.surebtn);
		assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
		type(change, R.id.newpassword2, "lisi2024");
		click(change, R.id.surebtn);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());
		assertTrue(server.server().requests.contains("POST " + Configs.ChangePasswordUrl()));

		UserInfoObj.setInstance(null);
		// After the change, the reset password is refused and the new one signs in.
		assertNull(login("lisi", reset));
		assertEquals(MainTabHostActivity.class.getName(), login("lisi", "lisi2024").getComponent().getClassName());
	}

	@Test
	public void accountDetailsShowTheProfileTheServerHolds() {
		login("zhangsan", "123456");
		ChangeUserinfoActivity a = Robolectric.buildActivity(ChangeUserinfoActivity.class).setup().get();
		// The profile fills in after the screen opens, so the test waits for the mobile field to
		// get text.
		Looping.until(() -> text(a, R.id.editmobile).length() > 0);

		assertEquals("zhangsan", text(a, R.id.username));
		assertEquals("zhangsan", text(a, R.id.editusername));
		assertEquals("13800138001", text(a, R.id.editmobile));
		assertEquals("420102198801010011", text(a, R.id.editidno));
		// The mobile number is shown but the field cannot take focus, so it cannot be edited.
		assertFalse(a.findViewById(R.id.editmobile).isFocusable());
	}
}
