/*
 * Wraps one points purchase record cell: it inflates the record layout with the controller's
 * context, tags the root with this wrapper and binds the name, start time, end time and image
 * container widgets. Lifecycle hooks and title are empty and no listeners are attached, so the
 * cell only exposes widgets for other code to fill.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.myinfo.controller.UserScoreBuyRecordCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class UserScoreBuyRecordCellView implements BaseViewInterface {
    Context context;
    public UserScoreBuyRecordCellController controller;
    public View instance ;

    /********************/
    public TextView productname;
    public TextView starttime;
    public TextView endtime;
    public LinearLayout productImage;
     /**
     *构造函数执行顺序：填充cell、标记、初始化
     */
    public UserScoreBuyRecordCellView(UserScoreBuyRecordCellController controller)
    {
        this.context = controller.context;
        this.controller = controller;
        this.instance = View.inflate(this.controller.context , R.layout.activity_userscorebuyrecordcell , null);
        // Tagging must follow inflation, since setTag is called on the inflated root; holders of
        // that root get this wrapper back via getTag().
        this.instance.setTag(this);
        initController();
    }

    @Override
    public void ViewDidLoad() {

    }

    @Override
    public void ViewDidUnLoad() {

    }

    /** 初始化组件 */
    public void initController()
    {
        productname = (TextView)this.instance.findViewById(R.id.productname);
        starttime = (TextView)this.instance.findViewById(R.id.starttime);
        endtime = (TextView)this.instance.findViewById(R.id.endtime);
        // The image slot is a LinearLayout bound to id productimg, the same type the score shop
        // cell uses.
        productImage = (LinearLayout) this.instance.findViewById(R.id.productimg);
    }

    @Override
    public AbstractBaseController getController() {
        return controller;
    }

    @Override
    public String GetTitle(){
        return "";
    }
    @Override
    public View GetViewInstance(){
        return instance  ;
    }

}
