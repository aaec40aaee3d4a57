/*
 * Maps page URLs to bar controller class names, to bar titles and to a hide-back-button flag, then
 * builds the bar controller for a given URL from those maps. The three maps are filled once, in
 * the private constructor of a lazily created singleton. createBar looks the URL up in all three.
 * When a class name is registered, the controller is built by reflection through a constructor
 * that takes an Activity; otherwise a plain BaseBarControler is used. In both cases the title and
 * back-button visibility come from the same URL keys, so a page can have a title without having a
 * custom controller.
 */
package com.calvevan.zbcs.impl.Factories;

import android.app.Activity;
import android.view.View;

import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.BaseBarControler;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class BarFactory {
    /**
     * Maps a page URL from Configs to the fully qualified class name that createBar loads by
     * reflection. The class must extend BaseBarControler and declare a public constructor taking
     * an Activity, or createBar throws. Several URLs can share one class; for example, the three
     * favorite list URLs all map to FavoriteBarControler.
     */
    public HashMap<String, String> mHashMap = new HashMap<String, String>();
    /**
     * Titles use the same URL keys, and a URL with no entry passes a null title to setTitle. Keys
     * here need not appear in mHashMap: the search and account pages have titles but no custom
     * class, so they get the base controller with that title.
     */
    public HashMap<String, String> mTitleHashMap = new HashMap<String, String>();
    /**
     * Only a stored true hides the back button; a missing key or false leaves the controller's
     * default visibility.
     */
    public HashMap<String, Boolean> mHidebackHashMap = new HashMap<String, Boolean>();
    
    /**
     * The maps copy the Configs string values as they are at construction. A later change to those
     * values does not change the lookups, because getInstance keeps reusing this one instance.
     */
    private BarFactory() {
        initHashMap();
        initTitleHashMap();
        initHidebackMap();
    }
    
    private static BarFactory instance;
    
    /**
     * Creates the instance on the first call and returns the same object afterwards; there is no
     * locking around the null check.
     */
    public static BarFactory getInstance() {
        if (instance == null) {
            instance = new BarFactory();
        }
        return instance;
    }
    
    /**
     * Lookups use exact string equality on url, so a URL that differs in any character, such as an
     * added query string, gets the default controller. Reflection failures propagate to the
     * caller: a missing class, a missing Activity constructor, or an exception thrown inside the
     * constructor.
     */
    public BaseBarControler createBar(Activity context, String url) throws Exception {
        // A null or empty class name both select the default branch.
        if (mHashMap.get(url) != null && mHashMap.get(url).length() > 0) {
            Class<?> cal = Class.forName(mHashMap.get(url));
            // getConstructor returns only a public constructor whose parameter list is exactly
            // (Activity); a constructor declared with a subclass parameter is not found.
            Class<?>[] parTypes = { Class.forName("android.app.Activity") };
            Constructor<?> cor = cal.getConstructor(parTypes);
            // Throws ClassCastException if the registered class does not extend BaseBarControler.
            BaseBarControler baseControler = (BaseBarControler)cor.newInstance(context);
            baseControler.setTitle(mTitleHashMap.get(url));
            // The null check comes before unboxing the Boolean, so a URL missing from
            // mHidebackHashMap does not throw a NullPointerException.
            if (mHidebackHashMap.get(url) != null && mHidebackHashMap.get(url)) {
                baseControler.setGoBackBtnVisible(View.GONE);
            }
            return baseControler;
        } else {
            // Reached for unregistered URLs. For example, Configs.product_search_html5_url has no
            // class entry, so it gets a BaseBarControler titled from mTitleHashMap.
            BaseBarControler baseControler = new BaseBarControler(context);
            baseControler.setTitle(mTitleHashMap.get(url));
            if (mHidebackHashMap.get(url) != null && mHidebackHashMap.get(url)) {
                baseControler.setGoBackBtnVisible(View.GONE);
            }
            return baseControler;
        }
    }
    
    private void initHashMap() {
        // If two Configs entries held the same string, the later put would replace the earlier
        // class name for both.
        mHashMap.put(Configs.getHomeHtml5Url(), "com.calvevan.zbcs.impl.NewHomeBarControler");
        // 商城首页
        mHashMap.put(Configs.shopindex_html5_url, "com.calvevan.zbcs.impl.ShopIndexBarControler");
        mHashMap.put(Configs.getMembercenterHtml5Url(), "com.calvevan.zbcs.impl.CardBarControler");
        mHashMap.put(Configs.getMessagecenterHtml5Url(), "com.calvevan.zbcs.impl.MessageBarControler");
        mHashMap.put(Configs.favorite_productlist_html5_url, "com.calvevan.zbcs.impl.FavoriteBarControler");
        mHashMap.put(Configs.favorite_promotionlist_html5_url, "com.calvevan.zbcs.impl.FavoriteBarControler");
        mHashMap.put(Configs.favorite_scoreProductlist_html5_url, "com.calvevan.zbcs.impl.FavoriteBarControler");
        mHashMap.put(Configs.golook_promotionlist_html5_url, "com.calvevan.zbcs.impl.HomeBarControler");
        mHashMap.put(Configs.golook_scoreProductlist_html5_url, "com.calvevan.zbcs.impl.HomeBarControler");
        mHashMap.put(Configs.categorylistpage_html5_url, "com.calvevan.zbcs.impl.HomeBarControler");
        mHashMap.put(Configs.login_html5_url, "com.calvevan.zbcs.impl.LoginBarControler");
        mHashMap.put(Configs.register_html5_url, "com.calvevan.zbcs.impl.LoginBarControler");
        mHashMap.put(Configs.bindcard_html5_url, "com.calvevan.zbcs.impl.LoginBarControler");
        mHashMap.put(Configs.consumelist_html5_url, "com.calvevan.zbcs.impl.ConsumeBarControler");
        mHashMap.put(Configs.consumedetail_html5_url, "com.calvevan.zbcs.impl.ConsumeBarControler");
        mHashMap.put(Configs.forgetpassword_html5_url, "com.calvevan.zbcs.impl.LoginBarControler");
        mHashMap.put(Configs.userpoints_productdeatil_html5_url, "com.calvevan.zbcs.impl.PopWebviewBarControler");
        mHashMap.put(Configs.userpoints_fproductdeatil_html5_url, "com.calvevan.zbcs.impl.PopWebviewBarControler");
        mHashMap.put(Configs.cardLogin_html5_url, "com.calvevan.zbcs.impl.LoginBarControler");
        
        mHashMap.put(Configs.index_html5_url, "com.calvevan.zbcs.impl.RecommendBarControler");
        mHashMap.put(Configs.shop_categoryList_html5_url, "com.calvevan.zbcs.impl.CategoryListBarControler");
        mHashMap.put(Configs.shop_categoryListPage_html5_url, "com.calvevan.zbcs.impl.CategoryListBarControler");
        mHashMap.put(Configs.shop_index_html5_url, "com.calvevan.zbcs.impl.RecommendBarControler");
        
        // 购物车
        mHashMap.put(Configs.shop_carts_html5_url, "com.calvevan.zbcs.impl.CartBarControler");
        mHashMap.put(Configs.shop_editAddress_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        // 订单
        mHashMap.put(Configs.shop_order_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.shop_orderInfo_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.shop_orderList_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.shop_orderMessage_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.shop_paytype_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.shop_shipment_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.shop_address_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.shop_invoice_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.shop_couponList_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.shop_partnerCouponList_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        
        mHashMap.put(Configs.shop_couponDetail_html5_url, "com.calvevan.zbcs.impl.CouponDetailBarControler");
        
        // 秒杀
        mHashMap.put(Configs.seckill_detail_html5_url, "com.calvevan.zbcs.impl.PopWebviewBarControler");
        mHashMap.put(Configs.seckill_orderMessage_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");// 秒杀完成
        mHashMap.put(Configs.seckill_order_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");// 秒杀资料填写页
        mHashMap.put(Configs.seckill_address_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.seckill_paytype_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.seckill_shipment_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.seckill_invoice_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.seckill_newAddress_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        mHashMap.put(Configs.seckill_editAddress_html5_url, "com.calvevan.zbcs.impl.OrderBarControler");
        
    }
    
    private void initTitleHashMap() {
        // These strings are passed unchanged to setTitle and shown as the bar title.
        mTitleHashMap.put(Configs.getHomeHtml5Url(), "掌上优选");
        mTitleHashMap.put(Configs.shopindex_html5_url, "推荐");
        mTitleHashMap.put(Configs.getMembercenterHtml5Url(), "我的会员卡");
        mTitleHashMap.put(Configs.getMessagecenterHtml5Url(), "消息");
        mTitleHashMap.put(Configs.favorite_productlist_html5_url, "我的收藏");
        mTitleHashMap.put(Configs.favorite_promotionlist_html5_url, "我的收藏");
        mTitleHashMap.put(Configs.favorite_scoreProductlist_html5_url, "我的收藏");
        mTitleHashMap.put(Configs.golook_promotionlist_html5_url, "促销海报");
        mTitleHashMap.put(Configs.golook_scoreProductlist_html5_url, "积分商品");
        mTitleHashMap.put(Configs.product_search_html5_url, "搜索");
        mTitleHashMap.put(Configs.productscore_search_html5_url, "搜索");
        mTitleHashMap.put(Configs.promotion_search_html5_url, "搜索");
        mTitleHashMap.put(Configs.searchindex_html5_url, "搜索");
        mTitleHashMap.put(Configs.account_html5_url, "账户信息");
        mTitleHashMap.put(Configs.bindcard_html5_url, "绑定会员卡");
        mTitleHashMap.put(Configs.applycard_html5_url, "申请会员卡");
        mTitleHashMap.put(Configs.userpoints_productdeatil_html5_url, "积分商品详情");
        mTitleHashMap.put(Configs.userpoints_fproductdeatil_html5_url, "积分商品详情");
        mTitleHashMap.put(Configs.consumelist_html5_url, "电子账单");
        mTitleHashMap.put(Configs.consumedetail_html5_url, "账单详情");
        mTitleHashMap.put(Configs.login_html5_url, "登录");
        mTitleHashMap.put(Configs.register_html5_url, "注册");
        mTitleHashMap.put(Configs.forgetpassword_html5_url, "找回密码");
        mTitleHashMap.put(Configs.cardLogin_html5_url, "用户验证");
        
        mTitleHashMap.put(Configs.index_html5_url, "推荐");
        mTitleHashMap.put(Configs.shop_index_html5_url, "推荐");
        mTitleHashMap.put(Configs.shop_categoryList_html5_url, "全部分类");
        mTitleHashMap.put(Configs.shop_editAddress_html5_url, "增加/修改收货人信息");
        
        // 订单
        mTitleHashMap.put(Configs.shop_order_html5_url, "填写订单");
        mTitleHashMap.put(Configs.shop_orderInfo_html5_url, "订单详情");
        mTitleHashMap.put(Configs.shop_orderList_html5_url, "我的订单");
        mTitleHashMap.put(Configs.shop_orderMessage_html5_url, "订单结果");
        mTitleHashMap.put(Configs.shop_paytype_html5_url, "支付方式");
        mTitleHashMap.put(Configs.shop_shipment_html5_url, "配送方式");
        mTitleHashMap.put(Configs.shop_carts_html5_url, "购物车");
        mTitleHashMap.put(Configs.shop_address_html5_url, "常用收货地址");
        mTitleHashMap.put(Configs.shop_invoice_html5_url, "发票信息");
        mTitleHashMap.put(Configs.shop_couponList_html5_url, "我的优惠券");
        mTitleHashMap.put(Configs.shop_couponDetail_html5_url, "优惠券详情");
        mTitleHashMap.put(Configs.shop_partnerCouponList_html5_url, "商家优惠券");
        
        // 秒杀
        mTitleHashMap.put(Configs.seckill_detail_html5_url, "秒杀详情");
        mTitleHashMap.put(Configs.seckill_orderMessage_html5_url, "订单结果");
        mTitleHashMap.put(Configs.seckill_order_html5_url, "填写订单");// 秒杀资料填写页
        mTitleHashMap.put(Configs.seckill_address_html5_url, "添加地址");
        mTitleHashMap.put(Configs.seckill_paytype_html5_url, "支付方式");
        mTitleHashMap.put(Configs.seckill_shipment_html5_url, "配送方式");
        mTitleHashMap.put(Configs.seckill_invoice_html5_url, "发票信息");
        mTitleHashMap.put(Configs.seckill_newAddress_html5_url, "常用收货地址");
        mTitleHashMap.put(Configs.seckill_editAddress_html5_url, "编辑地址");
        
    }
    
    private void initHidebackMap() {
        // These three pages are also the only keys here that come from getter calls rather than
        // static fields. A URL given true here also needs a title entry, or its bar shows no
        // title.
        mHidebackHashMap.put(Configs.getHomeHtml5Url(), true);
        mHidebackHashMap.put(Configs.getMembercenterHtml5Url(), true);
        mHidebackHashMap.put(Configs.getMessagecenterHtml5Url(), true);
        
    }
    
}
