/*
 * Registers a new member and hands the resulting user to a Handler, working the same way as the
 * login service. One startRequest overload posts a RegisterObject as JSON, carrying the current
 * user's platform id and values from Configs. The other sends a form-encoded body with the same
 * account data plus the platform version, screen size and partner credentials supplied by the
 * caller. Both run only after the base class accepts USERREGISTERQUEST, work on a new thread, and
 * report through one Message: arg2 0 with a UserInfoObj on success, the server status and message
 * on rejection, or -1 with exception text on failure.
 */
package com.calvevan.supermarket.register.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.register.DataObject.RegisterObject;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Register extends BaseWebService {

    /**
     * This is the same number as Login.USERLOGINQUEST, so a Handler that serves both requests
     * cannot tell a register reply from a login reply by arg1 alone.
     */
    public static final int USERREGISTERQUEST = 10066323;

    public Register(Handler handler, Context context) {
        super(handler, context);
    }

    /**
     * UTF-8 URL encoding for form values. A null value is returned unchanged and ends up as the
     * text "null" in the body.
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
     * 用户注册
     * */
    public void startRequest(final String username,final String password,
                             final String mobile,final String idcard) {
        if(super.startRequest(USERREGISTERQUEST)) {



            final RegisterObject registerObject = new RegisterObject();
            registerObject.setAccount(username);
            registerObject.setPassword(password);
            registerObject.setChannel(Configs.Channel);
            registerObject.setCode(Configs.Code);
            registerObject.setDeviceId(Configs.deviceId);
            // The account name is also used as the nickname.
            registerObject.setNickName(username);
            registerObject.setPhone(mobile);
            registerObject.setIDCard(idcard);

            // The id comes from the global user's platform id. A missing global user, a null id,
            // or text such as "abc" all throw, and uid is left at 0.
            int uid=0;
            try {
                uid=Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId());
            }catch(Exception ex){
                uid=0;
            }
            registerObject.setUserId(uid);

            // A missing or non-numeric Configs.partnerId falls back to partner 1, as in Login.
            try{
                registerObject.setPartnerId(Long.parseLong(Configs.partnerId));
            }catch(Exception ex){
                registerObject.setPartnerId(1L);
            }
            registerObject.setPartnerKey(Configs.partnerKey);
            registerObject.setPlatform(Configs.platform);
            registerObject.setPolicy(Configs.Policy);




            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    Message m = new Message();
                    m.arg1 = USERREGISTERQUEST;

                    try {
                        String postJsonData = registerObject.toJsonStr();
                        HttpController hc = new HttpController(Configs.GetregisterUrl(),postJsonData,context);
                        String hcodeHtmlContent =hc.httpSendDataBody();


                        ResultObject ro =new ResultObject();

                        ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);// 解析公共部分


                        // Success requires status 0. The data part is then read as a UserInfoObj
                        // and marked as a member.
                        if (ro.getStatus() == 0) {
                            try {

                                UserInfoObj userInfo1 = new UserInfoObj();
                                userInfo1 = (UserInfoObj) userInfo1.initWithJsonStr(ro.getData());
                                userInfo1.setIsMember(1);
                                m.arg2 = 0;
                                m.obj = userInfo1;// 可强制类型转换

                            } catch (Exception ex) {
                                // A failed parse of the data part reports the exception text here,
                                // where Login reports the server message.
                                m.arg2 = -1;
                                m.obj = ex.getMessage();
                            }

                        } else {
                            m.arg2 = ro.getStatus();// ro中获取status
                            m.obj = ro.getMessage();
                            // This return does not skip the reply. Java runs the finally block
                            // before the method returns, so the status and message are still sent.
                            return;
                        }

                    } catch (Exception ex) {
                        m.arg2 = -1;
                        m.obj = ex.getMessage();
                        // As above, the finally block still sends the -1 message before the return
                        // takes effect.
                        return;
                    } finally {
                        handler.sendMessage(m);
                    }

                }
            };
            thread.start();
        }
    }


    /**
     * 用户注册
     * */
    public void startRequest(final String username,final String password,
                             final String mobile,final String idcard,
                             final String partnerId,final String partnerKey
                             ) {
        if(super.startRequest(USERREGISTERQUEST)) {


            // The form body has no leading "?". The username is sent three times, as username,
            // account and nickName, and only the values supplied by the caller are encoded.
            final StringBuffer parameters = new StringBuffer();
            parameters.append("username=");
            parameters.append(encode(username));
            parameters.append("&");
            parameters.append("password=");
            parameters.append(encode(password));
            parameters.append("&");
            parameters.append("phone=");
            parameters.append(encode(mobile));
            parameters.append("&");
            parameters.append("idCard=");
            parameters.append(encode(idcard));
            parameters.append("&");
            parameters.append("account=");
            parameters.append(encode(username));
            parameters.append("&");
            parameters.append("channel=");
            parameters.append(Configs.Channel);
            parameters.append("&");
            parameters.append("code=");
            parameters.append(Configs.Code);
            parameters.append("&");
            parameters.append("deviceId=");
            parameters.append(Configs.deviceId);
            parameters.append("&");
            parameters.append("nickName=");
            parameters.append(encode(username));
            parameters.append("&");
            parameters.append("policy=");
            parameters.append(Configs.Policy);
            parameters.append("&");
            parameters.append("platform=");
            parameters.append(Configs.platform);
            parameters.append("&");
            parameters.append("platform_version=");
            parameters.append(Configs.platformVer);
            parameters.append("&");
            parameters.append("screenwidth=");
            parameters.append(Configs.screenwidth);
            parameters.append("&");
            parameters.append("screenheight=");
            parameters.append(Configs.screenheight);
            parameters.append("&");
            parameters.append("partnerId=");
            // In this overload the partner credentials come from the caller, not from Configs as
            // in the JSON overload.
            parameters.append(encode(partnerId));
            parameters.append("&");
            parameters.append("partnerKey=");
            parameters.append(encode(partnerKey));



            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    Message m = new Message();
                    m.arg1 = USERREGISTERQUEST;

                    try {
                        HttpController hc = new HttpController(Configs.GetregisterUrl(), String.valueOf(parameters), context);
                        // The reply is handled the same way as in the JSON overload, including the
                        // returns inside try that still reach finally and send the message.
                        String hcodeHtmlContent = hc.httpSendFormBody();

                        ResultObject ro =new ResultObject();

                        ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);// 解析公共部分


                        if (ro.getStatus() == 0) {
                            try {

                                UserInfoObj userInfo1 = new UserInfoObj();
                                userInfo1 = (UserInfoObj) userInfo1.initWithJsonStr(ro.getData());
                                userInfo1.setIsMember(1);
                                m.arg2 = 0;
                                m.obj = userInfo1;// 可强制类型转换

                            } catch (Exception ex) {
                                m.arg2 = -1;
                                m.obj = ex.getMessage();
                            }

                        } else {
                            m.arg2 = ro.getStatus();// ro中获取status
                            m.obj = ro.getMessage();
                            return;
                        }

                    } catch (Exception ex) {
                        m.arg2 = -1;
                        m.obj = ex.getMessage();
                        return;
                    } finally {
                        handler.sendMessage(m);
                    }

                }
            };
            thread.start();
        }
    }




}
