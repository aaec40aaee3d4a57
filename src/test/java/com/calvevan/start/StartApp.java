package com.calvevan.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.Screens;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.ShellTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (README): starts the stand-in server (stubs/server) and one launcher of the app
 * on Robolectric, twice (a first start, then a second one), lets its timers run so that it
 * forwards, and for each screen reached prints the activity and the texts it shows and writes a
 * picture of it to target/screens/. Not a test: surefire's name patterns leave it out;
 * `-Dtest=StartApp -Dlauncher=zbcs|supermarket` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private static final String ZBCS = "com.calvevan.zbcs.activities.launch.SplashActivity";
	private static final String SUPERMARKET = "com.calvevan.supermarket.zhongbai.splash.activity.SplashActivity";

	@Test
	public void start() throws Exception {
		// the loading dialog's spinner repeats for ever: let frames come at a device's pace
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		String launcher = System.getProperty("launcher", "zbcs");
		StubServer.get().useAsProxy();
		new File("target/screens").mkdirs();
		String name = "supermarket".equals(launcher) ? SUPERMARKET : ZBCS;
		for (int run = 1; run <= 2; run++) {
			System.out.println((run == 1 ? "first" : "second") + " start of " + name);
			follow(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), name),
					launcher + "-" + run);
		}
	}

	/** Starts the screen the intent names, then each screen it forwards to. */
	private static void follow(Intent next, String prefix) throws Exception {
		for (int screen = 1; next != null && screen <= 6; screen++) {
			String name = next.getComponent().getClassName();
			Class<? extends Activity> cls;
			try {
				cls = Class.forName(name).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				System.out.println("could not start " + name + ": it is not in the build");
				return;
			}
			List<Activity> shown = new ArrayList<Activity>();
			if (cls == MainTabHostActivity.class) {
				// Robolectric's TabHost starts no tab activity: ShellTabs does, as a device would
				ShellTabs tabs = new ShellTabs(next);
				shown.add(tabs.shell);
				shown.add(tabs.shell.getCurrentActivity());
			} else {
				shown.add(Robolectric.buildActivity(cls, next).setup().get());
			}
			Looping.run(1500);
			System.out.println("screen " + screen + ": " + name);
			for (Activity activity : shown) {
				View root = activity.getWindow().getDecorView();
				File png = new File("target/screens", prefix + "-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
				write(root, png);
				System.out.println("  " + activity.getClass().getSimpleName() + " shows: " + Screens.texts(root));
				System.out.println("  picture: " + png.getPath());
			}
			next = null;
			for (int waited = 0; next == null && waited < 5000; waited += 100) {
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				Looping.run(100);
			}
			while (next != null && next.getComponent() == null) {
				System.out.println("  hands to the system: " + next);
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
	}


	private static void write(View root, File png) throws Exception {
		if (root.getWidth() == 0) {
			int w = root.getResources().getDisplayMetrics().widthPixels;
			int h = root.getResources().getDisplayMetrics().heightPixels;
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
