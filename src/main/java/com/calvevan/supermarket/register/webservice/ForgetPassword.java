/*
 * Sends the forgotten-password verification request as an HTTP GET on a background thread and
 * reports the result to the base class's Handler as one Message. startRequest goes ahead only if
 * the base class's startRequest accepts FORGETPASSWORDQUEST. It then builds a URL-encoded query
 * string, picks retType from the retry flag and the form of the account, and lets a worker thread
 * fetch and parse the JSON reply. Each path through the worker ends in one sendMessage: arg1 names
 * the request, arg2 holds 0, a server status or -1, and obj carries text.
 */
package com.calvevan.supermarket.register.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ForgetPassword extends BaseWebService {

    public static final int FORGETPASSWORDQUEST = 1677714;

    public ForgetPassword(Handler handler, Context context) {
        super(handler, context);
    }

    /**
     * Encodes with UTF-8 so ampersands, equals signs and non-ASCII text cannot break the query. A
     * null value comes back as null, which StringBuffer.append then writes as the four letters
     * "null".
     */
    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 获取找回密码验证码
     * */
    public void startRequest(final String partnerKey, final String partnerId,
                             final String from,final String deviceId,
                             final String platform,
                             final String retAccount, final String verfiyNum,
                             final boolean retry){
        if(super.startRequest(FORGETPASSWORDQUEST)) {
            final StringBuffer parameters = new StringBuffer();
            // The string starts with "?" because it is appended straight onto the
            // forgotten-password URL.
            parameters.append("?");
            parameters.append("retAccount=");
            parameters.append(encode(retAccount));
            parameters.append("&");
            parameters.append("verfiyNum=");
            parameters.append(encode(verfiyNum));
            parameters.append("&");
            parameters.append("partnerKey=");
            parameters.append(encode(partnerKey));
            parameters.append("&");
            parameters.append("partnerId=");
            parameters.append(encode(partnerId));
            parameters.append("&");
            parameters.append("from=");
            parameters.append(encode(from));
            parameters.append("&");
            parameters.append("deviceId=");
            parameters.append(encode(deviceId));
            parameters.append("&");
            parameters.append("platform=");
            parameters.append(encode(platform));
            parameters.append("&");
            parameters.append("isMember=0");

            // A first request always sends retType=1. On a retry, an all-digit account such as
            // "12345" sends retType=2 (SMS, per the inline note), and any other account, such as
            // one containing letters or "@", stays at 1.
            if (retry == false) {
                parameters.append("&");
                parameters.append("retType=1");
            } else {
                if (retAccount.matches("[0-9]+")) {
                    parameters.append("&");
                    parameters.append("retType=2");// 2短信
                } else {// 其他邮箱重发
                    parameters.append("&");
                    parameters.append("retType=1");
                }
            }


            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    Message m = new Message();
                    m.arg1 = FORGETPASSWORDQUEST;

                    try {
                        HttpController hc = new HttpController(Configs.GetForgetPasswordUrl() + String.valueOf(parameters), context);
                        InputStream iStream = hc.httpGetData();
                        String hcodeHtmlContent = HttpController.convertStreamToString(iStream);

                        ResultObject ro = new ResultObject();
                        ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);// 解析公共部分

                        // Status 0 gives arg2 0 and "ok". When a first attempt fails for an
                        // all-digit account, the result is also arg2 0 but with "retry", so the
                        // caller sees a resendable case rather than an error. Every other failure
                        // passes on the server status and message.
                        if (ro.getStatus() == 0) {
                            try {
                                m.arg2 = 0;
                                m.obj = "ok";
                            } catch (Exception ex) {
                                m.arg2 = -1;
                                m.obj = ex.getMessage();
                            }

                        }else if(!retry) {
                            if(retAccount.matches("[0-9]+")){
                                m.arg2 = 0;
                                m.obj = "retry";
                            }else{
                                m.arg2 =ro.getStatus();
                                m.obj=ro.getMessage();
                            }

                        }else{
                            m.arg2 =ro.getStatus();
                            m.obj=ro.getMessage();
                        }

                    } catch (Exception ex) {
                        // Any network or parsing exception becomes arg2 -1 with the exception
                        // text. The finally block still sends the message, so the caller gets an
                        // answer even on failure.
                        m.arg2 = -1;
                        m.obj = ex.getMessage();
                    } finally {
                        handler.sendMessage(m);
                    }

                }
            };
            thread.start();
        }
    }
}
