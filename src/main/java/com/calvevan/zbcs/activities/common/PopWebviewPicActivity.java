/*
 * Shows a detail-style web page whose address and title come from the "url" and "title" intent
 * extras, with a fixed default title when none is given. loadWebView reads the extras before the
 * base class loads the page. onResume then re-applies the title to the bar, or records it in
 * BarFactory's title map when there is no bar, and reloads the favourites list pages. Back,
 * whether it comes from the key or from page script, steps through history except on error, input
 * or favourites pages, where it closes the activity instead.
 */
package com.calvevan.zbcs.activities.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.Factories.BarFactory;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;

public class PopWebviewPicActivity extends BaseWebviewActivity implements
		IWebviewActivity {

	private String TAG = "OrderWebviewPicActivity";
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mTitle is set only by getIntentStr, through loadWebView, so it is non-null here only if
		// that ran during super.onCreate.
		if (null != mTitle && !Common.isEmpty(mTitle)) {
			setTitle2(mTitle);
		}

	}

	@Override
	protected void initContentView() {
		this.setContentView(R.layout.home_layout);
	}

	private void getIntentStr() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			int size = bundle.size();
			if (size > 0) {
				CustomLog.i(TAG, bundle.toString());
				bundle.get("currentType");
				mUrl = getIntent().getStringExtra("url");
				mTitle = getIntent().getStringExtra("title");
				// Missing or empty titles fall back to a fixed default, so mTitle is never empty
				// once the bundle had entries.
				if (null == mTitle || Common.isEmpty(mTitle)) {
					mTitle = "商品详情";
				}
			}
		}
	}

	@Override
	protected void onResume() {
		if (null != mTitle && !Common.isEmpty(mTitle)) {
			if (null != wview.mBaseBarControler) {
				// On the three list pages the bar title is left as it is; any other page gets
				// mTitle re-applied when the activity resumes.
				if (!Configs.golook_promotionlist_html5_url
						.equals(wview.getUrl())
						&& !Configs.shop_categoryListPage_html5_url
								.equals(wview.getUrl())
						&& !Configs.golook_scoreProductlist_html5_url
								.equals(wview.getUrl())) {
					setTitle2(mTitle);
				}
			} else {
				// Without a bar, the title is stored under the home address in BarFactory's
				// mTitleHashMap, but only for the pages checkTitle accepts.
				if (checkTitle()) {
					CustomLog.i(TAG, getHomeUrl() + " : " + mTitle);
					BarFactory.getInstance().mTitleHashMap.put(getHomeUrl(),
							mTitle);
				}
			}
		}
		// Favourites list pages are reloaded on every resume, before super.onResume runs.
		if (checkReload()) {
			wview.reload();
		}
		super.onResume();
	}

	/**
	 * Mixes two tests: product-detail and category pages are matched against the home address,
	 * favourites pages against the page currently shown.
	 */
	private boolean checkTitle() {
		return (Configs.userpoints_productdeatil_html5_url
				.equals(getHomeUrl())
				|| Configs.shop_productdeatil_html5_url.equals(getHomeUrl())
				|| Configs.userpoints_fproductdeatil_html5_url
						.equals(getHomeUrl())
				|| Configs.favorite_productlist_html5_url
						.equals(wview.getUrl())
				|| Configs.favorite_promotionlist_html5_url.equals(wview
						.getUrl())
				|| Configs.favorite_scoreProductlist_html5_url.equals(wview
						.getUrl()) || Configs.shop_categoryListPage_html5_url
					.equals(getHomeUrl()));
	}

	private boolean checkReload() {
		return (Configs.favorite_productlist_html5_url.equals(wview.getUrl())
				|| Configs.favorite_promotionlist_html5_url.equals(wview
						.getUrl()) || Configs.favorite_scoreProductlist_html5_url
					.equals(wview.getUrl()));
	}

	@Override
	protected void loadWebView() {
		// Must come before super.loadWebView, so mUrl and mTitle are filled in before the page
		// loads.
		getIntentStr();
		super.loadWebView();
	}

	@Override
	public String getHomeUrl() {
		CustomLog.i(TAG,
				"getIntent().URL = "
						+ getIntent().getStringExtra("url"));
		return getIntent().getStringExtra("url");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here; every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@JavascriptInterface
	@Override
	public void back() {
		runOnUiThread(new Runnable() {
			public void run() {
		if (wview.canGoBack()) {
			// For example, on a favourites list page that has history, back still closes the
			// activity instead of returning to the earlier page.
			if (!wview.checkCurrentIfErrorUrl() && !checkInputUrl()
					&& !getWebview().getUrl().equals(Configs.favorite_productlist_html5_url)
					&& !getWebview().getUrl().equals(Configs.favorite_promotionlist_html5_url)
					&& !getWebview().getUrl().equals(Configs.favorite_scoreProductlist_html5_url))
			{
				if (!wview.checkCurrentIfErrorUrl() && !checkInputUrl()) {
					wview.goBack();
					CustomLog.i(TAG,
							"mTitleHashMap = "
									+ BarFactory.getInstance().mTitleHashMap
											.toString());
				}
			}
			else{
				sendCloseMsg();
			}
		}else{
			sendCloseMsg();
		}
			}
		});
	}

	@Override
	@JavascriptInterface
	public void reload() {
		runOnUiThread(new Runnable() {
			public void run() {
		// Without a network the error page is shown instead of reloading mUrl.
		if (checkNetwork()) {
			wview.loadUrl(mUrl);
		} else {
			goErrorHtml();
		}
		// If the bar's title is empty after the reload is started, mTitle is put back.
		if (null != wview.mBaseBarControler) {
			if (Common.isEmpty(wview.mBaseBarControler.titletv.getText()
					.toString())) {
				CustomLog.i("title",
						"OrderWebviewPicActivity.mTitle=" + mTitle);
				setTitle2(mTitle);
			}
		}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (wview != null) {
			wview.setVisibility(View.GONE);
			WebViewManager.getInstance().removeWebView(wview);
			wview.removeAllViews();
			wview.destroy();
		}
		super.onDestroy();
		
	}
}
