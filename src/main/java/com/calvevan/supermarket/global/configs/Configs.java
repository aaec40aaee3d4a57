/*
 * Holds the app's global settings as static fields: a debug switch, the database name and number,
 * device and client descriptors that start empty or zero, SharedPreferences key names, page
 * identifiers for statistics, and a debug and release endpoint address for each server call. Every
 * URL getter reads the mutable debug flag at the moment it is called and returns the matching
 * field of its pair. Flipping debug therefore affects only later calls, and a string already
 * handed out keeps its old value. Several getters pick the _ljh or _new field of a family rather
 * than the plain one. A few entries have only a release value. The nested Color enum maps integer
 * indexes to display names.
 */
package com.calvevan.supermarket.global.configs;

/**Applications配置信息*/
public class Configs {
	
	/**调试模式*/
	public static boolean debug = false;
	
	/**DM检查任务时间，2分钟*/
	public static final int CheckDMLoopTimer = 2 * 60 * 1000;  

    
	/**数据库名称*/
	public static String DATABASENAME = "ljh_database";
	
	/**数据库版本版本号*/
	public static int DATABASENAMEVERSION = 1;
	
	/**渠道标识码*/
	public static String partnerKey = "";
    
    /**合作方标识*/
    public static String partnerId = "";
	
	/**初次使用*/
	public static final String FIRST_OPEN = "first_open_1.00";
    
    /**来源*/
    public static String from = "native";
    
    /**设备串号*/
    public static String deviceId = "";
    
    /**系统*/
    public static String platform = "android";
    
    /**
     * Public and mutable like the other string fields here, and it starts empty. Nothing in this
     * class reads or writes it after initialization, so any value comes from code outside the
     * class.
     */
    public static String Policy = "";
    
    /**渠道标识码*/
    public static String Channel = "";

    /**渠道标识码*/
    public static String Code = "";
    
    /**系统版本*/
    public static String platformVer = "";
    
    /**userAgent*/
    public static String userAgent = "";
    
    /**appVersion App版本代码*/
    public static String version = "";
    
    /**screenwidth*/
    public static int screenwidth = 0;
    
    /**screenheight*/
    public static int screenheight = 0;
    
    /**
     * Plain int starting at 0, with no range enforced here. Its name matches the
     * SharedPreferences_IsMember key string, but this class does not load it from or save it to
     * preferences.
     */
    public static int IsMember = 0;
    
	/**CustomerName  with SharedPreferences*/
	public static final String SharedPreferences_BuyerName = "BuyerName";
	
	/**CustomerMobile with SharedPreferences*/
	public static final String SharedPreferences_BuyerMobile = "BuyerMobile";
	
	/**CustomerAddr  with SharedPreferences*/
	public static final String SharedPreferences_BuyerAddr = "BuyerAddr";
	
	/**Email  with SharedPreferences*/
	public static final String SharedPreferences_EmailKeyName = "Email";
	
	/**CustomerGuid  with SharedPreferences*/
	public static final String SharedPreferences_CustomerGuidKeyName = "CustomerGuid";
	
	/**PlatFormId  with SharedPreferences*/
	public static final String SharedPreferences_PlatFormIdKeyName = "PlatForm";
	
	/**Token  with SharedPreferences*/
	public static final String SharedPreferences_TokenKeyName = "Token";
	
	/**Username  with SharedPreferences*/
	public static final String SharedPreferences_UsernameKeyName = "Username";
	
	/**IsMember  with SharedPreferences*/
	public static final String SharedPreferences_IsMember ="IsMember";
	
	/**PlatFormId  with SharedPreferences*/
	public static final String SharedPreferences_PlatFormIdKeyName_Guest = "PlatForm_Guest";
	
	/**Token  with SharedPreferences*/
	public static final String SharedPreferences_TokenKeyName_Guest = "Token_Guest";
	
	/**Username  with SharedPreferences*/
	public static final String SharedPreferences_UsernameKeyName_Guest = "Username_Guest";
	
	/**IsMember  with SharedPreferences*/
	public static final String SharedPreferences_IsMember_Guest ="IsMember_Guest";
	
	/**CardNumber  with SharedPreferences*/
	public static final String SharedPreferences_CardNumberKeyName = "CardNumber";
	
	/**if read DM  with SharedPreferences*/
	public static final String SharedPreferences_IfReadDM = "IfReadDM";
    
    /**
     * Nineteen page identifiers, in a public and non-final array, so both the array reference and
     * its elements can be replaced at runtime. Code that looks entries up by position depends on
     * this order: "first_page" is at 0 and "redeemrecords_page" is at 18. The trailing comma after
     * the last entry is legal Java and adds no element.
     */
    public static String[] statisticsPoint = {
    	"first_page"    	,
    	"my_page"    		, 
    	"map_page"   		,
    	"more_page"  		,
    	"market_page"		,
    	"poster_page"		,
    	"pointsmall_page"	,
    	"bill_page"			,
    	"favorites_page"	,
    	"pushdm_page"		,
    	"bindcard_page"		,
    	"registered_page"	,
    	"login_page"		,
    	"replacepassword_page"	,
    	"accountinfo_page"	,
    	"aboutme_page"		,
    	"research_page"		,
    	"shoppingcart_page"	,
    	"redeemrecords_page",
	};
	
