/*
 * Lets code reach a screen's WebView without knowing its class; BaseWebviewFragmentActivity and
 * MessageActivity implement it.
 */
package com.calvevan.zbcs.interfaces;

import android.webkit.WebView;

/**
 * 持有网页视图的界面
 */
public interface IWebviewActivity {
	WebView getWebview();
}
