package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.location.LbsDataContainer;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;

import java.io.InputStream;

/**
 * 获取附近门店(LBS)信息
 * 回复消息: arg1 = MAPPOSITIONREQUEST; 成功时 arg2 = 0, obj 为 LbsDataContainer;
 * 否则 arg2 为服务器状态或 -1, obj 为提示文字。
 */
public class GetMapPosition extends BaseWebService
{
	public final static int MAPPOSITIONREQUEST = 10053512;

	public GetMapPosition(Handler aHandler, Context aContext)
	{
		super(aHandler, aContext);
	}

	/**
	 * @param longtitude 经度
	 * @param latitude 纬度
	 * @param keyword 门店名称关键字(为空时不过滤)
	 */
	public void startRequest(
			String partnerKey,
			String partnerId,
			String from,
			String deviceId,
			String platform,
			float longtitude,
			float latitude,
			String keyword)
	{
		if (super.startRequest(MAPPOSITIONREQUEST))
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
			parameters.append("&");

			parameters.append("longtitude=");
			parameters.append(longtitude);
			parameters.append("&");

			parameters.append("latitude=");
			parameters.append(latitude);
			parameters.append("&");

			parameters.append("keyword=");
			parameters.append(keyword == null ? "" : Uri.encode(keyword));

			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();

					Message m = new Message();
					m.arg1 = MAPPOSITIONREQUEST;
					try
					{
						HttpController hc = new HttpController(Configs.GetRequestLocationUrl() + parameters, context);
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						if (ro.getStatus() == 0)
						{
							try
							{
								LbsDataContainer dataContainer = new LbsDataContainer();
								dataContainer = (LbsDataContainer) dataContainer.initWithJsonStr(ro.getData());

								m.arg2 = 0;
								m.obj = dataContainer;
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
