/*
 * Builds the web page screen for WebViewActivity by inflating the layout and exposing its close
 * button, title and WebView as public fields. It sends the close button's clicks to the activity.
 * It also decides where each clicked link goes: phone, SMS, mail, map and "browser:" links leave
 * the app through Intents. Every other address is passed through NetWorkUtils.replaceURLParms and
 * loaded in the same WebView.
 */
package com.calvevan.supermarket.webview.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.zbcs.views.ProgressWebView;
import com.calvevan.supermarket.global.network.NetWorkUtils;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class WebViewView implements BaseViewInterface{

	public View instance;
	Context context;
	public WebViewActivity controller;
	public ImageView closeButton;
	public ProgressWebView innerwebview;
	public TextView titleText;
	
	public WebViewView(WebViewActivity controller) {
		context = controller.context;
		this.controller = controller;
		this.instance=View.inflate(this.controller.context, R.layout.activity_webview, null);
		// Tagging the root view with this object lets code that holds only the View get back to
		// its WebViewView.
		this.instance.setTag(this);
		InitController();
	}
	
	public void InitController() {
		
		closeButton= (ImageView) instance.findViewById(R.id.closebtn);
		closeButton.setOnClickListener(controller);
        titleText=(TextView) instance.findViewById(R.id.titletext);
        innerwebview = (ProgressWebView)instance.findViewById(R.id.innerwebview);

        innerwebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("smsto:") || url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(intent);
				} else if (url.startsWith("browser:")) {//使用自带浏览器打开
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// Drops the 8-character "browser:" prefix, so "browser:xyz" becomes "xyz".
					url = url.substring(8, url.length());
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// If the stock browser activity is not installed, clearing the component
						// lets the system pick any app that can view the address.
						intent.setComponent(null);
						context.startActivity(intent);
					}
				} else {
					view.loadUrl(NetWorkUtils.replaceURLParms(context,url));
				}
				// Returning true means the WebView never loads the clicked address itself, because
				// each branch above has already handled it.
				return true;
			}
		});
        
	}

	
	public void ViewDidLoad() {

	}

	public void ViewDidUnLoad() {
	
	}

	public String GetTitle() {
		return "";
	}

	public View GetViewInstance() {
		return instance;
	}

	@Override
	public AbstractBaseController getController() {
		return null;
	}
	
}
