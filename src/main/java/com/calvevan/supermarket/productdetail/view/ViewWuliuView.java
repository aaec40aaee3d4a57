/*
 * Wraps the view-logistics screen for its controller: the constructor inflates one layout with the
 * controller's context, and the lifecycle and accessor methods hand back that layout, a fixed
 * title and the same controller.
 */
package com.calvevan.supermarket.productdetail.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.productdetail.controller.ViewWuliuController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ViewWuliuView implements BaseViewInterface{

	public ImageView orderbtn;
	public EditText edit_paybackreason;
	public ViewWuliuController controller;
	Context context;
	public View instance;
	
	public ViewWuliuView(ViewWuliuController c){
		this.controller = c;
		this.context = this.controller.context;
		instance = View.inflate(this.controller.context, R.layout.activity_wuliu, null);//将布局文件转换成View
		// The tag lets code that holds only the inflated View reach this wrapper, and through it
		// the controller.
		instance.setTag(this);
	}
	
	@Override
	public void ViewDidLoad() {
		// All load work is left to the controller given to the constructor.
		this.controller.ViewDidLoad();
	}

	@Override
	public String GetTitle() {
		return "查看物流";
	}

	@Override
	public void ViewDidUnLoad() {
		
	}

	@Override
	public View GetViewInstance() {
		return instance;
	}

	@Override
	public AbstractBaseController getController() {
		return this.controller;
	}
}
