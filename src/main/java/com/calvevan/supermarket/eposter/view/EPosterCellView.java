/*
 * Inflates one list row from activity_epostercell and tags the root view with this object, so code
 * that holds only the recycled View can get this holder, and its controller, back through getTag.
 * The row has no title, and its load and unload hooks do nothing.
 */
package com.calvevan.supermarket.eposter.view;

import android.content.Context;
import android.view.View;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.eposter.controller.EPosterCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/***
 * 电子海报列表的一行：左右两张海报（图片由适配器加入 productimg、productimg2）
 */
public class EPosterCellView implements BaseViewInterface {

	public EPosterCellController controller;
	Context context;
	public View instance;

	public EPosterCellView(EPosterCellController controller) {
		this.controller = controller;
		this.context = controller.context;
		instance = View.inflate(this.controller.context, R.layout.activity_epostercell, null);
		instance.setTag(this);
	}

	@Override
	public void ViewDidLoad() {
	}

	@Override
	public void ViewDidUnLoad() {
	}

	@Override
	public String GetTitle() {
		return "";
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
