/*
 * Builds the member-login screen by inflating activity_login, keeping its inputs and buttons in
 * public fields, and sending every button click to the LoginController given to the constructor.
 * The constructor inflates the layout before it calls InitController, because every lookup
 * searches that inflated tree. The load and unload callbacks from BaseViewInterface go to the
 * controller, and unloading resets the controller's fromType to 0.
 */
package com.calvevan.supermarket.register.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.register.controller.LoginController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class LoginView implements BaseViewInterface {

    public EditText loginpassword;
    public EditText loginusername;

    public Spinner typeSpinner;
    public LinearLayout spinnercontainer;
    public TextView forgetbtn;
    public ImageView loginbtn;
    public ImageView registerbtn;

    public View instance;
    public LoginController controller;
    Context context;

    public LoginView(LoginController controller) {
        super();

        context = controller.context;
        this.controller = controller;
        // The layout is inflated with no parent, so the caller attaches the returned instance
        // itself. The tag set next lets any code holding that View get back to this LoginView.
        this.instance = View.inflate(this.controller.context, R.layout.activity_login, null);
        this.instance.setTag(this);
        this.InitController();
    }

    public void InitController() {

        loginbtn = (ImageView) instance.findViewById(R.id.loginbtn);
        // One controller listens to all three buttons, so it receives the clicked View and has to
        // tell the buttons apart itself.
        loginbtn.setOnClickListener(controller);

        registerbtn = (ImageView) instance.findViewById(R.id.registerbtn);
        registerbtn.setOnClickListener(controller);

        forgetbtn= (TextView) instance.findViewById(R.id.forgetbtn);
        forgetbtn.setOnClickListener(controller);

        // 获取帐号密码输入框
        loginusername = (EditText) instance.findViewById(R.id.loginusername);
        loginpassword = (EditText) instance.findViewById(R.id.loginpassword);

        // 获取会员类型spinner容器
        spinnercontainer = (LinearLayout) instance.findViewById(R.id.spinnercontainer);
    }

    @Override
    public void ViewDidLoad() {
        controller.ViewDidLoad();
    }

    @Override
    public void ViewDidUnLoad() {
        // fromType goes back to 0 every time this screen unloads, so a value set for one visit
        // does not carry into the next.
        controller.fromType=0;
    }

    @Override
    public String GetTitle() {
        return "会员登录";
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
