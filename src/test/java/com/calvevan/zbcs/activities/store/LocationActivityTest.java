/*
 * Checks the nearby tab's map. Before each test, the device position is set through the location
 * client's system properties, and it is cleared afterwards. The first test waits for store markers
 * in mGeoList and taps a marker and then its bubble with synthetic touches, which opens the store
 * page and stores the store id. It then searches by keyword to narrow the markers. The second test
 * checks the refusals for an empty keyword and for a keyword with no match.
 */
package com.calvevan.zbcs.activities.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.utils.ConfigDataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The nearby tab: stores around the device as markers, keyword search, marker bubble to the store page. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void standAtTheHankouStore() {
		// The device position comes from these two properties, so both must be cleared after each
		// test.
		System.setProperty(LocationClient.LATITUDE_PROPERTY, "30.6012");
		System.setProperty(LocationClient.LONGITUDE_PROPERTY, "114.2986");
	}

	@After
	public void clearPosition() {
		System.clearProperty(LocationClient.LATITUDE_PROPERTY);
		System.clearProperty(LocationClient.LONGITUDE_PROPERTY);
	}

	private static List<String> titles(List<OverlayItem> items) {
		List<String> t = new ArrayList<String>();
		for (OverlayItem i : items) t.add(i.getTitle());
		return t;
	}

	private static void tap(View v, float x, float y) {
		// A down and an up at the same point, 50 ms apart, make one tap on the map view.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void showsNearbyStoresFindsByKeywordAndOpensAStoreFromItsBubble() {
		final LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();
		// The markers arrive later, so the test waits for them. There must be four, in this order,
		// with the Hankou store first.
		Looping.until(() -> a.mGeoList.size() > 0);
		assertEquals(Arrays.asList("中百仓储 汉口店", "中百超市 武昌店", "中百仓储 汉阳店", "中百便利 光谷店"), titles(a.mGeoList));

		View map = a.findViewById(R.id.bmapView);
		// Tap points are measured in pixels from the map view's centre.
		float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
		tap(map, cx, cy - 5); // the Hankou store's marker stands on the map centre
		tap(map, cx, cy - 64 - 5); // its bubble, 64 px above
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AdWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("中百仓储 汉口店", page.getStringExtra("title"));
		assertEquals(Configs.getLbsshopdetailUrl(), page.getStringExtra("url"));
		// Opening a store also stores its id, "1", under storeId.
		assertEquals("1", ConfigDataUtil.getStringValue(a, "storeId"));

		Looping.run(900); // the search button ignores a tap within 800 ms of the last (in any test)
		((EditText) a.findViewById(R.id.et_map_searchcontent)).setText("武昌");
		a.findViewById(R.id.iv_map_search).performClick();
		// The keyword 武昌 narrows the markers to the one store whose title contains it.
		Looping.until(() -> a.mGeoList.size() == 1);
		assertEquals(Arrays.asList("中百超市 武昌店"), titles(a.mGeoList));
	}

	@Test
	public void searchAsksForAKeywordAndSaysWhenNothingMatches() {
		final LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();
		Looping.until(() -> a.mGeoList.size() > 0);
		Looping.run(900); // the search button ignores a second tap within 800 ms
		// An empty keyword is refused at once with a toast.
		a.findViewById(R.id.iv_map_search).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		Looping.run(900);
		((EditText) a.findViewById(R.id.et_map_searchcontent)).setText("上海");
		a.findViewById(R.id.iv_map_search).performClick();
		// A keyword with no match shows the out-of-range toast and removes every store marker.
		Looping.until(() -> "在当前地图范围内没有您搜索的结果".equals(ShadowToast.getTextOfLatestToast()));
		// No store markers are left; the user's own position stays on the map.
		List<Overlay> left = ((MapView) a.findViewById(R.id.bmapView)).getOverlays();
		assertEquals(1, left.size());
		assertTrue(left.get(0) instanceof MyLocationOverlay);
	}
}
