package com.calvevan.zbcs.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's TabActivity and TabHost keep the tabs as a list and start no tab activity (on a
 * device the TabHost's LocalActivityManager does). This starts the shell and, as that manager
 * would, each tab's activity when its tab is first shown: from the tab's intent, with the shell as
 * its parent; the shown one becomes the shell's current activity, the one left is paused.
 */
public class ShellTabs {
	public final ActivityController<MainTabHostActivity> controller;
	public final MainTabHostActivity shell;
	/** The shells started in this class loader: their guest timers outlive the test that started them. */
	private static final List<MainTabHostActivity> shells = new ArrayList<>();
	private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
	private String shown;

	public ShellTabs(Intent intent) {
		stopEarlierShells();
		controller = Robolectric.buildActivity(MainTabHostActivity.class, intent);
		shell = controller.get();
		controller.create();
		shell.getTabHost().setOnTabChangedListener(this::show);
		show(shell.getTabHost().getCurrentTabTag()); // a TabHost shows its first tab once it has one
		controller.start().postCreate(null).resume().visible();
		shells.add(shell);
	}

	/** Stops the 20 s guest timer of the shells of earlier tests, which would act on this test's shell. */
	private static void stopEarlierShells() {
		try {
			Method stop = MainTabHostActivity.class.getDeclaredMethod("stopTimer");
			stop.setAccessible(true);
			for (MainTabHostActivity old : shells) {
				stop.invoke(old);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		shells.clear();
	}

	/** The activity of the tab with this tag, once it has been shown. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T tab(String tag) {
		return tabs.containsKey(tag) ? (T) tabs.get(tag).get() : null;
	}

	private void show(String tag) {
		if (tag.equals(shown)) {
			return;
		}
		if (shown != null) {
			tabs.get(shown).pause();
		}
		ActivityController<? extends Activity> tab = tabs.get(tag);
		if (tab == null) {
			TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(shell.getTabHost())).getSpecByTag(tag);
			Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
			tab = Robolectric.buildActivity(classOf(content), content);
			((ShadowActivity) Shadow.extract(tab.get())).setParent(shell);
			tab.setup();
			tabs.put(tag, tab);
		} else {
			tab.resume();
		}
		shown = tag;
		((ShadowActivityGroup) Shadow.extract(shell)).setCurrentActivity(tab.get());
	}

	/** The activities started since the last call, by class name (the last of each class). */
	public static Map<String, Intent> started() {
		Map<String, Intent> started = new HashMap<>();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			started.put(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName(), i);
		}
		return started;
	}

	/** The next service asked for whose class is this one (those asked for before it are passed over). */
	public static Intent nextService(Class<? extends Service> cls) {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(cls.getName())) {
				return i;
			}
		}
		return null;
	}

	/** Nobody is signed in and there is no guest (the user singletons outlive a test). */
	public static void noUsers() {
		UserInfoObj.setInstance(null);
		GuestUser.setInstance(null);
	}

	/** Signs in at the stand-in server and saves the login where the web login screen saves it. */
	public static UserInfoObj signIn(String account, String password) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Configs.initConfig(app);
		UserInfoObj user = (UserInfoObj) new UserInfoObj().initWithJsonStr(data(Configs.GetloginUrl()
				+ "?account=" + account + "&password=" + password));
		app.getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE).edit()
				.putString("PlatForm", user.getPlatFormId()).putString("checkStr", user.getToken())
				.putString("Username", user.getUserName()).putString("isMember", "1")
				.putString("loginUserId", String.valueOf(user.getUserId())).commit();
		return user;
	}

	/** The data of a stand-in server answer. */
	public static String data(String url) throws Exception {
		ResultObject answer = (ResultObject) new ResultObject().initWithJsonStr(
				HttpController.convertStreamToString(new HttpController(url, null).httpGetData()));
		if (answer.getStatus() != 0) {
			throw new IllegalStateException(url + ": " + answer.getMessage());
		}
		return answer.getData();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
