/*
 * Wraps one card consumption record cell: the constructor inflates its layout with the
 * controller's context, tags the root with this wrapper, then binds product name, start and end
 * time, creation time and product image widgets into public fields. No listeners are attached and
 * the lifecycle hooks are empty, so filling the fields is left to other code.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.myinfo.controller.UserCardConsumeCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class UserCardConsumeCellView implements BaseViewInterface {

    Context context;
    public UserCardConsumeCellController controller;

    /** view */
    public View instance ;

    /*****************************************************************************************************/

    /**组件*/
    public TextView productname ;
    public TextView starttime ;
    public TextView endtime ;
    /**
     * Unlike the other cells in this package, the image is an ImageView here, so the layout's
     * productimg id must be an ImageView or the cast throws a ClassCastException.
     */
    public ImageView productimg ;
    public TextView createTime;


    public UserCardConsumeCellView(UserCardConsumeCellController controller)
    {
        this.context = controller.context;
        this.controller = controller;
        this.instance = View.inflate(this.controller.context , R.layout.activity_usercardconsumecell , null);
        this.instance.setTag(this);

        this.initController();
    }

    public void initController(){
        productname= (TextView)this.instance.findViewById(R.id.productname);
        starttime = (TextView)this.instance.findViewById(R.id.starttime);
        endtime = (TextView)this.instance.findViewById(R.id.endtime);
        productimg = (ImageView)this.instance.findViewById(R.id.productimg);
        // The field name differs in case from its layout id createtime.
        createTime = (TextView) this.instance.findViewById(R.id.createtime);
    }

    @Override
    public void ViewDidLoad() {

    }

    @Override
    public void ViewDidUnLoad() {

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
        return this.instance  ;
    }


}
