/*
 * Checks the nearby tab end to end. A fixed position is passed in through system properties. The
 * tab's controller then fills its list of overlay items from the server. Taps on the map open
 * marker bubbles, which either start a dial intent or open an ad in the web view activity. The
 * Choreographer is paused with a 16 ms frame delay so that frames follow the looper clock, and the
 * position properties are cleared after each test. The second test checks that leaving and
 * re-entering the tab replaces the overlays rather than adding to them.
 */
package com.calvevan.supermarket.localtion.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.localtion.view.LocationView;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.dialog.ChooseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The nearby tab shows the stores and map ads around the device; their bubbles dial or open the ad. */
@RunWith(RobolectricTestRunner.class)
public class LocationControllerTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void atWuchang() {
		// the loading dialog's spinner repeats Integer.MAX_VALUE times: let frames come 16 ms apart
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		// The position is given to the location lookup through these two properties; the nearest
		// store asserted below lies within a few hundred metres of it.
		System.setProperty("baidu.location.latitude", "30.54");
		System.setProperty("baidu.location.longitude", "114.33");
	}

	@After
	public void backHome() {
		System.clearProperty("baidu.location.latitude");
		System.clearProperty("baidu.location.longitude");
	}

	@Test
	public void showsStoresAndAdsAndTheirBubblesDialOrOpenTheAd() {
		IndexAcitivity index = Robolectric.buildActivity(IndexAcitivity.class).setup().get();
		index.findViewById(R.id.btn_fj).performClick();
		Looping.run(100);
		MapView map = (MapView) index.findViewById(R.id.bmapView);
		// The map's parent view carries the LocationView as its tag, which is how the test reaches
		// the controller and its item list.
		LocationController c = ((LocationView) ((View) map.getParent()).getTag()).controller;
		Looping.until(() -> c.mGeoList.size() == 6);
		// the four stores come nearest first, before or after the two ads (whichever answer came first)
		OverlayItem nearest = c.mGeoList.get(c.mGeoList.get(0).getTitle().startsWith("中百") ? 0 : 2);
		assertEquals("中百超市 武昌店", nearest.getTitle());
		// E6 coordinates are degrees times one million, so 30539200 is 30.5392° and 114335500 is
		// 114.3355°.
		assertEquals(30539200, nearest.getPoint().getLatitudeE6());
		assertEquals(114335500, nearest.getPoint().getLongitudeE6());

		openBubble(map, nearest);
		ChooseDialog dial = (ChooseDialog) ShadowDialog.getLatestDialog();
		assertTrue(dial.isShowing());
		// Confirming the bubble's dialog starts a dial intent whose data is the store's number as
		// a tel: URI.
		dial.findViewById(R.id.okbtn).performClick();
		Looping.until(() -> shadowOf(index).peekNextStartedActivity() != null);
		Intent call = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:027-87200002", call.getDataString());

		// An ad's bubble starts the web view activity directly, with no dialog in between, so the
		// intent is read without waiting.
		openBubble(map, item(c, "光谷店 开业有礼"));
		Intent ad = shadowOf(index).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://m.market.example/mapad.html?id=2", ad.getStringExtra("url"));
	}

	@Test
	public void comingBackToTheTabLoadsThePlacesAgainWithoutDoubling() {
		IndexAcitivity index = Robolectric.buildActivity(IndexAcitivity.class).setup().get();
		index.findViewById(R.id.btn_fj).performClick();
		Looping.run(100);
		MapView map = (MapView) index.findViewById(R.id.bmapView);
		LocationController c = ((LocationView) ((View) map.getParent()).getTag()).controller;
		Looping.until(() -> c.mGeoList.size() == 6);
		Object shown = map.getOverlays().get(0);
		index.findViewById(R.id.btn_gzb).performClick();
		index.findViewById(R.id.btn_fj).performClick();
		// The first overlay object changes identity once the places are loaded again. The extra
		// 500 ms lets any late reply land before the counts are checked, so that a doubled list
		// would show up.
		Looping.until(() -> map.getOverlays().get(0) != shown);
		Looping.run(500);
		assertEquals(6, c.mGeoList.size());
		// Six items and two overlays after the second load mean the old ones were replaced, not
		// kept alongside the new ones.
		assertEquals(2, map.getOverlays().size());
	}

	/**
	 * Looks up an item by exact title and fails the test with that title when none matches.
	 */
	private static OverlayItem item(LocationController c, String title) {
		for (OverlayItem i : c.mGeoList) {
			if (i.getTitle().equals(title)) {
				return i;
			}
		}
		throw new AssertionError(title);
	}

	/** Brings the item to the middle of the map, zoomed in, taps its marker, then the bubble above it. */
	private static void openBubble(MapView map, OverlayItem item) {
		map.getController().setCenter(item.getPoint());
		map.getController().setZoom(19);
		// The first tap lands 10 px above the map's centre, on the marker. The second goes 64 + 20
		// = 84 px above the centre to reach the bubble.
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 10);
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 64 - 20);
	}

	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, so the map receives a short tap with no
		// movement.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
