/*
 * Checks what logging out from the member card tab does. The test starts with no stored user and
 * signs zhangsan in. It opens the shell, switches to the card tab and waits for the member's DM
 * badge. It then calls logout as the member page would and checks what changed: the stored login,
 * the activities started, the current tab, the badge, the card's web view and the guest-mode
 * service.
 */
package com.calvevan.zbcs.activities.member;

import static com.calvevan.zbcs.activities.MainTabHostActivity.CARD_TAB;
import static com.calvevan.zbcs.activities.MainTabHostActivity.HOME_TAB;
import static com.calvevan.zbcs.activities.MainTabHostActivity.TABHOSTTAB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.ShellTabs;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.services.GuestModeService;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void logoutDropsTheUserReturnsToTheHomeTabAndAsksForAGuestAgain() throws Exception {
		// Starts from no stored user, then signs zhangsan in, so the shell opens as a member.
		ShellTabs.noUsers();
		ShellTabs.signIn("zhangsan", "123456");
		ShellTabs tabs = new ShellTabs(new Intent(app, MainTabHostActivity.class));
		tabs.shell.findViewById(R.id.card_bg).performClick();
		CardActivity card = tabs.tab(CARD_TAB);
		Looping.until(() -> tabs.shell.mDMUnreadNumArea.getVisibility() == View.VISIBLE); // the member's DMs
		Looping.run(500); // the start's own DM count has come too
		// The map returned here is thrown away. The later call is the one read for the intents
		// that logout starts.
		ShellTabs.started();

		card.logout(); // as the member centre page calls it
		Looping.run(200);
		assertFalse(UserInfoObj.getInstance().checkUserLogin(app));
		// getString defaults to null here, so an empty string means checkStr was written as empty,
		// not removed.
		assertEquals("", app.getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE).getString("checkStr", null));
		Map<String, Intent> started = ShellTabs.started();
		// Logout sends the shell back to the home tab and opens the web login page for the card
		// tab.
		assertEquals(HOME_TAB, started.get(MainTabHostActivity.class.getName()).getStringExtra(TABHOSTTAB));
		assertEquals(CARD_TAB, started.get(LoginWebActivity.class.getName()).getStringExtra(TABHOSTTAB));
		assertEquals(HOME_TAB, tabs.shell.getTabHost().getCurrentTabTag());
		assertEquals(View.GONE, tabs.shell.mDMUnreadNumArea.getVisibility());
		// The card page's web view is told to hide its body.
		assertEquals("javascript:hideBody();", shadowOf(card.getWebview()).getLastLoadedUrl());
		// A guest session must be requested again after logout.
		assertNotNull(ShellTabs.nextService(GuestModeService.class));
	}
}
