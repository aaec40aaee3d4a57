/*
 * Logs a member in at the configured login URL and hands the parsed user to a Handler. Two
 * startRequest overloads share the same reply handling. One fills a LoginObject from its arguments
 * and Configs and posts it as JSON. The other builds a form-encoded body that also carries the
 * platform version, screen size and partner credentials supplied by the caller. Both run only if
 * the base class accepts USERLOGINQUEST, make the network call on a new thread, and finish with
 * one Message whose arg2 is 0 on success, the server status on rejection, or -1 on failure.
 */
package com.calvevan.supermarket.register.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.register.DataObject.LoginObject;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Login extends BaseWebService {

    public static final int USERLOGINQUEST = 10066323;

    public Login(Handler handler, Context context) {
        super(handler, context);
    }

    /**
     * UTF-8 URL encoding for values supplied by the caller. A null value stays null, so the body
     * then contains the text "null".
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
     * 用户名登录
     * */
	public void startRequest(final String username,final String password,final String type) {
		if(super.startRequest(USERLOGINQUEST)) {



            final LoginObject loginObject = new LoginObject();
            loginObject.setAccount(username);
            loginObject.setPassword(password);
            loginObject.setChannel(Configs.Channel);
            loginObject.setCode(Configs.Code);
            loginObject.setDeviceId(Configs.deviceId);
            // The account name is also used as the nickname.
            loginObject.setNickName(username);
            loginObject.setAccountType(type);

            // Configs.partnerId is a string. If it is null or not a whole number, for example
            // "abc", parsing throws and the partner id falls back to 1.
            try{
                loginObject.setPartnerId(Long.parseLong(Configs.partnerId));
            }catch(Exception ex){
                loginObject.setPartnerId(1L);
            }
            loginObject.setPartnerKey(Configs.partnerKey);
            loginObject.setPlatform(Configs.platform);
            loginObject.setPolicy(Configs.Policy);




			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();
					m.arg1 = USERLOGINQUEST;

					try {
                        String postJsonData = loginObject.toJsonStr();
                        HttpController hc = new HttpController(Configs.GetloginUrl(),postJsonData,context);
                        String hcodeHtmlContent =hc.httpSendDataBody();


                        ResultObject ro1 =new ResultObject();

                        // The common envelope is parsed first. Only when its status is 0 is the
                        // data part read as a UserInfoObj.
                        ro1 = (ResultObject) ro1.initWithJsonStr(hcodeHtmlContent);// 解析公共部分

						if (ro1.getStatus() == 0) {

							try {

                                UserInfoObj userInfo1 = new UserInfoObj();
                                userInfo1 = (UserInfoObj) userInfo1.initWithJsonStr(ro1.getData());
                                // Every user returned by this login is marked as a member (1)
                                // before it reaches the handler.
                                userInfo1.setIsMember(1);
                                m.arg2 = 0;
                                m.obj = userInfo1;// 可强制类型转换

							} catch (Exception ex) {
								// If the data part cannot be parsed, arg2 becomes -1 but obj
								// carries the server's message, not the exception text.
								m.arg2 = -1;
								m.obj = ro1.getMessage();
							}

						} else {
							m.arg2 = ro1.getStatus();// ro1中获取status
							m.obj = ro1.getMessage();
						}

					} catch (Exception ex) {
						m.arg2 = -1;
						m.obj = ex.getMessage();
					} finally {
						// Sending from finally means every path, including exceptions, posts one
						// reply to the Handler.
						handler.sendMessage(m);
					}

				}
			};
			thread.start();
		}
	}

    /**
     * 用户名登录
     * */
    public void startRequest(final String username,final String password,final String type,
                             final String partnerId,final String partnerKey
                            ) {
        if(super.startRequest(USERLOGINQUEST)) {


            // There is no leading "?" here because this string is a request body. Values supplied
            // by the caller are encoded, while the Configs values are appended as they are.
            final StringBuffer parameters = new StringBuffer();
            parameters.append("account=");
            parameters.append(encode(username));
            parameters.append("&");
            parameters.append("channel=");
            parameters.append(Configs.Channel);
            parameters.append("&");
            parameters.append("password=");
            parameters.append(encode(password));
            parameters.append("&");
            parameters.append("code=");
            parameters.append(Configs.Code);
            parameters.append("&");
            parameters.append("nickName=");
            parameters.append(encode(username));
            parameters.append("&");
            parameters.append("policy=");
            parameters.append(Configs.Policy);
            parameters.append("&");
            parameters.append("accountType=");
            parameters.append(encode(type));
            parameters.append("&");
            parameters.append("deviceId=");
            parameters.append(Configs.deviceId);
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
            parameters.append(encode(partnerId));
            parameters.append("&");
            parameters.append("partnerKey=");
            parameters.append(encode(partnerKey));





            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    Message m = new Message();
                    m.arg1 = USERLOGINQUEST;

                    try {
                        HttpController hc = new HttpController(Configs.GetloginUrl(), String.valueOf(parameters), context);
                        // Posts the form body. The reply is handled the same way as in the JSON
                        // overload above: 0 with a UserInfoObj, the server status and message, or
                        // -1.
                        String hcodeHtmlContent = hc.httpSendFormBody();

                        ResultObject ro1 =new ResultObject();

                        ro1 = (ResultObject) ro1.initWithJsonStr(hcodeHtmlContent);// 解析公共部分

                        if (ro1.getStatus() == 0) {

                            try {

                                UserInfoObj userInfo1 = new UserInfoObj();
                                userInfo1 = (UserInfoObj) userInfo1.initWithJsonStr(ro1.getData());
                                userInfo1.setIsMember(1);
                                m.arg2 = 0;
                                m.obj = userInfo1;// 可强制类型转换

                            } catch (Exception ex) {
                                m.arg2 = -1;
                                m.obj = ro1.getMessage();
                            }

                        } else {
                            m.arg2 = ro1.getStatus();// ro1中获取status
                            m.obj = ro1.getMessage();
                        }

                    } catch (Exception ex) {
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
