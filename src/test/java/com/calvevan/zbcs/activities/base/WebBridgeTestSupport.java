package com.calvevan.zbcs.activities.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calvevan.testsupport.Looping;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.member.LoginWebActivity;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.managers.GuestUserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

/** What the web-screen tests share: a fresh app state, a guest, a member logged in on the web login page, the shell. */
public final class WebBridgeTestSupport {

	private WebBridgeTestSupport() {
	}

	/**
	 * Fresh users and config. The loading dialog spins for ever; with Robolectric's choreographer
	 * not paused its frames run without end inside one idle, so frames wait for the clock as on a device.
	 */
	public static Context fresh() {
		ShadowChoreographer.setPaused(true);
		UserInfoObj.setInstance(new UserInfoObj());
		GuestUser.setInstance(new GuestUser());
		Configs.initConfig(RuntimeEnvironment.getApplication());
		return RuntimeEnvironment.getApplication();
	}

	/** What the stand-in server answers to a plain GET (as a page would ask it). */
	public static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** A guest from visitorAccess.do, as the shell asks for one. */
	public static void guest() {
		new GuestUserManager().startGetGustUser(RuntimeEnvironment.getApplication());
		Looping.until(() -> GuestUser.getInstance().checkGuestUser(null));
	}

	/**
	 * Logs a member in on the web login page: the page posts login.do's answer to loginSuccessed.
	 * A device lists the login page among the app's running tasks; Robolectric lists none, so it is told.
	 */
	public static LoginWebActivity member(String account, String password, Intent loginIntent) throws Exception {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), LoginWebActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class, loginIntent).setup().get();
		login.loginSuccessed(get("http://user.mall-app.example/appclient/login.do?account=" + account + "&password=" + password));
		Looping.until(login::isFinishing);
		return login;
	}

	/** The tab shell, with a guest. */
	public static MainTabHostActivity shell() {
		guest();
		MainTabHostActivity shell = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return shell;
	}
}