	/**
	 * DM polling address, read only through GetgetDmInfoUrl. The debug and release strings are
	 * identical, so the debug flag does not change what that getter returns.
	 */
	private static String getDmInfoUrl_debug = "http://sysdm.market.example:9292/appclient/pollAndroid.do"; 
	private static String getDmInfoUrl_release = "http://sysdm.market.example:9292/appclient/pollAndroid.do"; 
	
	/**
	 * Plain sign-up pair, whose debug and release strings differ. GetregisterUrl does not read it;
	 * that getter returns the _ljh pair below.
	 */
	private static String registerUrl_debug = "http://192.168.0.10/ShopUser/SignUp";
	private static String registerUrl_release = "http://web.market.example/ShopUser/SignUp";
	
	/**
	 * The sign-up pair that GetregisterUrl actually returns. Its two strings differ, so here the
	 * debug flag does change the endpoint that is reached.
	 */
	private static String registerUrl_ljh_debug = "http://192.168.0.4:8080/appclient/registerNew.do";
	private static String registerUrl_ljh_release = "http://passport.market.example:8080/appclient/registerNew.do";
	
	/**
	 * Plain login pair, whose two strings differ. GetloginUrl does not read it; that getter
	 * returns the _ljh pair below.
	 */
	private static String loginUrl_debug = "http://192.168.0.10/ShopUser/Login";
    private static String loginUrl_release = "http://web.market.example/ShopUser/Login";
    
    /**
     * The login pair that GetloginUrl returns. The debug and release hosts differ, so the flag
     * matters for login.
     */
    private static String loginUrl_ljh_debug = "http://192.168.0.4:8080/appclient/loginNew.do";
    private static String loginUrl_ljh_release = "http://passport.market.example:8080/appclient/loginNew.do";
	
	/**
	 * Card-binding pair with identical strings. The pair layout is kept so the getter has the same
	 * shape as the others; editing only one side would make the two modes diverge.
	 */
	private static String bindCardUrl_debug = "http://user.market.example:8080/appclient/bindCard4Nop.do" ;
	private static String bindCardUrl_release = "http://user.market.example:8080/appclient/bindCard4Nop.do" ;
	
    private static String requestBarCodeImgUrl_debug = "http://user.market.example:8080/appclient/userBarCodeW.do";
    private static String requestBarCodeImgUrl_release = "http://user.market.example:8080/appclient/userBarCodeW.do";
    
    /**
     * Card-number lookup pair, read by GetrequestCardNumberByUserInfoUrl. Both modes give the same
     * string.
     */
    private static String requestCardNumberByUserInfo_debug = "http://user.market.example:8080/appclient/userCardNo4Nop.do";
    private static String requestCardNumberByUserInfo_release = "http://user.market.example:8080/appclient/userCardNo4Nop.do";
    
    private static String requestBillListUrl_debug = "http://user.market.example:8080/appclient/userCardConsume.do";
    private static String requestBillListUrl_release = "http://user.market.example:8080/appclient/userCardConsume.do";
    
    private static String requestBillDetailUrl_debug = "http://user.market.example:8080/appclient/userCardConsumeDetail.do";
    private static String requestBillDetailUrl_release = "http://user.market.example:8080/appclient/userCardConsumeDetail.do";
    
    /**
     * Favourites-list pair read by GetFavorListUrl. The _new pair that follows holds the same
     * strings, but no getter in this class reads it.
     */
    private static String requestFavorListUrl_debug = "http://user.market.example:8080/appclient/userCareProductList.do";
    private static String requestFavorListUrl_release = "http://user.market.example:8080/appclient/userCareProductList.do";
    
    /**
     * Holds the same address as the plain favourites pair. No getter here returns it, so changing
     * it alone changes nothing that callers of this class receive.
     */
    private static String requestFavorListUrl_new_debug = "http://user.market.example:8080/appclient/userCareProductList.do";
    private static String requestFavorListUrl_new_release = "http://user.market.example:8080/appclient/userCareProductList.do";
    
    private static String requestFavorDetailUrl_debug = "http://user.market.example:8080/appclient/userCareProductDetail.do";
    private static String requestFavorDetailUrl_release = "http://user.market.example:8080/appclient/userCareProductDetail.do";
    
    private static String requestScoreListUrl_debug = "http://user.market.example:8080/appclient/scoreOrderList.do";
    private static String requestScoreListUrl_release = "http://user.market.example:8080/appclient/scoreOrderList.do";
    
    private static String requestScoreDetailUrl_debug = "http://user.market.example:8080/appclient/scoreExchangeDetail.do";
    private static String requestScoreDetailUrl_release = "http://user.market.example:8080/appclient/scoreExchangeDetail.do";
    
    /**
     * Newer score-detail endpoint, returned by GetScoreDetailUrlNew. GetScoreDetailUrl keeps
     * returning the older pair, so callers choose which endpoint they want by which getter they
     * call.
     */
    private static String requestScoreDetailUrl_new_debug = "http://user.market.example:8080/appclient/scoreExchangeDetailNew.do";
    private static String requestScoreDetailUrl_new_release = "http://user.market.example:8080/appclient/scoreExchangeDetailNew.do";
    
