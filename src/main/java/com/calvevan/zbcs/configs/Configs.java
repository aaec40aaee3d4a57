/*
 * Holds the app's endpoint addresses, local page paths, preference key names, broadcast action
 * strings and device and app details as static state shared across the whole process. The server
 * endpoint strings are built once, when the class initializes, by joining a scheme and host prefix
 * with domain. The local page paths are built the same way by appending to url_head, so both of
 * those fields must stay declared above every field that uses them. Callers read endpoints through
 * the static getters, and initConfig, given a Context, fills the public device and version fields
 * that start as empty strings or zero. No access is synchronized.
 */
package com.calvevan.zbcs.configs;

import android.content.Context;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.AppUtils;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.supermarket.global.utilitys.PhoneInfo;

/**
 * Every member is static, so callers use the class name directly and no per-instance state exists.
 */
public class Configs {

    /**
     * Used as the log tag when initConfig catches an exception.
     */
    private static String TAG = "Configs";
    public static boolean isActive = true;
    /**
     * As a final boolean with a literal value, this is a compile-time constant that the compiler
     * copies into callers, so changing it requires recompiling them.
     */
    public static final boolean isGetNetSplash = true;
    /**
     * Public and non-final, so any code may flip it at runtime; it starts false.
     */
    public static boolean debug = false;
    //首次启动app判断字段
    public static final String FIRST_OPEN = "first_open_1.00";
    //是否从购物车页面跳转到首页
    public static boolean isCart = false;

    /**
     * Prefix that points WebView-style loads into the APK assets folder under "shop". It must be
     * declared before the HTML path fields that concatenate it; otherwise they would be built from
     * null during static initialization and would read "null/html/...".
     */
    private static String url_head = "file:///android_asset/shop";

    private static String domain = ".mall-app.example";
    /**
     * Public and non-final, so code that opens the database reads whatever value was last assigned
     * here.
     */
    public static String DATABASENAME = "ljh_database";
    public static int DATABASENAMEVERSION = 1;

    /**
     * Stays empty until initConfig reads it from the partnerKey string resource.
     */
    public static String partnerKey = "";
    public static String partnerId = "";
    /**
     * Not touched by initConfig, so it keeps "native" unless other code assigns it.
     */
    public static String from = "native";
    /**
     * Filled by initConfig as IMEI and MAC address joined by an underscore.
     */
    public static String deviceId = "";
    /**
     * Not set by initConfig; it keeps the literal "android".
     */
    public static String platform = "android";
    /**
     * initConfig assigns this and platformVer from the same PhoneInfo.getFrimware call, so the two
     * hold equal values.
     */
    public static String platform_version = "";
    public static String Policy = "";
    public static String Channel = "";
    public static String Code = "";
    public static String platformVer = "";
    /**
     * Despite the name, initConfig stores the device model string here, not a browser user-agent
     * header.
     */
    public static String userAgent = "";
    /**
     * version and appVersion both receive AppUtils.getVersion, so they hold the same value after
     * initConfig.
     */
    public static String version = "";
    public static String appVersion = "";
    /**
     * Pixel width and height stay 0 until initConfig runs, so any division by them before then
     * would divide by zero.
     */
    public static int screenwidth = 0;
    public static int screenheight = 0;
    /**
     * Not assigned in this class; it starts at 0.
     */
    public static int IsMember = 0;

    /**
     * imei, macAddress and deviceModel are filled by initConfig; idfa and uuid are never assigned
     * in this class and stay empty here.
     */
    public static String imei = "";
    public static String macAddress = "";
    public static String idfa = "";
    public static String uuid = "";
    public static String deviceModel = "";

    /**
     * Key names used to store values in SharedPreferences. The stored key is the string value, not
     * the constant name, so renaming a constant is harmless, but changing its value would orphan
     * entries already saved under the old key.
     */
    public static final String SharedPreferences_TokenKeyName = "checkStr";
    public static final String SharedPreferences_TokenKeyName_Guest = "Token_Guest";
    public static final String SharedPreferences_UsernameKeyName = "Username";
    public static final String SharedPreferences_UsernameKeyName_Guest = "Username_Guest";
    public static final String SharedPreferences_PlatFormIdKeyName = "PlatForm";
    public static final String SharedPreferences_PlatFormIdKeyName_Guest = "PlatForm_Guest";
    /**
     * The value's case differs from its guest pair ("isMember" against "IsMember_Guest");
     * preference keys are case-sensitive, so the two never collide.
     */
    public static final String SharedPreferences_IsMember = "isMember";
    public static final String SharedPreferences_IsMember_Guest = "IsMember_Guest";
    public static final String SharedPreferences_CardNumberKeyName = "CardNumber";
    public static final String SharedPreferences_EmailKeyName = "Email";
    public static final String SharedPreferences_CustomerGuidKeyName = "CustomerGuid";
    public static final String SharedPreferences_UserId = "loginUserId";
    public static final String SharedPreferences_BuyerName = "BuyerName";
    public static final String SharedPreferences_BuyerMobile = "BuyerMobile";
    public static final String SharedPreferences_BuyerAddr = "BuyerAddr";
    public static final String SharedPreferences_IfReadDM = "IfReadDM";

