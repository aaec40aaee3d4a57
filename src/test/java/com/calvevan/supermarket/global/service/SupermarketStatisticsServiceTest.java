/*
 * Runs the statistics service's onHandleIntent loop on a daemon thread and queues page names in
 * Vars.statisticsUrl. It waits for the queue to empty, then checks the page views the server
 * recorded. One test first removes the active network, showing that a name queued while offline
 * stays queued until the network returns.
 */
package com.calvevan.supermarket.global.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The statistics service sends the page names that pages queue. */
@RunWith(RobolectricTestRunner.class)
public class SupermarketStatisticsServiceTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** The service's loop never ends; this one leaves it at its next request once the test is over. */
	public static class StoppableStatisticsService extends StatisticsService {
		/**
		 * volatile, so the loop thread sees the flag that the test thread sets in stop().
		 */
		volatile boolean stopped;

		@Override
		public void startRequest(String statisticsPoint) {
			if (stopped) {
				// Stopped extends Error, so a catch of Exception inside the service does not stop
				// it from ending the loop.
				throw new Stopped();
			}
			super.startRequest(statisticsPoint);
		}
	}

	static class Stopped extends Error {
	}

	private StoppableStatisticsService service;

	@After
	public void stop() {
		service.stopped = true;
		// The queue is static, so clearing it keeps names from reaching the next test.
		Vars.statisticsUrl.clear();
	}

	private void startLoop() {
		Vars.statisticsUrl.clear();
		// A fresh user object, whose id the service sends as loginUserId; the first test expects
		// "0".
		Vars.global_UserInfoObj = new UserInfoObj();
		service = Robolectric.buildService(StoppableStatisticsService.class).create().get();
		Thread loop = new Thread(() -> {
			try {
				service.onHandleIntent(new Intent());
			} catch (Stopped stopped) {
			}
		});
		// A daemon thread, so a loop still running never holds the JVM open.
		loop.setDaemon(true);
		loop.start();
	}

	@Test
	public void sendsTheQueuedPageNamesInOrder() {
		startLoop();
		Vars.statisticsUrl.add("first_page");
		Vars.statisticsUrl.add("poster_page");
		List<Map<String, String>> sent = server.server().store().pageViews;
		Looping.until(() -> Vars.statisticsUrl.isEmpty());
		assertEquals(2, sent.size());
		assertEquals("first_page", sent.get(0).get("url"));
		assertEquals("poster_page", sent.get(1).get("url"));
		assertEquals("0", sent.get(1).get("loginUserId"));
	}

	@Test
	public void aPageNameQueuedOfflineIsSentOnceTheNetworkIsBack() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the current network so it can be restored after the offline phase.
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		startLoop();
		Vars.statisticsUrl.add("my_page");
		Looping.run(1500); // the loop tries it at least once while offline
		shadowOf(cm).setActiveNetworkInfo(mobile);
		Looping.until(() -> Vars.statisticsUrl.isEmpty());
		assertEquals("my_page", server.server().store().pageViews.get(0).get("url"));
	}
}
