/*
 * Builds a bar with a title and the back button hidden.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.view.View;

public class CartBarControler extends BaseBarControler {

	public CartBarControler(Activity context) {
		super(context);

		setTitle("购物车");
		setGoBackBtnVisible(View.GONE);

	}

}
