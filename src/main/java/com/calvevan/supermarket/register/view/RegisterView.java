/*
 * Builds the member-registration screen from activity_register. The constructor inflates the
 * layout, tags the root with this view and calls InitController, which keeps the account,
 * password, ID-card and mobile fields plus the agreement checkbox, agreement link and register
 * button. Every clickable widget reports to the RegisterController, and each load empties the five
 * text fields so a visit starts blank.
 */
package com.calvevan.supermarket.register.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.register.controller.RegisterController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class RegisterView implements BaseViewInterface {

    public ImageView agreecheckbox;
    public TextView userregisteragreementlink;
    public ImageView registerbtn;


    public EditText username;
    public EditText password1;
    public EditText password2;

    public EditText edit_idcard;
    public EditText edit_mobile;


    public View instance;
    public RegisterController controller;
    Context context;

    public RegisterView(RegisterController controller) {
        super();

        context = controller.context;
        this.controller = controller;
        this.instance = View.inflate(this.controller.context, R.layout.activity_register,
                null);
        this.instance.setTag(this);
        this.InitController();
    }

    public void InitController() {

        agreecheckbox = (ImageView) instance.findViewById(R.id.agreecheckbox);
        // The agreement checkbox is a plain ImageView, so its ticked state is kept in the tag as a
        // Boolean, starting at false before any click reaches the controller.
        agreecheckbox.setTag(false);
        agreecheckbox.setOnClickListener(controller);

        userregisteragreementlink = (TextView) instance.findViewById(R.id.userregisteragreementlink);
        // The terms text is wrapped in <u> and passed through Html.fromHtml, so the TextView shows
        // it underlined like a link.
        userregisteragreementlink.setText(Html.fromHtml("<u>"+"《服务条款》"+"</u>"));
        userregisteragreementlink.setOnClickListener(controller);

        registerbtn = (ImageView) instance.findViewById(R.id.registerbtn);
        registerbtn.setOnClickListener(controller);

        username = (EditText) instance.findViewById(R.id.edit_username);
        password1 = (EditText) instance.findViewById(R.id.edit_passwrod1);
        password2 = (EditText) instance.findViewById(R.id.edit_passwrod2);

        edit_idcard = (EditText) instance.findViewById(R.id.edit_idcard);
        edit_mobile = (EditText) instance.findViewById(R.id.edit_mobile);
    }

    @Override
    public void ViewDidLoad() {
        // This runs on every load, not only the first, so text typed on an earlier visit to the
        // same inflated view is cleared.
        username.setText("");
        password1.setText("");
        password2.setText("");
        edit_mobile.setText("");
        edit_idcard.setText("");
    }

    @Override
    public void ViewDidUnLoad() {
        controller.fromType=0;
    }

    @Override
    public String GetTitle() {
        return "会员注册";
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
