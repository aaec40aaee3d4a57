/*
 * Maps a JSON string directly onto a Marker through fastjson bean binding. It returns null for
 * empty input or for any parse failure.
 */
package com.calvevan.zbcs.paser;

import com.alibaba.fastjson.JSONObject;
import com.calvevan.zbcs.bean.location.Marker;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;

public class MapParser {
    private static String TAG = "MapPaser";

    /**
     * 解析json字符串
     * @param varResult json字符串
     * @return
     */
    public static Marker ParserJsonMarker(String varResult) {
        if(Common.isEmpty(varResult)){
            return null;
        }
        Marker  marker = null;

            try {

                marker = JSONObject.parseObject(varResult, Marker.class);

                // A null result from the parse makes toString throw, and the catch turns that into
                // a null return.
                CustomLog.i(TAG, "解析json后得到的"+marker.toString());

            } catch (Exception e) {
                CustomLog.i(TAG, "回传值解析错误:" + e.getMessage());
                marker = null;
            }

        return marker;

    }
}
