package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.paser.SplashImgParser;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;

import java.io.InputStream;

/**
 * 获取闪屏广告图片
 * 回复消息: what = arg1 = SPLASHIMAGEREQUEST; 成功时 arg2 = 0, obj 为 SplashImgParser 解析出的
 * Bundle(含 "splashUrl"); 否则 arg2 = -1, obj 为提示文字。
 */
public class GetSplashImage extends BaseWebService
{
	public final static int SPLASHIMAGEREQUEST = 5;
	private String TAG = "GetSplashImage";

	public GetSplashImage(Handler aHandler, Context aContext)
	{
		super(aHandler, aContext);
	}

	public void startRequest(
			String partnerKey,
			String partnerId,
			String from,
			String deviceId,
			String platform,
			String policy,
			String channel,
			String code)
	{
		if (super.startRequest(SPLASHIMAGEREQUEST))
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

			parameters.append("policy=");
			parameters.append(policy);
			parameters.append("&");

			parameters.append("channel=");
			parameters.append(channel);
			parameters.append("&");

			parameters.append("code=");
			parameters.append(code);

			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();

					Message m = new Message();
					m.what = SPLASHIMAGEREQUEST;
					m.arg1 = SPLASHIMAGEREQUEST;
					try
					{
						HttpController hc = new HttpController(Configs.getGetsplashimage_html5_url() + parameters, context);
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
						CustomLog.i(TAG, "splash=" + hcodeHtmlContent);

						// 闪屏信息在返回内容的顶层 "splash" 中, 由 SplashImgParser 解析
						Bundle bundle = SplashImgParser.ParserJson(hcodeHtmlContent);
						if (bundle != null && !Common.isEmpty(bundle.getString("splashUrl")))
						{
							m.arg2 = 0;
							m.obj = bundle;
						}
						else
						{
							// no splash image
							m.arg2 = -1;
							m.obj = "no splash image";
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
