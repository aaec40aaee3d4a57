/*
 * Fetches a payment serial number over HTTP on a worker thread and passes it to the UnionPay
 * plugin on the thread that created this object. startpay() reads the whole response into a string
 * and posts it as a Message to mHandler. handleMessage then either shows a network-failure dialog
 * for a null or empty result, or calls UPPayAssistEx.startPay and shows an install prompt when the
 * plugin reports it is missing or outdated.
 */
package com.calvevan.supermarket.pay.uppay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 测试商户控制类<br>
 */
public class UppayHandler implements Handler.Callback {
	private final static String LOG_TAG = "PayDemo";

	private static final String TN_URL_01 = "http://pay.shop.example:8002/UppayViews/purchase.aspx" ;
	// 上下文
	private Context mContext = null;

	// 消息处理器
	private Handler mHandler = null;

	// 加载对话框
	private ProgressDialog mLoadingDialog = null;

	// 模式选择
	private String mMode = "01";

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public UppayHandler(Activity context) {

		// 初始化消息处理器
		mContext = context;
		// Handler(Callback) binds to the Looper of the constructing thread, so this object must be
		// built on a thread with a Looper, normally the UI thread; handleMessage then runs there
		// and can show dialogs.
		mHandler = new Handler(this);
	}

	// 插件检查结果
	private static final int PLUGIN_VALID = 0;

	/**
	 * -1 and 2 are the startPay results that handleMessage treats as needing the install prompt.
	 */
	private static final int PLUGIN_NOT_INSTALLED = -1;

	private static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * 启动支付控件
	 * 
	 * @param act
	 *            活动
	 * @param tn
	 *            流水号
	 * @param serverIdentifier
	 *            服务器模式编号
	 * @return 错误
	 */
	int startpay(Activity act, String tn, int serverIdentifier) {
		return PLUGIN_VALID;
	}

	// 监听对象
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};

	/**
	 * 处理消息
	 * 
	 * @param msg
	 *            消息
	 * 
	 * @return 是否处理成功
	 */
	public boolean handleMessage(Message msg) {

		// 弹出解析失败错误提示
		Log.e(LOG_TAG, " " + msg.obj);
		// A failed request leaves tn null and an empty body gives an empty string; both are
		// reported as a network error and the plugin is not started.
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			String tn = (String) msg.obj;
			// 初始化插件
			int ret = UPPayAssistEx.startPay((Activity) mContext, null, null,
					tn, mMode);

			// 判断插件
			if (ret == 2 || ret ==-1) {
				Log.e(LOG_TAG, " plugin not found or need upgrade!!!");
				// 弹出更新提示对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(
						(Activity) mContext);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								
							}
						});
				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
			Log.e(LOG_TAG, "" + ret);
		}

		// Returning false marks the message as not handled, so Handler falls through to its own
		// handleMessage, which does nothing for a plain Handler.
		return false;
	}

	public void startpay() {

		// 请求流水号
		new Thread(new Runnable() {
			public void run() {
				// 流水号，请求失败时为null
				String tn = null;
				try {
					// 创建超文本链接对象
					URL myURL = new URL(TN_URL_01);

					// 打开链接
					URLConnection ucon = myURL.openConnection();

					// 设置链接时间
					ucon.setConnectTimeout(120 * 1000);

					// 获得输入流
					InputStream is = ucon.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					try {
					// 读取数据
					while (true) {
						// Reads one byte per call until end of stream; the bytes are decoded with
						// the platform default charset only after all of them arrive.
						int i = is.read();
						if (i == -1) {
							break;
						}
						baos.write(i);
					}

					tn = baos.toString();
					} finally {
					// 关闭链接
					is.close();
					baos.close();
					}
				} catch (Exception e) {
					// A failure before the body is fully read leaves tn null, which handleMessage
					// turns into the error dialog.
					e.printStackTrace();
				}

				// 返回数据
				Message msg = mHandler.obtainMessage();
				// The message is sent on failure as well, so the UI thread always gets a result.
				msg.obj = tn;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
}
