package com.calvevan.supermarket.productdetail.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AdapterView;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderContainerDataObject;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
import com.calvevan.supermarket.myinfo.webservice.GetOnlineShopOrder;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.supermarket.register.webservice.Login;
import com.calvevan.testsupport.Looping;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** What the tests of product detail, buying, shop lists and search share. */
public final class DetailTestSupport {

	private DetailTestSupport() {
	}

	/**
	 * Starts the supermarket's main screen as a guest, as the detail and list screens expect it.
	 * Robolectric would run the loading dialog's endless spin at once, so frames wait for the clock;
	 * the picture cache needs a mounted card.
	 */
	public static IndexAcitivity startIndex() {
		ShadowChoreographer.setPaused(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Vars.global_UserInfoObj = null;
		IndexAcitivity index = Robolectric.buildActivity(IndexAcitivity.class).setup().get();
		Looping.run(300);
		return index;
	}

	/** Signs in through the app's login call and keeps the user as the login screen does. */
	public static UserInfoObj login(String account, String password) {
		Message m = reply(h -> new Login(h, RuntimeEnvironment.getApplication())
				.startRequest(account, password, "0", Configs.partnerId, Configs.partnerKey));
		Vars.global_UserInfoObj = (UserInfoObj) m.obj;
		return Vars.global_UserInfoObj;
	}

	/** Starts a web-service call with a handler and returns the message it answers. */
	public static Message reply(Consumer<Handler> call) {
		List<Message> got = new ArrayList<Message>();
		call.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		});
		Looping.until(() -> !got.isEmpty());
		return got.get(0);
	}

	/** The signed-in customer's orders as the server keeps them. */
	public static List<OnlineOrderDataObject> orders() {
		Message m = reply(h -> new GetOnlineShopOrder(h, RuntimeEnvironment.getApplication())
				.startRequest(Vars.global_UserInfoObj.getCustomerGuid(), 0, 20));
		return ((OnlineOrderContainerDataObject) m.obj).getList();
	}

	public static Intent detailIntent(String jsonStr, int jsonFrom) {
		return new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("jsonStr", jsonStr).putExtra("jsonFrom", jsonFrom);
	}

	public static ProductDetailActivity open(Intent intent) {
		return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
	}

	/** The activity the app asked to start last. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps a row as a finger would, once the row's view is made. */
	public static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
