/*
 * Builds the score-shop screen: the constructor inflates one layout, tags its root with this
 * object, then binds the child views and wires their clicks, list item clicks, popup scrolling and
 * resize events to the shared controller. The view itself holds little logic. Lifecycle calls go
 * to the controller, page-load requests go to an optional notifier, and the title is derived from
 * the controller's contentType. Code that holds only the root view can reach this object, and
 * through it the controller, via the view's tag.
 */
package com.calvevan.supermarket.scoreshop.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.global.Layout.ResizeLayout;
import com.calvevan.supermarket.scoreshop.controller.ScoreshopController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ScoreshopView implements BaseViewInterface, AutoRefreshListView.AutoScrollListenerCallback
{
	public View						instance;
	/**
	 * Stays null until setLoadDataNotify is called; while null, requests for the next page are
	 * dropped.
	 */
	private LoadDataNotify	loadDataNotify		= null;

	public ScoreshopController		controller;
	Context					context;

	public TextView			totalprice;
	public ImageView		deletebtn, empty_iv;
	public ImageView		jin1yuebtn, jin3yuebtn, xinyuanbtn, jifenshangpinbtn, gobuybtn;
	public AutoRefreshListView			contentList;
	public LinearLayout topbtn,shoucantopbtn;
	public RelativeLayout gopayll;
	public ResizeLayout listrootresizelayout;

	public ScoreshopView(ScoreshopController controller)
	{
		// The controller's context must already be set, because the constructor inflates the
		// layout with it.
		this.context = controller.context;
		this.controller = controller;
		// 实例化页面
		this.instance = View.inflate(this.controller.context, R.layout.activity_billlist2, null);
		// 将UI与View做关联绑定
		this.instance.setTag(this);

		// 触发初始化
		initController();
	}

	/**
	 * 加载更多监听接口绑定
	 * 
	 * @param loadDataNotify
	 */
	public void setLoadDataNotify(LoadDataNotify loadDataNotify)
	{
		this.loadDataNotify = loadDataNotify;
	}

	/**
	 * Controller初始化方法，初始化各个控件
	 */
	public void initController()
	{
		this.totalprice = (TextView) this.instance.findViewById(R.id.totalprice);
		this.deletebtn = (ImageView) this.instance.findViewById(R.id.deletebtn);
		this.deletebtn.setOnClickListener(this.controller);
		
		this.empty_iv= (ImageView) this.instance.findViewById(R.id.emptyiv);
		this.jin1yuebtn = (ImageView) this.instance.findViewById(R.id.jin1yuebtn);
		this.jin3yuebtn = (ImageView) this.instance.findViewById(R.id.jin3yuebtn);
		// The paired buttons share one click listener, so the distinct tags "1" and "0" are what
		// the listener can read from the clicked view to tell them apart.
		this.jin1yuebtn.setTag("1");
		this.jin3yuebtn.setTag("0");
		this.jin1yuebtn.setOnClickListener(this.controller);
		this.jin3yuebtn.setOnClickListener(this.controller);
		
		this.xinyuanbtn = (ImageView) this.instance.findViewById(R.id.xinyuanbtn);
		this.jifenshangpinbtn = (ImageView) this.instance.findViewById(R.id.jifenshangpinbtn);
		// These two buttons get the same "1"/"0" tagging as the pair above.
		this.xinyuanbtn.setTag("1");
		this.jifenshangpinbtn.setTag("0");
		this.xinyuanbtn.setOnClickListener(this.controller);
		this.jifenshangpinbtn.setOnClickListener(this.controller);
		
		this.contentList = (AutoRefreshListView) this.instance.findViewById(R.id.contentlist);
		// This object is the list's auto-scroll callback, while popup scrolling, item clicks and
		// long clicks are handled by the controller.
		this.contentList.setOnAutoScrollListener(this);
		this.contentList.setPopupScrollListener(this.controller);
		this.contentList.setOnItemClickListener(this.controller);
		this.contentList.setOnItemLongClickListener(this.controller);

		this.topbtn = (LinearLayout) this.instance.findViewById(R.id.topbtn);
		this.shoucantopbtn = (LinearLayout) this.instance.findViewById(R.id.shoucantopbtn);
		
		this.gopayll = (RelativeLayout) this.instance.findViewById(R.id.gopayll);
		this.gobuybtn = (ImageView) this.instance.findViewById(R.id.gobuybtn);
		this.gobuybtn.setOnClickListener(this.controller);
		
		this.listrootresizelayout = (ResizeLayout) this.instance.findViewById(R.id.listrootresizelayout);
		// Size changes of the list's root layout are reported to the controller.
		this.listrootresizelayout.setOnResizeListener(this.controller);

		
	}

	/**
	 * Both lifecycle hooks only delegate, so load and unload behaviour lives entirely in the
	 * controller.
	 */
	public void ViewDidLoad()
	{
		this.controller.ViewDidLoad();
	}

	public void ViewDidUnLoad()
	{

		this.controller.ViewDidUnLoad();
	}

	public void needLoadNextPage(int pageIndex)
	{
		// Without a notifier the call does nothing, so pageIndex is not kept for a later retry.
		if (this.loadDataNotify != null)
		{
			this.loadDataNotify.LoadDataPage(pageIndex);
		}
	}

	@Override
	public String GetTitle()
	{
		String re = "";
		// Only contentType 3 yields a title. Any other value returns the empty string set above.
		switch (controller.contentType)
		{
		case 3:
			re = "积分商城";
			break;
		}
		return re;
	}

	@Override
	public View GetViewInstance()
	{
		return this.instance;
	}

	@Override
	public AbstractBaseController getController()
	{
		return controller;
	}
}
