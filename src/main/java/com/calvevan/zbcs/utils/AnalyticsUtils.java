/*
 * Wraps the Umeng MobclickAgent SDK in static helpers and holds the event-ID strings the app
 * reports. The session calls onResume and onPause always go straight to the SDK. Every public
 * event call first asks checkLogcatSwitch, which reads the "UMengLogcat" string from the default
 * shared preferences through ConfigDataUtil and lets the event through only when that value is
 * empty or "0". The switch is read again on every call, so changing the preference affects the
 * next event without a restart.
 */
package com.calvevan.zbcs.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static; the only state shared between calls is the preference value read through
 * ConfigDataUtil on each gated call.
 */
public class AnalyticsUtils {

	//--------------------------page id begin-----------------------------------
    //登录
    public static final String E_LOGIN_CLICK = "e_login_click";
    
    //信息注册
    public static final String E_INFO_REGISTER_DONE = "e_info_register_done";
    
    //让消费成为财富
    public static final String E_TO_REGISTER = "e_to_register";
    
    //信息校验
    public static final String E_INFO_VERIFY_DONE = "e_info_verify_done";
    
    //会员卡
    public static final String E_TO_MEMBERCARD_PAGE = "e_to_membercard_page";
    
    //绑定会员卡
    public static final String E_TO_BOUND_CARD = "e_to_bound_card";
    
    //绑定会员卡完成
    public static final String E_BOUND_CARD_DONE = "e_bound_card_done";
    
    //换卡
    public static final String E_CHANGE_CARD = "e_change_card";
    
    //申请至尊卡
    public static final String E_TO_APPLICATION_CARD = "e_to_application_card";
    
    //申请卡成功
    public static final String E_APPLICATION_CARD_DONE = "e_application_card_done";
    
    //我的收藏
    public static final String E_TO_MYCOLLECT = "e_to_mycollect";
    
    //购物清单
    public static final String E_MYCOLLECT_SHOPPING = "e_mycollect_shopping";
    
    //购物清单分享
    public static final String E_TO_MYCOLLECT_SHOPPING_DETAIL = "e_to_mycollect_shopping_detail";
    
    //优惠清单
    public static final String E_MYCOLLECT_PROMOTION = "e_mycollect_promotion";
    
    //优惠详情
    public static final String E_TO_MYCOLLECT_PROMOTION_DETAIL = "e_to_mycollect_promotion_detail";
    
    //收藏的（新品闪购）兑换清单
    public static final String E_MYCOLLECT_REDEMPTION_DETAIL = "e_mycollect_redemption_detail";
    
    //收藏的（新品闪购）兑换详情
    public static final String E_TO_MYCOLLECT_REDEMPTION_DETAIL = "e_to_mycollect_redemption_detail";
    
    //我的消息收件箱
    public static final String E_MYMESSAGE_BROWSER = "e_mymessage_browser";
    
    //已读消息
    public static final String E_MYMESSAGE_READ = "e_mymessage_read";
    
    //删除消息按钮
    public static final String E_MYMESSAGE_DELETE_BUTTON = "e_mymessage_delete_button";
    
    //编辑资料-手机号
    public static final String E_EDIT_PROFILE_PAGE_MOBILE_NUMBER = "e_edit_profile_page_mobile_number";
    
    //编辑资料-邮箱
    public static final String E_EDIT_PROFILE_PAGE_EMAIL = "e_edit_profile_page_email";
    
    //设置页面-退出登录
    public static final String E_SETTINGS_PAGE_LOGOUT = "e_settings_page_logout";
    
    //促销列表分类
    public static final String E_PROMOTION_CATEGORY = "e_promotion_category";
    
    //促销详情收藏
    public static final String E_PROMOTION_DETAIL_FAVORITE = "e_promotion_detail_favorite";
    
    //促销详情取消收藏
    public static final String E_PROMOTION_DETAIL_UNFAVORITE = "e_promotion_detail_unfavorite";    
    
