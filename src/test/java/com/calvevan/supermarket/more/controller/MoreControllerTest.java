/*
 * Logs a member in, opens the more tab, then taps each menu row and checks the page, dialog, toast
 * or notification it leads to. The setup asserts the five rows in a fixed order, and the tap
 * indices 0 to 4 used below depend on that order. The password test changes the password through
 * the form, logs out, and checks that only the new password is accepted at the next login.
 */
package com.calvevan.supermarket.more.controller;

import static com.calvevan.supermarket.myinfo.MemberPages.dialog;
import static com.calvevan.supermarket.myinfo.MemberPages.login;
import static com.calvevan.supermarket.myinfo.MemberPages.page;
import static com.calvevan.supermarket.myinfo.MemberPages.rows;
import static com.calvevan.testsupport.Screens.texts;
import static com.calvevan.supermarket.myinfo.MemberPages.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.more.view.ChangePasswordView;
import com.calvevan.supermarket.myinfo.MemberPages;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The "more" tab for a logged-in member: its rows and the pages and actions behind them. */
@RunWith(RobolectricTestRunner.class)
public class MoreControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private IndexAcitivity index;
	private ListView menu;

	@Before
	public void openMoreLoggedIn() {
		index = MemberPages.start();
		// Spinner position 2 logs in by user name.
		login(index, 2, "zhangsan", "123456");
		index.view.btn_gd.performClick();
		menu = index.moreController.view.morelistview;
		assertEquals("[[安全设置], [帐号详细信息], [清理缓存], [关于我们], [检查更新]]", rows(menu).toString());
	}

	private void tap(int row) {
		// Clearing toasts first lets awaitToast wait for a new toast instead of matching one left
		// by an earlier step.
		ShadowToast.reset();
		// The clicked view is passed as null; the listener gets only the row index, given as both
		// position and id.
		menu.performItemClick(null, row, row);
	}

	private void awaitToast(String text) {
		Looping.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changedPasswordIsTheOneLoginTakes() {
		tap(0);
		assertEquals("安全设置", title(index));
		ChangePasswordView form = (ChangePasswordView) index.view.flipper.getCurrentView().getTag();
		form.oldpassword.setText("123456");
		form.newpassword1.setText("abc123");
		form.newpassword2.setText("abc123");
		form.surebtn.performClick();
		awaitToast("密码修改成功");
		// The request log of the rule's server proves the form really was posted to the
		// change-password URL, not only that the toast appeared.
		assertTrue(server.server().requests.contains("POST " + Configs.ChangePasswordUrl()));
		// After a successful change, the page pops back to the more list.
		assertEquals("更多", title(index));

		index.view.btn_wd.performClick();
		index.myinfoController.view.logoutbtn.performClick();
		// Confirms the logout dialog, which leads back to the login page.
		dialog().findViewById(R.id.okbtn).performClick();
		Looping.until(() -> "会员登录".equals(title(index)));
		login(index, 2, "zhangsan", "123456");
		// The old password is now refused with an error toast, so the change took effect on the
		// server.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		login(index, 2, "zhangsan", "abc123");
		assertEquals("会员中心", title(index));
	}

	@Test
	public void accountDetailsAboutClearCacheAndCheckUpdate() {
		tap(1);
		assertEquals("帐号详细信息", title(index));
		// The account details load from the server, so the test waits until the page's texts hold
		// the user name, mobile number and ID number.
		Looping.until(() -> page(index).containsAll(Arrays.asList("zhangsan", "13800138001", "420102198801010011")));
		index.PopViewController();

		tap(2);
		// Clearing the cache asks for confirmation in a dialog first; the success toast comes only
		// after OK.
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("是否要清除缓存?"));
		dialog().findViewById(R.id.okbtn).performClick();
		awaitToast("缓存清除成功");

		tap(3);
		assertEquals("关于我们", title(index));
		assertTrue(page(index).contains("客服电话:000-55501"));
		index.PopViewController();

		tap(4);
		awaitToast("有新的版本，请在消息中心更新！");
		NotificationManager notifications = (NotificationManager) index.getSystemService(Context.NOTIFICATION_SERVICE);
		// The update notification is posted with id 0 and must carry the auto-cancel flag, so a
		// tap on it removes it.
		Notification update = shadowOf(notifications).getNotification(0);
		assertEquals(Notification.FLAG_AUTO_CANCEL, update.flags & Notification.FLAG_AUTO_CANCEL);
	}
}
