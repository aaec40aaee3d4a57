/*
 * Declares an empty activity that takes all its behavior from BaseActivity.
 */
package com.calvevan.supermarket.edm.activity;

import com.calvevan.supermarket.base.activity.BaseActivity;

public class EDMActivity extends BaseActivity {
}
