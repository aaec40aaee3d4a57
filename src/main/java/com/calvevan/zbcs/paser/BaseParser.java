/*
 * Turns a JSON response string into a ResultObject by copying its status, data and message fields.
 * Subclasses call initWithJsonStr and then parse the data string further. Empty input or a parse
 * failure returns null and writes a log line.
 */
package com.calvevan.zbcs.paser;

import com.alibaba.fastjson.JSONObject;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;

public class BaseParser {
    private static String TAG = "BaseParser";
    /**
     * 将json字符串，解析为ResultObject
     *
     * @param resultString
     * @return
     */
    public static ResultObject initWithJsonStr(String resultString) {
        ResultObject ro = null;
        if (Common.isEmpty(resultString)) {
            CustomLog.i(TAG, "解析json为空");
            return ro;
        }

        try {
            JSONObject jsonObject = JSONObject.parseObject(resultString);
            ro = new ResultObject();
            ro.setStatus(jsonObject.getInteger("status"));
            ro.setData(jsonObject.getString("data"));
            ro.setMessage(jsonObject.getString("message"));
        } catch (Exception e) {
            CustomLog.i(TAG, "回传值解析错误:" + e.getMessage());
            // Null is returned instead of a partly filled object, for example when status is not
            // an integer, so callers need only one null check.
            ro = null;
        }
        return ro;
    }
}
