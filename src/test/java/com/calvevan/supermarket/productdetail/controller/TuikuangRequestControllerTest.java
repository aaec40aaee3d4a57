package com.calvevan.supermarket.productdetail.controller;

import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.detailIntent;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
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
		DetailTestSupport.startIndex();
		DetailTestSupport.login("zhangsan", "123456");
		OnlineOrderDataObject paid = DetailTestSupport.orders().get(0);
		ProductDetailActivity a = open(detailIntent(paid.toJsonStr(), 4));
		assertEquals("201601050001", a.detailController.view.category.getText().toString());
		assertEquals(View.VISIBLE, a.detailController.view.tuikuangbtn.getVisibility());

		TuikuangRequestController refund = a.tuikuangRequestController;
		a.detailController.view.tuikuangbtn.performClick();
		assertEquals("退款申请", a.view.titleText.getText().toString());
		refund.view.edit_paybackreason.setText("包装破损");
		refund.view.instance.findViewById(R.id.orderbtn).performClick();
		Looping.until(() -> "退货申请已提交，订单号 201601050001".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("商品详情", a.view.titleText.getText().toString());
		assertEquals(70, DetailTestSupport.orders().get(0).getOrderStatus());

		a.detailController.view.tuikuangbtn.performClick();
		refund.view.instance.findViewById(R.id.orderbtn).performClick();
		Looping.until(() -> "该订单已申请过退货".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("退款申请", a.view.titleText.getText().toString());
	}
}
