/*
 * Builds one product row from the activity_productcell layout and exposes its root, name, start
 * and end times, picture and status image for the controller to fill. The picture is not found in
 * the layout but created here and added to a holder in it. The load and unload hooks do nothing,
 * and the title is empty.
 */
package com.calvevan.supermarket.discount.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.discount.controller.DiscountProductCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class DiscountProductCellView implements BaseViewInterface{

	public DiscountProductCellController controller;
	public LinearLayout listcellroot;
	public TextView productname;
	public TextView endtime;
	public TextView starttime;
	public ImageView productimg;
	public ImageView imgstatus;
	public View instance;
	Context context;
	
	public DiscountProductCellView(DiscountProductCellController controller){
		this.controller = controller;
		// Kept so the ImageView created in initController has a context.
		this.context = this.controller.context;
		
		this.instance = View.inflate(this.controller.context, R.layout.activity_productcell, null);
		// Lets code that holds only the row View recover this holder with getTag.
		this.instance.setTag(this);
		
		// Must follow inflation, because every lookup searches the inflated instance.
		initController();
	}
	
	private void initController(){
		this.listcellroot = (LinearLayout)this.instance.findViewById(R.id.listcellroot);
		this.productname = (TextView)this.instance.findViewById(R.id.productname);
		// productimg is a picture holder in the shared cell layout: the picture goes into an ImageView placed in it.
		this.productimg = new ImageView(this.context);
		((LinearLayout)this.instance.findViewById(R.id.productimg)).addView(this.productimg, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.starttime = (TextView)this.instance.findViewById(R.id.starttime);
		this.endtime = (TextView)this.instance.findViewById(R.id.endtime);
		// A plain lookup, unlike productimg, so the layout must contain an ImageView with the
		// imgstatus id.
		this.imgstatus = (ImageView)this.instance.findViewById(R.id.imgstatus);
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