    private static String requestScoreShopUrl_debug = "http://user.market.example:8080/appclient/scoreExchangeList.do";
    private static String requestScoreShopUrl_release = "http://user.market.example:8080/appclient/scoreExchangeList.do";
    
    private static String requestScoreShopUrl_new_debug = "http://user.market.example:8080/appclient/scoreExchangeListNew.do";
    private static String requestScoreShopUrl_new_release = "http://user.market.example:8080/appclient/scoreExchangeListNew.do";
    
    private static String requestScoreExchangeShopUrl_debug = "http://user.market.example:8080/appclient/scoreExchange.do";
    private static String requestScoreExchangeShopUrl_release = "http://user.market.example:8080/appclient/scoreExchange.do";
    
    private static String requestScoreExchangeShopUrl_new_debug = "http://user.market.example:8080/appclient/scoreExchangeNew.do";
    private static String requestScoreExchangeShopUrl_new_release = "http://user.market.example:8080/appclient/scoreExchangeNew.do";
    
    private static String requestDMListUrl_debug = "http://user.market.example:8080/appclient/userDm.do";
    private static String requestDMListUrl_release = "http://user.market.example:8080/appclient/userDm.do";
    
    /**
     * Plain category pair, whose two strings differ. GetOnlineCategory returns the _ljh pair
     * instead, so this one is not reached through the getters of this class.
     */
    private static String requestOnlineShopCategory_debug = "http://192.168.0.10/seoproduct/CategoryListForMobile";
    private static String requestOnlineShopCategory_release = "http://web.market.example/seoproduct/CategoryListForMobile";
    
    /**
     * Category pair returned by GetOnlineCategory. Its debug and release hosts differ.
     */
    private static String requestOnlineShopCategory_ljh_debug = "http://192.168.0.4:8080/appclient/categoryList.do";
    private static String requestOnlineShopCategory_ljh_release = "http://mall.market.example:8080/appclient/categoryList.do";
    
    /**
     * Plain product-list pair, whose two strings differ. GetOnlineShopProductList returns the _ljh
     * pair below rather than this one.
     */
    private static String requestOnlineShopProductList_debug = "http://192.168.0.10/seoproduct/productlistformobile";
    private static String requestOnlineShopProductList_release = "http://web.market.example/seoproduct/productlistformobile";
    
    private static String requestOnlineShopProductList_ljh_debug = "http://192.168.0.4:8080/appclient/productListByCategory.do";
    private static String requestOnlineShopProductList_ljh_release = "http://mall.market.example:8080/appclient/productListByCategory.do";
    
    private static String requestPartnerBargainList_debug = "http://advert.market.example:9090/appclient/advertBillList.do";
    private static String requestPartnerBargainList_release = "http://advert.market.example:9090/appclient/advertBillList.do";
    
    private static String requestDiscountCategoryList_debug = "http://discount.market.example:8080/appclient/discountCategory.do";
    private static String requestDiscountCategoryList_release = "http://discount.market.example:8080/appclient/discountCategory.do";
    
    private static String requestDiscountProductList_debug = "http://discount.market.example:8080/appclient/discountInfoList.do";
    private static String requestDiscountProductList_release = "http://discount.market.example:8080/appclient/discountInfoList.do";
    
    private static String requestCheckAppVersion_debug = "http://d.market.example:8080/appclient/appVersion.do";
    private static String requestCheckAppVersion_release = "http://d.market.example:8080/appclient/appVersion.do";
    
    private static String requestDiscountDetailUrl_debug = "http://discount.market.example:8080/appclient/discountInfoDetail.do";
    private static String requestDiscountDetailUrl_release = "http://discount.market.example:8080/appclient/discountInfoDetail.do";
    
    /**
     * Order-confirmation pair returned by GetSetOrderUrl. Its debug and release hosts differ, so
     * payment confirmation follows the flag.
     */
    private static String requestSetOrderUrl_debug = "http://192.168.0.10/ShopPaymentAlipay/AlipayConfirm";	
    private static String requestSetOrderUrl_release = "http://web.market.example/ShopPaymentAlipay/AlipayConfirm";	
    
    private static String requestGetAdListUrl_debug = "http://advert.market.example:9090/appclient/advertGroup.do";
    private static String requestGetAdListUrl_release = "http://advert.market.example:9090/appclient/advertGroup.do";
    
    /**
     * Order-list pair returned by GetOnlineOrderUrl. Its debug and release hosts differ.
     */
    private static String requestOnlineOrderListUrl_debug = "http://192.168.0.10/ShopPaymentAlipay/OrderList";
    private static String requestOnlineOrderListUrl_release = "http://web.market.example/ShopPaymentAlipay/OrderList";
    
    private static String requestForgetPasswordUrl_debug = "http://passport.market.example:8080/appclient/retrievePassword.do";
    private static String requestForgetPasswordUrl_release = "http://passport.market.example:8080/appclient/retrievePassword.do";
    
