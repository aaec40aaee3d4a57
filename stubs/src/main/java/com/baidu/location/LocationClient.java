/*
 * Stand-in for the Baidu location SDK LocationClient, a plain stand-in for the device's position.
 * start() posts, on the main thread, one fix to every registered BDLocationListener (and to each
 * BDNotifyListener whose reminder point lies within its radius). The fix is read from the system
 * properties
 *   baidu.location.latitude   (degrees, default 31.230416)
 *   baidu.location.longitude  (degrees, default 121.473701)
 * with an accuracy radius of 30 m and direction 0. The position never changes, so one fix is all
 * that a start reports, whatever scan interval the options ask for. stop() drops a fix not yet
 * posted, and an unregistered listener gets no more fixes.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String LATITUDE_PROPERTY = "baidu.location.latitude";
	public static final String LONGITUDE_PROPERTY = "baidu.location.longitude";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final List<BDNotifyListener> notifiers = new ArrayList<BDNotifyListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unregisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void registerNotify(BDNotifyListener notifier) {
		notifiers.add(notifier);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(this::report);
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	private void report() {
		if (!started) return;
		BDLocation fix = new BDLocation(
				Double.parseDouble(System.getProperty(LATITUDE_PROPERTY, "31.230416")),
				Double.parseDouble(System.getProperty(LONGITUDE_PROPERTY, "121.473701")), 30f, 0f);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(fix);
		for (BDNotifyListener n : new ArrayList<BDNotifyListener>(notifiers)) {
			if (!n.notifySet) continue;
			float[] distance = new float[1];
			Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), n.notifyLatitude, n.notifyLongitude, distance);
			if (distance[0] <= n.notifyRadius) n.onNotify(fix, distance[0]);
		}
	}
}
