/*
 * Builds the member-center screen: it inflates activity_myinfo, looks up the menu rows, the user
 * info texts, the barcode area and a new-message flag, and registers the controller as the click
 * listener for each menu row and both bind buttons. ViewDidLoad fills in the user name from the
 * global user object, then runs the controller's load, then shows or hides the flag from the
 * boolean "IfReadDM" in the SharedPreferences file named by Configs.partnerKey.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.myinfo.controller.MyInfoController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * 会员中心的MainView
 *
 */
public class MyInfoView implements BaseViewInterface {

    public MyInfoController controller = null;

    public View             instance  = null;

    Context                 context   = null;

    public LinearLayout     dmpushbtn;
    public LinearLayout     ebillbtn;
    public LinearLayout     favorbtn;
    public LinearLayout     scoreusebtn;
    public LinearLayout     scoreproductbtn;
    public LinearLayout     onlineorderbtn;
    public LinearLayout     onlineShoppingCartbtn;
    public LinearLayout     logoutbtn;
    public LinearLayout     bindbtn;

    public LinearLayout     tiaomalayout;
    public ImageView        tiaomaimage;
    public TextView         username;
    public TextView         usercard;
    public TextView         userpoint;
    public ImageView        changebindcardbtn;

    public ImageView        newflag;

    public ScrollView  scrollarea;

    public MyInfoView(MyInfoController controller) {
        super();

        // Set before inflation so the view and the controller share the same context.
        this.context = controller.context;

        this.controller = controller;
        this.instance = View.inflate(this.controller.context, R.layout.activity_myinfo, null);
        this.instance.setTag(this);
        initController();
    }

    public void initController() {
        // 是否有新的促销消息
        newflag = (ImageView) instance.findViewById(R.id.newflag);
        scrollarea = (ScrollView)instance.findViewById(R.id.scrollarea);
        dmpushbtn = (LinearLayout) instance.findViewById(R.id.dmpushbtn);
        dmpushbtn.setOnClickListener(controller);

        // 电子帐单列表
        ebillbtn = (LinearLayout) instance.findViewById(R.id.ebillbtn);
        ebillbtn.setOnClickListener(controller);

        // 收藏点击
        favorbtn = (LinearLayout) instance.findViewById(R.id.favorbtn);
        favorbtn.setOnClickListener(controller);

        // 积分使用记录
        scoreusebtn = (LinearLayout) instance.findViewById(R.id.scoreusebtn);
        scoreusebtn.setOnClickListener(controller);
        // 积分兑换商品
        scoreproductbtn = (LinearLayout) instance.findViewById(R.id.scoreproductbtn);
        scoreproductbtn.setOnClickListener(controller);

        // 订单管理按钮
        onlineorderbtn = (LinearLayout) instance.findViewById(R.id.onlineorderbtn);
        onlineorderbtn.setOnClickListener(controller);

        // 网上购物车
        onlineShoppingCartbtn = (LinearLayout) instance.findViewById(R.id.onlineShoppingCartbtn);
        onlineShoppingCartbtn.setOnClickListener(controller);

        // 退出登录
        logoutbtn = (LinearLayout) instance.findViewById(R.id.logoutbtn);
        logoutbtn.setOnClickListener(controller);

        // 用户信息区域
        username = (TextView) instance.findViewById(R.id.username);
        usercard = (TextView) instance.findViewById(R.id.usercard);
        userpoint = (TextView) instance.findViewById(R.id.userpoint);
        // 绑定按钮
        bindbtn = (LinearLayout) instance.findViewById(R.id.bindbtn);
        bindbtn.setOnClickListener(controller);
        // 绑定完成后显示条码
        tiaomalayout = (LinearLayout) instance.findViewById(R.id.tiaomalayout);
        // 条形码
        tiaomaimage = (ImageView) instance.findViewById(R.id.tiaomaimage);
        // Wired to the same controller as bindbtn; the controller tells the clicks apart by the
        // clicked view.
        changebindcardbtn = (ImageView) instance.findViewById(R.id.changebindcardbtn);
        changebindcardbtn.setOnClickListener(controller);
    }

    @Override
    public void ViewDidLoad() {
        // Vars.global_UserInfoObj must be set before this view loads, otherwise this throws
        // NullPointerException.
        username.setText(Vars.global_UserInfoObj.getUsername());
        // Runs after the name is filled in, so the controller's load sees the name already shown.
        controller.ViewDidLoad();
        //新消息提示logo显示
        boolean ifReadFlag = context.getSharedPreferences(Configs.partnerKey,
                Context.MODE_PRIVATE).getBoolean("IfReadDM", false);
        // A true value shows the flag; false or a missing key (default false) hides it with
        // INVISIBLE, which keeps its layout space unlike GONE.
        if(ifReadFlag == true){
            newflag.setVisibility(View.VISIBLE);
        }else{
            newflag.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void ViewDidUnLoad() {

    }

    @Override
    public String GetTitle() {
        return "会员中心";
    }

    @Override
    public View GetViewInstance() {
        return this.instance;
    }

    @Override
    public AbstractBaseController getController() {
        return this.controller;
    }

}