    private static String requestNewCardUrl_debug = "http://user.market.example:8080/appclient/applyCard.do";
    private static String requestNewCardUrl_release = "http://user.market.example:8080/appclient/applyCard.do";
    
    private static String requestAddProductToFavorUrl_debug = "http://user.market.example:8080/appclient/userCareProduct.do";
    private static String requestAddProductToFavorUrl_release = "http://user.market.example:8080/appclient/userCareProduct.do";
    
    private static String requestGuestModeUrl_debug = "http://passport.market.example:8080/appclient/visitorAccess.do";
    private static String requestGuestModeUrl_release = "http://passport.market.example:8080/appclient/visitorAccess.do";
    
    private static String requestLocationUrl_debug = "http://discount.market.example:8080/appclient/lbsStore.do";
    private static String requestLocationUrl_release = "http://discount.market.example:8080/appclient/lbsStore.do";
    
    private static String requestAlipayInfoUrl_debug = "http://web.market.example/ShopPaymentAlipay/AlipayGo";
    private static String requestAlipayInfoUrl_release = "http://web.market.example/ShopPaymentAlipay/AlipayGo";

    /**
     * Only a release field exists for this endpoint. GetRequestUppayInfoUrl returns an empty
     * string in debug mode.
     */
    private static String requestUppayInfoUrl_release = "http://web.market.example/ShopPaymentAlipay/UppayGo";
    
    private static String requestSearchUrl_debug = "http://web.market.example/SeoProduct/SearchByTerm";
    private static String requestSearchUrl_release = "http://web.market.example/SeoProduct/SearchByTerm";

    /**
     * Search pair returned by GetRequestSearchUrl. Its two hosts differ. The plain search pair
     * above, with identical strings, is not returned by any getter here.
     */
    private static String requestSearchUrl_ljh_debug = "http://192.168.0.4:8080/appclient/searchByTerm.do";
    private static String requestSearchUrl_ljh_release = "http://mall.market.example:8080/appclient/searchByTerm.do";
    
    private static String requestPayBackUrl_debug = "http://web.market.example/ShopPaymentAlipay/SubmittinAReturn";
    private static String requestPayBackUrl_release = "http://web.market.example/ShopPaymentAlipay/SubmittinAReturn";
    
    private static String requestSearchResultByBrandUrl_debug = "http://web.market.example/SeoProduct/GetProductsByBrand";
    private static String requestSearchResultByBrandUrl_release = "http://web.market.example/SeoProduct/GetProductsByBrand";

    /**
     * Brand-listing pair returned by GetRequestSearchResultByBrandUrl. Its two hosts differ.
     */
    private static String requestSearchResultByBrandUrl_ljh_debug = "http://192.168.0.4:8080/appclient/productListByManufacturer.do";
    private static String requestSearchResultByBrandUrl_ljh_release = "http://mall.market.example:8080/appclient/productListByManufacturer.do";
    
    private static String requestChangePasswordUrl_debug = "http://passport.market.example:8080/appclient/userPwdChange.do";
    private static String requestChangePasswordUrl_release = "http://passport.market.example:8080/appclient/userPwdChange.do";
    
    private static String requestUserProfile_debug = "http://user.market.example:8080/appclient/userProfile.do";
    private static String requestUserProfile_release = "http://user.market.example:8080/appclient/userProfile.do";
    
    private static String requestUserScore_debug = "http://user.market.example:8080/appclient/member.do";
    private static String requestUserScore_release = "http://user.market.example:8080/appclient/member.do";
    
    private static String requestStatisticsUrl_debug = "http://log.market.example:8080/appclient/log.do";
    private static String requestStatisticsUrl_release = "http://log.market.example:8080/appclient/log.do";
    
    private static String addJfProductToFavorUrl_debug = "http://user.market.example:8080/appclient/userCareScoreExgProduct.do";
    private static String addJfProductToFavorUrl_release = "http://user.market.example:8080/appclient/userCareScoreExgProduct.do";
    
    private static String addJfProductToFavorUrl_new_debug = "http://user.market.example:8080/appclient/userCareScoreProductNew.do";
    private static String addJfProductToFavorUrl_new_release = "http://user.market.example:8080/appclient/userCareScoreProductNew.do";
    
    private static String addScProductToFavorUrl_debug = "http://user.market.example:8080/appclient/userCareStoreProduct.do";
    private static String addScProductToFavorUrl_release = "http://user.market.example:8080/appclient/userCareStoreProduct.do";
    
    private static String requestJfProductFavorListUrl_debug = "http://user.market.example:8080/appclient/userCareScoreExgProductList.do";
    private static String requestJfProductFavorListUrl_release = "http://user.market.example:8080/appclient/userCareScoreExgProductList.do";
    
    private static String requestJfProductFavorListUrl_new_debug = "http://user.market.example:8080/appclient/userCareScoreProductListNew.do";
    private static String requestJfProductFavorListUrl_new_release = "http://user.market.example:8080/appclient/userCareScoreProductListNew.do";
    
    private static String requestScProductFavorListUrl_debug = "http://user.market.example:8080/appclient/userCareStoreProductList.do";
    private static String requestScProductFavorListUrl_release = "http://user.market.example:8080/appclient/userCareStoreProductList.do";
    
