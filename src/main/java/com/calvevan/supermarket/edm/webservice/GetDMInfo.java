/*
 * Fetches a single DM on a background thread and reports the result to a Handler. startRequest
 * builds the query string, then the thread does an HTTP GET on the DM info URL, parses the reply
 * envelope into a ResultObject and its data into a DmInfoTotal. The finally block sends one
 * message with arg1 set to DMINFOREQUEST: arg2 is 0 with the DmInfoTotal in obj, the server's
 * non-zero status with its message, or -1 with an exception message.
 */
package com.calvevan.supermarket.edm.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.edm.dataobject.DmInfoTotal;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;

import java.io.InputStream;

public class GetDMInfo {
    /**
     * Callers' handlers switch on this value in arg1 to tell this reply from others.
     */
    public static final int DMINFOREQUEST = 10066065;
    private Handler handler;
    private Context context;
    public GetDMInfo(Handler handler,Context context){
        this.handler = handler;
        this.context=context;
    }

    public void startRequest(String partnerKey,String partnerId,String from,String deviceId,String platform){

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


        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = new Message();
                msg.arg1 = DMINFOREQUEST;
                try {
                    ResultObject r = null;
                    try {
                        HttpController hController = new HttpController(Configs.GetgetDmInfoUrl() + String.valueOf(parameters),context);
                        InputStream re = hController.httpGetData();
                        String hcodeHtmlContent = hController.convertStreamToString(re);
                        ResultObject r1 = new ResultObject();
                        r = (ResultObject)r1.initWithJsonStr(hcodeHtmlContent);
                        // A non-zero status ends the request here; the return still runs the
                        // finally block, so the handler gets the status and message.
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
                        DmInfoTotal dminfo = new DmInfoTotal();
                        // The envelope's data string is parsed a second time, into the DM object.
                        DmInfoTotal dminfo2 = (DmInfoTotal)dminfo.initWithJsonStr(r.getData());
                        msg.arg2 =0;
                        msg.obj = dminfo2;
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
        // The thread is a daemon, so a pending request does not hold the process open.
        t.setDaemon(true);
        t.start();
    }

}
