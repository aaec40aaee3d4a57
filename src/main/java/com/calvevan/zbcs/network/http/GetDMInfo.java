package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.dm.DmInfoTotal;
import com.calvevan.zbcs.configs.Configs;

import java.io.InputStream;

/**
 * 轮询DM消息
 * 回复消息: arg1 = DMINFOREQUEST; 成功时 arg2 = 0, obj 为 DmInfoTotal;
 * 否则 arg2 为服务器状态或 -1, obj 为提示文字。
 */
public class GetDMInfo extends BaseWebService
{
	public final static int DMINFOREQUEST = 10066065;

	public GetDMInfo(Handler aHandler, Context aContext)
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
		if (super.startRequest(DMINFOREQUEST))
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

			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();

					Message m = new Message();
					m.arg1 = DMINFOREQUEST;
					try
					{
						HttpController hc = new HttpController(Configs.GetgetDmInfoUrl() + parameters, context);
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						if (ro.getStatus() == 0)
						{
							try
							{
								DmInfoTotal dmInfoTotal = new DmInfoTotal();
								dmInfoTotal = (DmInfoTotal) dmInfoTotal.initWithJsonStr(ro.getData());

								m.arg2 = 0;
								m.obj = dmInfoTotal;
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

			thread.setDaemon(true);
			thread.start();
		}
	}
}
