package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.more.DataObject.UserTotal;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;

import java.io.InputStream;

/**
 * 获取用户资料
 * 回复消息: arg1 = USERPROFILEREQUEST; 成功时 arg2 = 0, obj 为 UserTotal;
 * 否则 arg2 为服务器状态或 -1, obj 为提示文字。
 */
public class GetUserProfile extends BaseWebService
{
	public final static int USERPROFILEREQUEST = 6633874;

	public GetUserProfile(Handler aHandler, Context aContext)
	{
		super(aHandler, aContext);
	}

	public void startRequest(
			String partnerKey,
			String partnerId,
			String from,
			String deviceId,
			String platform)
	{
		if (super.startRequest(USERPROFILEREQUEST))
		{
			final StringBuffer parameters = new StringBuffer();

			parameters.append("?");

			parameters.append("partnerKey=");
			parameters.append(partnerKey);
			parameters.append("&");

			parameters.append("partnerId=");
			parameters.append(partnerId);
			parameters.append("&");

			parameters.append("from=");
			parameters.append(from);
			parameters.append("&");

			parameters.append("deviceId=");
			parameters.append(deviceId);
			parameters.append("&");

			parameters.append("platform=");
			parameters.append(platform);
			parameters.append("&");

			parameters.append("checkStr=");
			parameters.append(UserInfoObj.getInstance().getToken());
			parameters.append("&");

			parameters.append("loginUserId=");
			parameters.append(UserInfoObj.getInstance().getPlatFormId());
			parameters.append("&");

			parameters.append("isMember=");
			parameters.append(UserInfoObj.getInstance().getIsMember());

			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();

					Message m = new Message();
					m.arg1 = USERPROFILEREQUEST;
					try
					{
						HttpController hc = new HttpController(Configs.GetUserProfile() + parameters, context);
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						if (ro.getStatus() == 0)
						{
							try
							{
								// 还原并解析用户资料
								UserTotal userTotal = new UserTotal();
								userTotal = (UserTotal) userTotal.initWithJsonStr(ro.getData());

								m.arg2 = 0;
								m.obj = userTotal;
							}
							catch (Exception ex)
							{
								// analyze json error
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						}
						else
						{
							// http request error
							m.arg2 = ro.getStatus();
							m.obj = ro.getMessage();
						}
					}
					catch (Exception ex)
					{
						m.arg2 = -1;
						m.obj = ex.getMessage();
					}
					finally
					{
						handler.sendMessage(m);
					}
				}
			};

			thread.start();
		}
	}
}
