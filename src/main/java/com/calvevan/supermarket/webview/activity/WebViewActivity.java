/*
 * Shows a web page in an in-app WebView. The address comes from the "url" extra of the launching
 * Intent and the heading from its "title_text" extra. The layout and its widgets live in a
 * WebViewView, which sends the close button's clicks back here so that onClick can finish the
 * screen.
 */
package com.calvevan.supermarket.webview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvevan.supermarket.base.activity.BaseActivity;
import com.calvevan.zbcs.utils.ExitApplication;
import com.calvevan.supermarket.webview.view.WebViewView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{
	
	public WebViewActivity context;
	public WebViewView view;

    private String url; 
    private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initVars, because the WebViewView constructor reads this field to
		// inflate its layout.
		context=this;
		initVars();
		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
        title = intent.getStringExtra("title_text");
        // Works only after initVars, which creates view and its titleText; a missing extra leaves
        // the title null.
        view.titleText.setText(title);
		initWebView();
        ExitApplication.getInstance().addActivity(this);
	}
		
	/**
	 * 初始化
	 */
	private void initVars() {
		
		view=new WebViewView(this);
		setContentView(view.instance);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Applies the back animations each time the screen pauses, including when it finishes.
		context.overridePendingTransition(R.anim.back_enter,
				R.anim.back_exit );
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closebtn:
			context.finish();
			break;
		}
		
	}
	
		private void initWebView() {
			view.innerwebview.getSettings().setJavaScriptEnabled(true);
			view.innerwebview.getSettings().setBuiltInZoomControls(false);
			view.innerwebview.getSettings().setSupportZoom(false);
			view.innerwebview.getSettings().setSaveFormData(false);
			view.innerwebview.getSettings().setLoadWithOverviewMode(true);
			view.innerwebview.setHorizontalScrollBarEnabled(false);// 水平不显示
			view.innerwebview.getSettings().setJavaScriptEnabled(true);// 支持js
			view.innerwebview.loadUrl(url);
		}

}
