/*
 * Sends visited-page statistics to the platform one at a time from the shared list
 * Vars.statisticsUrl. A worker loop checks the list once a second. It starts a request for the
 * head entry only while no other request is in flight, which is tracked by ifRequesting. The HTTP
 * GET runs on its own thread and then posts a message to a main-thread handler. That handler
 * clears the flag and removes the head entry, which lets the next entry go.
 */
package com.calvevan.supermarket.global.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.network.NetWorkUtils;
import com.calvevan.supermarket.global.var.Vars;

import java.io.InputStream;

public class StatisticsService extends IntentService {
    // 向平台发送访问路径的service
    private volatile boolean ifRequesting = false; // 标记

    /**
     * Only the no-argument constructor sets this; the name-taking constructor leaves it null, and
     * the network checks and HttpController depend on it.
     */
    public Context context;

    public StatisticsService() {
	super("statisticsService");
	context = this;
    }

    public StatisticsService(String name) {
	super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
	// 每隔一定的时间去vars去取得里面的信息如果有，就发到平台
	while (true) {
	    // The loop has no exit, so this intent never finishes and the service's worker thread
	    // stays inside this call.
	    try {
		if ((Vars.statisticsUrl.size() > 0) && !ifRequesting) {
		    // The head is only read here and not removed. It stays queued until the handler
		    // removes it after the request ends.
		    String statisticsPoint = Vars.statisticsUrl.get(0);
		    // The flag is set before the request starts, so the next tick does not send the same
		    // entry a second time.
		    ifRequesting = true;
		    startRequest(statisticsPoint);
		}
		try {
		    Thread.sleep(1000);// 1s的间隔
		} catch (InterruptedException e) {
		    e.printStackTrace();
		}
	    } catch (Exception e) {
		// Any failure while starting clears the flag, so the same head entry is tried again on the
		// next tick.
		ifRequesting = false;
	    }
	}
    }

    // 开始请求
    public void startRequest(String statisticsPoint) {
	// With neither network available nothing is sent, no reply message is posted and the flag is cleared.
	if (NetWorkUtils.checkNetWork(context)
		|| NetWorkUtils.checkWifiNetWork(context)) {
	    // Declared final so the anonymous thread below can read it. The query string starts with
	    // "?" and each pair is joined with "&". The visited url is the last pair.
	    final StringBuffer parameters = new StringBuffer();
	    parameters.append("?");
	    // 产品编号
	    parameters.append("policy=");
	    parameters.append(Configs.Policy);
	    parameters.append("&");
	    // 区分编号
	    parameters.append("channel=");
	    parameters.append(Configs.Channel);
	    parameters.append("&");
	    // 授权码
	    parameters.append("code=");
	    parameters.append(Configs.Code);
	    parameters.append("&");
	    parameters.append("partnerKey=");
	    parameters.append(Configs.partnerKey);
	    parameters.append("&");
	    // 第三方ID
	    parameters.append("partnerId=");
	    parameters.append(Configs.partnerId);
	    parameters.append("&");
	    // 区分标赛编号
	    parameters.append("from=");
	    parameters.append(Configs.from);
	    parameters.append("&");
	    // 供应商的设备号
	    parameters.append("deviceId=");
	    parameters.append(Configs.deviceId);
	    parameters.append("&");
	    // 操作系统
	    parameters.append("platform=");
	    parameters.append(Configs.platform);
	    parameters.append("&");
	    // 操作系统版本
	    parameters.append("platform_version=");
	    parameters.append(Configs.platformVer);
	    parameters.append("&");
	    // 是否未注册用户(传值0代表未注册，传值1代表已注册)
	    parameters.append("isMember=");
	    parameters.append(Vars.global_UserInfoObj.getIsMember());
	    parameters.append("&");
	    // 识别码member_session_id
	    parameters.append("checkStr=");
	    parameters.append(Vars.global_UserInfoObj.getToken());
	    parameters.append("&");
	    // 如果是注册用户发送用户ID
	    parameters.append("loginUserId=");
	    parameters.append(Vars.global_UserInfoObj.getPlatFormId());
	    parameters.append("&");
	    // 用户当前访问的url
	    parameters.append("url=");
	    parameters.append(statisticsPoint);

	    Thread thread = new Thread() {
		public void run() {
		    super.run();
		    Message m = new Message();
		    // The handler removes the head only when arg1 equals this marker, and every message
		    // built here carries it.
		    m.arg1 = 341574;
		    try {

			String url = Configs.RequestStatisticsUrl()
				+ String.valueOf(parameters);
			HttpController hc = new HttpController(url,
				StatisticsService.this.context);
			InputStream iStream = hc.httpGetData();
			// The body is read and thrown away; only whether the call throws matters here.
			HttpController.convertStreamToString(iStream);
		    } catch (Exception ex) {
			// The handler does not read arg2 or obj, so a failed send still removes the entry just
			// like a successful one.
			m.arg2 = -1;
			m.obj = ex.getMessage();
		    } finally {
			// Sent from finally, so exactly one message follows each request whatever its outcome.
			// Without it the flag would stay set and the queue would stall.
			handler.sendMessage(m);
		    }
		}
	    };
	    thread.start();
	} else {
	    ifRequesting = false;
	}
    }

    /**
     * Built during service construction on the main thread, so it runs there. The flag reset and
     * the list removal happen on that thread, not on the worker loop's thread.
     */
    private final Handler handler = new Handler() {
	@Override
	public void handleMessage(Message message) {
	    try {
		ifRequesting = false;// 标记
		if (message.arg1 == 341574) {
		    // The size check keeps remove(0) from throwing if the list was emptied in the
		    // meantime.
		    if (Vars.statisticsUrl.size() > 0) {
			Vars.statisticsUrl.remove(0);
		    }
		}
	    } catch (Exception e) {
	    }
	}
    };

}
