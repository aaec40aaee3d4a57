package com.calvevan.zbcs.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.bean.dm.DmUnreadNum;
import com.calvevan.zbcs.bean.login.UrlParams;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.utils.CustomLog;

import java.io.InputStream;

/**
 * 私信（DM）未读数：向服务器查询当前用户的未读数，显示在主界面消息按钮的角标上
 */
public class DmManager {
	private static final String TAG = "DmManager";
	public static final int GETDMUNREADNUMREQUEST = 0x2;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case GETDMUNREADNUMREQUEST:
				MainTabHostActivity host = MainTabHostActivity.getInstance();
				if (host == null || host.mDMUnreadNumArea == null) {
					break;
				}
				if (msg.arg2 == 0 && msg.obj != null && ((DmUnreadNum) msg.obj).getUserDmCnt() > 0) {
					host.mDMUnreadNum.setText(String.valueOf(((DmUnreadNum) msg.obj).getUserDmCnt()));
					host.mDMUnreadNumArea.setVisibility(View.VISIBLE);
				} else {
					host.mDMUnreadNumArea.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 查询未读私信数并刷新角标
	 */
	public void getDmUnreadNum(final Context context) {
		// 用户或游客的身份参数
		final String url = new UrlParams().getParamsUrl(Configs.getDMUnreadNumUrl(), context);
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				m.arg1 = GETDMUNREADNUMREQUEST;
				try {
					CustomLog.i(TAG, "getDmUnreadNumUrl=" + url);
					HttpController hc = new HttpController(url, context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject ro = (ResultObject) new ResultObject().initWithJsonStr(hcodeHtmlContent);
					if (ro.getStatus() == 0) {
						m.arg2 = 0;
						m.obj = new DmUnreadNum().initWithJsonStr(ro.getData());
					} else {
						m.arg2 = ro.getStatus();
						m.obj = ro.getMessage();
					}
				} catch (Exception ex) {
					m.arg2 = -1;
					m.obj = ex.getMessage();
				} finally {
					mHandler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
}
