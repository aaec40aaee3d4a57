/*
 * Walks the search screen through the ad word list, an empty search, a word search, a brand search
 * and opening a found product. The found list and the brand list belong to two separate
 * controllers of SearchActivity, and each fills after a request, so every step waits on an adapter
 * count. The screen is built from the intent the main screen started, then paused and resumed at
 * the end to check the search box hint.
 */
package com.calvevan.supermarket.search.activity;

import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.open;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.started;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.productdetail.activity.DetailTestSupport;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Casts the row's item to ProductDetail, so it is used only on product lists; after a brand
	 * search the found list holds plain strings.
	 */
	private static String nameAt(ListView list, int row) {
		return ((ProductDetail) list.getAdapter().getItem(row)).getName();
	}

	@Test
	public void wordsProductsAndBrandsAreSearchedAndAProductOpens() {
		IndexAcitivity index = DetailTestSupport.startIndex();
		index.findViewById(R.id.searchbtn).performClick();
		ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, started()).setup();
		SearchActivity s = screen.get();
		assertEquals("搜索", s.view.titleText.getText().toString());
		Looping.until(() -> s.view.adwordslistview.getAdapter().getCount() == 4);
		assertEquals("牛奶", s.view.adwordslistview.getAdapter().getItem(0));

		// An empty search is refused with a toast, and the ad word list stays visible.
		s.view.searchbtn.performClick();
		assertEquals("请填写搜索关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, s.view.adwordslistview.getVisibility());

		ListView found = s.listViewSearchController.view.contentList;
		// Tapping the first ad word searches it and fills the found list with two products.
		tap(s.view.adwordslistview, 0);
		Looping.until(() -> found.getAdapter().getCount() == 2);
		assertEquals("光明纯牛奶 250ml*12", nameAt(found, 0));
		assertEquals("蒙牛纯牛奶 250ml*16", nameAt(found, 1));

		// The popup switches the search type, so the same found list now holds brand names and
		// item 1 is compared as a string.
		s.view.searchtypebtn.performClick();
		s.view.mPopupWindow.getContentView().findViewById(R.id.popupSearchTextView).performClick();
		s.view.searchbox.setText("牛奶");
		s.view.searchbtn.performClick();
		Looping.until(() -> found.getAdapter().getCount() == 2 && "蒙牛".equals(found.getAdapter().getItem(1)));
		// Tapping a brand fills the second controller's list with that brand's products.
		tap(found, 1);
		ListView brand = s.listViewSearchController2.view.contentList;
		Looping.until(() -> brand.getAdapter().getCount() == 2);
		assertEquals("蒙牛酸奶 100g*8", nameAt(brand, 0));

		tap(brand, 0);
		Intent detail = started();
		// A product opened from search uses jsonFrom 0, the same value the detail tests use for
		// store products.
		assertEquals(0, detail.getIntExtra("jsonFrom", -1));
		TextView name = open(detail).detailController.view.name;
		Looping.until(() -> "蒙牛酸奶 100g*8".equals(name.getText().toString()));

		// After pause and resume, the search box hint reads the product search text.
		screen.pause().resume();
		assertEquals("搜索商品", s.view.searchbox.getHint().toString());
	}
}
