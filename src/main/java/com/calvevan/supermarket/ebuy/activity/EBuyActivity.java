/*
 * Declares an empty activity that takes all its behavior from BaseActivity.
 */
package com.calvevan.supermarket.ebuy.activity;

import com.calvevan.supermarket.base.activity.BaseActivity;

public class EBuyActivity extends BaseActivity {
}
