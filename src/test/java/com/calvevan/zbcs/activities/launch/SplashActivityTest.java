/*
 * Checks where the splash screen leads and what image it shows. Each run starts a SplashActivity,
 * checks that its setup started both background services, and waits until it finishes. It then
 * reads the activity it forwarded to from the application's shadow. The first start must open the
 * guide, whose button opens the tab shell on the home tab. A later start in the same test must
 * open the shell directly. A second test stores an image path and checks that the splash swaps its
 * bundled background for a bitmap.
 */
package com.calvevan.zbcs.activities.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.ShellTabs;
import com.calvevan.zbcs.services.DMBackgroundCheckService;
import com.calvevan.zbcs.services.GuestModeService;
import com.calvevan.zbcs.utils.ConfigDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the splash and returns what it starts 2 s after it is shown. */
	private Intent splashForwards() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Both services must already have been started during setup, before the timed forward
		// happens.
		assertNotNull(ShellTabs.nextService(DMBackgroundCheckService.class));
		assertNotNull(ShellTabs.nextService(GuestModeService.class));
		// The splash finishes when it forwards, so once it is finishing the next started activity
		// can be read.
		Looping.until(splash::isFinishing);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsTheGuideWhoseButtonOpensTheShellAndASecondStartGoesStraightToTheShell() {
		Intent guide = splashForwards();
		assertEquals(UserFristActivity.class.getName(), guide.getComponent().getClassName());
		UserFristActivity first = Robolectric.buildActivity(UserFristActivity.class, guide).setup().get();
		// The guide's button must open the tab shell and close the guide itself.
		first.findViewById(R.id.lijitiyan01).performClick();
		Intent shellIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(MainTabHostActivity.class.getName(), shellIntent.getComponent().getClassName());
		assertTrue(first.isFinishing());
		ShellTabs shell = new ShellTabs(shellIntent);
		assertEquals(MainTabHostActivity.HOME_TAB, shell.shell.getTabHost().getCurrentTabTag());

		// The guide has already run once in this test, so this second splash skips it and goes
		// straight to the shell. Nothing between the two starts resets that.
		assertEquals(MainTabHostActivity.class.getName(), splashForwards().getComponent().getClassName());
	}

	@Test
	public void aStoredSplashImageIsShownAfterOneSecond() {
		ConfigDataUtil.setStringValue(app, "SPLASH_IMG_PATH", "http://img.mall-app.example/upload/splash/b/splash1.png");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView image = splash.findViewById(R.id.iv_splash_img);
		// Until the timer fires, the background is still the bundled splash drawable. After that
		// it must be a BitmapDrawable made from the stored image path.
		assertEquals(R.drawable.splash, shadowOf(image.getBackground()).getCreatedFromResId());
		Looping.until(() -> shadowOf(image.getBackground()).getCreatedFromResId() != R.drawable.splash);
		assertTrue(image.getBackground() instanceof BitmapDrawable);
	}
}
