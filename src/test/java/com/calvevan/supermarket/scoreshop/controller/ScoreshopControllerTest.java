/*
 * Opens the score shop from the main screen, checks its three rows, and follows the first row into
 * the detail screen. The started intent carries needScore, which the detail screen shows as the
 * price, with the old-price field reading the needed-score label. A favourite set there persists,
 * so a second screen opened from the same intent starts in the cancel state.
 */
package com.calvevan.supermarket.scoreshop.controller;

import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.open;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.started;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.view.ScoreShopCellView;
import com.calvevan.supermarket.productdetail.activity.DetailTestSupport;
import com.calvevan.supermarket.productdetail.view.ProductDetailView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreshopControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void theScoreShopListsProductsThatOpenWithScoreAndFavouriteState() {
		IndexAcitivity index = DetailTestSupport.startIndex();
		DetailTestSupport.login("zhangsan", "123456");
		index.indexController.view.instance.findViewById(R.id.scoreshopbtn).performClick();
		assertEquals("积分商城", index.view.titletext.getText().toString());
		ListView list = index.indexController.scoreshopController.view.contentList;
		// The list fills only after its request, so the test waits on the child count. Each row's
		// tag holds its ScoreShopCellView, and the score appears in that cell's starttime field.
		Looping.until(() -> list.getChildCount() == 3);
		ScoreShopCellView second = (ScoreShopCellView) list.getChildAt(1).getTag();
		assertEquals("金龙鱼大米 5kg", second.productname.getText().toString());
		assertEquals("800", second.starttime.getText().toString());

		// Tapping row 0 only records an intent with needScore 300, so the test opens the detail
		// screen by hand.
		tap(list, 0);
		Intent detail = started();
		assertEquals(300, detail.getIntExtra("needScore", 0));
		ProductDetailView v = open(detail).detailController.view;
		Looping.until(() -> "300".equals(v.price.getText().toString()));
		assertEquals("农夫山泉 550ml*24", v.name.getText().toString());
		assertEquals("需要积分", v.oldprice.getText().toString());
		assertEquals("收藏", v.favortext.getText().toString());
		v.favorbtn.performClick();
		Looping.until(() -> "取消".equals(v.favortext.getText().toString()));

		// The same intent opened again already shows cancel, so the favourite outlived the first
		// screen.
		ProductDetailView again = open(detail).detailController.view;
		Looping.until(() -> "取消".equals(again.favortext.getText().toString()));
	}
}
