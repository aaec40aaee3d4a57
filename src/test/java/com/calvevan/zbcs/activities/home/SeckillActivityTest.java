/*
 * Checks SeckillActivity's flash-sale list against the pages StubServerRule serves: row fields,
 * the per-second countdown, loading the next page at the end, pull to refresh, tapping a row, and
 * the error view when requests cannot connect. row, text and firstPage are package-visible and
 * also used by GrouponActivityTest. row maps an adapter index past the list's header row to a
 * child view; firstPage waits until the first ten rows are bound; pullDown sends one drag gesture.
 */
package com.calvevan.zbcs.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.utils.ConfigDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** The flash-sale list: rows, countdown, paging, pull to refresh, the error view, a tap to the detail page. */
@RunWith(RobolectricTestRunner.class)
public class SeckillActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** The row showing adapter item i (the list's header row is position 0). */
	static View row(ListView list, int i) {
		// Child views exist only for visible rows, so the header offset and the first visible
		// position are both applied: with the list at the top, item 0 is child 1; an item scrolled
		// off gives null.
		return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int secondsLeft(View row) {
		// Reads the three countdown fields, e.g. 02, 59 and 30 give 2*3600 + 59*60 + 30 = 10770
		// seconds.
		return Integer.parseInt(text(row, R.id.tv_counttime_hour)) * 3600 + Integer.parseInt(text(row, R.id.tv_counttime_min)) * 60
				+ Integer.parseInt(text(row, R.id.tv_counttime_second));
	}

	private static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		// Twenty MOVE events from y 70 to 450 in steps of 20, each stamped y milliseconds after
		// the DOWN so the drag advances in time.
		for (int y = 70; y <= 450; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
	}

	/** Page 1 shown: ten sales below the header row. */
	static ListView firstPage(android.app.Activity a) {
		final ListView list = (ListView) a.findViewById(android.R.id.list);
		// 11 is the header plus ten rows; more than one child means at least one data row has been
		// laid out.
		Looping.until(() -> list.getCount() == 11 && list.getChildCount() > 1);
		return list;
	}

	@Test
	public void homeOpensTheListThatCountsDownPagesOnAndRefreshes() {
		HomeWebActivity home = Robolectric.buildActivity(HomeWebActivity.class).setup().get();
		home.goSeckillList();
		// goSeckillList on HomeWebActivity starts SeckillActivity, and that intent builds the
		// screen under test.
		Intent intent = shadowOf(home).getNextStartedActivity();
		SeckillActivity a = Robolectric.buildActivity(SeckillActivity.class, intent).setup().get();
		ListView list = firstPage(a);
		assertEquals("限时秒杀", ((TextView) a.findViewById(R.id.titletext)).getText().toString());
		View row = row(list, 0);
		assertEquals("三只松鼠坚果礼盒 限时秒杀", text(row, R.id.seckillproduct_item_name));
		assertEquals("￥99.0", text(row, R.id.seckillproduct_item_seckillprices));
		assertEquals("￥158.0", text(row, R.id.seckillproduct_item_price));
		assertEquals("6.3折", text(row, R.id.seckillproduct_item_discount));
		assertEquals("抢购中", text(row, R.id.seckillproduct_item_status));
		int left = secondsLeft(row);
		// The countdown must read above 10740 and at most 10800 seconds, a three-hour sale read
		// within its first minute.
		assertTrue(left > 3 * 3600 - 60 && left <= 3 * 3600);
		Looping.run(2100); // a tick at least a second later
		// The row is looked up again because the list may rebind its views.
		assertTrue(secondsLeft(row(list, 0)) < left);

		// Selecting the last item reaches the end of the list, which loads page 2; the count goes
		// from 11 to 12, so that page holds one sale.
		list.setSelection(list.getCount() - 1);
		Looping.until(() -> list.getCount() == 12);

		list.setSelection(0);
		Looping.run(100);
		// Pulling down from the top reloads page 1 only, dropping the extra row.
		pullDown(a.findViewById(R.id.plv_seckill_list));
		Looping.until(() -> list.getCount() == 11);
	}

	@Test
	public void tappingASaleStoresItsIdAndOpensItsDetailPage() {
		SeckillActivity a = Robolectric.buildActivity(SeckillActivity.class).setup().get();
		ListView list = firstPage(a);
		// List position 2 is adapter item 1, since the header is position 0; its sale id 2 is
		// stored before the detail page opens.
		list.performItemClick(row(list, 1), 2, list.getItemIdAtPosition(2));
		assertEquals("2", ConfigDataUtil.getStringValue(a, "seckillId"));
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(AdWebviewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(Configs.seckill_detail_html5_url, detail.getStringExtra("url"));
		assertEquals("金龙鱼调和油 整点秒杀", detail.getStringExtra("title"));
	}

	@Test
	public void withTheServerStoppedTheErrorViewShowsAndRetryLoads() throws Exception {
		// Binds a free port and closes it at once, so the proxy port names a port nothing listens
		// on and requests fail to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		final SeckillActivity a = Robolectric.buildActivity(SeckillActivity.class).setup().get();
		Looping.until(() -> a.findViewById(R.id.btn_reload) != null);
		// layout_content is visible after the failed load and gone after a successful one.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_content).getVisibility());

		// useAsProxy points requests back at the server, so the retry tap loads the first page.
		server.server().useAsProxy();
		a.findViewById(R.id.btn_reload).performClick();
		firstPage(a);
		assertEquals(View.GONE, a.findViewById(R.id.layout_content).getVisibility());
	}
}
