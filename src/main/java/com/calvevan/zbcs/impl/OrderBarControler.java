/*
 * Builds the base bar with the title set; unlike the cart bar, the back button stays visible.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;

public class OrderBarControler extends BaseBarControler {

	public OrderBarControler(Activity context) {
		super(context);

		setTitle("购物车");

	}

}
