/*
 * View for TuikuangRequestController. The constructor inflates activity_tuikuang, tags the root,
 * sends order button clicks to the controller and finds the reason field, whose text the
 * controller reads when that button is clicked. ViewDidLoad forwards to the controller.
 */
package com.calvevan.supermarket.productdetail.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.productdetail.controller.TuikuangRequestController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class TuikuangRequestView implements BaseViewInterface {

	public TuikuangRequestController controller;

	public View instance;
	Context context;
	
	@Override
	public void ViewDidLoad() {
		controller.ViewDidLoad();
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	

	public TuikuangRequestView(TuikuangRequestController paController) {
		controller = paController;
		// The controller assigns its context before building this view, and the inflation below
		// depends on it.
		context = controller.context;
		
		instance = View.inflate(controller.context,
				R.layout.activity_tuikuang, null);
		instance.setTag(this);
        orderbtn = (ImageView) instance.findViewById(R.id.orderbtn);
        orderbtn.setOnClickListener(controller);
        edit_paybackreason = (EditText) instance.findViewById(R.id.edit_paybackreason);
	}

	@Override
	public String GetTitle() {
		return "退款申请";
	}

	@Override
	public View GetViewInstance() {
		return instance;
	}

	@Override
	public AbstractBaseController getController() {
		return controller;
	}
	
    public ImageView orderbtn;
    public EditText edit_paybackreason;

}
