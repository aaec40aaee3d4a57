/*
 * Drives the home screen's content area: it builds its view and one controller per section when
 * constructed, then routes taps on the section buttons. Poster and score-shop taps push that
 * section's view onto the hosting IndexAcitivity and add a statistics point to Vars.statisticsUrl.
 * The online-shop tap switches to tab 1 and hides the search button, and the discount tap only
 * pushes its view. The Context passed in must be the IndexAcitivity, because every branch casts it
 * to that type.
 */
package com.calvevan.supermarket.index.controller;

import android.content.Context;
import android.view.View;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.discount.controller.DiscountController;
import com.calvevan.supermarket.eposter.controller.EposterController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.index.view.IndexContentView;
import com.calvevan.supermarket.onlineshop.controller.ListContentController;
import com.calvevan.supermarket.onlineshop.controller.ListContentController2;
import com.calvevan.supermarket.scoreshop.controller.ScoreshopController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class IndexContentController extends AbstractBaseController implements
		View.OnClickListener {
	public IndexContentView view;
	public Context context;
	public ListContentController listContentController;
	public DiscountController discountController;
	public ListContentController2 listContentController2;
	public EposterController eposterController;
	public ScoreshopController scoreshopController;

	public IndexContentController(Context context) {
		this.context = context;
		initVars();
	}

	private void initVars() {
		// The view is given this controller. Every section controller is created up front, so
		// onClick can reach their views at any time without null checks.
		view = new IndexContentView(this);
		listContentController = new ListContentController(context);
		listContentController2 = new ListContentController2(context);
		discountController = new DiscountController(context);
		eposterController=new EposterController(context);
		scoreshopController=new ScoreshopController(context);
	}

	/**
	 * Load and unload hooks need no work, since everything is built in the constructor.
	 */
	@Override
	public void ViewDidLoad() {

	}

	@Override
	public void ViewDidUnLoad() {

	}

	@Override
	public void onClick(View v) {
		// Ids not listed below are ignored.
		switch (v.getId()) {
		case R.id.eposterbtn:// 电子海报
			((IndexAcitivity)context).PushViewController(eposterController.view.instance);

			// 统计
			Vars.statisticsUrl.add(Configs.statisticsPoint[5]);
			break;
		case R.id.scoreshopbtn:// 积分小店
			// The content type is set before the push, so the score shop shows that type when its
			// view appears.
			scoreshopController.SetContentType(3);
			((IndexAcitivity)context).PushViewController(scoreshopController.view.instance);

			// 统计
			Vars.statisticsUrl.add(Configs.statisticsPoint[6]);
			break;
		case R.id.onlineshopbtn:// 精品超市
			((IndexAcitivity) context).SwitchTabView(1);
			((IndexAcitivity) context).view.searchbtn.setVisibility(View.GONE);
			break;
		case R.id.discountbtn:// 超值优惠
			((IndexAcitivity) context)
					.PushViewController(discountController.view.instance);
			break;
		}
	}
}
