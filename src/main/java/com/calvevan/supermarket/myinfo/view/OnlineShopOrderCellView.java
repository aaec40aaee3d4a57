/*
 * Wraps one order-list cell for its controller: the constructor inflates the product cell layout
 * with the controller's context, tags the root view with this wrapper, then binds six child
 * widgets to public fields that other code fills in. The load and unload hooks are empty, so the
 * view has no setup or teardown of its own.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.myinfo.controller.OnlineShopOrderCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class OnlineShopOrderCellView implements BaseViewInterface {
    /**
     * application context
     */
    Context context ;

    /** 总体主控制器 */
    public OnlineShopOrderCellController controller;
    // view
    public View instance ;
    /*****************************************************************************************************/
    public LinearLayout listcellroot;
    public TextView productname ;
    public LinearLayout productimg;
    public TextView starttime ;
    public TextView endtime ;
    public ImageView imgstatus ;

    public OnlineShopOrderCellView(OnlineShopOrderCellController controller)
    {
        this.controller = controller;
        // Read from the controller, so the controller's context must already be set when this
        // constructor runs.
        context = controller.context;
        instance = View.inflate(this.controller.context , R.layout.activity_productcell , null);
        // Lets code that holds only the root View get back this wrapper and its bound widgets
        // through getTag().
        instance.setTag(this);

        // 组件初始化
        initController();
    }
    private void initController(){
        // Must run after inflation, because every lookup searches the inflated root; an id absent
        // from the layout leaves its field null.
        listcellroot = (LinearLayout) instance.findViewById(R.id.listcellroot);
        productname= (TextView)instance.findViewById(R.id.productname);
        productimg = (LinearLayout) instance.findViewById(R.id.productimg);
        starttime = (TextView)instance.findViewById(R.id.starttime);
        endtime = (TextView)instance.findViewById(R.id.endtime);
        imgstatus = (ImageView) instance.findViewById(R.id.imgstatus);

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
    public String GetTitle(){ return "我的购物车"; }

    @Override
    public View GetViewInstance(){ return instance ; }
}
