/*
 * Checks the flash-sale list that goSeckillList opens on the home screen. The test waits for a
 * ListView with the id android.R.id.list and takes its first page through SeckillActivityTest's
 * firstPage helper. It then checks that tapping a row stores the sale id and opens the detail
 * page, and that scrolling loads exactly one more page.
 */
package com.calvevan.zbcs.activities.home;

import static com.calvevan.zbcs.activities.home.SeckillActivityTest.firstPage;
import static com.calvevan.zbcs.activities.home.SeckillActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.utils.ConfigDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The flash-sale list that the home page's bridge call goSeckillList shows inside the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SeckillFragmentTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void aTapOpensTheTappedSaleAndPagingStopsAtTheLastPage() {
		HomeWebFragmentActivity home = Robolectric.buildActivity(HomeWebFragmentActivity.class).setup().get();
		home.goSeckillList();
		Looping.until(() -> home.findViewById(android.R.id.list) != null);
		ListView list = firstPage(home);

		// Position 1 is the row for the sale with id "1". Tapping it must store that id under
		// seckillId and open the detail page titled with the sale's name.
		list.performItemClick(row(list, 0), 1, list.getItemIdAtPosition(1));
		assertEquals("1", ConfigDataUtil.getStringValue(home, "seckillId"));
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(AdWebviewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("三只松鼠坚果礼盒 限时秒杀", detail.getStringExtra("title"));

		// Scrolling to the last row asks for the next page, which brings the list to 12 rows. A
		// second scroll to the end, given 1500 ms, must still leave 12 rows, so no page follows.
		list.setSelection(list.getCount() - 1);
		Looping.until(() -> list.getCount() == 12);
		list.setSelection(list.getCount() - 1);
		Looping.run(1500);
		assertEquals(12, list.getCount());
	}
}
