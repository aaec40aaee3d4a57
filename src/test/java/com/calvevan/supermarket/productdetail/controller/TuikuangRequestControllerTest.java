/*
 * Checks the refund request for a paid order. The test opens the member's online order list
 * through MemberPages, follows the first order into the detail screen with jsonFrom 4, and submits
 * a reason through the refund controller the detail activity holds. The server then reports order
 * status 70 for that order. A second request for the same order is refused with a message, and the
 * refund form stays open.
 */
package com.calvevan.supermarket.productdetail.controller;

import static com.calvevan.supermarket.myinfo.MemberPages.awaitRows;
import static com.calvevan.supermarket.myinfo.MemberPages.nextStarted;
import static com.calvevan.supermarket.myinfo.MemberPages.rows;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.MemberPages;
import com.calvevan.supermarket.productdetail.activity.DetailTestSupport;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TuikuangRequestControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void aRefundRequestOnAPaidOrderIsSentAndAnswered() {
		IndexAcitivity index = MemberPages.start();
		MemberPages.login(index, 2, "zhangsan", "123456");
		index.myinfoController.view.onlineorderbtn.performClick();
		ListView orders = index.myinfoController.listContentController.view.contentList;
		awaitRows(orders);
		assertEquals("订单号：201601050001", rows(orders).get(0).get(1));
		// The row is clicked with a freshly made row view, and the started intent is opened by
		// hand because Robolectric only records it.
		orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
		Intent completed = nextStarted();
		assertEquals(4, completed.getIntExtra("jsonFrom", -1));
		ProductDetailActivity a = open(completed);
		// For an order, the category field carries the order number and the refund button is
		// visible.
		assertEquals("201601050001", a.detailController.view.category.getText().toString());
		assertEquals(View.VISIBLE, a.detailController.view.tuikuangbtn.getVisibility());

		TuikuangRequestController refund = a.tuikuangRequestController;
		a.detailController.view.tuikuangbtn.performClick();
		assertEquals("退款申请", a.view.titleText.getText().toString());
		refund.view.edit_paybackreason.setText("包装破损");
		refund.view.instance.findViewById(R.id.orderbtn).performClick();
		// The success toast names the order, and the screen returns to the detail title.
		Looping.until(() -> "退货申请已提交，订单号 201601050001".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("商品详情", a.view.titleText.getText().toString());
		assertEquals(70, DetailTestSupport.orders().get(0).getOrderStatus());

		// A repeat request for the same order shows a refusal toast and keeps the refund title, so
		// the form is not closed.
		a.detailController.view.tuikuangbtn.performClick();
		refund.view.instance.findViewById(R.id.orderbtn).performClick();
		Looping.until(() -> "该订单已申请过退货".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("退款申请", a.view.titleText.getText().toString());
	}
}
