/*
 * Builds a SeckillProductList from a response whose data object holds paging counts and a result
 * array bound to SeckillProduct beans. The base parser handles the outer envelope first, so empty
 * or malformed input returns null before data is read.
 */
package com.calvevan.zbcs.paser;

import com.alibaba.fastjson.JSONObject;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.home.SeckillProduct;
import com.calvevan.zbcs.bean.home.SeckillProductList;
import com.calvevan.zbcs.utils.CustomLog;

import java.util.ArrayList;

public class SeckillProductParser  extends BaseParser{
    private static String TAG = "SeckillProductParser";


    public static SeckillProductList productList(String jsonString){
        //最外围
        ResultObject resultObject = initWithJsonStr(jsonString);

        if (resultObject == null) {
            return null;
        }
        SeckillProductList seckillProductList = null;
        try {
            seckillProductList = new SeckillProductList();
            //解析data
            JSONObject data_obj = JSONObject.parseObject(resultObject.getData());
            // getIntValue gives 0 for a missing count, so absent totalCount, totalPage or
            // currentPage fields do not fail parsing.
            seckillProductList.setTotalCount(data_obj.getIntValue("totalCount"));
            seckillProductList.setTotalPage(data_obj.getIntValue("totalPage"));
            seckillProductList.setCurrentPage(data_obj.getIntValue("currentPage"));
            // The cast assumes the returned list is an ArrayList. Any exception here, including a
            // failed cast, is caught and makes the method return null.
            ArrayList<SeckillProduct> result = (ArrayList<SeckillProduct>) JSONObject.parseArray(data_obj.getString("result"), SeckillProduct.class);
            seckillProductList.setSeckillProducts(result);
            CustomLog.i(TAG, "解析json后得到的"+seckillProductList.toString());
        } catch (Exception e) {
            CustomLog.i(TAG, "回传值解析错误:" + e.getMessage());
            seckillProductList = null;
        }

        return seckillProductList;



    }
}
