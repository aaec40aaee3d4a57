/*
 * Logs in as a member with a card, opens the member centre's shared list page from each button,
 * and checks its rows and what a row click starts. Every mode reuses the same ListContentView. So
 * open() clicks a button, checks the title, waits for rows and returns their texts. Some tests
 * first call the server directly with the session parameters to create a favourite, an exchange or
 * an order, because the list shows only what the server holds. Started activities are read from
 * Robolectric's record of intents and, where needed, opened through DetailTestSupport.
 */
package com.calvevan.supermarket.myinfo.controller;

import static com.calvevan.supermarket.myinfo.MemberPages.awaitRows;
import static com.calvevan.supermarket.myinfo.MemberPages.dialog;
import static com.calvevan.supermarket.myinfo.MemberPages.login;
import static com.calvevan.supermarket.myinfo.MemberPages.nextStarted;
import static com.calvevan.supermarket.myinfo.MemberPages.rows;
import static com.calvevan.supermarket.myinfo.MemberPages.serverGet;
import static com.calvevan.testsupport.Screens.texts;
import static com.calvevan.supermarket.myinfo.MemberPages.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvevan.supermarket.edm.dataobject.DMInfoContainer;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.MemberPages;
import com.calvevan.supermarket.myinfo.adapter.ShopCartOrderInfoListAdapter;
import com.calvevan.supermarket.myinfo.view.ListContentView;
import com.calvevan.supermarket.myinfo.webservice.GetDMList;
import com.calvevan.supermarket.myinfo.view.MyInfoView;
import com.calvevan.supermarket.pay.uppay.activity.UppayActivity;
import com.calvevan.supermarket.productdetail.activity.DetailTestSupport;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.productdetail.view.ProductDetailView;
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

import java.util.Arrays;
import java.util.List;

