/*
 * Pays an order with UnionPay. onCreate shows a loading dialog and asks the server for the
 * transaction number. The handler then closes the dialog and either starts the payment plugin or
 * shows the error and closes. onActivityResult reports the plugin's outcome. When the plugin is
 * missing or outdated, the user is offered an install, and either choice closes the screen.
 */
package com.calvevan.supermarket.pay.uppay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvevan.supermarket.base.activity.BaseActivity;
import com.calvevan.supermarket.pay.uppay.webservice.GetUppayInfo;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：按 extra orderNumber 向服务器取交易流水号（tn），再用银联支付控件付款；
 * 控件未安装或需升级时提示安装。
 */
public class UppayActivity extends BaseActivity {

	/**
	 * These are the startPay return codes handled below; any other code shows no dialog here.
	 */
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_NEED_UPGRADE = 2;

	/** "00" 正式环境 */
	private String mMode = "00";

	private LoadingDialog mLoadingDialog = null;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages from other requests are ignored, so the dialog is only dismissed for this
			// reply.
			if (msg.arg1 != GetUppayInfo.GETUPPAYINFOREQUEST) {
				return;
			}
			cancelLoadingDialog();
			if (msg.arg2 == 0) {
				// On success, obj is the transaction number string.
				startPay((String) msg.obj);
			} else {
				// On failure, obj carries the error text, and the screen closes because there is
				// nothing to pay.
				Toast.makeText(UppayActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String orderNumber = getIntent().getStringExtra("orderNumber");
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.show();
		new GetUppayInfo(handler, this).startRequest(orderNumber);
	}

	private void startPay(String tn) {
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mMode);
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			// The dialog is not cancelable, so the user must pick one of the two buttons, and both
			// of them close this screen.
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 安装完成后 UppayInstallReceiver 会带着订单号重新打开本界面
					UPPayAssistEx.installUPPayPlugin(UppayActivity.this);
					finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			builder.create().show();
		}
	}

	/** 银联支付控件返回的支付结果：pay_result 为 success、fail 或 cancel */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing result intent or an unknown value falls through to the failure message. The
		// match ignores case, so SUCCESS also counts.
		String result = data == null ? null : data.getStringExtra("pay_result");
		String msg = "支付失败！";
		if ("success".equalsIgnoreCase(result)) {
			msg = "支付成功！";
		} else if ("cancel".equalsIgnoreCase(result)) {
			msg = "用户取消了支付";
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		finish();
	}

	private void cancelLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
		// The field is cleared so that repeated calls do nothing.
		mLoadingDialog = null;
	}
}
