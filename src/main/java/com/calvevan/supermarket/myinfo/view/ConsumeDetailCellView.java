/*
 * Inflates one cell of the consumption detail list and caches its four text views and two image
 * views in public fields, so other code can fill them without searching the layout again. The root
 * view keeps this object as its tag. No listeners are attached, and both lifecycle hooks are
 * empty.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.myinfo.controller.ConsumeDetailCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ConsumeDetailCellView implements BaseViewInterface {

	/**
     * 控制器对象
     */
    public ConsumeDetailCellController controller = null;
	/**
     * 界面中的放置整个view的对象
     */
    public View instance = null;
    /**
     * 上下文对象
     */
    Context context = null;
    public ImageView zhekouimg;
    public ImageView productImage;
    public TextView productname;
    public TextView starttime;
    public TextView endtime;
    public TextView createtime;

    public ConsumeDetailCellView(ConsumeDetailCellController controller) {
		super();

		this.context = controller.context;
		this.controller = controller;
		// Inflated with a null parent, so the root is not attached to any container here.
		this.instance = View.inflate(this.controller.context, R.layout.activity_usercardconsumedetailcell, null);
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

        // The ids must exist in activity_usercardconsumedetailcell, otherwise the fields stay null
        // and later use fails.
        productname = (TextView) instance.findViewById(R.id.productname);
        starttime = (TextView) instance.findViewById(R.id.starttime);
        endtime = (TextView) instance.findViewById(R.id.endtime);
        createtime = (TextView) instance.findViewById(R.id.createtime);
        productImage = (ImageView) instance.findViewById(R.id.productimg);
        zhekouimg = (ImageView) instance.findViewById(R.id.zhekouimg);
    }

	@Override
	public String GetTitle() {
		return "电子帐单详情";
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