    /**
     * Holds the same literal that getLocalErrorpageUrl returns, so editing one does not change the
     * other.
     */
    public static final String local_errorpage_url = "file:///android_asset/html/error.html";
    /**
     * A fixed address that is not built from domain, so changing domain does not move it.
     */
    public static final String help_html5_url = "http://user.mall-app.example/help21.html";
    public static final String SPLASH_IMG_PATH_KEY = "SPLASH_IMG_PATH";
    /**
     * Broadcast action strings sharing one package-style prefix; a sender and its receiver only
     * match when both use the identical string.
     */
    public static final String ACTION_LOGINMSG = "com.calvevan.zbcs.intent.LOGINMSG";
    public static final String ACTION_MSGNUM = "com.calvevan.zbcs.intent.MSGNUM";
    public static final String ACTION_CARTNUM = "com.calvevan.zbcs.intent.CARTNUM";
    public static final String ACTION_SKIPCATEGORY = "com.calvevan.zbcs.intent.SKIPCATEGORY";
    public static final String ACTION_SKIPCART = "com.calvevan.zbcs.intent.SKIPCART";
    /**
     * The value ends in HOMEMSG even though the constant is ACTION_HOME; receivers match on the
     * value.
     */
    public static final String ACTION_HOME = "com.calvevan.zbcs.intent.HOMEMSG";
    public static final String ACTION_GETUSERINFO = "com.calvevan.zbcs.intent.GETUSERINFO";

    /**
     * Compared against a numeric status code, so it must equal the value the response carries.
     */
    public static final int RETURNSTATUS_BINDCARDERROR_REPEAT = 5002; // 重复绑卡

    /**
     * The multiplication is done in long arithmetic: 20 * 1024 gives 20480.
     */
    public static final long FILE_UPLOAD_LIMIT = 20 * 1024L;

    public static final String CACHE_FLAG = "cache";
    public static final String NET_FLAG = "net";
    public static final String IMAGES = "images_url";
    public static final String IMAGE_POSITION = "image_position";

    //用户用于统计分析的各模块enums
    public static String[] statisticsPoint = {"first_page", "my_page", "map_page", "more_page", "market_page", "poster_page", "pointsmall_page",
            "bill_page", "favorites_page", "pushdm_page", "bindcard_page", "registered_page", "login_page", "replacepassword_page", "accountinfo_page",
            "aboutme_page", "research_page", "shoppingcart_page", "redeemrecords_page"};

    /**
     * Pairs each constant with a text label and an int index running 1 to 4, which getName(int)
     * uses to map a number back to a label.
     */
    public enum Color {
        RED("红色", 1),
        GREEN("绿色", 2),
        BLANK("白色", 3),
        YELLO("黄色", 4);

        /**
         * Both fields are non-final and have setters. Enum constants exist once per process, so a
         * change through a setter is seen by every user of that constant until the process ends.
         */
        private String name;
        private int index;