    private static String removeJfProductFromFavorListUrl_debug = "http://user.market.example:8080/appclient/userCareScoreExgProductCancel.do";
    private static String removeJfProductFromFavorListUrl_release = "http://user.market.example:8080/appclient/userCareScoreExgProductCancel.do";
    
    private static String removeJfProductFromFavorListUrl_new_debug = "http://user.market.example:8080/appclient/userCareScoreProductCancelNew.do";
    private static String removeJfProductFromFavorListUrl_new_release = "http://user.market.example:8080/appclient/userCareScoreProductCancelNew.do";
    
    private static String removeScProductFromFavorListUrl_debug = "http://user.market.example:8080/appclient/userCareStoreProductCancel.do";
    private static String removeScProductFromFavorListUrl_release = "http://user.market.example:8080/appclient/userCareStoreProductCancel.do";
    
    private static String checkJfProductFavorStatus_debug = "http://user.market.example:8080/appclient/checkCareScoreExgProductStatus.do";
    private static String checkJfProductFavorStatus_release = "http://user.market.example:8080/appclient/checkCareScoreExgProductStatus.do";
    
    private static String checkJfProductFavorStatus_new_debug = "http://user.market.example:8080/appclient/checkCareScoreProductStatusNew.do";
    private static String checkJfProductFavorStatus_new_release = "http://user.market.example:8080/appclient/checkCareScoreProductStatusNew.do";
    
    private static String checkScProductFavorStatus_debug = "http://user.market.example:8080/appclient/checkCareStoreProductStatus.do";
    private static String checkScProductFavorStatus_release = "http://user.market.example:8080/appclient/checkCareStoreProductStatus.do";
    
    /**
     * Plain product-by-id pair. GetProductById reads the _ljh pair that follows instead.
     */
    private static String getProductById_debug = "http://web.market.example/SeoProduct/GetProductsByPlatFormIds";
    private static String getProductById_release = "http://web.market.example/SeoProduct/GetProductsByPlatFormIds";

    private static String getProductById_ljh_debug = "http://192.168.0.4:8080/appclient/productListByIds.do";
    private static String getProductById_ljh_release = "http://mall.market.example:8080/appclient/productListByIds.do";
    
    /**
     * Product lookup by a list of ids, returned by GetProductsByIds. Unlike GetProductById, that
     * getter uses this non-_ljh pair.
     */
    private static String getProductsByIds_debug = "http://web.market.example/SeoProduct/GetProductsByIds";
    private static String getProductsByIds_release = "http://web.market.example/SeoProduct/GetProductsByIds";
    
    private static String getProductDetailById_debug = "http://web.market.example/SeoProduct/GetProductById";
    private static String getProductDetailById_release = "http://web.market.example/SeoProduct/GetProductById";
    
    /**
     * Product-detail pair returned by GetProductDetailById. Both modes use the same address. The
     * plain pair above it, with a different address, is not returned by any getter.
     */
    private static String getProductDetailById_ljh_debug = "http://mall.market.example:8080/appclient/productById.do";
    private static String getProductDetailById_ljh_release = "http://mall.market.example:8080/appclient/productById.do";
    
    private static String newIndexADUrl_debug = "http://advert.market.example:9090/appclient/advertBanner.do";
    private static String newIndexADUrl_release = "http://advert.market.example:9090/appclient/advertBanner.do";
    
    private static String newProductListADUrl_debug = "http://advert.market.example:9090/appclient/advertCategoryBanner.do";
    private static String newProductListADUrl_release = "http://advert.market.example:9090/appclient/advertCategoryBanner.do";
    
    private static String newSearchWordsListADUrl_debug = "http://advert.market.example:9090/appclient/advertKeywordList.do";
    private static String newSearchWordsListADUrl_release = "http://advert.market.example:9090/appclient/advertKeywordList.do";
    
    private static String relativeProductADUrl_debug = "http://advert.market.example:9090/appclient/advertRecommendList.do";
    private static String relativeProductADUrl_release = "http://advert.market.example:9090/appclient/advertRecommendList.do";
    
    
    private static String mapADUrl_debug = "http://advert.market.example:9090/appclient/advertMapList.do";
    private static String mapADUrl_release = "http://advert.market.example:9090/appclient/advertMapList.do";
    
    /**
     * Download address with a channel query parameter. Both modes share it, and the trailing line
     * comment names it as the APK download address.
     */
    private static String downLoad_url_debug = "http://m.store.example?channel=SHOP3001";//apk下载地址
    private static String downLoad_url_release = "http://m.store.example?channel=SHOP3001";//apk下载地址
    
    
    /**
     * Shopping-cart home page address, returned by getGouwucheUrl. Both modes are identical.
     */
    private static String gouwuchepage_url_debug = "http://m.market.example";//购物车首页地址
    private static String gouwuchepage_url_release = "http://m.market.example";//购物车首页地址
    
    private static String addProductToShoppingCart_url_debug = "http://mall.market.example:8080/appclient/addProductToShoppingCart.do";//加入购物车地址
    private static String addProductToShoppingCart_url_release = "http://mall.market.example:8080/appclient/addProductToShoppingCart.do";//加入购物车地址
    
