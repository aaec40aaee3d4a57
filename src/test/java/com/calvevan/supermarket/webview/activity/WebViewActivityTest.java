/*
 * Drives the in-app browser under Robolectric. The activity is started with url and title extras,
 * and its WebViewClient is then fed links directly. The test checks which links are handed to
 * other apps through startActivity and which are loaded in place with the signed-in member's
 * values added to the query. The global user object is a static, so it is replaced around each
 * test.
 */
package com.calvevan.supermarket.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	/**
	 * Runs both before and after each test, so a member set by one test never reaches the next
	 * through the static Vars.global_UserInfoObj.
	 */
	@Before
	@After
	public void loggedOut() {
		Vars.global_UserInfoObj = new UserInfoObj();
	}

	@Test
	public void opensTheUrlWithItsTitleAndHandsPhoneMailMapSmsAndBrowserLinksToTheSystem() {
		// These three values come back as loginUserId, checkStr and isMember in the query that the
		// client appends to in-app links below.
		UserInfoObj member = new UserInfoObj();
		member.setToken("tok1");
		member.setPlatFormId("10001");
		member.setIsMember(1);
		Vars.global_UserInfoObj = member;
		String url = "http://m.market.example/promotion.html?advertId=11";
		Intent start = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("url", url).putExtra("title_text", "促销");
		// setup() takes the activity through create, start, resume and visible, so the start url
		// has been loaded by the time get() returns.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
		WebView page = web.view.innerwebview;
		assertEquals("促销", web.view.titleText.getText().toString());
		// The start url is loaded exactly as given, without the user parameters that later in-app
		// links receive.
		assertEquals(url, shadowOf(page).getLastLoadedUrl());

		WebViewClient client = shadowOf(page).getWebViewClient();
		// The client must claim each of these schemes (returns true) and turn it into one
		// ACTION_VIEW intent with the link unchanged as its data. getNextStartedActivity removes
		// the intent it returns, so each pass of the loop sees only its own intent.
		for (String link : new String[] { "tel:02787654321", "mailto:service@market.example", "geo:30.58,114.29",
				"smsto:10086" }) {
			assertTrue(client.shouldOverrideUrlLoading(page, link));
			Intent system = shadowOf(web).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, system.getAction());
			assertEquals(link, system.getDataString());
		}
		// The browser: prefix is stripped, and the rest is sent by explicit component to the
		// system browser package.
		client.shouldOverrideUrlLoading(page, "browser:http://m.market.example/help.html");
		Intent browser = shadowOf(web).getNextStartedActivity();
		assertEquals("com.android.browser", browser.getComponent().getPackageName());
		assertEquals("http://m.market.example/help.html", browser.getDataString());

		// An ordinary http link stays in the WebView with the member appended: id=5 becomes
		// id=5&loginUserId=10001&checkStr=tok1&isMember=1&. startsWith allows for whatever follows
		// the last ampersand.
		client.shouldOverrideUrlLoading(page, "http://m.market.example/item.html?id=5");
		assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
				.startsWith("http://m.market.example/item.html?id=5&loginUserId=10001&checkStr=tok1&isMember=1&"));
		// The queue was emptied by the browser check, so null here means the in-place link started
		// nothing.
		assertNull(shadowOf(web).getNextStartedActivity());

		// The close button finishes the activity.
		web.findViewById(R.id.closebtn).performClick();
		assertTrue(web.isFinishing());
	}
}
