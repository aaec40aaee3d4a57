/*
 * Reads categories from a response whose data field holds a JSON object with a list array, and
 * builds one Category per element from its id and name, keeping array order. The outer string is
 * parsed before the try block, so invalid outer JSON throws to the caller instead of returning
 * null. Failures while reading data are caught and give null.
 */
package com.calvevan.zbcs.paser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.home.Category;
import com.calvevan.zbcs.utils.CustomLog;

import java.util.ArrayList;

public class CategoryParser {
    private static String TAG = "SplashImageParser";

    public static ArrayList<Category> ParserJson(String JsonString)
    {
        //最外围
        JSONObject jsonObject = JSONObject.parseObject(JsonString);
        // The outer parse just above has no surrounding catch, unlike everything from the try
        // block on.
        ResultObject resultObject = new ResultObject();
        resultObject.setStatus(jsonObject.getInteger("status"));
        resultObject.setData(jsonObject.getString("data"));
        resultObject.setMessage(jsonObject.getString("message"));

        Category category = null;
        ArrayList<Category> categoryList = null;
        try {
            categoryList = new ArrayList<Category>();
            //解析data
            JSONObject data_obj = JSONObject.parseObject(resultObject.getData());
            //取出列表
            JSONArray list = JSONObject.parseArray(data_obj.getString("list"));
            // A missing or empty list leaves categoryList empty rather than null, so an empty
            // result means no categories and null means an error.
            if (list != null && list.size() > 0) {
                //从第一条取起到最后一条
                for (int i = 0; i < list.size(); i++) {
                    category = new Category();
                    category.setId(JSONObject.parseObject(list.getString(i)).getString("id"));
                    category.setName(JSONObject.parseObject(list.getString(i)).getString("name"));
                    categoryList.add(category);
                }
            }
            CustomLog.i(TAG, "解析json后得到的"+categoryList.toString());
        } catch (Exception e) {
            CustomLog.i(TAG, "回传值解析错误:" + e.getMessage());
            // Any failure, such as data being absent or not an object, discards the items already
            // added and returns null.
            categoryList = null;
        }

        return categoryList;
    }
}
