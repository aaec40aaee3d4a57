/*
 * Fills the registration form reached from the login page and steps through its local checks
 * before the account is made. Each refusal shows as a toast and keeps the registration title. Only
 * once every field passes does the form post to the register URL. Success opens the member centre
 * with the new name, makes the user a member, and leaves an account the server accepts for a login
 * with the mobile number and password.
 */
package com.calvevan.supermarket.register;

import static com.calvevan.supermarket.myinfo.MemberPages.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.MemberPages;
import com.calvevan.supermarket.register.view.RegisterView;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration from the login page: the ID number is checked, then the account is made. */
@RunWith(RobolectricTestRunner.class)
public class RegisterControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void badIdNumberIsRefusedThenRegisterOpensMemberCentre() throws Exception {
		IndexAcitivity index = MemberPages.start();
		index.loginController.view.registerbtn.performClick();
		assertEquals("会员注册", title(index));
		RegisterView form = index.registerController.view;
		form.username.setText("wangwu");
		form.password1.setText("abc123");
		form.password2.setText("abc123");
		form.edit_mobile.setText("13900000009");
		form.edit_idcard.setText("420102198801010012");
		// The agreement box is ticked once, and every later register click relies on it.
		form.agreecheckbox.performClick();

		form.password1.setText("abcdefgh123456789"); // 17 characters
		form.password2.setText("abcdefgh123456789");
		// A 17-character password is over the 16 limit named in the toast.
		form.registerbtn.performClick();
		assertEquals("请输入密码，长度在6-16个字符之间，由字母、数字组成", ShadowToast.getTextOfLatestToast());
		form.password1.setText("abc123");
		form.password2.setText("abc123");
		// A 12-digit mobile number is refused by its length.
		form.edit_mobile.setText("139000000091");
		form.registerbtn.performClick();
		assertEquals("手机号必须为11位", ShadowToast.getTextOfLatestToast());
		form.edit_mobile.setText("13900000009");

		// With password and mobile valid, 420102198801010012 fails the ID check because its check
		// code is wrong, as IDCardTest shows.
		form.registerbtn.performClick();
		assertEquals("身份证不正确", ShadowToast.getTextOfLatestToast());
		assertEquals("会员注册", title(index));

		// An 18-digit number ending in an upper-case X passes, so the form is sent to the server.
		form.edit_idcard.setText("11010519491231002X");
		form.registerbtn.performClick();
		Looping.until(() -> "会员中心".equals(title(index)));
		assertEquals("wangwu", index.myinfoController.view.username.getText().toString());
		assertTrue(server.server().requests.contains("POST " + Configs.GetregisterUrl()));

		assertEquals(1, Vars.global_UserInfoObj.getIsMember());
		// Logging in directly against the server with the new mobile number and password returns
		// status 0.
		assertTrue(MemberPages.serverGet("http://passport.market.example/appclient/loginNew.do?accountType=2"
				+ "&account=13900000009&password=abc123").startsWith("{\"status\":0,"));
	}
}
