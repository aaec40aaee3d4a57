/*
 * Follows one purchase from the detail screen through the buy-info form to both payment choices,
 * then checks what the server records. orderAndPay waits for a dialog newer than any shown before
 * the click, so each call gets its own chooser and creates its own order. Two calls here leave the
 * server listing three orders, with the first two from this test. At the end a fresh controller
 * checks that the form refills the receiver fields typed earlier.
 */
package com.calvevan.supermarket.productdetail.controller;

import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.detailIntent;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.open;
import static com.calvevan.supermarket.productdetail.activity.DetailTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
import com.calvevan.supermarket.pay.uppay.activity.UppayActivity;
import com.calvevan.supermarket.productdetail.activity.DetailTestSupport;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.productdetail.view.ProductSubmitBuyInfoView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductSubmitBuyInfoControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** Sends the form and picks a payment in the choice that follows a created order. */
	private static void orderAndPay(ProductSubmitBuyInfoView form, int payment) {
		// Keeps the last dialog seen before the click. The wait below ends only when a newer
		// dialog, the payment chooser, appears.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		form.instance.findViewById(R.id.orderbtn).performClick();
		Looping.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is checked by its text, so the index passed in maps to a known payment; index 0
		// is the other choice.
		assertEquals("请选择", shadowOf(choice).getTitle().toString());
		assertEquals("淘宝支付", choice.getListView().getAdapter().getItem(1));
		choice.getListView().performItemClick(null, payment, payment);
	}

	private static String shownMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void anOrderIsCreatedAndBothPaymentsEndUnpaid() {
		DetailTestSupport.startIndex();
		DetailTestSupport.login("zhangsan", "123456");
		ProductDetailActivity a = open(detailIntent("{\"Id\":302}", 0));
		Looping.until(() -> a.detailController.view.gallery.getAdapter() != null);
		// With a count of 2, each resulting order's total later reads 256.00.
		a.detailController.view.buycount.setText("2");
		a.detailController.view.buybtn.performClick();
		assertEquals("购买信息", a.view.titleText.getText().toString());
		ProductSubmitBuyInfoView form = a.productSubmitBuyInfoController.view;
		form.customerName.setText("张三");
		form.customerMobile.setText("13800138001");
		// With name and mobile filled but no address, the order is refused with a toast and no
		// chooser opens.
		form.instance.findViewById(R.id.orderbtn).performClick();
		assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
		form.customerAddr.setText("解放大道1号");

		// Choosing item 1 needs an app that is not installed here, so an install prompt appears
		// and the order stays unpaid.
		orderAndPay(form, 1);
		assertEquals("付款需要使用支付宝客户端，您还没有安装。是否现在安装？", shownMessage());

		// Choosing item 0 starts UppayActivity with the order number, which is built by hand and
		// asks to install a payment plugin. The package-added broadcast for that plugin then makes
		// it start the next activity with the same order number.
		orderAndPay(form, 0);
		Intent uppay = started();
		String number = uppay.getStringExtra("orderNumber");
		Robolectric.buildActivity(UppayActivity.class, uppay).setup();
		Looping.until(() -> shownMessage().equals("完成购买需要安装银联支付控件，是否安装？"));
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.unionpay.uppay")));
		Looping.run(100);
		assertEquals(number, started().getStringExtra("orderNumber"));

		// Both new orders come first with payment status 10. The address string joins the city and
		// district with the typed street, and the newest order is the one paid with item 0.
		List<OnlineOrderDataObject> orders = DetailTestSupport.orders();
		assertEquals(3, orders.size());
		for (OnlineOrderDataObject order : orders.subList(0, 2)) {
			assertEquals(10, order.getPaymentStatus());
			assertEquals("城市:武汉 区域:江汉区 解放大道1号", order.getAddress());
			assertEquals("256.00", order.getOrderTotal());
		}
		assertEquals(number, orders.get(0).getPurchaseOrderNumber());

		// A new controller's ViewDidLoad shows the name, mobile and address entered before.
		ProductSubmitBuyInfoView next = new ProductSubmitBuyInfoController(a).view;
		next.ViewDidLoad();
		assertEquals("张三", next.customerName.getText().toString());
		assertEquals("13800138001", next.customerMobile.getText().toString());
		assertEquals("解放大道1号", next.customerAddr.getText().toString());
	}
}
