/*
 * Builds the poster screen. It inflates activity_eposter, finds the list, makes the controller
 * both its item-click and its scroll listener, and forwards load and unload to the controller. The
 * root view is tagged with this object, so the View can be mapped back to its screen.
 */
package com.calvevan.supermarket.eposter.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.eposter.controller.EposterController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/***
 * 电子海报 界面：海报列表，点击与滚动交给控制器
 */
public class EposterView implements BaseViewInterface {

	public EposterController controller;
	Context context;
	public View instance;
	//变量区
	public ListView contentListView;
	//变量区

	public EposterView(EposterController controller) {
		this.controller = controller;
		this.context = controller.context;
		instance = View.inflate(this.controller.context, R.layout.activity_eposter, null);
		instance.setTag(this);
		//初始化控件和绑定控件
		this.InitController();
	}

	/**
	 * This must run after inflation, because findViewById searches the inflated tree. The
	 * controller passed in must implement both listener interfaces for these calls to compile.
	 */
	private void InitController() {
		contentListView = (ListView) instance.findViewById(R.id.contentListView);
		contentListView.setOnItemClickListener(this.controller);
		contentListView.setOnScrollListener(this.controller);
	}

	@Override
	public void ViewDidLoad() {
		// The controller does the real loading; this view only passes the call on.
		this.controller.ViewDidLoad();
	}

	@Override
	public void ViewDidUnLoad() {
		this.controller.ViewDidUnLoad();
	}

	@Override
	public String GetTitle() {
		return "电子海报";
	}

	@Override
	public View GetViewInstance() {
		return instance;
	}

	@Override
	public AbstractBaseController getController() {
		return controller;
	}
}
