/*
 * Outer frame of ProductDetailActivity. ViewDidLoad inflates the container layout, tags the root
 * with this object and wires up the flipper, title, close and back buttons and the resizing root
 * layout. The activity itself is registered as the click and resize listener. Nothing is inflated
 * in the constructor, so GetViewInstance and the widget fields are null until ViewDidLoad runs.
 */
package com.calvevan.supermarket.productdetail.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.Layout.ResizeLayout;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ProductDetailContainer implements BaseViewInterface{
	
	public ProductDetailActivity controller;
	
	public View instance;
	Context context;
	
	public ProductDetailContainer(ProductDetailActivity paController)
	{
		controller = paController;
		// Reads the activity's context field, so that field must be set before this object is
		// built.
		context = controller.context;
	}
	
	@Override
	public void ViewDidLoad() {
	
	    instance = View.inflate(controller.context, R.layout.activity_productdetailcontainer, null);
		instance.setTag(this);
        
		// 初始化关联控件
		InitController();
		
	}
	
	public void InitController(){
		flipper = (ViewFlipper) instance.findViewById(R.id.flipper);
		titleText = (TextView) instance.findViewById(R.id.titletext);
		closeBtn = (ImageView) instance.findViewById(R.id.closebtn);
		closeBtn.setOnClickListener(controller);	
		backbtn = (ImageView) instance.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(controller);	
		productActivityRootLayout = (ResizeLayout) instance.findViewById(R.id.productActivityRootLayout);
		productActivityRootLayout.setOnResizeListener(controller);
		
	}
	

	@Override
	public void ViewDidUnLoad() {
		
		
	}
	
	@Override
	public String GetTitle() {
		return "商品详情";
	}

	@Override
	public View GetViewInstance() {
		return instance;
	}
	
	@Override
	public AbstractBaseController getController() {
		// No AbstractBaseController is tied to this view; callers reach the activity through the
		// controller field.
		return null;
	}
	
	public ImageView closeBtn;
	public ImageView backbtn;
	public TextView titleText;
	public ViewFlipper flipper;
	public ResizeLayout productActivityRootLayout;
	
}
