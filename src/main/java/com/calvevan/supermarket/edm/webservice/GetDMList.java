/*
 * Fetches one page of the user's DM list on a background thread and reports the result to a
 * Handler. startRequest builds the query string on the caller's thread, then the new thread does
 * an HTTP GET on the DM list URL. It parses the ResultObject envelope and then its data into a
 * DMInfoContainer. The finally block sends one message with arg1 set to GETDMLISTREQUEST and arg2
 * set to 0 on success, the server's status on a server error, or -1 on an exception; obj holds the
 * result or the message.
 */
package com.calvevan.supermarket.edm.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.edm.dataobject.DMInfoContainer;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;

import java.io.InputStream;

public class GetDMList {
    public static final int GETDMLISTREQUEST = 10065553;
    private Handler handler;
    private Context context;
    public GetDMList(Handler handler,Context context){
        this.handler = handler;
        this.context=context;
    }

    /**
     * number is the page size and page the page index, sent as text; e.g. "10" and "2" add
     * "pageCondition.fetchNum=10&pageCondition.curPage=2".
     */
    public void startRequest(String partnerKey,String partnerId,String from,String deviceId,String platform,String userToken,String userId,String number,String page){

        StringBuffer parameters = new StringBuffer();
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
        parameters.append(userToken);
        parameters.append("&");
        parameters.append("loginUserId=");
        parameters.append(userId);
        parameters.append("&");
        parameters.append("isMember=");
        // Read on the caller's thread before any thread starts, so Vars.global_UserInfoObj must be
        // set by then or the call throws at the caller.
        parameters.append(Vars.global_UserInfoObj.getIsMember());
        parameters.append("&");
        parameters.append("pageCondition.fetchNum=");
        parameters.append(number);
        parameters.append("&");
        parameters.append("pageCondition.curPage=");
        parameters.append(page);


        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = new Message();
                msg.arg1 = GETDMLISTREQUEST;
                try {
                    ResultObject r = null;
                    try {
                        HttpController hController = new HttpController(Configs.GetDMLisUrl() + String.valueOf(parameters),context);
                        InputStream re = hController.httpGetData();
                        String hcodeHtmlContent = hController.convertStreamToString(re);
                        ResultObject r1 = new ResultObject();
                        r = (ResultObject)r1.initWithJsonStr(hcodeHtmlContent);
                        // The return still passes through finally, so the handler always gets
                        // exactly one message per request.
                        if (r.getStatus() != 0) {
                            msg.arg2 = r.getStatus();
                            msg.obj = r.getMessage();
                            return ;
                        }

                    } catch (Exception e) {
                        msg.arg2 = -1;
                        msg.obj = e.getMessage();
                        return ;
                    }
                    try {
                        DMInfoContainer dMInfoContainer = new DMInfoContainer();
                        // The envelope's data string holds the list page, parsed into the
                        // container sent to the handler.
                        DMInfoContainer dMInfoContainerResult = (DMInfoContainer)dMInfoContainer.initWithJsonStr(r.getData());
                        msg.arg2 =0;
                        msg.obj = dMInfoContainerResult;
                    }catch (Exception ex) {
                        msg.arg2 = -1;
                        msg.obj = ex.getMessage();

                    }

                }
                finally {
                    handler.sendMessage(msg);
                }

            }
        };
        // The thread is not marked daemon, unlike the one in GetDMInfo.
        t.start();

    }

}
