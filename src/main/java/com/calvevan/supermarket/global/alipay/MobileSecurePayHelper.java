package com.calvevan.supermarket.global.alipay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 检查支付宝客户端是否已安装；未安装时提示用户去安装。
 */
public class MobileSecurePayHelper {

	/** 支付宝客户端的包名 */
	public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

	Context mContext;

	public MobileSecurePayHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * 已安装时返回 true；未安装时弹出安装提示（确定则打开应用市场的支付宝页面）并返回 false。
	 */
	public boolean detectMobile_sp() {
		boolean isMobile_spExist = isMobile_spExist(mContext);
		if (!isMobile_spExist) {
			try {
				new AlertDialog.Builder(mContext)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("安装提示")
						.setMessage("付款需要使用支付宝客户端，您还没有安装。是否现在安装？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id=" + ALIPAY_PACKAGE));
									// mContext may not be an Activity, and starting an activity
									// from any other kind of context needs a new task.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								} catch (Exception e) {
									// 没有应用市场
									e.printStackTrace();
								}
							}
						})
						.setNegativeButton("取消", null)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isMobile_spExist;
	}

	/** 支付宝客户端是否已安装 */
	static boolean isMobile_spExist(Context context) {
		try {
			context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
