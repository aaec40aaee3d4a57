/*
 * Runs the discount pages against the rule's server. The first test logs in, opens the discount
 * tab, picks the first of three categories, checks each row's status picture and texts, then opens
 * an item's detail page and adds it to favourites. The second test hands one discount straight to
 * a cell controller to check the status picture for a discount whose end date is today.
 */
package com.calvevan.supermarket.discount.controller;

import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.open;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.started;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calvevan.supermarket.discount.dataobject.DiscountInfoTotal;
import com.calvevan.supermarket.discount.view.DiscountProductCellView;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.productdetail.activity.DetailTestSupport;
import com.calvevan.supermarket.productdetail.view.ProductDetailView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DiscountControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void aCategoryListsItsDiscountsAndAnItemOpensItsDetail() {
		IndexAcitivity index = DetailTestSupport.startIndex();
		DetailTestSupport.login("zhangsan", "123456");
		index.indexController.view.instance.findViewById(R.id.discountbtn).performClick();
		ListView categories = index.indexController.discountController.view.contentList;
		// The category list fills asynchronously, so the test loops until all three categories
		// arrive before tapping.
		Looping.until(() -> categories.getAdapter().getCount() == 3);
		tap(categories, 0);
		// Tapping puts a new page into the index flipper, so the item list is looked up on the
		// flipper's current page.
		ListView items = (ListView) index.view.flipper.getCurrentView().findViewById(R.id.contentlist);
		Looping.until(() -> items.getChildCount() == 3);

		// Row i must show states[i] as its status picture, in this order.
		int[] states = {R.drawable.zhengzaijinxing, R.drawable.jijiangdaolai, R.drawable.yijieshu};
		for (int row = 0; row < 3; row++) {
			DiscountProductCellView cell = (DiscountProductCellView) items.getChildAt(row).getTag();
			assertEquals(states[row], shadowOf(cell.imgstatus.getDrawable()).getCreatedFromResId());
			// Product pictures load asynchronously; waiting for each one keeps the later checks
			// from racing the loader.
			Looping.until(() -> cell.productimg.getDrawable() != null);
		}
		DiscountProductCellView first = (DiscountProductCellView) items.getChildAt(0).getTag();
		assertEquals("光明纯牛奶 整箱特价", first.productname.getText().toString());
		assertTrue(first.starttime.getText().toString().startsWith("开始：20"));

		tap(items, 0);
		Intent detail = started();
		// The item tap must mark the detail's source with jsonFrom 1.
		assertEquals(1, detail.getIntExtra("jsonFrom", -1));
		ProductDetailView v = open(detail).detailController.view;
		assertEquals("光明纯牛奶 整箱特价", v.name.getText().toString());
		assertEquals("原价：45.0", v.oldprice.getText().toString());
		assertEquals("现价：42.0", v.price.getText().toString());
		assertEquals("限时直降", v.description.getText().toString());

		// The favourite is checked only through its toast, which shows once the server answers,
		// hence the wait.
		v.favorbtn.performClick();
		Looping.until(() -> "恭喜您，收藏成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aDiscountEndingTodayIsStillRunning() {
		// Today's date in the same yyyy-MM-dd form as discountEnd, so the end date given to the
		// cell equals today.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		DiscountInfoTotal discount = (DiscountInfoTotal) new DiscountInfoTotal().initWithJsonStr(
				"{\"discountInfoDisplayId\":1001,\"discountInfoCache\":{\"title\":\"光明纯牛奶 整箱特价\","
						+ "\"discountBegin\":\"2020-01-01\",\"discountEnd\":\"" + today + "\"}}");
		DiscountProductCellController cell = new DiscountProductCellController(RuntimeEnvironment.getApplication());
		cell.FillWithObject(discount);
		// An end date of today must still give the first of the three status pictures used above.
		assertEquals(R.drawable.zhengzaijinxing, shadowOf(cell.view.imgstatus.getDrawable()).getCreatedFromResId());
	}
}
