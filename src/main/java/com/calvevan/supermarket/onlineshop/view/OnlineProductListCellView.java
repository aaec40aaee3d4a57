/*
 * Holds one product row. The constructor inflates the row layout and tags the root with this
 * wrapper. It then looks up the name, start-time and end-time text views, the image container and
 * the zhekouimg image view, exposing them as public fields for the caller to fill.
 */
package com.calvevan.supermarket.onlineshop.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.onlineshop.controller.OnlineProductListCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class OnlineProductListCellView implements BaseViewInterface {
	Context context;
	public OnlineProductListCellController	controller;
	public View			instance;
	public TextView		productname;
	public TextView		starttime;
	public LinearLayout	productImage;
	public TextView		endtime;
	public ImageView zhekouimg;
	public OnlineProductListCellView(OnlineProductListCellController controller){
		context = controller.context;
		this.controller = controller;
		instance = View.inflate(this.controller.context, R.layout.activity_onlineproductlistcell, null);
		// The tag lets code that holds only the row View get this wrapper back with getTag.
		instance.setTag(this);
		initController();
	}
	
	/**
	 * Each lookup expects the id to exist in activity_onlineproductlistcell; a missing id leaves
	 * that field null.
	 */
	public void initController(){
		productname = (TextView)instance.findViewById(R.id.productname);
		starttime = (TextView)instance.findViewById(R.id.starttime);
		productImage = (LinearLayout)instance.findViewById(R.id.productimg);
		endtime = (TextView)instance.findViewById(R.id.endtime);
		zhekouimg = (ImageView)instance.findViewById(R.id.zhekouimg);
	}
	
	/**
	 * Nothing is forwarded to the controller on load or unload.
	 */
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
