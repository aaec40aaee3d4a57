/*
 * Hosts a pop-up web page whose address comes from the "url" intent extra. It builds a title bar
 * for that address and puts a back button in the bar's left area. Both that button and the
 * script-callable back() end in finishClose_m(); back() gets there only after the page has no
 * history left. onDestroy unregisters the web view from WebViewManager before destroying it.
 */
package com.calvevan.zbcs.activities.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.impl.Factories.BarFactory;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.views.BackButtonView;

public class PopWebviewActivity extends BaseWebviewActivity implements
		IWebviewActivity {
	private String TAG = "PopWebviewActivity";
	public LinearLayout mLeftArea;
	private TextView tv_titletext;
	public ImageView iv_topBack;
	
	@Override
	public WebView getWebView() {
		return wview;
	}
	
	private static final int FINISHCLOSEMSG = 1;
	/**
	 * Delays the close to a later main-thread message, so finish() runs only after the back()
	 * runnable that posted it has returned.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINISHCLOSEMSG:
				finishClose_m();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String urlstr=mIntent.getStringExtra("url");
		CustomLog.i(TAG, "mIntent.URL = "+urlstr);
		try {
			// A failure to build the bar is only printed, so the activity still opens without one.
			wview.mBaseBarControler=BarFactory.getInstance().createBar((Activity)mContext, urlstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mLeftArea=(LinearLayout)((Activity)mContext).findViewById(R.id.barLeftarea);
		mLeftArea.setVisibility(View.VISIBLE);
		// Clears whatever the layout already put in the left area, so exactly one back button is
		// shown.
		mLeftArea.removeAllViews();
		mLeftArea.addView(new BackButtonView(mContext, null));
		mLeftArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishClose_m();
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mIntent != null) {
			String str=mIntent.getStringExtra("url");
			CustomLog.i(TAG, "mIntent.URL = "+str);
			// After the first resume the extra on mIntent is blank, so later resumes log an empty
			// address.
			mIntent.putExtra("url", "");
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Hidden and removed from WebViewManager before destroy(), so the manager drops it before
		// it is torn down.
		if (wview != null) {
			wview.setVisibility(View.GONE);
			WebViewManager.getInstance().removeWebView(wview);
			wview.removeAllViews();
			wview.destroy();
		}
		super.onDestroy();
	}

	@Override
	public String getHomeUrl() {
		CustomLog.i(TAG, "getIntent().URL = "+getIntent().getStringExtra("url"));
		return getIntent().getStringExtra("url");
	}

	@Override
	@JavascriptInterface
	public void back() {
		// Script calls arrive off the main thread, so the history check and the navigation are
		// posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
		if (wview.canGoBack()) {
			wview.goBack();
		}else {
			// close via the handler's FINISHCLOSEMSG
			Message msg = new Message();
			msg.what = FINISHCLOSEMSG;
			mHandler.sendMessage(msg);
		}
			}
		});
	}

	@Override
	public void finishClose_m() {
		finish();
		exitAnimation();
	}

}
