package com.calvevan.supermarket.myinfo;

import static com.calvevan.testsupport.Screens.texts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.widget.ListView;

import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.zhongbai.splash.activity.SplashActivity;
import com.calvevan.testsupport.Looping;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the supermarket tree's member pages as the app joins them: the splash sets the
 * configuration, IndexAcitivity shows its tabs, tab btn_wd gives the login page or the member
 * centre. (The loading dialog spins forever; with Robolectric's Choreographer unpaused each frame
 * moves the clock and the looper never idles, so frames are paused to follow the clock.)
 */
public final class MemberPages {

	private MemberPages() {
	}

	/** Starts the app's index page, with nobody logged in, on the "mine" tab. */
	public static IndexAcitivity start() {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		Vars.global_UserInfoObj = null;
		Robolectric.buildActivity(SplashActivity.class).create();
		IndexAcitivity index = Robolectric.buildActivity(IndexAcitivity.class).setup().get();
		index.view.btn_wd.performClick();
		Looping.run(100);
		return index;
	}

	/** Logs in on the login page; spinner position 0 card number, 1 ID, 2 user name, 3 mobile. */
	public static void login(IndexAcitivity index, int type, String account, String password) {
		index.loginController.view.typeSpinner.setSelection(type);
		Looping.run(60);
		index.loginController.view.loginusername.setText(account);
		index.loginController.view.loginpassword.setText(password);
		ShadowToast.reset();
		index.loginController.view.loginbtn.performClick();
		Looping.until(() -> ShadowToast.getTextOfLatestToast() != null || "会员中心".equals(title(index)));
	}

	public static String title(IndexAcitivity index) {
		return index.view.titletext.getText().toString();
	}

	/** The texts shown on the current page of the index's view stack. */
	public static List<String> page(IndexAcitivity index) {
		return texts(index.view.flipper.getCurrentView());
	}

	/** The texts of each row the list's adapter gives. */
	public static List<List<String>> rows(ListView list) {
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** Waits until the list's adapter holds rows. */
	public static void awaitRows(ListView list) {
		Looping.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The next activity the app asked for (the start command's rule: the system starts it). */
	public static Intent nextStarted() {
		Looping.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the service the app last asked for of this class, as the system would. */
	public static <T extends Service> void runStartedService(Class<T> cls) {
		Intent found = null;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
				found = next;
			}
		}
		if (found == null) {
			throw new AssertionError(cls.getSimpleName() + " was not started");
		}
		Robolectric.buildService(cls, found).create().startCommand(0, 1);
	}

	/** A plain GET to the stand-in server, for what another page of the app would have done first. */
	public static String serverGet(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