    private static String orderlist_html5_url_debug = "http://m.market.example/orderList.html";//商城订单列表
    private static String orderlist_html5_url_release = "http://m.market.example/orderList.html";//商城订单列表
    
    /**
     * Release-only field. Its getter returns it whatever the debug flag is.
     */
    private static String adreport_url_release = "http://advert.market.example:9090/appclient/advertDetail.do";
    
    /**层次颜色*/
    public enum Color{
		/**
		 * Each constant pairs a display name with an integer index from 1 to 4. Index 0 is not
		 * used, so getName(0) returns null.
		 */
		RED("红色",1),
		GREEN("绿色",2),
		BLANK("白色",3),
		YELLO("黄色",4);
		// 成员变量
		private String name;
		/**
		 * Not final, and setIndex can change it. Because an enum constant is a single shared
		 * instance, a change is seen by every user of that constant for the rest of the process.
		 */
		private int index;
		// 构造方法
		private Color(String name, int index) {
			// Stores both values passed in by the constant declarations. The enum itself does no
			// range or uniqueness check on the index.
			this.name = name;
			this.index = index;
		}

		/**
		 * 根据索引取得名称，找不到时返回null
		 */
		public static String getName(int index) {
			// Linear scan over values() in declaration order, RED first. If setIndex has given two
			// constants the same index, the earlier-declared one wins. For example, after
			// GREEN.setIndex(1), getName(1) still returns RED's name.
			for (Color c : Color.values()) {
				if (c.getIndex() == index) {
					return c.name;
				}
			}
			// Reached when no constant currently holds the index. For example, getName(5) or
			// getName(-1) gives null, so callers must handle a null name.
			return null;
		}
		// get set 方法
		public String getName() {
			return name;
		}

		/**
		 * Replaces the display name on the shared constant. Later calls to either getName
		 * overload, from anywhere, return the new value.
		 */
		public void setName(String name) {
			this.name = name;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Changing an index also changes which lookups succeed. Setting YELLO's index to 9 makes
		 * getName(4) return null and getName(9) return YELLO's name.
		 */
		public void setIndex(int index) {
			this.index = index;
		}
    }
    
    
    /**
     * 非会员ReturnStatus常量
     */
    /** 绑定错误【重复】 */
    public static final int RETURNSTATUS_BINDCARDERROR_REPEAT = 5002;
	
	/**
	 * Ignores the debug flag entirely and always returns the release-only address.
	 */
	public static String getAdreport_url_release() {
		return adreport_url_release;
	}
	
	/**
	 * Follows the same pattern as the other getters here: debug is read on each call, and the
	 * result is one of the two stored strings.
	 */
	public static String getMapADUrl() {
		return debug ? mapADUrl_debug : mapADUrl_release;
	}
	
	public static String getRelativeProductADUrl() {
		return debug ? relativeProductADUrl_debug : relativeProductADUrl_release;
	}
	
	public static String GetADSearchWordsList() {
		return debug ? newSearchWordsListADUrl_debug : newSearchWordsListADUrl_release;
	}
	
	public static String GetADProductList() {
		return debug ? newProductListADUrl_debug : newProductListADUrl_release;
	}
	
	public static String GetADIndex() {
		return debug ? newIndexADUrl_debug : newIndexADUrl_release;
	}
	
	/**
	 * Returns the _ljh pair rather than the plain product-by-id pair. Its two hosts differ, so the
	 * flag selects between them.
	 */
	public static String GetProductById() {
		return debug ? getProductById_ljh_debug : getProductById_ljh_release;
	}
	
	/**
	 * Uses the plain pair, not an _ljh one. Both modes give the same string.
	 */
	public static String GetProductsByIds() {
		return debug ? getProductsByIds_debug : getProductsByIds_release;
	}
	
	/**
	 * Reads the _ljh pair. Since both of its strings match, the result is the same in both modes.
	 */
	public static String GetProductDetailById() {
		return debug ? getProductDetailById_ljh_debug : getProductDetailById_ljh_release;
	}
	
	public static String CheckScProductFavorStatus() {
		return debug ? checkScProductFavorStatus_debug : checkScProductFavorStatus_release;
	}
	
	public static String CheckJfProductFavorStatus() {
		return debug ? checkJfProductFavorStatus_debug : checkJfProductFavorStatus_release;
	}
	
	/**
	 * The _new sibling of CheckJfProductFavorStatus. The two getters return different endpoints,
	 * so callers must stay consistent with whichever family they use to add and remove items.
	 */
	public static String CheckJfProductFavorStatusNew() {
		return debug ? checkJfProductFavorStatus_new_debug : checkJfProductFavorStatus_new_release;
	}
	
	public static String RemoveScProductFromFavorListUrl() {
		return debug ? removeScProductFromFavorListUrl_debug : removeScProductFromFavorListUrl_release;
	}
	
	public static String RemoveJfProductFromFavorListUrl() {
		return debug ? removeJfProductFromFavorListUrl_debug : removeJfProductFromFavorListUrl_release;
	}
	
