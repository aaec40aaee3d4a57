/*
 * Builds the membership card application form: the constructor inflates the form layout from the
 * controller's context, tags the root with this view, and binds the card, ID card and mobile
 * number inputs plus the submit image button. Clicks on that button are sent to the controller, so
 * the controller must be a View.OnClickListener.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.myinfo.controller.RequestCardController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * 申请会员卡
 * RequestCardController设置
 */
public class RequestCardView implements BaseViewInterface {
    /**
     * application context
     */
    Context context;

    /** 总体主控制器 */
    public RequestCardController controller;

    /** view */
    public View instance ;

    /*****************************************************************************************************/

    public EditText edit_cardnumber;
    public EditText edit_idcardnumber;
    public EditText edit_mobilenumber;
    public ImageView requestcardbtn ;
    public ImageView registerbtn;

    public RequestCardView(RequestCardController controller){
        // Taken from the controller before inflation; the layout is inflated with that same
        // context.
        this.context = controller.context;
        this.controller = controller;
        this.instance = View.inflate(this.controller.context , R.layout.activity_requestcard , null);
        // Stores this view on its root so holders of the root View can recover the form fields via
        // getTag().
        this.instance.setTag(this);
        initController();
    }

    /** 初始化视图 */
    public void initController(){
        edit_cardnumber = (EditText)instance.findViewById(R.id.edit_cardnumber);
        edit_mobilenumber = (EditText)instance.findViewById(R.id.edit_mobilenumber);
        edit_idcardnumber = (EditText)instance.findViewById(R.id.edit_idcardnumber);

        requestcardbtn = (ImageView)this.instance.findViewById(R.id.requestcardbtn);
        // The controller receives the tap on the submit image; no other widget here gets a
        // listener.
        requestcardbtn.setOnClickListener(controller);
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
        return "申请会员卡";
    }
    @Override
    public View GetViewInstance(){
        return instance;
    }
}