    //促销详情分享
    public static final String E_PROMOTION_DETAIL_SHARE = "e_promotion_detail_share";
    
    //兑换详情收藏
    public static final String E_REDEMPTION_DETAIL_FAVORITE = "e_redemption_detail_favorite";  
    
    //兑换详情取消收藏
    public static final String E_REDEMPTION_DETAIL_UNFAVORITE = "e_redemption_detail_unfavorite";     
    
    //兑换详情分享
    public static final String E_REDEMPTION_DETAIL_SHARE = "e_redemption_detail_share"; 
    
    //收藏的购物清单购物流水
    public static final String E_TO_SHOPPING_RECEIPT_RECORD = "e_to_shopping_receipt_record"; 
    
    //单品购买清单
    public static final String E_SHOPPING_RECEIPT_RECORD_BROWSER = "e_shopping_receipt_record_browser";
    
    //单品购物详情
    public static final String E_SHOPPING_RECEIPT_RECORD_DETAIL= "e_shopping_receipt_record_detail";
    
    //单品购物换一批
    public static final String E_SHOPPING_RECEIPT_RECORD_CHANGE= "e_shopping_receipt_record_change";

    //实体电子商务页面
    public static final String E_TO_ECOMMERCE_PAGE = "e_to_ecommerce_page";
    
    //优惠列表选项进入的页面
    public static final String E_TO_PROMOTION_PAGE = "e_to_promotion_page";
    
    //兑换列表选项进入的页面
    public static final String E_TO_REDEMPTION_DETAIL_PAGE = "e_to_redemption_detail_page";
    
    //更多-优惠资讯
    public static final String E_MORE_PAGE_QUESTION = "e_more_page_question";
    
    //更多-意见反馈
    public static final String E_MORE_PAGE_FEEDBACK = "e_more_page_feedback";
    
    //更多-版本检测
    public static final String E_MORE_PAGE_VERSION_CHECK = "e_more_page_version_check";
    
    //更多-清理缓存
    public static final String E_MORE_PAGE_WIPE_CACHE = "e_more_page_wipe_cache";
    
    //更多-关于
    public static final String E_MORE_PAGE_ABOUT = "e_more_page_about";
    
    //免费wifi页面流量统计
    public static final String E_ADV_SHOW_SWITCH = "e_adv_show_switch";
    
    //免费wifi页面广告点击
    public static final String E_ADV_SHOW_CLICK = "e_adv_show_click";
    
    //主页点击统计
    public static final String E_HOME_PAGE_CLICK = "e_home_page_click";
    
    //修改密码
    public static final String E_TO_CHANGE_PASSWORD = "e_to_change_password";
    
    //修改密码
    public static final String E_CHANGE_PASSWORD_BUTTON = "e_change_password_button";
    
    //页面修改了个人资料
    public static final String E_ACCOUNT_UPDATE = "e_account_update";
    
    //编辑资料
    public static final String E_TO_EDIT_PROFILE = "e_to_edit_profile";
    //--------------------------page id end-----------------------------------

     public static final String USER_ACTION = "user_action";

    /**
     * Not gated by checkLogcatSwitch, so session tracking keeps running even while events are
     * suppressed; pair it with onPause for the same context.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * Closes the session opened by onResume and, like it, bypasses the preference switch.
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
    
    /**
     * 加入umenglogcat 开关
     * @param context
     * @param event_id
     */
    
