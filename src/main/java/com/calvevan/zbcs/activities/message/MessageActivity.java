/*
 * Message-centre tab screen that reuses BaseWebviewActivity and overrides only the page address,
 * taken from Configs, and the web view getter.
 */
package com.calvevan.zbcs.activities.message;

import android.os.Bundle;
import android.webkit.WebView;

import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.interfaces.IWebviewActivity;

/**
 * 消息中心（主界面的消息标签页）：显示消息列表网页，
 * 主界面回到此标签页时调用 reload() 重新加载
 */
public class MessageActivity extends BaseWebviewActivity implements IExitAppAble, IWebviewActivity {
	private String TAG = "MessageActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getHomeUrl() {
		return Configs.getMessagecenterHtml5Url();
	}

	@Override
	public WebView getWebView() {
		return wview;
	}
}
