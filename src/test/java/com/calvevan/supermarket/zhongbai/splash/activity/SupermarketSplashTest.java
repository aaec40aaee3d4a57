/*
 * Starts the splash twice in one test. The first launch must lead to the guide screen and ask for
 * three background services; a later launch must go straight to the index screen on its home tab.
 * The server rule resets the server per test. Each splash run is waited on until the activity
 * finishes itself, and the activity it started is then taken from the application's queue.
 */
package com.calvevan.supermarket.zhongbai.splash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.service.StatisticsService;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.index.view.IndexContentView;
import com.calvevan.supermarket.zhongbai.splash.service.CheckVersionService;
import com.calvevan.supermarket.zhongbai.splash.service.GuestModeService;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.launch.UserFristActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** The supermarket launcher's splash, first and second start. */
@RunWith(RobolectricTestRunner.class)
public class SupermarketSplashTest {
	/**
	 * Resets the server before each test and routes the app's HTTP through it, so the services the
	 * splash starts get the same answers every time.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Builds and resumes a splash, then lets worker threads and the main looper run until it
	 * finishes. Looping.until fails after 10 s. Returns the next activity the application was
	 * asked to start.
	 */
	private Intent startSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Looping.until(splash::isFinishing);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstStartOpensTheGuideAndTheNextOneTheHomeTab() {
		Intent first = startSplash();
		assertEquals(UserFristActivity.class.getName(), first.getComponent().getClassName());
		// The first run also leaves the partner key set, the name used for the app's preferences
		// file.
		assertEquals("zbcs", Configs.partnerKey);
		HashSet<String> services = new HashSet<String>();
		// Drains every service request. A set makes the check independent of the order the
		// services were asked for, and duplicates collapse into one.
		for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			services.add(s.getComponent().getClassName());
		}
		assertEquals(new HashSet<String>(Arrays.asList(CheckVersionService.class.getName(),
				StatisticsService.class.getName(), GuestModeService.class.getName())), services);

		// Started again within the same test after the first run, the splash goes to the index
		// activity instead of the guide.
		Intent second = startSplash();
		assertEquals(IndexAcitivity.class.getName(), second.getComponent().getClassName());
		// The intent the splash sent is replayed to build the index screen. That screen must open
		// on tab 0, with an IndexContentView tagged on the flipper's current child.
		IndexAcitivity index = Robolectric.buildActivity(IndexAcitivity.class, second).setup().get();
		assertEquals(0, index.currentSelectedTab);
		assertEquals("掌上中百", index.view.titletext.getText().toString());
		assertTrue(index.view.flipper.getCurrentView().getTag() instanceof IndexContentView);
	}
}
