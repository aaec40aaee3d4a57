/*
 * Stand-in for the Baidu map SDK 2.x PopupClickListener: told when the shown popup is tapped
 * (index 0: the stand-in popup is one bitmap).
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
