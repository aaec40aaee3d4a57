/*
 * Inflates the layout for one row of the DM list and keeps typed references to its product name,
 * image area, start and end time and status image for the controller to fill. The constructor tags
 * the root View with this object, so code holding only the View can recover these fields through
 * getTag(). The lifecycle hooks do nothing and the title is empty.
 */
package com.calvevan.supermarket.edm.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.edm.controller.EDMListCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class EDMListCellView implements BaseViewInterface{
    public EDMListCellController controller;
    Context context;
    public View instance;
    //变量区
    public LinearLayout listcellroot;
    public TextView productname;
    public LinearLayout productimg;
    public TextView starttime;
    public TextView endtime;
    public ImageView imgstatus;
    //变量区
    public EDMListCellView(EDMListCellController controller)
    {
        this.controller=controller;
        // The context comes from the controller, so the controller must already have one when this
        // row is built.
        this.context=controller.context;
        instance= View.inflate(this.controller.context, R.layout.activity_productcell, null);
        instance.setTag(this);
        //初始化控件和绑定控件
        this.initController();
    }
    //初始化控件和绑定控件
    private void initController()
    {
        listcellroot=(LinearLayout)instance.findViewById(R.id.listcellroot);
        productname=(TextView)instance.findViewById(R.id.productname);
        productimg=(LinearLayout)instance.findViewById(R.id.productimg);
        starttime=(TextView)instance.findViewById(R.id.starttime);
        endtime=(TextView)instance.findViewById(R.id.endtime);
        imgstatus=(ImageView)instance.findViewById(R.id.imgstatus);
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
