package com.calvevan.zbcs.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvevan.zbcs.services.DMBackgroundCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The manifest's Wi-Fi receiver starts the DM check when Wi-Fi connects, and only then. */
@RunWith(RobolectricTestRunner.class)
public class CheckWifiReceiverTest {

	/**
	 * Delivers a connectivity change to the zbcs receivers the manifest declares for it, as the
	 * system does (Robolectric registers no manifest receivers here), and lists the services they start.
	 */
	private List<String> servicesStartedWhenWifiIs(NetworkInfo.State state) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(change, 0)) {
			if (r.activityInfo.name.startsWith("com.calvevan.zbcs.")) {
				((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, change);
			}
		}
		List<String> started = new ArrayList<String>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			started.add(i.getComponent().getClassName());
		}
		return started;
	}

	@Test
	public void wifiConnectingStartsTheDmCheck() throws Exception {
		assertFalse(servicesStartedWhenWifiIs(NetworkInfo.State.DISCONNECTED).contains(DMBackgroundCheckService.class.getName()));
		assertTrue(servicesStartedWhenWifiIs(NetworkInfo.State.CONNECTED).contains(DMBackgroundCheckService.class.getName()));
	}
}
