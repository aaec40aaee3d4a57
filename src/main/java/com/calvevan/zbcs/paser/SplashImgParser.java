/*
 * Unpacks the splash object of a JSON string into a Bundle under the keys splashId, partnerKey,
 * splashVersion, createTime, splashUrl, splashDesc and valid. Unlike the other parsers here, it
 * reads splash from the top level, not from a data field.
 */
package com.calvevan.zbcs.paser;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;

/**
 * 描述：启动图片JSON解析器
 */
public class SplashImgParser {
    private static String TAG = "SplashImageParser";
    /**
     * 解析json字符串
     * @param JsonString json字符串
     * @return
     */
    public static Bundle ParserJson(String JsonString) {
        if(Common.isEmpty(JsonString)){
            return null;
        }
        Bundle outBundle = null;

            try {
                outBundle = new Bundle();

                String splash = JSONObject.parseObject(JsonString).getString("splash");
                // A missing or empty splash returns an empty Bundle, not null. Callers must check
                // its contents to tell "no splash" apart from a parse error.
                if(!Common.isEmpty(splash)){
                    JSONObject list_obj = JSONObject.parseObject(splash);
                    // splashId defaults to 0 and valid to false when absent, because getIntValue
                    // and getBooleanValue do not fail on missing keys.
                    outBundle.putInt("splashId",list_obj.getIntValue("splashId"));
                    outBundle.putString("partnerKey",list_obj.getString("partnerKey"));
                    outBundle.putString("splashVersion",list_obj.getString("splashVersion"));
                    outBundle.putString("createTime",list_obj.getString("createTime"));
                    outBundle.putString("splashUrl",list_obj.getString("splashUrl"));
                    outBundle.putString("splashDesc",list_obj.getString("splashDesc"));
                    outBundle.putBoolean("valid",list_obj.getBooleanValue("valid"));
                    CustomLog.i(TAG, "解析json后得到的"+outBundle.toString());
                }

            } catch (Exception e) {
                // Any parse error drops the partly filled Bundle and returns null.
                outBundle = null;
                CustomLog.i(TAG, "回传值解析错误:" + e.getMessage());
            }
        return outBundle;
    }
}
