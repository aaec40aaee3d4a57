/*
 * Number of items in the shopping cart, read from a {"cnt":int} response; cnt is 0 until set.
 */
package com.calvevan.zbcs.bean.dm;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 购物车商品数量：{"cnt":int}
 */
public class CartNum extends ResultObject {
	private int cnt;

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}
}
