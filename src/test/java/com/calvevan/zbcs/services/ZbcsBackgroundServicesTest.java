/*
 * Runs each background service through Robolectric's service controller or its onHandleIntent,
 * lets it talk to the server that StubServerRule starts for each test, and checks what it leaves
 * behind: notifications, database rows, preferences, user singletons, files and started
 * activities. Setup initialises Configs, clears both user singletons so every test starts with
 * nobody logged in, and keeps the shadow NotificationManager most checks read. Background work is
 * awaited with Looping.until or Looping.within rather than fixed sleeps. The stubserver.appVersion
 * property steers the version reply and is cleared after each test.
 */
package com.calvevan.zbcs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.edm.dataobject.DmInfoCache;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.PollingService;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.common.AdZoomWebviewActivity;
import com.calvevan.zbcs.bean.dm.DmInfoTotal;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.databases.DMTableHelper;
import com.calvevan.zbcs.network.http.GetDMInfo;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The zbcs background services, each run as the system runs it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ZbcsBackgroundServicesTest {
	/**
	 * JUnit needs a public field for a Rule, and server().store() exposes what the server
	 * received.
	 */
	@Rule public StubServerRule server = new StubServerRule();

	private Application app;
	private ShadowNotificationManager notifications;

	@Before
	public void startedAfterSplash() {
		app = RuntimeEnvironment.getApplication();
		Configs.initConfig(app);
		// Both singletons are reset so a user set by an earlier test in the same JVM cannot carry
		// over into the next one.
		UserInfoObj.setInstance(null);
		GuestUser.setInstance(null);
		notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
	}

	@After
	public void serverVersion() {
		// Cleared so that a later test gets the server's default version again.
		System.clearProperty("stubserver.appVersion");
	}

	@Test
	public void dmServiceStoresTheNewDmAndItsNotificationOpensTheShell() {
		// startCommand(0, 1) passes no flags and start id 1, as a first system start would.
		Robolectric.buildService(DMBackgroundCheckService.class).create().startCommand(0, 1);
		Looping.until(() -> notifications.size() > 0);

		Notification n = notifications.getNotification(1);
		assertEquals("周末生鲜特惠", shadowOf(n).getContentTitle());
		assertEquals("本周六日生鲜全场八折", shadowOf(n).getContentText());
		// The new DM must be stored as row dmId 1 with the same title as the notification.
		Cursor row = new DMTableHelper(app).getReadableDatabase().rawQuery("select dmId, title, uri from DmInfo", null);
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(0));
		assertEquals("周末生鲜特惠", row.getString(1));
		row.close();
		// The IfReadDM flag in the partnerKey preferences is expected to be set to true.
		assertTrue(app.getSharedPreferences(Configs.partnerKey, 0).getBoolean("IfReadDM", false));

		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainTabHostActivity.class.getName(), open.getComponent().getClassName());
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		MainTabHostActivity shell = Robolectric.buildActivity(MainTabHostActivity.class, open).setup().get();
		Intent shown;
		// The shell may start other activities first, so started intents are taken in order until
		// the DM web page appears.
		do {
			shown = shadowOf(shell).getNextStartedActivity();
		} while (!AdZoomWebviewActivity.class.getName().equals(shown.getComponent().getClassName()));
		// The page URL carries dmId=1 and from=native, followed by the device id.
		assertTrue(shown.getStringExtra("url").startsWith("http://m.market.example/dm/1.html?dmId=1&from=native&deviceId="));
		assertEquals("周末生鲜特惠", shown.getStringExtra("title"));
	}

	@Test
	public void dmServiceLeavesAReplyWithOnlyTheCachedDmPart() throws Exception {
		// A reply with only a DmInfoCache and nothing else set, delivered straight to the
		// service's private handler, must not post a notification.
		DmInfoTotal reply = new DmInfoTotal();
		reply.setDmInfoCache(new DmInfoCache());
		DMBackgroundCheckService service = Robolectric.buildService(DMBackgroundCheckService.class).create().get();
		// Reflection reaches the private handler field so the reply can be handed over without a
		// network call.
		Field handler = DMBackgroundCheckService.class.getDeclaredField("handler");
		handler.setAccessible(true);
		((Handler) handler.get(service)).handleMessage(Message.obtain(null, 0, GetDMInfo.DMINFOREQUEST, 0, reply));
		assertEquals(0, notifications.size());
	}

	@Test
	public void dmServiceStartedTwicePollsOnceUntilItIsDestroyed() {
		PollingService.startTwiceThenDestroy(DMBackgroundCheckService.class);
	}

	/** Runs the version check and waits for its answer, as the service's own run() does. */
	private void checkVersion() throws InterruptedException {
		// onHandleIntent starts the check, then the service, being a Runnable, runs on its own
		// thread, and the test waits until that thread has ended.
		CheckVersionService service = Robolectric.buildService(CheckVersionService.class).create().get();
		service.onHandleIntent(new Intent());
		Thread waiting = new Thread(service);
		waiting.start();
		Looping.until(() -> !waiting.isAlive());
	}

	@Test
	public void versionServiceNotifiesOnlyOfANewerVersion() throws Exception {
		// Version 1.0 is not newer, so no notification appears. Version 2.0.1 then posts
		// notification id 0 whose tap opens the apk URL.
		System.setProperty("stubserver.appVersion", "1.0");
		checkVersion();
		assertEquals(0, notifications.size());

		System.setProperty("stubserver.appVersion", "2.0.1");
		checkVersion();
		Notification n = notifications.getNotification(0);
		assertEquals("发现新版本 2.0.1", shadowOf(n).getContentTitle());
		assertEquals("新增扫码积分，修复已知问题", shadowOf(n).getContentText());
		Intent download = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://d.market.example/download/supermarket-2.0.1.apk", download.getDataString());
	}

	@Test
	public void splashServiceStoresTheImageUrlForTheSplash() {
		GetSplashImageService service = Robolectric.buildService(GetSplashImageService.class).create().get();
		String url = "http://img.mall-app.example/upload/splash/b/splash3.png";
		// image-loader 1.8.6 holds the view of loadImage weakly, so a garbage collection before the
		// download cancels the load; the app's next start asks again, as the service does here
		int starts = 0;
		// Up to three tries: a try ends once the preference holds the url within 3 s. After a miss
		// it retries only while fewer than 3 tries have run and the image is not yet in the disc
		// cache. For example, a load cancelled on the first try leaves no preference and no cached
		// file, so starts becomes 1 and the service runs again.
		do {
			service.onHandleIntent(new Intent());
		} while (!Looping.within(3000, () -> url.equals(ConfigDataUtil.getStringValue(app, "SPLASH_IMG_PATH")))
				&& ++starts < 3 && !ImageLoader.getInstance().getDiscCache().get(url).exists());
		assertEquals(url, ConfigDataUtil.getStringValue(app, "SPLASH_IMG_PATH"));
	}

	@Test
	public void guestServiceStoresAGuestWhenNobodyIsLoggedIn() {
		Robolectric.buildService(GuestModeService.class).create().get().onHandleIntent(new Intent());
		// Waits until the guest token has arrived before reading the guest.
		Looping.until(() -> GuestUser.getInstance().getToken() != null);

		GuestUser guest = GuestUser.getInstance();
		assertTrue(guest.getShowName().startsWith("游客"));
		// The guest is also copied into UserInfoObj: the same token, userId as the platFormId
		// string, and isMember 0.
		assertEquals(guest.getToken(), UserInfoObj.getInstance().getToken());
		assertEquals(String.valueOf(guest.getUserId()), UserInfoObj.getInstance().getPlatFormId());
		assertEquals(0, UserInfoObj.getInstance().getIsMember());
	}

	@Test
	public void downloadServiceSavesTheFileAndHandsItToTheInstaller() throws Exception {
		File apk = new File(app.getCacheDir(), "supermarket.apk");
		Intent start = new Intent(app, DownLoadService.class)
				.putExtra("downloadUrl", "http://d.market.example/download/supermarket-2.0.1.apk")
				.putExtra("saveFile", apk.getPath());
		Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// A one-element array lets the lambda keep the started activity it found.
		Looping.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);

		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		String saved = new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8);
		// The saved file must contain the path that was requested.
		assertTrue(saved.contains("d.market.example/download/supermarket-2.0.1.apk"));
		// Once the install intent is out, nothing must remain under notification id 1198112.
		assertNull(notifications.getNotification(1198112));
	}

	@Test
	public void uploadServiceSendsTheLogFile() throws Exception {
		File log = new File(app.getCacheDir(), "crash-2024.log");
		try (FileOutputStream out = new FileOutputStream(log)) {
			// The line is 31 bytes in UTF-8, the size the server records after the file name.
			out.write("java.lang.NullPointerException\n".getBytes(StandardCharsets.UTF_8));
		}
		UploadLogService service = Robolectric.buildService(UploadLogService.class).create().get();
		service.onHandleIntent(new Intent().putExtra("filePath", log.getPath()));

		assertEquals(List.of("crash-2024.log:31"), server.server().store().logFiles);
	}

	/** The statistics service as the system runs it, stopped from outside once the test has seen its loop. */
	public static class StoppableStatisticsService extends StatisticsService {
		/**
		 * Extends Error, not Exception, so catch clauses for Exception inside the service loop do
		 * not stop it on its way out of onHandleIntent.
		 */
		static class Stopped extends Error {
		}

		/**
		 * Volatile because the test thread sets it while the worker thread reads it.
		 */
		volatile boolean stopped;

		@Override
		public void startRequest(String statisticsPoint) {
			// The next request after the flag is set throws, which unwinds the service's loop on
			// the worker thread.
			if (stopped) {
				throw new Stopped();
			}
			super.startRequest(statisticsPoint);
		}
	}

	@Test
	public void statisticsServiceKeepsSendingPageViews() throws Exception {
		StoppableStatisticsService service = Robolectric.buildService(StoppableStatisticsService.class).create().get();
		// onHandleIntent keeps looping, so it runs on its own thread while the test watches the
		// store.
		Thread worker = new Thread(() -> {
			try {
				service.onHandleIntent(new Intent());
			} catch (StoppableStatisticsService.Stopped stopped) {
				// the test is done with it
			}
		});
		worker.start();
		Store store = server.server().store();
		try {
			Looping.until(() -> {
				// The page-view count is read while holding the store's monitor.
				synchronized (store) {
					return store.pageViews.size() >= 2;
				}
			});
		} finally {
			// In finally, so the worker is stopped even when the wait fails; join gives it at most
			// 5 s to end.
			service.stopped = true;
			worker.join(5000);
		}
		Map<String, String> view = store.pageViews.get(0);
		// The first page view has an empty url, the Configs device id, and some checkStr.
		assertEquals("", view.get("url"));
		assertEquals(Configs.deviceId, view.get("deviceId"));
		assertNotNull(view.get("checkStr"));
	}
}
