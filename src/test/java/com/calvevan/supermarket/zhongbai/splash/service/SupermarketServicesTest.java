/*
 * Runs the guest-mode and version-check services by calling onHandleIntent on the test thread.
 * Looping then waits for worker threads and the main looper to deliver results into the static
 * user objects or the notification manager. The two user statics in Vars are reset around each
 * test. The guest, the saved member and the version come from the rule's server or from
 * preferences the test writes.
 */
package com.calvevan.supermarket.zhongbai.splash.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.bean.user.GuestUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guest and version services that the splash asks for. */
@RunWith(RobolectricTestRunner.class)
public class SupermarketServicesTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Both user statics are replaced before and after each test, so a guest or member from one
	 * test never reaches another.
	 */
	@Before
	@After
	public void loggedOut() {
		Vars.global_UserInfoObj = new UserInfoObj();
		Vars.global_GuestUser = new GuestUser();
	}

	@Test
	public void guestServiceStoresAGuestWhenNobodyIsLoggedIn() {
		// onHandleIntent is called directly with an empty intent rather than through startCommand.
		// The wait below polls for up to 10 s until a non-empty guest token appears.
		Robolectric.buildService(GuestModeService.class).create().get().onHandleIntent(new Intent());
		Looping.until(() -> Vars.global_GuestUser.getToken() != null && Vars.global_GuestUser.getToken().length() > 0);
		assertTrue(Vars.global_GuestUser.getUserId() > 0);
		// With nobody logged in, the guest doubles as the current user. Its token and its numeric
		// id as a string are copied into the user object, which is marked as not a member (0).
		assertEquals(Vars.global_GuestUser.getToken(), Vars.global_UserInfoObj.getToken());
		assertEquals("" + Vars.global_GuestUser.getUserId(), Vars.global_UserInfoObj.getPlatFormId());
		assertEquals(0, Vars.global_UserInfoObj.getIsMember());
	}

	@Test
	public void guestServiceKeepsTheMemberSavedOnThisPhone() {
		// The saved login goes into the preferences file named after the partner key before the
		// service runs. commit writes synchronously, so the service reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE).edit()
				.putString("CustomerGuid", "6f1c2a9e").putString("PlatForm", "10001").putString("Token", "tok1")
				.putString("Username", "zhangsan").putString("IsMember", "1").commit();
		Robolectric.buildService(GuestModeService.class).create().get().onHandleIntent(new Intent());
		Looping.until(() -> "tok1".equals(Vars.global_UserInfoObj.getToken()));
		// Keeps running 300 ms after the member appears, so a guest answer arriving late would
		// overwrite the member and fail the checks below.
		Looping.run(300);
		assertEquals("tok1", Vars.global_UserInfoObj.getToken());
		assertEquals("10001", Vars.global_UserInfoObj.getPlatFormId());
		// The member's token was not copied into the guest.
		assertNotEquals("tok1", Vars.global_GuestUser.getToken());
	}

	@Test
	public void versionServicePostsANotificationOpeningTheDownload() {
		Robolectric.buildService(CheckVersionService.class).create().get().onHandleIntent(new Intent());
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls until exactly one notification has been posted.
		Looping.until(() -> shadowOf(manager).size() == 1);
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("发现新版本 2.0.1", n.tickerText.toString());
		// The saved intent of the content PendingIntent shows where a tap leads: a VIEW of the apk
		// url for version 2.0.1.
		Intent download = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://d.market.example/download/supermarket-2.0.1.apk", download.getDataString());
	}
}
