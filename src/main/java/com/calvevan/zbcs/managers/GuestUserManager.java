package com.calvevan.zbcs.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.network.http.GuestMode;
import com.calvevan.zbcs.utils.CustomLog;

/**
 * 游客用户：向服务器申请一个游客身份，存入 GuestUser；没有登录用户时也作为当前用户的身份
 */
public class GuestUserManager {
	private static final String TAG = "GuestUserManager";
	private Context mContext;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case GuestMode.GUESTMODEREQUEST:
				if (msg.arg2 == 0 && msg.obj != null) {
					GuestUser user = (GuestUser) msg.obj;
					GuestUser.setInstance(user);
					// 登录用户的身份不被游客覆盖
					if (!UserInfoObj.getInstance().checkUserLogin(mContext)) {
						UserInfoObj.getInstance().setToken(user.getToken());
						UserInfoObj.getInstance().setIsMember(user.getIsMember());
						UserInfoObj.getInstance().setPlatFormId(String.valueOf(user.getUserId()));
					}
					CustomLog.i(TAG, "guest=" + user.toString());
				} else {
					CustomLog.i(TAG, "get guest failed: " + msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 申请游客用户
	 */
	public void startGetGustUser(Context context) {
		mContext = context;
		GuestMode request = new GuestMode(mHandler, context);
		request.startRequest(Configs.from, Configs.deviceId, Configs.platform, Configs.Policy,
				Configs.Channel, Configs.Code, Configs.imei, Configs.macAddress, Configs.deviceModel,
				Configs.screenwidth, Configs.screenheight, Configs.platform_version, Configs.version);
	}
}
