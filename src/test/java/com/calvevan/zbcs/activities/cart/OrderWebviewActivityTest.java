/*
 * Drives OrderWebviewActivity through its payment entry points and checks the dialogs and results
 * it produces. setUp resets app state with WebBridgeTestSupport.fresh and builds the order screen
 * on the order-info page, so each test starts from a created, resumed screen. offer and press
 * advance the main looper by 20 ms so posted dialog work and click handlers run before the
 * assertions. One test follows the plug-in offer across pause and resume; the other feeds payment
 * results back through onActivityResult, both directly and through AlipayWebviewActivity.
 */
package com.calvevan.zbcs.activities.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.calvevan.testsupport.Looping;
import com.calvevan.zbcs.activities.base.WebBridgeTestSupport;
import com.calvevan.zbcs.configs.Configs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Paying an order: UnionPay through its plug-in, and the results the order screen is handed. */
@RunWith(RobolectricTestRunner.class)
public class OrderWebviewActivityTest {

	/**
	 * Kept so a test can pause and resume the same activity instance that order refers to.
	 */
	private ActivityController<OrderWebviewActivity> controller;
	private OrderWebviewActivity order;

	@Before
	public void setUp() {
		WebBridgeTestSupport.fresh();
		controller = Robolectric.buildActivity(OrderWebviewActivity.class,
				new Intent().putExtra("url", Configs.shop_orderInfo_html5_url).putExtra("title", "订单详情")).setup();
		order = controller.get();
	}

	/**
	 * Returns the newest dialog after queued work runs; if no new dialog was created it returns
	 * the previous one, which the final assertSame relies on.
	 */
	private AlertDialog offer() {
		Looping.run(20);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Looping.run(20);
	}

	@Test
	public void withoutThePlugInUnionPayOffersItAndTheOrderStaysUnpaid() {
		// With no plug-in present, the screen offers to install it instead of starting the
		// payment.
		order.callUnionpa("tn201612160001");
		AlertDialog offer = offer();
		assertTrue(offer.isShowing());
		assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(offer).getMessage().toString());
		press(offer, DialogInterface.BUTTON_NEGATIVE); // 确定: install (the stand-in installs nothing)
		assertFalse(offer.isShowing());
		// The flag stays set after the install choice, and the resume below then shows a second
		// offer.
		assertTrue(order.isInstallPlugins());

		controller.pause().resume(); // back from the installer: the payment starts again
		AlertDialog again = offer();
		// A new dialog object, not the first one shown again.
		assertNotSame(offer, again);
		assertEquals("tn201612160001", order.getGetTN());
		press(again, DialogInterface.BUTTON_POSITIVE); // 取消
		// Cancelling clears the stored transaction number, so the resume below creates no new
		// dialog and the screen stays open.
		assertEquals("", order.getGetTN());
		controller.pause().resume();
		assertSame(again, offer());
		assertFalse(order.isFinishing());
	}

	@Test
	public void aPayResultReloadsTheOrderAndClosesIt() {
		// Request code 10 with a pay_result extra, even a cancelled one, reloads the page once and
		// finishes the screen.
		order.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		Looping.run(20);
		assertEquals(1, shadowOf(order.getWebview()).getReloadInvocations());
		assertTrue(order.isFinishing());

		OrderWebviewActivity alipayOrder = Robolectric.buildActivity(OrderWebviewActivity.class,
				new Intent().putExtra("url", Configs.shop_order_html5_url)).setup().get();
		// The payment page opens in AlipayWebviewActivity for a result; Robolectric does not route
		// results between separately built activities, so its result is handed back with
		// receiveResult.
		alipayOrder.showAlipay("http://web.mall-app.example/alipay.html", "订单支付");
		Looping.run(20);
		AlipayWebviewActivity alipay = Robolectric.buildActivity(AlipayWebviewActivity.class,
				shadowOf(alipayOrder).getNextStartedActivity()).setup().get();
		alipay.back();
		Looping.run(20);
		shadowOf(alipayOrder).receiveResult(shadowOf(alipayOrder).getNextStartedActivityForResult().intent,
				shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
		Looping.run(20);
		assertTrue(alipay.isFinishing());
		assertTrue(alipayOrder.isFinishing());
	}
}