	/**
	 * The _new variant of item removal. It pairs with AddJfProductToFavorUrlNew and
	 * RequestJfProductFavorListUrlNew rather than with the plain getters.
	 */
	public static String RemoveJfProductFromFavorListUrlNew() {
		return debug ? removeJfProductFromFavorListUrl_new_debug : removeJfProductFromFavorListUrl_new_release;
	}
	
	public static String RequestScProductFavorListUrl() {
		return debug ? requestScProductFavorListUrl_debug : requestScProductFavorListUrl_release;
	}
	
	public static String RequestJfProductFavorListUrl() {
		return debug ? requestJfProductFavorListUrl_debug : requestJfProductFavorListUrl_release;
	}
	
	/**
	 * Lists items of the _new family. The plain RequestJfProductFavorListUrl returns a different
	 * endpoint.
	 */
	public static String RequestJfProductFavorListUrlNew() {
		return debug ? requestJfProductFavorListUrl_new_debug : requestJfProductFavorListUrl_new_release;
	}
	
	public static String AddScProductToFavorUrl() {
		return debug ? addScProductToFavorUrl_debug : addScProductToFavorUrl_release;
	}
	
	public static String AddJfProductToFavorUrl() {
		return debug ? addJfProductToFavorUrl_debug : addJfProductToFavorUrl_release;
	}
	
	/**
	 * Adds an item through the _new family. It is matched by RemoveJfProductFromFavorListUrlNew
	 * and CheckJfProductFavorStatusNew.
	 */
	public static String AddJfProductToFavorUrlNew() {
		return debug ? addJfProductToFavorUrl_new_debug : addJfProductToFavorUrl_new_release;
	}
	
	public static String RequestStatisticsUrl() {
		return debug ? requestStatisticsUrl_debug : requestStatisticsUrl_release;
	}
	
	public static String GetUserScore() {
		return debug ? requestUserScore_debug : requestUserScore_release;
	}
	
	public static String GetUserProfile() {
		return debug ? requestUserProfile_debug : requestUserProfile_release;
	}
	
	public static String ChangePasswordUrl() {
		return debug ? requestChangePasswordUrl_debug : requestChangePasswordUrl_release;
	}
	
	/**
	 * Reads the _ljh brand pair. In debug mode the result is the debug host, and otherwise it is
	 * the release host.
	 */
	public static String GetRequestSearchResultByBrandUrl() {
		return debug ? requestSearchResultByBrandUrl_ljh_debug : requestSearchResultByBrandUrl_ljh_release;
	}
	
	public static String GetRequestPayBackUrl() {
		return debug ? requestPayBackUrl_debug : requestPayBackUrl_release;
	}
	
	/**
	 * Returns the _ljh search pair, not the plain one, so debug selects between two different
	 * hosts.
	 */
	public static String GetRequestSearchUrl() {
		return debug ? requestSearchUrl_ljh_debug : requestSearchUrl_ljh_release;
	}
	
	public static String GetRequestAlipayInfoUrl() {
		return debug ? requestAlipayInfoUrl_debug : requestAlipayInfoUrl_release;
	}
	
	/**
	 * The only getter with a literal in place of a debug field: it returns an empty string when
	 * debug is true. Otherwise it returns the release-only field.
	 */
	public static String GetRequestUppayInfoUrl() {
		return debug ? "" : requestUppayInfoUrl_release;
	}
	
	public static String GetRequestLocationUrl() {
		return debug ? requestLocationUrl_debug : requestLocationUrl_release;
	}
	
	public static String GetGuestModeUrl() {
		return debug ? requestGuestModeUrl_debug : requestGuestModeUrl_release;
	}
	
	public static String GetRequestScoreExchangeShopUrl() {
		return debug ? requestScoreExchangeShopUrl_debug : requestScoreExchangeShopUrl_release;
	}
	
	/**
	 * The _new exchange endpoint. GetRequestScoreExchangeShopUrl returns the older one.
	 */
	public static String GetRequestScoreExchangeShopUrlNew() {
		return debug ? requestScoreExchangeShopUrl_new_debug : requestScoreExchangeShopUrl_new_release;
	}
	
	public static String AddProductToFavorUrl() {
		return debug ? requestAddProductToFavorUrl_debug : requestAddProductToFavorUrl_release;
	}
	
	public static String GetNewCardUrl() {
		return debug ? requestNewCardUrl_debug : requestNewCardUrl_release;
	}

	public static String GetForgetPasswordUrl() {
		return debug ? requestForgetPasswordUrl_debug : requestForgetPasswordUrl_release;
	}
	
	/**
	 * Its two fields differ, so debug mode reaches a different host for the order list.
	 */
	public static String GetOnlineOrderUrl() {
		return debug ? requestOnlineOrderListUrl_debug : requestOnlineOrderListUrl_release;
	}
	
	public static String GetAdListUrlUrl() {
		return debug ? requestGetAdListUrl_debug : requestGetAdListUrl_release;
	}
	
	/**
	 * Order confirmation follows the debug flag, because its two fields name different hosts.
	 */
	public static String GetSetOrderUrl() {
		return debug ? requestSetOrderUrl_debug : requestSetOrderUrl_release;
	}
	
	
	public static String GetDiscountDetailUrl() {
		return debug ? requestDiscountDetailUrl_debug : requestDiscountDetailUrl_release;
	}
	
