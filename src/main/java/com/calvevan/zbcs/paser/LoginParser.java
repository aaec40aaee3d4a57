/*
 * Parses a login response into a ResultObject holding status, data and message, and logs the
 * result. It does its own null and empty-string check on the input instead of using the base
 * parser's.
 */
package com.calvevan.zbcs.paser;

import com.alibaba.fastjson.JSONObject;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.utils.CustomLog;

/**
 * 将json字符串解析为可用的参数
 */
public class LoginParser {
    private static String TAG = "LoginPaser";

    /**
     * 解析字符串
     * @param varResult json字符串
     * @return
     */
    public static ResultObject initWithJsonStr(String varResult) {
        ResultObject ro = null;
        try {
            if (varResult == null || varResult.equals("")) {
                return ro;
            }
            JSONObject jsonObject =JSONObject.parseObject(varResult);

            ro = new ResultObject();
            ro.setStatus(jsonObject.getInteger("status"));
            ro.setData(jsonObject.getString("data"));
            ro.setMessage(jsonObject.getString("message"));
            CustomLog.i(TAG, "解析json后得到的"+ro.toString());

        } catch (Exception e) {
            CustomLog.i(TAG, "回传值解析错误:" + e.getMessage());
            // A failure after the object is created, such as a non-integer status, still gives
            // null rather than a partly filled object.
            ro = null;
        }
        return ro;
    }
}
