/*
 * Builds simple alert dialogs. showDialog2 returns a Builder with icon, title and message already
 * set. showDialog adds an OK button with no listener, which just closes the dialog, then shows it
 * and swallows any exception thrown by show.
 */
package com.calvevan.supermarket.global.alipay;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 支付流程里用到的提示框。
 */
public class BaseHelper {

	/**
	 * 显示一个带“确定”按钮的提示框。
	 */
	public static void showDialog(Activity context, String strTitle, String strText, int icon) {
		try {
			showDialog2(context, strTitle, strText, icon)
					.setPositiveButton("确定", null)
					.show();
		} catch (Exception e) {
			// 界面已关闭时不再提示
			e.printStackTrace();
		}
	}

	/**
	 * 建好标题、内容与图标的提示框，由调用方加按钮后再 show()。
	 */
	public static AlertDialog.Builder showDialog2(Activity context, String strTitle, String strText, int icon) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setIcon(icon);
		tDialog.setTitle(strTitle);
		tDialog.setMessage(strText);
		return tDialog;
	}
}