	public static String GetCheckAppVersionUrl() {
		return debug ? requestCheckAppVersion_debug : requestCheckAppVersion_release;
	}
	
	public static String GetDiscountProductListUrl() {
		return debug ? requestDiscountProductList_debug : requestDiscountProductList_release;
	}
	
	public static String GetDiscountCategoryList() {
		return debug ? requestDiscountCategoryList_debug : requestDiscountCategoryList_release;
	}
	
	public static String GetPartnerBargainListUrl() {
		return debug ? requestPartnerBargainList_debug : requestPartnerBargainList_release;
	}
	
	/**
	 * Reads the _ljh product-list pair. The plain pair with a different address is never returned.
	 */
	public static String 	GetOnlineShopProductList() {
		return debug ? requestOnlineShopProductList_ljh_debug : requestOnlineShopProductList_ljh_release;
	}
	
	/**
	 * Reads the _ljh category pair, so the debug and release results differ.
	 */
	public static String GetOnlineCategory(){
		return debug ? requestOnlineShopCategory_ljh_debug : requestOnlineShopCategory_ljh_release;
	}
	
	/**
	 * DM list endpoint, distinct from the polling address returned by GetgetDmInfoUrl.
	 */
	public static String GetDMLisUrl() {
		return debug ? requestDMListUrl_debug : requestDMListUrl_release;
	}
	
	public static String GetScoreShopUrl() {
		return debug ? requestScoreShopUrl_debug : requestScoreShopUrl_release;
	}
	
	/**
	 * Newer variant of GetScoreShopUrl, drawn from the _new pair.
	 */
	public static String GetScoreShopUrlNew() {
		return debug ? requestScoreShopUrl_new_debug : requestScoreShopUrl_new_release;
	}
	
	public static String GetFavorDetailUrl() {
		return debug ? requestFavorDetailUrl_debug : requestFavorDetailUrl_release;
	}
	
	/**
	 * Reads the plain favourites pair. The _new pair holds the same address but has no getter.
	 */
	public static String GetFavorListUrl() {
		return debug ? requestFavorListUrl_debug : requestFavorListUrl_release;
	}
	
	public static String GetScoreDetailUrl() {
		return debug ? requestScoreDetailUrl_debug : requestScoreDetailUrl_release;
	}
	
	/**
	 * Returns the _new score-detail endpoint, which differs from GetScoreDetailUrl's.
	 */
	public static String GetScoreDetailUrlNew() {
		return debug ? requestScoreDetailUrl_new_debug : requestScoreDetailUrl_new_release;
	}

	public static String GetScoreListUrl() {
		return debug ? requestScoreListUrl_debug : requestScoreListUrl_release;
	}
	
	public static String GetBillDetailUrl() {
		return debug ? requestBillDetailUrl_debug : requestBillDetailUrl_release;
	}
	
	public static String GetBillListUrl() {
		return debug ? requestBillListUrl_debug : requestBillListUrl_release;
	}
	
	/**
	 * Polling address for DM info. Both modes give the same string.
	 */
	public static String GetgetDmInfoUrl() {
		return debug ? getDmInfoUrl_debug : getDmInfoUrl_release;
	}
	
	/**
	 * Sign-up goes through the _ljh pair. The plain sign-up fields are not returned by any getter.
	 */
	public static String GetregisterUrl() {
		return debug ? registerUrl_ljh_debug : registerUrl_ljh_release;
	}
	
	/**
	 * Login goes through the _ljh pair, whose debug and release hosts differ.
	 */
	public static String GetloginUrl() {
		return debug ? loginUrl_ljh_debug : loginUrl_ljh_release;
	}
	
	/**
	 * Card binding. The result is the same whatever the value of debug.
	 */
	public static String GetbindCardUrl() {
		return debug ? bindCardUrl_debug : bindCardUrl_release;
	}
	
	public static String GetrequestBarCodeImgUrl() {
		return debug ? requestBarCodeImgUrl_debug : requestBarCodeImgUrl_release;
	}
	
	public static String GetrequestCardNumberByUserInfoUrl() {
		return debug ? requestCardNumberByUserInfo_debug : requestCardNumberByUserInfo_release;
	}
	
	/**
	 * Returns the download address. The debug and release values are equal, so debug has no effect
	 * here.
	 */
	public static String getDownLoadUrl(){
		return debug ? downLoad_url_debug : downLoad_url_release;
	}
	public static String getGouwucheUrl(){
		return debug ? gouwuchepage_url_debug : gouwuchepage_url_release;
	}
	
	/**
	 * Add-to-cart endpoint. It is the same in both modes.
	 */
	public static String getAddProductToShoppingCartUrl(){
		return debug ? addProductToShoppingCart_url_debug : addProductToShoppingCart_url_release;
	}
	
	/**
	 * Order-list page address. Both modes return the same string.
	 */
	public static String getOrderListHtml5Url(){
		return debug ? orderlist_html5_url_debug : orderlist_html5_url_release;
	}
}