    public static void onEvent(Context context, String event_id){
        // The switch is read through the application context, while the SDK receives the caller's
        // context unchanged. When the switch is off the event is dropped silently; nothing is
        // queued or retried.
        if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEvent(context, event_id);
        }
    }

    
    /**
     * Same gate as above; args travels to the SDK as one string value attached to event_id.
     */
    public static void onEvent(Context context, String event_id, String args){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEvent(context, event_id, args);
    	}
    }
    
    /**
     * Passes argsMap to the SDK with the event id, so a single event can carry several key/value
     * attributes.
     */
    public static void onEvent(Context context, String eventid, HashMap<String, String> argsMap){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEvent(context, eventid, argsMap);
    	}
    }

    /**
     * Forwards an integer argument with the event; the gate is the same as in the other overloads.
     */
    public static void onEvent(Context context, String event_id, int args){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEvent(context, event_id, args);
    	}
    }

    /**
     * du is a duration the caller has already measured, so this overload and the two below report
     * timing in one call instead of the onEventBegin/onEventEnd pair.
     */
    public static void onEventDuration(Context context, String event_id, long du){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEventDuration(context, event_id, du);
    	}
    }

    public static void onEventDuration(Context context, String event_id, String args, long du){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEventDuration(context, event_id, args, du);
    	}
    }

    public static void onEventDuration(Context context, String event_id, HashMap<String, String> map, long du){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEventDuration(context, event_id, map, du);
    	}
    }

    /**
     * Begin and end are separate gated calls, so if the preference changes between them only one
     * half reaches the SDK. Use the same event_id in the matching onEventEnd call.
     */
    public static void onEventBegin(Context context, String event_id){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEventBegin(context, event_id);
    	}
    }

    /**
     * The args value given here should also be given to onEventEnd(context, event_id, args) so the
     * two calls name the same timed event.
     */
    public static void onEventBegin(Context context, String event_id, String args){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEventBegin(context, event_id, args);
    	}
    }
    
    /**
     * Closes the timing opened by onEventBegin with the same event_id.
     */
    public static void onEventEnd(Context context, String event_id){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEventEnd(context, event_id);
    	}
    }
    
    public static void onEventEnd(Context context, String event_id, String args){
    	if(checkLogcatSwitch(context.getApplicationContext())){
            MobclickAgent.onEventEnd(context, event_id, args);
    	}
    }
    
    /**
     * Returns true, meaning send, when the stored value is "" or "0". Because
     * ConfigDataUtil.getStringValue yields "" for a missing key, a fresh install sends events.
     * Storing any other string, for example "1", turns every gated call into a no-op. Clearing the
     * default preferences puts the switch back to sending.
     */
    private static boolean checkLogcatSwitch(Context context) {
        String UMengLogcat = ConfigDataUtil.getStringValue(context.getApplicationContext(), "UMengLogcat");
        if("".equals(UMengLogcat) || "0".equals(UMengLogcat)) {
            return true;
        }
        return false;
    }

    /**
     * Records the start of a named page before resuming the session. Like the other private
     * helpers below, it calls MobclickAgent directly and skips checkLogcatSwitch.
     */
    private static void onResumeListen(Context context,String pageName){
    	MobclickAgent.onPageStart(pageName);
    	MobclickAgent.onResume(context);
    }
    
    private static void onListenUserOnline(Context context,String event_id){
    	Map<String,String> music = new HashMap<String,String>();

    	music.put("type", "popular");
    	music.put("artist", "JJLin");
    	music.put("User_status", "registered");
    	// music.toString() flattens the map into a single string, with key order set by HashMap,
    	// so it is sent as one args value rather than as separate attributes.
    	MobclickAgent.onEventBegin(context,event_id, music.toString());//播放音乐开始
    }
    
    private static void onListenUserOffline(Context context,String event_id){
    	Map<String,String> music = new HashMap<String,String>();

    	music.put("type", "popular");
    	music.put("artist", "JJLin");
    	music.put("User_status", "registered");
    	MobclickAgent.onEventBegin(context,event_id, music.toString());
    }

    /**
     * Mirror of onResumeListen: the page end is recorded first and the session pause second, and
     * pageName should match the name given to onResumeListen.
     */
    private static void onPauseListen(Context context,String pageName){
    	MobclickAgent.onPageEnd(pageName);
    	MobclickAgent.onPause(context);
    }

}
