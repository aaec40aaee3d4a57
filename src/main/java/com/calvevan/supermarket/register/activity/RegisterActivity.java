package com.calvevan.supermarket.register.activity;

import com.calvevan.supermarket.base.activity.BaseActivity;

/**
 * 用户注册的Activity
 */
public class RegisterActivity extends BaseActivity {
	
}
