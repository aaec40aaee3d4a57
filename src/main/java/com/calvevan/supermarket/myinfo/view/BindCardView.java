/*
 * Inflates the bind-card screen, looks up the card, mobile and ID card inputs and two image
 * buttons, and routes both button clicks to the BindCardController passed in. The root view stores
 * this object as its tag, so code that holds only the root can get back to it. The apply-card
 * button is hidden right after lookup, so only the bind button is visible.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.myinfo.controller.BindCardController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class BindCardView implements BaseViewInterface {

	/**
     * 控制器对象
     */
    public BindCardController controller = null;
	/**
     * 界面中的放置整个view的对象
     */
    public View instance = null;
    /**
     * 上下文对象
     */
    Context context = null;

    public EditText edit_cardnumber;
    public EditText edit_mobilenumber;
    public EditText edit_idcardnumber;
    public ImageView registerbtn;
    public ImageView requestcardbtn;

	public BindCardView(BindCardController controller) {
		super();
		// controller.context must already be set, because the layout is inflated with it two lines
		// below.
		this.context = controller.context;
		
		this.controller = controller;
		this.instance = View.inflate(this.controller.context, R.layout.activity_bindcard, null);
        this.instance.setTag(this);
        initController();
	}

	@Override
	public void ViewDidLoad() {
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	 /**
     * 初始化布局文件控件相关
     */
	public void initController() {

        edit_cardnumber = (EditText) instance.findViewById(R.id.edit_cardnumber);

        edit_mobilenumber = (EditText) instance.findViewById(R.id.edit_mobilenumber);

        edit_idcardnumber = (EditText) instance.findViewById(R.id.edit_idcardnumber);

        // This field holds the view with id bindbtn, not one named after the field.
        registerbtn = (ImageView)instance.findViewById(R.id.bindbtn);
        registerbtn.setOnClickListener(controller);

        requestcardbtn = (ImageView)instance.findViewById(R.id.requestcardbtn);
        requestcardbtn.setOnClickListener(controller);

		//隐藏申请会员卡按钮
		requestcardbtn.setVisibility(View.GONE);
	}

	@Override
	public String GetTitle() {
		return "绑定会员卡";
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
