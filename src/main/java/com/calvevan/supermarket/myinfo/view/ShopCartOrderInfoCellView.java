/*
 * Builds one order detail cell for the shopping cart: the constructor inflates the order info cell
 * layout from the controller's context, tags the root with this wrapper, and binds text fields for
 * price, buyer name, address and phone, order number and time, status and an action title, plus
 * pay and refund image buttons. Only the pay button is wired to the controller here; the lifecycle
 * hooks are empty and the title is blank.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.myinfo.controller.ShopCartOrderInfoCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ShopCartOrderInfoCellView implements BaseViewInterface {

    Context context ;

    /** 总体主控制器 */
    public ShopCartOrderInfoCellController controller;

    /** view */
    public View instance ;

    /*****************************************************************************************************/

    public TextView price;
    public TextView buyownerName;
    public TextView buyownerAddr;
    public TextView buyownerPhone;
    public TextView ordernumber;
    public TextView ordertime;
    public TextView status;
    public TextView actiontitle;

    /**退款btn与支付btn 是不同的view*/
    public ImageView buybtn;
    /**
     * Looked up but given no click listener in this class, so taps on it reach the controller only
     * if other code attaches one.
     */
    public ImageView tuikuangbtn;

    public ShopCartOrderInfoCellView(ShopCartOrderInfoCellController controller)
    {
        this.context = controller.context;
        this.controller = controller;
        this.instance = View.inflate(this.controller.context , R.layout.cell_shopcartorderinfo , null);
        // Lets code holding only the root View recover this wrapper and all bound fields via
        // getTag().
        this.instance.setTag(this);

        this.initController();
    }

    public void initController(){
        price = (TextView)this.instance.findViewById(R.id.price);
        buyownerName = (TextView)this.instance.findViewById(R.id.buyownerName);
        buyownerAddr = (TextView)this.instance.findViewById(R.id.buyownerAddr);
        buyownerPhone = (TextView)this.instance.findViewById(R.id.buyownerPhone);
        ordernumber = (TextView)this.instance.findViewById(R.id.ordernumber);
        ordertime = (TextView)this.instance.findViewById(R.id.ordertime);
        status = (TextView)this.instance.findViewById(R.id.status);
        actiontitle = (TextView)this.instance.findViewById(R.id.actiontitle);
        buybtn = (ImageView)this.instance.findViewById(R.id.buybtn);
        // The controller handles pay taps, so it has to implement View.OnClickListener.
        buybtn.setOnClickListener(controller);
        tuikuangbtn = (ImageView)this.instance.findViewById(R.id.tuikuangbtn);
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
