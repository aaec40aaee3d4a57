/*
 * Covers sign-in, forgotten password and logout on the main screen's member tab. Each test starts
 * on the login page from MemberPages.start. MemberPages.login takes an account type as its second
 * argument: 0 with a card number and 2 with a user name here. Results are read from toasts, the
 * member centre view, the server's request log and its stored SMS list.
 */
package com.calvevan.supermarket.register;

import static com.calvevan.supermarket.myinfo.MemberPages.dialog;
import static com.calvevan.supermarket.myinfo.MemberPages.login;
import static com.calvevan.supermarket.myinfo.MemberPages.runStartedService;
import static com.calvevan.supermarket.myinfo.MemberPages.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.MemberPages;
import com.calvevan.supermarket.myinfo.service.GetUserScoreService;
import com.calvevan.supermarket.myinfo.view.MyInfoView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.Screens;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.dialog.InputDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Supermarket login, forgotten password and logout, from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private IndexAcitivity index;

	/**
	 * Runs before every test, so each begins on a newly started main screen whose title is the
	 * login title.
	 */
	@Before
	public void openLoginTab() {
		index = MemberPages.start();
		assertEquals("会员登录", title(index));
	}

	@Test
	public void loginByCardNumberOpensMemberCentreWithCardPointsAndBarcode() {
		login(index, 0, "8800100000001", "123456");

		MyInfoView centre = index.myinfoController.view;
		assertEquals("会员中心", title(index));
		assertEquals("zhangsan", centre.username.getText().toString());
		// The request log proves the sign-in was a POST to the configured login URL.
		assertTrue(server.server().requests.contains("POST " + Configs.GetloginUrl()));
		// The barcode row appears only after sign-in finishes, so the test waits for it. The card
		// first shows with its middle digits masked, and the barcode bitmap is over 100 pixels
		// wide.
		Looping.until(() -> centre.tiaomalayout.getVisibility() == View.VISIBLE);
		assertEquals("8800 **** 0001", centre.usercard.getText().toString());
		assertTrue(((BitmapDrawable) centre.tiaomaimage.getDrawable()).getBitmap().getWidth() > 100);
		assertEquals(View.GONE, centre.bindbtn.getVisibility());

		// The score service started by the app is run by hand. Once it answers, the points read
		// 1200.0 and the card number replaces its masked form.
		runStartedService(GetUserScoreService.class);
		Looping.until(() -> centre.userpoint.getText().length() > 0);
		assertEquals("1200.0", centre.userpoint.getText().toString());
		assertEquals("8800100000001", centre.usercard.getText().toString());
	}

	@Test
	public void emptyFieldIsRefusedAndWrongPasswordShowsServerMessage() {
		// An empty password is refused with a local toast. A wrong password reaches the server,
		// whose message is shown; the page stays on login and the stored user has isMember 0.
		login(index, 2, "zhangsan", "");
		assertEquals("请输入正确的用户名或者密码", ShadowToast.getTextOfLatestToast());

		login(index, 2, "zhangsan", "000000");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("会员登录", title(index));
		assertEquals(0, Vars.global_UserInfoObj.getIsMember());
	}

	@Test
	public void forgottenPasswordSendsDialogFieldsAndShowsAnswer() {
		// Both dialog fields are sent, and the server records exactly one SMS to the typed number.
		index.loginController.view.forgetbtn.performClick();
		InputDialog input = (InputDialog) dialog();
		input.contenttext.setText("13800138001");
		input.username.setText("zhangsan");
		input.okbtn.performClick();

		Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码已通过短信方式发送到您的手机", ShadowToast.getTextOfLatestToast());
		assertEquals("[13800138001:您的密码是123456]", server.server().store().smsSent.toString());
	}

	@Test
	public void logoutReturnsToLoginAsGuest() {
		login(index, 2, "zhangsan", "123456");
		// Logout asks for confirmation first. After OK the page returns to login, the user is a
		// guest, and the saved CustomerGuid is the empty string rather than the default x, so it
		// was overwritten and not removed.
		index.myinfoController.view.logoutbtn.performClick();
		assertTrue(Screens.texts(dialog().getWindow().getDecorView()).contains("您是否确定要注销?"));
		dialog().findViewById(R.id.okbtn).performClick();
		Looping.until(() -> "会员登录".equals(title(index)));

		assertEquals(0, Vars.global_UserInfoObj.getIsMember());
		assertEquals("", index.getSharedPreferences(Configs.partnerKey, 0).getString("CustomerGuid", "x"));
		// Switching to another tab and back still lands on the login page.
		index.view.btn_gd.performClick();
		index.view.btn_wd.performClick();
		assertEquals("会员登录", title(index));
	}
}