        /**
         * Enum constructors are implicitly private; only the four declarations above call it.
         */
        Color(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Walks values() in declaration order and returns the label of the first constant whose
         * index matches. For example, getName(2) returns GREEN's label, while getName(0) or
         * getName(5) finds no match and returns null, so callers must handle null. If setIndex
         * ever makes two indexes equal, the earlier-declared constant wins.
         */
        public static String getName(int index) {
            for (Color c : Color.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        /**
         * An instance overload, distinct from the static lookup by its empty parameter list.
         */
        public String getName() {
            return name;
        }

        /**
         * Replaces the label on the shared constant, which also changes what the static
         * getName(int) returns for its index.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Changing an index changes which number getName(int) maps to this constant.
         */
        public void setIndex(int index) {
            this.index = index;
        }
    }

    private static String getDmInfoUrl_release = "http://dm" + domain + "/appclient/pollAndroid.do";
    private static String registerUrl_ljh_release = "http://user" + domain + "/appclient/register.do";
    private static String loginUrl_ljh_release = "http://user" + domain + "/appclient/login.do";
    private static String bindCardUrl_release = "http://user" + domain + "/appclient/bindCard4Nop.do";
    private static String requestBarCodeImgUrl_release = "http://user" + domain + "/appclient/userBarCodeW.do";
    private static String requestCardNumberByUserInfo_release = "http://user" + domain + "/appclient/userCardNo4Nop.do";
    private static String requestBillListUrl_release = "http://user" + domain + "/appclient/userCardConsume.do";
    private static String requestBillDetailUrl_release = "http://user" + domain + "/appclient/userCardConsumeDetail.do";
    private static String requestFavorListUrl_release = "http://user" + domain + "/appclient/userCareProductList.do";
    private static String requestFavorDetailUrl_release = "http://user" + domain + "/appclient/userCareProductDetail.do";
    private static String requestScoreListUrl_release = "http://user" + domain + "/appclient/scoreOrderList.do";
    private static String requestScoreDetailUrl_release = "http://user" + domain + "/appclient/scoreExchangeDetail.do";
    /**
     * The _new_ endpoints sit beside their older counterparts, and each one is returned by its own
     * getter ending in New.
     */
    private static String requestScoreDetailUrl_new_release = "http://user" + domain + "/appclient/scoreExchangeDetailNew.do";
    private static String requestScoreShopUrl_release = "http://user" + domain + "/appclient/scoreExchangeList.do";
    private static String requestScoreShopUrl_new_release = "http://user" + domain + "/appclient/scoreExchangeListNew.do";
    private static String requestScoreExchangeShopUrl_release = "http://user" + domain + "/appclient/scoreExchange.do";
    private static String requestScoreExchangeShopUrl_new_release = "http://user" + domain + "/appclient/scoreExchangeNew.do";
    private static String requestDMListUrl_release = "http://user" + domain + "/appclient/userDm.do";
    /**
     * Two category endpoints exist; GetOnlineCategory returns the mall one on the next line.
     */
    private static String requestOnlineShopCategory_release = "http://shop" + domain + "/seoproduct/CategoryListForMobile";
    private static String requestOnlineShopCategory_ljh_release = "http://mall" + domain + "/appclient/categoryList.do";
    /**
     * GetOnlineShopProductList returns the mall variant on the next line.
     */
    private static String requestOnlineShopProductList_release = "http://shop" + domain + "/seoproduct/productlistformobile";
    private static String requestOnlineShopProductList_ljh_release = "http://mall" + domain + "/appclient/productListByCategory.do";
    private static String requestPartnerBargainList_release = "http://advert" + domain + "/appclient/advertBillList.do";
    private static String requestDiscountCategoryList_release = "http://discount" + domain + "/appclient/discountCategory.do";
    private static String requestDiscountProductList_release = "http://discount" + domain + "/appclient/discountInfoList.do";
    private static String requestCheckAppVersion_release = "http://d" + domain + "/appclient/appVersion.do";
    private static String requestDiscountDetailUrl_release = "http://discount" + domain + "/appclient/discountInfoDetail.do";
    private static String requestSetOrderUrl_release = "http://shop" + domain + "/LjhPaymentAlipay/AlipayConfirm";
    private static String requestGetAdListUrl_release = "http://advert" + domain + "/appclient/advertGroup.do";
    private static String requestOnlineOrderListUrl_release = "http://shop" + domain + "/LjhPaymentAlipay/OrderList";
    private static String requestForgetPasswordUrl_release = "http://user" + domain + "/appclient/retrievePasswd.do";
    private static String requestNewCardUrl_release = "http://user" + domain + "/appclient/applyCard.do";
    private static String requestAddProductToFavorUrl_release = "http://user" + domain + "/appclient/userCareProduct.do";
    private static String requestGuestModeUrl_release = "http://user" + domain + "/appclient/visitorAccess.do";
    private static String requestLocationUrl_release = "http://partner" + domain + "/appclient/complexLbsStore.do";
    private static String requestAlipayInfoUrl_release = "http://shop" + domain + "/LjhPaymentAlipay/AlipayGo";
    private static String requestUppayInfoUrl_release = "http://shop" + domain + "/LjhPaymentAlipay/UppayGo";
    /**
     * GetRequestSearchUrl returns the mall variant on the next line.
     */
    private static String requestSearchUrl_release = "http://shop" + domain + "/SeoProduct/SearchByTerm";
    private static String requestSearchUrl_ljh_release = "http://mall" + domain + "/appclient/searchByTerm.do";
    private static String requestPayBackUrl_release = "http://shop" + domain + "/LjhPaymentAlipay/SubmittinAReturn";
    private static String requestSearchResultByBrandUrl_release = "http://shop" + domain + "/SeoProduct/GetProductsByBrand";
    private static String requestSearchResultByBrandUrl_ljh_release = "http://mall" + domain + "/appclient/productListByManufacturer.do";
    private static String requestChangePasswordUrl_release = "http://user" + domain + "/appclient/passwordChange.do";
    private static String requestUserProfile_release = "http://user" + domain + "/appclient/userProfile.do";
    private static String requestUserScore_release = "http://user" + domain + "/appclient/member.do";
    private static String requestStatisticsUrl_release = "http://log" + domain + "/appclient/log.do";
    private static String addJfProductToFavorUrl_release = "http://user" + domain + "/appclient/userCareScoreExgProduct.do";
    private static String addJfProductToFavorUrl_new_release = "http://user" + domain + "/appclient/userCareScoreProductNew.do";
    private static String addScProductToFavorUrl_release = "http://user" + domain + "/appclient/userCareStoreProduct.do";
    private static String requestJfProductFavorListUrl_release = "http://user" + domain + "/appclient/userCareScoreExgProductList.do";
    private static String requestJfProductFavorListUrl_new_release = "http://user" + domain + "/appclient/userCareScoreProductListNew.do";
    private static String requestScProductFavorListUrl_release = "http://user" + domain + "/appclient/userCareStoreProductList.do";
    private static String removeJfProductFromFavorListUrl_release = "http://user" + domain + "/appclient/userCareScoreExgProductCancel.do";
    private static String removeJfProductFromFavorListUrl_new_release = "http://user" + domain + "/appclient/userCareScoreProductCancelNew.do";
    private static String removeScProductFromFavorListUrl_release = "http://user" + domain + "/appclient/userCareStoreProductCancel.do";
    private static String checkJfProductFavorStatus_release = "http://user" + domain + "/appclient/checkCareScoreExgProductStatus.do";
    private static String checkJfProductFavorStatus_new_release = "http://user" + domain + "/appclient/checkCareScoreProductStatusNew.do";
    private static String checkScProductFavorStatus_release = "http://user" + domain + "/appclient/checkCareStoreProductStatus.do";
    private static String getProductById_release = "http://shop" + domain + "/SeoProduct/GetProductsByPlatFormIds";
    private static String getProductById_ljh_release = "http://mall" + domain + "/appclient/productListByIds.do";
    private static String getProductsByIds_release = "http://shop" + domain + "/SeoProduct/GetProductsByIds";
    /**
     * GetProductDetailById returns the mall variant on the next line.
     */
    private static String getProductDetailById_release = "http://shop" + domain + "/SeoProduct/GetProductById";
    private static String getProductDetailById_ljh_release = "http://mall" + domain + "/appclient/productById.do";
    private static String newIndexADUrl_release = "http://advert" + domain + "/appclient/advertBanner.do";
    private static String newProductListADUrl_release = "http://advert" + domain + "/appclient/advertCategoryBanner.do";
    private static String newSearchWordsListADUrl_release = "http://advert" + domain + "/appclient/advertKeywordList.do";
    private static String relativeProductADUrl_release = "http://advert" + domain + "/appclient/advertRecommendList.do";
    private static String mapADUrl_release = "http://advert" + domain + "/appclient/advertMapList.do";
    /**
     * A fixed address with its own query parameter, not built from domain.
     */
    private static String downLoad_url_release = "http://m.shop.example?channel=LJH6002";
    /**
     * Also fixed and independent of domain, so a domain change leaves it pointing at the same
     * host.
     */
    private static String gouwuchepage_url_release = "http://m.hfcs.test.mall-app.example";
    private static String addProductToShoppingCart_url_release = "http://mall" + domain + "/appclient/addProductToShoppingCart.do";
    private static String dm_unread_num_release = "http://dm" + domain + "/appclient/userDmCnt.do";

    /**
     * Declared final but built from the non-final domain, so it is not a compile-time constant. It
     * is computed at class initialization like the private URLs, and getGetsplashimage_html5_url
     * returns it.
     */
    public static final String getsplashimage_html5_url = "http://d" + domain + "/appclient/splash.do";
    public static final String getcartnum_html5_url = "http://mall" + domain + "/appclient/shoppingCartCnt.do";
    // H5用户注册页面
    public static final String zbregister_html5_url = "http://user" + domain + "/register.htm";

    /**
     * Uses the promotion host; getCategoryUrl_html5_url returns it.
     */
    private static String categoryUrl_html5_url = "http://promotion" + domain + "/appclient/categoryList.do";

    private static String upload_file_url = "http://log" + domain + "/appclient/logFileUpload.do";
    /**
     * The query string carries a fixed comma-separated list of four keyValues, so requesting a
     * different set means editing this literal.
     */
    private static String home_image_url = "http://tg" + domain + "/appclient/banners.do?keyValues=TL_SY,SY_1,SY_2,SY_3";


    /**
     * The getters below only return fields that are already built. They do not rebuild or check
     * them, and most return the value unchanged.
     */
    public static String getHomeImageUrl() {
        return home_image_url;
    }

    public static String getUploadFileUrl() {
        return upload_file_url;
    }

    public static String getCartnum_html5_url() {
        return getcartnum_html5_url;
    }

    public static String getGetsplashimage_html5_url() {
        return getsplashimage_html5_url;
    }

    /**
     * Returns map_address_list_url, which is declared further down. Methods may refer forward to
     * static fields, and this one runs only after class initialization has set the field.
     */
    public static String getMapAddressListUrl() {
        return map_address_list_url;
    }

    public static String getMapADUrl() {
        return mapADUrl_release;
    }

    public static String getRelativeProductADUrl() {
        return relativeProductADUrl_release;
    }

    public static String GetADSearchWordsList() {
        return newSearchWordsListADUrl_release;
    }

    public static String GetADProductList() {
        return newProductListADUrl_release;
    }

    public static String GetADIndex() {
        return newIndexADUrl_release;
    }

    /**
     * Returns the mall variant, not the shop endpoint getProductById_release.
     */
    public static String GetProductById() {
        return getProductById_ljh_release;
    }

    /**
     * Unlike its neighbours, this returns the shop-host endpoint.
     */
    public static String GetProductsByIds() {
        return getProductsByIds_release;
    }

    public static String GetProductDetailById() {
        return getProductDetailById_ljh_release;
    }

    public static String CheckScProductFavorStatus() {
        return checkScProductFavorStatus_release;
    }

    public static String CheckJfProductFavorStatus() {
        return checkJfProductFavorStatus_release;
    }

    public static String CheckJfProductFavorStatusNew() {
        return checkJfProductFavorStatus_new_release;
    }

    public static String RemoveScProductFromFavorListUrl() {
        return removeScProductFromFavorListUrl_release;
    }

    public static String RemoveJfProductFromFavorListUrl() {
        return removeJfProductFromFavorListUrl_release;
    }

    public static String RemoveJfProductFromFavorListUrlNew() {
        return removeJfProductFromFavorListUrl_new_release;
    }

    public static String RequestScProductFavorListUrl() {
        return requestScProductFavorListUrl_release;
    }

    public static String RequestJfProductFavorListUrl() {
        return requestJfProductFavorListUrl_release;
    }

    public static String RequestJfProductFavorListUrlNew() {
        return requestJfProductFavorListUrl_new_release;
    }

    public static String AddScProductToFavorUrl() {
        return addScProductToFavorUrl_release;
    }

    public static String AddJfProductToFavorUrl() {
        return addJfProductToFavorUrl_release;
    }

    public static String AddJfProductToFavorUrlNew() {
        return addJfProductToFavorUrl_new_release;
    }

    public static String RequestStatisticsUrl() {
        return requestStatisticsUrl_release;
    }

    public static String GetUserScore() {
        return requestUserScore_release;
    }

    public static String GetUserProfile() {
        return requestUserProfile_release;
    }

    public static String ChangePasswordUrl() {
        return requestChangePasswordUrl_release;
    }

    /**
     * Returns the mall variant of the brand search endpoint.
     */
    public static String GetRequestSearchResultByBrandUrl() {
        return requestSearchResultByBrandUrl_ljh_release;
    }

    public static String GetRequestPayBackUrl() {
        return requestPayBackUrl_release;
    }

    public static String GetRequestSearchUrl() {
        return requestSearchUrl_ljh_release;
    }

    public static String GetRequestAlipayInfoUrl() {
        return requestAlipayInfoUrl_release;
    }

    public static String GetRequestUppayInfoUrl() {
        return requestUppayInfoUrl_release;
    }

    public static String GetRequestLocationUrl() {
        return requestLocationUrl_release;
    }

    public static String GetGuestModeUrl() {
        return requestGuestModeUrl_release;
    }

    public static String GetRequestScoreExchangeShopUrl() {
        return requestScoreExchangeShopUrl_release;
    }

    public static String GetRequestScoreExchangeShopUrlNew() {
        return requestScoreExchangeShopUrl_new_release;
    }

    public static String AddProductToFavorUrl() {
        return requestAddProductToFavorUrl_release;
    }

    public static String GetNewCardUrl() {
        return requestNewCardUrl_release;
    }

    public static String GetForgetPasswordUrl() {
        return requestForgetPasswordUrl_release;
    }

    public static String GetOnlineOrderUrl() {
        return requestOnlineOrderListUrl_release;
    }

    public static String GetAdListUrlUrl() {
        return requestGetAdListUrl_release;
    }

    public static String GetSetOrderUrl() {
        return requestSetOrderUrl_release;
    }

    public static String GetDiscountDetailUrl() {
        return requestDiscountDetailUrl_release;
    }

    public static String GetCheckAppVersionUrl() {
        return requestCheckAppVersion_release;
    }

    public static String GetDiscountProductListUrl() {
        return requestDiscountProductList_release;
    }

    public static String GetDiscountCategoryList() {
        return requestDiscountCategoryList_release;
    }

    public static String GetPartnerBargainListUrl() {
        return requestPartnerBargainList_release;
    }

    public static String GetOnlineShopProductList() {
        return requestOnlineShopProductList_ljh_release;
    }

    public static String GetOnlineCategory() {
        return requestOnlineShopCategory_ljh_release;
    }

    public static String GetDMLisUrl() {
        return requestDMListUrl_release;
    }

    public static String GetScoreShopUrl() {
        return requestScoreShopUrl_release;
    }

    public static String GetScoreShopUrlNew() {
        return requestScoreShopUrl_new_release;
    }

    public static String GetFavorDetailUrl() {
        return requestFavorDetailUrl_release;
    }

    public static String GetFavorListUrl() {
        return requestFavorListUrl_release;
    }

    public static String GetScoreDetailUrl() {
        return requestScoreDetailUrl_release;
    }

    public static String GetScoreDetailUrlNew() {
        return requestScoreDetailUrl_new_release;
    }

    public static String GetScoreListUrl() {
        return requestScoreListUrl_release;
    }

    public static String GetBillDetailUrl() {
        return requestBillDetailUrl_release;
    }

    public static String GetBillListUrl() {
        return requestBillListUrl_release;
    }

    public static String GetgetDmInfoUrl() {
        return getDmInfoUrl_release;
    }

    public static String GetregisterUrl() {
        return registerUrl_ljh_release;
    }

    public static String GetloginUrl() {
        return loginUrl_ljh_release;
    }

    public static String GetbindCardUrl() {
        return bindCardUrl_release;
    }

    public static String GetrequestBarCodeImgUrl() {
        return requestBarCodeImgUrl_release;
    }

    public static String GetrequestCardNumberByUserInfoUrl() {
        return requestCardNumberByUserInfo_release;
    }

    public static String getDownLoadUrl() {
        return downLoad_url_release;
    }

    public static String getGouwucheUrl() {
        return gouwuchepage_url_release;
    }

    public static String getAddProductToShoppingCartUrl() {
        return addProductToShoppingCart_url_release;
    }

    /**
     * Returns a local asset path built from url_head, not a server endpoint.
     */
    public static String getOrderListHtml5Url() {
        return orderlist_html5_url_release;
    }

    public static String getHomeHtml5Url() {
        return home_html5_url_release;
    }

    /**
     * Returns login_html5_url_release, which holds the same path as login_html5_url.
     */
    public static String getLoginUrl() {
        return login_html5_url_release;
    }

    public static String getMembercenterHtml5Url() {
        return membercenter_html5_url_release;
    }

    public static String getMessagecenterHtml5Url() {
        return messagecenter_html5_url_release;
    }

    public static String getDMUnreadNumUrl() {
        return dm_unread_num_release;
    }

    public static String getLocalErrorpageUrl() {
        return "file:///android_asset/html/error.html";
    }

    public static String getLbsshopdetailUrl() {
        return lbs_shopdetail_url_release;
    }

    /**
     * Returns the private bindcard path, which equals the public bindcard_html5_url.
     */
    public static String getBindcardHtml5Url() {
        return bindcard_html5_url_release;
    }

    // begin HTML5相关接口

    private static String orderlist_html5_url_release = url_head + "/html/orderList.html";//主订单列表，待支付

    private static String home_html5_url_release = url_head + "/html/home/index.html";//首页

    private static String membercenter_html5_url_release = url_head + "/html/memberCenter/memberCenter.html";//个人中心

    private static String messagecenter_html5_url_release = url_head + "/html/messageCenter/messageList.html";//消息中心

    private static String lbs_shopdetail_url_release = url_head + "/html/lbs/storeDeatil.html";//商铺列表详情页

    private static String bindcard_html5_url_release = url_head + "/html/memberCenter/bindCard.html";//绑定人员绑卡

    public static final String shopindex_html5_url = url_head + "/html/index.html";

    public static final String favorite_productlist_html5_url = url_head + "/html/memberCenter/favoriteProductList.html";

    public static final String favorite_promotionlist_html5_url = url_head + "/html/memberCenter/favoritePromotionList.html";

    public static final String favorite_scoreProductlist_html5_url = url_head + "/html/memberCenter/favoriteScoreProductList.html";

    public static final String golook_promotionlist_html5_url = url_head + "/html/home/promotionList.html";

    public static final String golook_scoreProductlist_html5_url = url_head + "/html/userPoints/index.html";

    public static final String product_search_html5_url = url_head + "/html/search/productSearchList.html";

    public static final String promotion_search_html5_url = url_head + "/html/search/promotionSearchList.html";

    public static final String productscore_search_html5_url = url_head + "/html/search/productScoreSearchList.html";

    public static final String searchindex_html5_url = url_head + "/html/search/index.html";

    public static final String account_html5_url = url_head + "/html/memberCenter/account.html";

    public static final String bindcard_html5_url = url_head + "/html/memberCenter/bindCard.html";

    public static final String applycard_html5_url = url_head + "/html/memberCenter/applyCard.html";

    public static final String userpoints_productdeatil_html5_url = url_head + "/html/userPoints/productDeatil.html";

    public static final String userpoints_fproductdeatil_html5_url = url_head + "/html/userPoints/fproductDeatil.html";

    public static final String categorylistpage_html5_url = url_head + "/html/categoryListPage.html";

    public static final String consumedetail_html5_url = url_head + "/html/memberCenter/consumeDetail.html";

    public static final String consumelist_html5_url = url_head + "/html/memberCenter/consumeList.html";

    public static final String home_promotionDetail_html5_url = url_head + "/html/home/promotionDetail.html";

    public static final String home_fpromotionDetail_html5_url = url_head + "/html/home/fpromotionDetail.html";

    /**
     * The target of getMapAddressListUrl.
     */
    public static final String map_address_list_url = url_head + "/html/lbs/storeList.html";

    public static final String login_html5_url = url_head + "/html/user/login.html";

    public static final String register_html5_url = url_head + "/html/user/register.html";

    public static final String userfeedback_html5_url = url_head + "/html/more/userFeedBack.html";

    public static final String login_html5_url_release = url_head + "/html/user/login.html";

    public static final String forgetpassword_html5_url = url_head + "/html/user/findPassword.html";

    public static final String cardLogin_html5_url = url_head + "/html/user/cardLogin.html";

    public static final String index_html5_url = url_head + "/html/shop/index.html";

    public static final String about_html5_url = url_head + "/html/guanyu.html";

    public static final String shop_carts_html5_url = url_head + "/html/shop/carts.html";

    public static final String shop_index_html5_url = url_head + "/html/shop/index.html";

    public static final String shop_address_html5_url = url_head + "/html/shop/address.html";

    /**
     * The two category pages differ only by the Page suffix in the file name.
     */
    public static final String shop_categoryList_html5_url = url_head + "/html/shop/categoryList.html";
    public static final String shop_categoryListPage_html5_url = url_head + "/html/shop/categoryListPage.html";

    public static final String shop_editAddress_html5_url = url_head + "/html/shop/editAddress.html";

    public static final String shop_order_html5_url = url_head + "/html/shop/order.html";

    public static final String shop_orderInfo_html5_url = url_head + "/html/shop/orderInfo.html";

    public static final String shop_orderList_html5_url = url_head + "/html/shop/orderList.html";

    public static final String shop_orderMessage_html5_url = url_head + "/html/shop/orderMessage.html";

    public static final String shop_paytype_html5_url = url_head + "/html/shop/paytype.html";

    public static final String shop_shipment_html5_url = url_head + "/html/shop/shipment.html";

    public static final String shop_invoice_html5_url = url_head + "/html/shop/invoice.html";

    public static final String shop_productdeatil_html5_url = url_head + "/html/shop/productDeatil.html";

    /**
     * The coupon pages live under their own folder instead of under shop.
     */
    public static final String shop_couponList_html5_url = url_head + "/html/coupon/couponList.html";

    public static final String shop_couponDetail_html5_url = url_head + "/html/coupon/couponDetail.html";

    public static final String shop_partnerCouponList_html5_url = url_head + "/html/coupon/partnerCouponList.html";

    /**
     * This group repeats the shop page names (order, paytype, shipment, invoice, editAddress)
     * under a separate folder, so the two sets can diverge.
     */
    public static final String seckill_detail_html5_url = url_head + "/html/seckill/seckillDetail.html";

    public static final String seckill_orderMessage_html5_url = url_head + "/html/seckill/orderMessage.html";

    public static final String seckill_order_html5_url = url_head + "/html/seckill/order.html";

    /**
     * This field points at addAddress.html, while seckill_newAddress_html5_url points at
     * address.html, so choose by path rather than by field name.
     */
    public static final String seckill_address_html5_url = url_head + "/html/seckill/addAddress.html";

    public static final String seckill_paytype_html5_url = url_head + "/html/seckill/paytype.html";

    public static final String seckill_shipment_html5_url = url_head + "/html/seckill/shipment.html";

    public static final String seckill_invoice_html5_url = url_head + "/html/seckill/invoice.html";

    public static final String seckill_newAddress_html5_url = url_head + "/html/seckill/address.html";

    /**
     * The last of the local asset paths; everything up to here depends on url_head being
     * initialized first.
     */
    public static final String seckill_editAddress_html5_url = url_head + "/html/seckill/editAddress.html";
    /**
     * 首页的 优惠券领取页面
     */
    public static final String get_coupon_url = "http://coupon"
            + domain + "/appclient/getCoupon.do";

    /**
     * 优惠券列表中的查看详情页面
     */
    public static final String show_couponDetail_action = "http://coupon"
            + domain + "/appclient/showCouponDetailAction.do";

    /**
     * 上传log文件
     */
    public static final String global_logcatupload_action = "http://partner"
            + domain + "/appclient/getSettings.do?from=native&";

    /**
     * 限时秒杀请求地址
     */
    public static String home_seckillList_action = "http://seckill"
            + domain + "/appclient/seckillList.do";

    // end HTML5相关接口

    public static String getCategoryUrl_html5_url() {
        return categoryUrl_html5_url;
    }

    /**
     * 初始化系统信息
     */
    public static void initConfig(Context activity) {
        // One try block covers every assignment, so the first exception skips all the assignments
        // after it. Fields already set keep their new values, and the rest keep their earlier
        // values, initially "" or 0. The caller gets no signal that anything failed.
        try {
            // getString throws Resources.NotFoundException if a resource id is missing, which
            // skips every later field.
            Channel = activity.getString(R.string.channel);
            Policy = activity.getString(R.string.Policy);
            partnerId = activity.getString(R.string.partnerId);
            partnerKey = activity.getString(R.string.partnerKey);
            Code = activity.getString(R.string.Code);
            version = AppUtils.getVersion(activity);
            // Reads the display metrics at call time; the values are not refreshed after a
            // rotation unless initConfig runs again.
            screenwidth = activity.getResources().getDisplayMetrics().widthPixels;
            screenheight = activity.getResources().getDisplayMetrics().heightPixels;
            // Joins the two identifiers with an underscore; for example, "A1" and "M2" give
            // "A1_M2". Java string concatenation writes a null operand as the text "null".
            deviceId = PhoneInfo.getIMEI(activity) + "_" + PhoneInfo.getLocalMacAddress(activity);
            // Calls the same PhoneInfo methods again and stores each result on its own, so imei
            // and macAddress hold fresh return values rather than pieces of deviceId.
            imei = PhoneInfo.getIMEI(activity);
            macAddress = PhoneInfo.getLocalMacAddress(activity);
            deviceModel = PhoneInfo.getModel(activity);
            // The same firmware lookup runs twice, once for platformVer and once for
            // platform_version.
            platformVer = PhoneInfo.getFrimware(activity);
            platform_version = PhoneInfo.getFrimware(activity);
            appVersion = AppUtils.getVersion(activity);
            // userAgent is given the device model first, and the check below falls back if that
            // comes back empty.
            userAgent = PhoneInfo.getModel(activity);
            // The null test comes first, so the short-circuit || never calls length() on null.
            // Both null and "" lead to the PhoneInfo.getMobileModel fallback.
            if (userAgent == null || userAgent.length() == 0) {
                userAgent = PhoneInfo.getMobileModel();
            }
        } catch (Exception e) {
            // Only the message is logged, not the stack trace. getMessage can return null for some
            // exceptions.
            CustomLog.e(TAG, e.getMessage());
        }
    }

}
