/*
 * Parses a coupon response into a ResultObject by delegating to the base parser and adding only a
 * logging catch. The base method already returns null on empty or unparsable input.
 */
package com.calvevan.zbcs.paser;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.utils.CustomLog;

public class CouponParser extends BaseParser{
    private static String TAG = "CouponParser";
    /**
     * 将返回json字符串，解析为ResultObject
     * @param resultString
     * @return
     */
    public static ResultObject paserCoupon(String resultString)
    {
        ResultObject ro = null;
        try{
            ro = initWithJsonStr(resultString);
        }
        catch (Exception e)
        {
            CustomLog.i(TAG, "回传值解析错误:"+e.getMessage());
        }
        return ro;
    }
}
