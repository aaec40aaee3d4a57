/*
 * Opens the index activity, taps the poster button and waits until the poster list's adapter
 * reports two rows. It then builds the first row and checks that each half holds one poster view.
 * It taps the left poster to open a web page, then clicks the second list position to open the
 * detail page for product 202.
 */
package com.calvevan.supermarket.eposter.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The home page's poster button lists the server's posters two to a row and opens them. */
@RunWith(RobolectricTestRunner.class)
public class EposterControllerTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void framesPaced() {
		// the loading dialog's spinner repeats Integer.MAX_VALUE times: let frames come 16 ms apart
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
	}

	@Test
	public void listsPostersAndOpensWebAndProductPosters() {
		IndexAcitivity index = Robolectric.buildActivity(IndexAcitivity.class).setup().get();
		index.findViewById(R.id.eposterbtn).performClick();
		final ListView list = index.indexController.eposterController.view.contentListView;
		// The title changes as soon as the button is clicked, before the list has loaded.
		assertEquals("电子海报", index.view.titletext.getText().toString());
		Looping.until(() -> list.getAdapter().getCount() == 2);
		// Calling getView without a recycled view builds a fresh row for position 0, outside the
		// ListView's own layout.
		View row = list.getAdapter().getView(0, null, list);
		LinearLayout left = (LinearLayout) row.findViewById(R.id.productimg);
		assertEquals(1, left.getChildCount());
		assertEquals(1, ((LinearLayout) row.findViewById(R.id.productimg2)).getChildCount());

		left.getChildAt(0).performClick();
		// The left poster's click starts the web page at once, so no wait is needed here.
		Intent web = shadowOf(index).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").startsWith("http://m.market.example/poster.html?posterId=1&partnerId="));

		// Position 1 with id 1 targets the second adapter row. Its product page is not started at
		// once, so the test waits until an activity start is recorded.
		list.performItemClick(row, 1, 1);
		Looping.until(() -> shadowOf(index).peekNextStartedActivity() != null);
		Intent product = shadowOf(index).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(202, product.getIntExtra("productId", 0));
	}
}
