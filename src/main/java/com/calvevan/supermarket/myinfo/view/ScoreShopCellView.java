/*
 * Holds one points-shop cell: the constructor inflates the score shop layout with the controller's
 * context, tags the root with this wrapper, and binds the name, start time and image container
 * widgets for other code to fill. The title is empty and the load and unload hooks do nothing.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.myinfo.controller.ScoreShopCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * Description: 积分商城
 */
public class ScoreShopCellView implements BaseViewInterface {

    Context context;
    public ScoreShopCellController controller;
    public View instance ;

    /** 组件 */
    public TextView productname ;
    public TextView starttime ;
    /**
     * Bound to the layout id productimg and typed as a LinearLayout container rather than an
     * ImageView.
     */
    public LinearLayout productImage ;

    public ScoreShopCellView(ScoreShopCellController controller){
        this.context = controller.context ;
        this.controller = controller;

        instance = View.inflate(this.controller.context, R.layout.activity_scoreshop , null);
        // Tagging the root before binding lets holders of the root View reach these fields through
        // getTag().
        this.instance.setTag(this);

        this.initController();
    }

    public void initController(){
        productname= (TextView)instance.findViewById(R.id.productname);
        starttime = (TextView)instance.findViewById(R.id.starttime);
        productImage = (LinearLayout)instance.findViewById(R.id.productimg);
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
        return instance;
    }

}
