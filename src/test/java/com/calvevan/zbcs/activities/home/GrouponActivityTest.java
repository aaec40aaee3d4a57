/*
 * Builds GrouponActivity with no intent and, using SeckillActivityTest's helpers, waits for the
 * first page of the flash-sale list served by StubServerRule, then checks the title and the first
 * row's name.
 */
package com.calvevan.zbcs.activities.home;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GrouponActivity, which nothing in the app opens, shows the flash-sale list when started. */
@RunWith(RobolectricTestRunner.class)
public class GrouponActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void showsTheFlashSaleList() {
		// No extras are needed; the list loads on its own after setup.
		GrouponActivity a = Robolectric.buildActivity(GrouponActivity.class).setup().get();
		ListView list = SeckillActivityTest.firstPage(a);
		assertEquals("限时秒杀", ((TextView) a.findViewById(R.id.titletext)).getText().toString());
		assertEquals("三只松鼠坚果礼盒 限时秒杀", SeckillActivityTest.text(SeckillActivityTest.row(list, 0), R.id.seckillproduct_item_name));
	}
}