/** The member centre's list page in each mode its buttons set, for zhangsan (card, 1200 points). */
@RunWith(RobolectricTestRunner.class)
public class ListContentControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private IndexAcitivity index;
	private MyInfoView centre;
	private ListContentView list;
	private String session;

	@Before
	public void loginWithCard() {
		index = MemberPages.start();
		login(index, 2, "zhangsan", "123456");
		centre = index.myinfoController.view;
		list = index.myinfoController.listContentController.view;
		// The query suffix for member URLs, built from the token issued at login. The tests append
		// it to direct server calls and compare page URLs against it.
		session = "&checkStr=" + Vars.global_UserInfoObj.getToken() + "&loginUserId=10001";
	}

	/**
	 * Waits only until the list has at least one row. Later switches within the same page
	 * therefore wait on their own row count, since the old rows would already satisfy awaitRows.
	 */
	private List<List<String>> open(View button, String title) {
		button.performClick();
		assertEquals(title, title(index));
		awaitRows(list.contentList);
		return rows(list.contentList);
	}

	private Intent clickRow(ListView rows, int position) {
		click(rows, position);
		return nextStarted();
	}

	/**
	 * The clicked view is a new row built by the adapter, passed along with the position as both
	 * position and id.
	 */
	private static void click(ListView rows, int position) {
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
	}

	@Test
	public void billsShowOneAndThreeMonthsOfPurchases() {
		List<List<String>> month = open(centre.ebillbtn, "电子账单");
		// One month holds two purchases; the three-month view below holds four.
		assertEquals(2, month.size());
		assertTrue(month.get(0).containsAll(Arrays.asList("中百仓储 汉口店", "2种商品，共3件", "124.80")));

		list.jin3yuebtn.performClick();
		Looping.until(() -> list.contentList.getAdapter().getCount() == 4);
		// The regex removes the purchase time (date and hh:mm), so the row is compared on shop,
		// item count and amount only.
		assertEquals("[中百便利 光谷店, 1种商品，共2件, 33.60]", rows(list.contentList).get(3).toString()
				.replaceAll(", \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d", ""));
		list.jin1yuebtn.performClick();
		// Going back to one month must shrink the list to two rows again.
		Looping.until(() -> list.contentList.getAdapter().getCount() == 2);
	}

	@Test
	public void favouritesOpenOnTheChosenWishListAndTheScoreButtonListsScoreProducts() throws Exception {
		// Direct GETs with the session add a store product and a score product to the member's
		// favourites before the page is opened.
		serverGet("http://user.market.example/appclient/userCareStoreProduct.do?productId=101" + session);
		serverGet("http://user.market.example/appclient/userCareScoreProductNew.do?scoreExchangeId=2" + session);
		assertEquals("光明纯牛奶 250ml*12", open(centre.favorbtn, "我的收藏").get(0).get(0));
		// A store favourite's row starts its detail with jsonFrom 8.
		assertEquals(8, clickRow(list.contentList, 0).getIntExtra("jsonFrom", -1));

		// The score-products switch must be on screen in this mode before it is clicked.
		assertTrue(list.jifenshangpinbtn.isShown());
		list.jifenshangpinbtn.performClick();
		// After the switch, the list holds only the score product added above, with its score of
		// 800.
		Looping.until(() -> "[[金龙鱼大米 5kg, 800]]".equals(rows(list.contentList).toString()));
		Intent detail = clickRow(list.contentList, 0);
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Score favourites use jsonFrom 7 and pass productId as an int, but scoreExchangeId as a
		// string.
		assertEquals(7, detail.getIntExtra("jsonFrom", -1));
		assertEquals(201, detail.getIntExtra("productId", -1));
		assertEquals("2", detail.getStringExtra("scoreExchangeId"));
		ProductDetailView page = DetailTestSupport.open(detail).detailController.view;
		// The detail page opened from that intent fills its price from the server, so the test
		// waits for 800 to appear.
		Looping.until(() -> "800".equals(page.price.getText().toString()));
	}

	@Test
	public void scoreRecordsAndScoreShopRowsOpenTheDetail() throws Exception {
		String exchange = serverGet("http://user.market.example/appclient/scoreExchangeNew.do?productId=103" + session);
		// Exchanging product 103 through a direct call creates a score record. The regex pulls the
		// order number out of the JSON reply so the row and the detail can be matched to it.
		String orderNo = exchange.replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
		List<List<String>> records = open(centre.scoreusebtn, "积分消费记录");
		assertEquals("农夫山泉 550ml*24", records.get(0).get(0));
		assertEquals("订单号：" + orderNo, records.get(0).get(1));
		Intent record = clickRow(list.contentList, 0);
		// A score record's row starts its detail with jsonFrom 6 and passes the record's JSON,
		// order number included, as an extra.
		assertEquals(6, record.getIntExtra("jsonFrom", -1));
		assertTrue(record.getStringExtra("jsonStr").contains(orderNo));
		assertEquals("农夫山泉 550ml*24", DetailTestSupport.open(record).detailController.view.name.getText().toString());
		index.PopViewController();

		assertEquals("[[农夫山泉 550ml*24, 300, 积分], [金龙鱼大米 5kg, 800, 积分], [蓝月亮洗衣液 3kg, 1500, 积分]]",
				open(centre.scoreproductbtn, "积分商城").toString());
		Intent product = clickRow(list.contentList, 1);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		// Score-shop rows use jsonFrom 2. Unlike the favourites, they send productId as a string
		// and the needed score as an int.
		assertEquals(2, product.getIntExtra("jsonFrom", -1));
		assertEquals("201", product.getStringExtra("productId"));
		assertEquals(800, product.getIntExtra("needScore", -1));
		ProductDetailView detail = DetailTestSupport.open(product).detailController.view;
		Looping.until(() -> "800".equals(detail.price.getText().toString()));
		assertEquals("金龙鱼大米 5kg", detail.name.getText().toString());
	}

	@Test
	public void dmRowOpensTheDmInTheInAppBrowser() {
		List<List<String>> dms = open(centre.dmpushbtn, "最新推送");
		assertEquals(3, dms.size());
		assertEquals("新店开业", dms.get(0).get(0));

		Intent page = clickRow(list.contentList, 0);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The URL begins with the page of DM 3 and its id, and ends with the session suffix.
		assertTrue(page.getStringExtra("url").startsWith("http://m.market.example/dm/3.html?dmId=3&"));
		assertTrue(page.getStringExtra("url").endsWith(session));
	}

	@Test
	public void theMemberDmListRequestGivesThePageOfDms() {
		// A one-element array lets the anonymous handler hand the reply back to the test.
		final Message[] reply = new Message[1];
		new GetDMList(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// The message is copied because the looper recycles the original once
				// handleMessage returns.
				reply[0] = Message.obtain(m);
			}
		}, index).startRequest("zbcs", "1", "native", "device", "android", Vars.global_UserInfoObj.getToken(),
				Vars.global_UserInfoObj.getPlatFormId(), "1", "10");
		Looping.until(() -> reply[0] != null);
		// The reply carries arg2 0 and, in obj, a DM container whose first entry has the title the
		// list page shows first.
		assertEquals(0, reply[0].arg2);
		assertEquals("新店开业", ((DMInfoContainer) reply[0].obj).getPageList().get(0).getDmInfo().getTitle());
	}

	@Test
	public void ordersOpenTheirDetailAndPayingEndsUnpaid() throws Exception {
		// an order of two products: its row opens the list of its products with the order's footer
		new HttpController("http://web.market.example/ShopPaymentAlipay/AlipayConfirm", "{\"Guid\":\""
				+ Vars.global_UserInfoObj.getCustomerGuid() + "\",\"ProductId\":\"0\",\"ProductIds\":[101,102],"
				+ "\"Quantities\":[1,1],\"BuyerName\":\"zs\",\"Mobile\":\"13800138001\",\"Address\":\"wuhan\"}", null)
				.httpSendDataBody();
		// Two orders are listed. The first row's second text is a label followed by the order
		// number; the label is stripped so the number can be compared with the footer and the
		// payment intent.
		List<List<String>> orders = open(centre.onlineorderbtn, "我的订单");
		assertEquals(2, orders.size());
		String number = orders.get(0).get(1).replace("订单号：", "");

		click(list.contentList, 0);
		assertEquals("订单详情", title(index));
		// Order details use a second, nested list controller, so the rows come from its view and
		// not from the order list.
		ListView detail = index.myinfoController.listContentController.listContentController2.view.contentList;
		ListAdapter rows = detail.getAdapter();
		assertEquals("光明纯牛奶 250ml*12", rows(detail).get(0).get(0));
		// The last adapter row is the order footer. Its texts must include 61.80, the receiver
		// name sent with the order, the order number and the pay button label.
		View footer = rows.getView(rows.getCount() - 1, null, detail);
		assertTrue(texts(footer).containsAll(Arrays.asList("61.80", "收货人姓名:zs", number, "立即付款")));
		// a product that came without its variant gets a blank row, not a null view that the list cannot lay out
		((ShopCartOrderInfoListAdapter) rows).productDetailList.get(0).setProductVariant(null);
		assertNotNull(rows.getView(0, null, detail));

		footer.findViewById(R.id.buybtn).performClick();
		AlertDialog choice = (AlertDialog) dialog();
		// The pay button shows a two-item choice. The regex removes each row's inner brackets so
		// the list reads as two plain labels.
		assertEquals("[银联支付, 淘宝支付]", rows(choice.getListView()).toString().replaceAll("\\[(\\S+?)\\]", "$1"));
		choice.getListView().performItemClick(null, 0, 0);
		Intent uppay = nextStarted();
		// The first choice starts UppayActivity with the order number taken from the list.
		assertEquals(number, uppay.getStringExtra("orderNumber"));
		Robolectric.buildActivity(UppayActivity.class, uppay).setup();
		// Running that activity in the test ends in a dialog offering to install the payment
		// plugin.
		Looping.until(() -> texts(dialog().getWindow().getDecorView()).contains("完成购买需要安装银联支付控件，是否安装？"));

		footer.findViewById(R.id.buybtn).performClick();
		((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
		// The second choice likewise ends in a dialog offering to install the payment client.
		Looping.until(() -> texts(dialog().getWindow().getDecorView()).contains("付款需要使用支付宝客户端，您还没有安装。是否现在安装？"));

		String listed = serverGet("http://web.market.example/ShopPaymentAlipay/OrderList?customerGuid="
				+ Vars.global_UserInfoObj.getCustomerGuid());
		// After both attempts, the server's order list still holds the order and marks it unpaid.
		assertTrue(listed.contains("\"PurchaseOrderNumber\":\"" + number + "\""));
		assertTrue(listed.contains("\"OrderDescriptionNote\":\"未付款\""));
	}

	@Test
	public void cartOpensTheCartPageWithTheUsersParamsAndBackReturns() {
		centre.onlineShoppingCartbtn.performClick();
		Intent cart = nextStarted();
		assertEquals(WebViewActivity.class.getName(), cart.getComponent().getClassName());
		// The cart opens in the web view. The URL starts with partnerId and ends with the session
		// suffix plus the member flag.
		assertTrue(cart.getStringExtra("url").startsWith("http://m.market.example?partnerId="));
		assertTrue(cart.getStringExtra("url").endsWith(session + "&isMember=1"));

		// The cart is another activity, so popping afterwards leaves the member centre on top.
		index.PopViewController();
		assertEquals("会员中心", title(index));
	}
}
