/*
 * Wraps a ProgressWebView in the pull-to-refresh base so that a web page can be pulled down from
 * its top or up from its bottom. The constructor installs a chrome client that drives the web
 * view's progress bar and ends the refresh when loading reaches 100. The two isReadyFor methods
 * tell the base when a pull may begin.
 */
package com.calvevan.zbcs.views.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.managers.CacheManagerPr;
import com.calvevan.zbcs.views.ProgressWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 可下拉刷新/上拉加载的网页：包裹一个 ProgressWebView（id 为 myWebview），
 * 网页加载完成（进度100）时结束刷新状态。
 */
public class PullToRefreshWebView extends PullToRefreshBase<ProgressWebView> {

	public PullToRefreshWebView(Context context) {
		// Passes null attributes, so both constructors install the same chrome client.
		this(context, null);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 页面加载完毕即结束刷新；进度条和缓存满时的清理与 ProgressWebView 自己的一样
		getRefreshableView().setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				ProgressBar bar = getRefreshableView().getProgressbar();
				// Only exactly 100 ends the refresh; any lower value shows the bar at that value.
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
					onRefreshComplete();
				} else {
					bar.setVisibility(View.VISIBLE);
					bar.setProgress(newProgress);
				}
			}

			@Override
			public void onReachedMaxAppCacheSize(long pSpaceNeeded, long pTotalUsedQuota,
					WebStorage.QuotaUpdater pQuotaUpdater) {
				new CacheManagerPr().clearCache(getContext());
				super.onReachedMaxAppCacheSize(pSpaceNeeded, pTotalUsedQuota, pQuotaUpdater);
			}
		});
	}

	@Override
	protected ProgressWebView createRefreshableView(Context context, AttributeSet attrs) {
		ProgressWebView webView = new ProgressWebView(context, attrs);
		webView.setId(R.id.myWebview);
		return webView;
	}

	/** 网页显示在顶部时可以下拉 */
	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	/** 网页滚到底部时可以上拉 */
	@SuppressWarnings("deprecation")
	@Override
	protected boolean isReadyForPullEnd() {
		ProgressWebView webView = getRefreshableView();
		// Content height is scaled to screen pixels and floored. For example, content 1000 at
		// scale 1.5 gives 1500, so in an 800-pixel-high view a scroll of 700 or more allows
		// pulling up.
		float contentHeight = (float) Math.floor(webView.getContentHeight() * webView.getScale());
		return webView.getScrollY() >= (contentHeight - webView.getHeight());
	}
}
