/*
 * Four tests share an application and its notification shadow, which are set up before each test.
 * One test sends Wi-Fi and unlock broadcasts through the manifest receivers, then starts the
 * requested CheckDMService and checks the notification, its web intent, the stored row and the
 * unread flag. The others run the background service, give its handler a reply that has only a
 * cache part, and start it twice. After each test, any thread running the background service's
 * code is stopped.
 */
package com.calvevan.supermarket.edm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.edm.database.DMTableHelper;
import com.calvevan.supermarket.edm.dataobject.DmInfoCache;
import com.calvevan.supermarket.edm.dataobject.DmInfoTotal;
import com.calvevan.supermarket.edm.webservice.GetDMInfo;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.PollingService;
import com.calvevan.testsupport.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;

/** The supermarket DM services fetch a new DM, store it, notify it and flag it unread; Wi-Fi and unlock start the check. */
@RunWith(RobolectricTestRunner.class)
public class CheckDMServiceTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private Application app;
	private ShadowNotificationManager notifications;

	@Before
	public void app() {
		app = RuntimeEnvironment.getApplication();
		// Each test reads this shadow to wait for the posted notification and to inspect it.
		notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
	}

	/**
	 * The background service polls every two minutes until it is destroyed; where a test leaves it running, its thread
	 * is stopped here so that it takes no DM in a later test (Thread.stop works on the project's Java 17).
	 */
	@After
	@SuppressWarnings("removal")
	public void endBackgroundPolling() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				// The prefix match also catches the service's nested and anonymous classes, whose
				// names begin with the service's name followed by $.
				if (e.getClassName().startsWith(DMBackgroundCheckService.class.getName())) {
					t.stop();
					break;
				}
			}
		}
	}

	@Test
	public void wifiAndUnlockStartTheCheckThatStoresNotifiesAndFlagsTheDM() throws Exception {
		// Marks Wi-Fi as connected, so the connectivity broadcast arrives while a Wi-Fi network is
		// up.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The returned intent is the CheckDMService start that the receivers requested; it is
		// reused below to start the service.
		Intent check = deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The unlock broadcast must start the check as well; deliver throws if it does not.
		deliver(new Intent(Intent.ACTION_USER_PRESENT));

		// Robolectric only records startService calls, so the test builds the service with the
		// recorded intent and runs its start command itself.
		Robolectric.buildService(CheckDMService.class, check).create().startCommand(0, 1);
		Looping.until(() -> notifications.size() > 0);
		Notification n = notifications.getNotification(1);
		assertEquals("周末生鲜特惠", shadowOf(n).getContentTitle());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		// Only the fixed head of the DM page URL is checked, since further query parameters follow
		// it.
		assertTrue(open.getStringExtra("url").startsWith("http://m.market.example/dm/1.html?dmId=1&partnerKey=zbcs&"));
		Cursor row = new DMTableHelper(app).getReadableDatabase().rawQuery("select title from DmInfo where dmId = 1", null);
		assertTrue(row.moveToFirst());
		assertEquals("周末生鲜特惠", row.getString(0));
		row.close();
		// The unread flag is kept in preferences named after the partnerKey string.
		assertTrue(app.getSharedPreferences(app.getString(R.string.partnerKey), 0).getBoolean("IfReadDM", false));
	}

	@Test
	public void backgroundServiceStoresNotifiesAndFlagsTheDM() {
		Robolectric.buildService(DMBackgroundCheckService.class).create().startCommand(0, 1);
		Looping.until(() -> notifications.size() > 0);
		Intent open = shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent();
		assertEquals("周末生鲜特惠", open.getStringExtra("title_text"));
		assertEquals(1, DatabaseUtils.queryNumEntries(new DMTableHelper(app).getReadableDatabase(), "DmInfo"));
		assertTrue(app.getSharedPreferences(app.getString(R.string.partnerKey), 0).getBoolean("IfReadDM", false));
	}

	@Test
	public void aReplyWithOnlyTheCachedDmPartIsNotNotified() throws Exception {
		DmInfoTotal reply = new DmInfoTotal();
		// The reply has an empty cache object and nothing else, and no notification may follow
		// from it.
		reply.setDmInfoCache(new DmInfoCache());
		DMBackgroundCheckService service = Robolectric.buildService(DMBackgroundCheckService.class).create().get();
		// The handler is private and is reached by reflection. It is given a message with what 0,
		// arg1 GetDMInfo.DMINFOREQUEST and the reply as obj, and handleMessage runs on the test
		// thread.
		Field handler = DMBackgroundCheckService.class.getDeclaredField("handler");
		handler.setAccessible(true);
		((Handler) handler.get(service)).handleMessage(Message.obtain(null, 0, GetDMInfo.DMINFOREQUEST, 0, reply));
		assertEquals(0, notifications.size());
	}

	@Test
	public void backgroundServiceStartedTwicePollsOnceUntilItIsDestroyed() {
		PollingService.startTwiceThenDestroy(DMBackgroundCheckService.class);
	}

	/** Hands the broadcast to each receiver the manifest declares for it, as the system does; answers the CheckDMService start. */
	private Intent deliver(Intent broadcast) throws Exception {
		// Each receiver the manifest lists for the action is created by reflection and handed the
		// broadcast on the test thread.
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, broadcast);
		}
		// Drains the recorded service starts in order and returns the first one for
		// CheckDMService; other starts are consumed and skipped.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			if (i.getComponent().getClassName().equals(CheckDMService.class.getName())) {
				return i;
			}
		}
		// Reached when no receiver started the check, so a broadcast that starts nothing fails the
		// test.
		throw new AssertionError("CheckDMService not started");
	}
}
