/*
 * Builds the home page banner list from a response whose data object carries a banners array. Each
 * element gives a Banner with its bannerId, an AdvertBanner built from the nested advertBanner
 * object, and an AdvertBannerSort list built from advertBannerSortList, whose entries carry id,
 * picture URL, locator and title. Banners keep the order of the array.
 */
package com.calvevan.zbcs.paser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.home.AdvertBanner;
import com.calvevan.zbcs.bean.home.AdvertBannerSort;
import com.calvevan.zbcs.bean.home.Banner;
import com.calvevan.zbcs.utils.CustomLog;

import java.util.ArrayList;

public class HomeParser extends BaseParser {
    private static String TAG = "HomeParser";

    public static ArrayList<Banner> banners(String jsonStr) {
        // Parsed outside the try block, so an outer string that is not valid JSON throws to the
        // caller instead of returning null.
        JSONObject jo = JSONObject.parseObject(jsonStr);
        ResultObject resultObject = new ResultObject();
        resultObject.setStatus(jo.getInteger("status"));
        resultObject.setData(jo.getString("data"));
        resultObject.setMessage(jo.getString("message"));
        ArrayList<Banner> bannerList = null;
        try {
            JSONObject data = JSONObject.parseObject(resultObject.getData());
            CustomLog.i(TAG, "解析bean.getData()后得到的" + data.toString());
            JSONArray banners = JSONObject.parseArray(data.getString("banners"));
            // A missing banners key leaves banners null, which this log call prints as null, and
            // the method returns an empty list.
            CustomLog.i(TAG, "解析banners后得到的" + banners);
            bannerList = new ArrayList();
            if (banners != null && banners.size() > 0) {
                for (int index = 0; index < banners.size(); ++index) {
                    Banner banner = new Banner();
                    JSONObject bannerO = JSONObject.parseObject(banners.getString(index));
                    // getIntValue and getBooleanValue give 0 and false for absent keys, so a
                    // missing bannerId, showMode or allowMulti does not fail parsing.
                    banner.setBannerId(bannerO.getIntValue("bannerId"));
                    // A banner without an advertBanner object leaves advertBannerO null, so the
                    // next call throws and the whole method returns null.
                    JSONObject advertBannerO = JSONObject.parseObject(bannerO.getString("advertBanner"));
                    AdvertBanner advertBanner = new AdvertBanner();
                    advertBanner.setId(advertBannerO.getIntValue("id"));
                    advertBanner.setShowMode(advertBannerO.getIntValue("showMode"));
                    advertBanner.setAllowMulti(advertBannerO.getBooleanValue("allowMulti"));

                    banner.setAdvertBanner(advertBanner);

                    JSONArray advertBannerSortO = JSONObject.parseArray(bannerO.getString("advertBannerSortList"));
                    ArrayList<AdvertBannerSort> AdvertBannerSortList = new ArrayList();
                    // Every banner must carry advertBannerSortList. If it is absent, the array is
                    // null, size() throws, and the whole result becomes null. An empty array gives
                    // an empty list.
                    for (int cursor = 0; cursor < advertBannerSortO.size(); cursor++) {
                        AdvertBannerSort advertBannerSort = new AdvertBannerSort();
                        JSONObject jobj = JSONObject.parseObject(advertBannerSortO.getString(cursor));
                        advertBannerSort.setId(jobj.getIntValue("id"));
                        advertBannerSort.setPictureUrl(jobj.getString("pictureUrl"));
                        advertBannerSort.setLocator(jobj.getString("locator"));
                        advertBannerSort.setTitle(jobj.getString("title"));
                        AdvertBannerSortList.add(advertBannerSort);
                    }
                    banner.setAdvertBannerSortList(AdvertBannerSortList);
                    bannerList.add(banner);
                }
            }

            CustomLog.i(TAG, "解析json后得到的" + bannerList.toString());
        } catch (Exception e) {
            CustomLog.i(TAG, "回传值解析错误:" + e.getMessage());
            // One bad banner discards all banners parsed so far. This null differs from the empty
            // list returned when banners is absent or empty.
            bannerList = null;
        }

        return bannerList;
    }

}
