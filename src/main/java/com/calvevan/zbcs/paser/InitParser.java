/*
 * Reads logging switches from a response whose data field is a JSON array of settings. The status
 * of the logSetting entry goes into a Bundle under MyLogcat, and that of youmengSetting under
 * UMengLogcat.
 */
package com.calvevan.zbcs.paser;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;

public class InitParser extends BaseParser {
    private static String TAG = "InitParser";
    public static Bundle paserLogcatSwitch(String resultString) {
        try {
            // If the base parser returns null, ro.getData() throws and the catch turns that into a
            // null result.
            ResultObject ro = initWithJsonStr(resultString);
            String logcatSwitches = ro.getData();
            if (!Common.isEmpty(logcatSwitches)) {
                JSONArray list = JSONObject.parseArray(logcatSwitches);
                Bundle outBundle = new Bundle();
                if ((list != null) && (list.size() > 0)) {
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = JSONObject.parseObject(list.get(i).toString());
                        String key = jsonObject.getString("settingTag");
                        // Entries with other tags are ignored. If a tag repeats, the later entry's
                        // status overwrites the earlier one.
                        if ("logSetting".equals(key)) {
                            outBundle.putString("MyLogcat", jsonObject.getString("status"));
                        }
                        if ("youmengSetting".equals(key)) {
                            outBundle.putString("UMengLogcat", jsonObject.getString("status"));
                        }
                    }
                }
                // Returns null rather than an empty Bundle when no known tag was found, so callers
                // only test for null.
                if (outBundle.size() > 0) {
                    return outBundle;
                }
            }
        } catch (Exception e) {
            CustomLog.i(TAG, "回传值解析错误:" + e.getMessage());
        }
        return null;
    }
}
