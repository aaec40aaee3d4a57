/*
 * Drives one paged list screen that, by contentType 0 to 6, shows card bills, favorites, score
 * exchange records, the score shop, DM sheets, online orders or the shopping cart. SetContentType
 * binds the matching adapter. ViewDidLoad lays out that type's header or pay bar, empties its
 * list, resets paging and calls RequestData, which sends the type's request; for the cart it opens
 * the cart web page instead. Replies reach handler keyed by msg.arg1, and pages are appended to
 * the adapter lists. LoadDataPage asks for further pages, taps open detail or web screens, and
 * cart checkout is checked in mHandler2.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.edm.adapter.DMAdapter;
import com.calvevan.supermarket.edm.dataobject.DMInfoContainer;
import com.calvevan.supermarket.edm.dataobject.DmInfo;
import com.calvevan.supermarket.edm.dataobject.DmInfoCache;
import com.calvevan.supermarket.edm.dataobject.DmInfoTotal;
import com.calvevan.supermarket.edm.webservice.GetDMList;
import com.calvevan.supermarket.global.Layout.ResizeLayout;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.network.NetWorkUtils;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.BaseUtils;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageCache;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.DataBase.ConsumeTableHelper;
import com.calvevan.supermarket.myinfo.DataBase.ProductFavorListTableHelper;
import com.calvevan.supermarket.myinfo.DataBase.ScoreProductListTableHelper;
import com.calvevan.supermarket.myinfo.DataBase.ShoppingCartTableHelper;
import com.calvevan.supermarket.myinfo.DataBase.UserScoreBuyRecordTableHelper;
import com.calvevan.supermarket.myinfo.DataObject.ConsumeContainer;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderContainerDataObject;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
import com.calvevan.supermarket.myinfo.DataObject.PagesModel;
import com.calvevan.supermarket.myinfo.DataObject.PartnerScoreExchange;
import com.calvevan.supermarket.myinfo.DataObject.ProductAllInfoScoreShop;
import com.calvevan.supermarket.myinfo.DataObject.ProductCache;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheFavor;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheScoreShope;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheShoppingCart;
import com.calvevan.supermarket.myinfo.DataObject.ProductFavorContainer;
import com.calvevan.supermarket.myinfo.DataObject.ProductObjCacheFavor;
import com.calvevan.supermarket.myinfo.DataObject.ProductObjCacheScoreShop;
import com.calvevan.supermarket.myinfo.DataObject.ScoreProductListTotal;
import com.calvevan.supermarket.myinfo.DataObject.ScoreProductPic;
import com.calvevan.supermarket.myinfo.DataObject.UserCardConsume;
import com.calvevan.supermarket.myinfo.DataObject.UserCardConsumeTotal;
import com.calvevan.supermarket.myinfo.DataObject.UserScoreOrderContainer;
import com.calvevan.supermarket.myinfo.DataObject.UserScoreOrderTotal;
import com.calvevan.supermarket.myinfo.adapter.OnlineOrderAdapter;
import com.calvevan.supermarket.myinfo.adapter.ScoreShopAdapter;
import com.calvevan.supermarket.myinfo.adapter.UserCardConsumeAdapter;
import com.calvevan.supermarket.myinfo.adapter.UserProductFavorAdapter;
import com.calvevan.supermarket.myinfo.adapter.UserScoreBuyRecordAdapter;
import com.calvevan.supermarket.myinfo.adapter.UserShoppingcartAdapter;
import com.calvevan.supermarket.myinfo.view.ListContentView;
import com.calvevan.supermarket.myinfo.view.OnlineShopOrderCellView;
import com.calvevan.supermarket.myinfo.view.UserProductFavorCellView;
import com.calvevan.supermarket.myinfo.webservice.GetBillList;
import com.calvevan.supermarket.myinfo.webservice.GetJfFavorList;
import com.calvevan.supermarket.myinfo.webservice.GetOnlineShopOrder;
import com.calvevan.supermarket.myinfo.webservice.GetProductDetail;
import com.calvevan.supermarket.myinfo.webservice.GetProductsByIds;
import com.calvevan.supermarket.myinfo.webservice.GetScFavorList;
import com.calvevan.supermarket.myinfo.webservice.GetScoreProductList;
import com.calvevan.supermarket.myinfo.webservice.GetScoreUseRecord;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.onlineshop.database.OrderConfirmResultObjectTableHelper;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.productdetail.controller.ProductSubmitBuyInfoController;
import com.calvevan.supermarket.productdetail.dataobject.OrderConfirmResultObject;
import com.calvevan.supermarket.productdetail.dataobject.ProductDetailResultObj;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductFavorObj;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductFavorResults;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductObj;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as listener for item clicks, long clicks, button clicks, scrolling, page loading and
 * resize. Each callback branches on contentType, so an instance behaves as whichever type was set
 * last.
 */
public class ListContentController extends AbstractBaseController implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener ,LoadDataNotify, AutoRefreshListView.OnPopupScrollListener, View.OnClickListener, ResizeLayout.OnResizeListener{
	private AsyncPool ap;
	public Context context;
	public ListContentView view;
    /**
     * Second-level list used when a tapped online order holds more than one product; onItemClick
     * sets it to type 1 and gives it the order's JSON.
     */
    public ListContentController2 listContentController2;
    
	/**
	 * Self reference assigned in initVars; the view is built with it and handler code reaches this
	 * controller's view through it.
	 */
	private ListContentController instance;
	/**
	 * Read by every switch in the class, and also the index into pagesModel, so it must stay
	 * within 0 to 6. Set it before ViewDidLoad, which uses it to lay out and load.
	 */
	public int contentType;//0 我的消费 ，1 收藏列表
	private LoadingDialog mLoadingDialog = null;
	/**
	 * Holds exactly seven entries, one per content type at index contentType, and each keeps the
	 * page number that RequestData sends for that type.
	 */
	private List<PagesModel> pagesModel;//每页的分页模型
	/**
	 * Sent unchanged to GetBillList and stored on every bill record built from the reply.
	 */
	private int pageType=1;//用户帐单的类型 1 近1个月，2 近3个月
	/**
	 * RequestData calls GetJfFavorList when this is 2 and GetScFavorList otherwise; onItemClick
	 * also picks jsonFrom 7 or 8 from it.
	 */
	private int favorType=1;//用户要加载的收藏类型 1 心愿单，2 积分商品
	
	/**
	 * Cart edit toggle: its tag is "1" while in edit mode and "0" otherwise. GetRightBtn returns
	 * null for types 0 to 5.
	 */
	ImageView rightBtn=null; 
	private UserCardConsumeAdapter userCardConsumeAdapter;
	private UserProductFavorAdapter userProductFavorAdapter;//收藏列表适配器
	private UserScoreBuyRecordAdapter userScoreBuyRecordAdapter;//积分兑换记录列表适配器
	public UserShoppingcartAdapter userShoppingcartAdapter;//购物车列表适配器
	private ScoreShopAdapter scoreShopAdapter;//积分商城列表适配器
	private DMAdapter dMAdapter;//DM单列表适配器
	private OnlineOrderAdapter onlineOrderAdapter;
	
	private static final String IMAGE_CACHE_DIR = "thumbs";
	private static final int MSG_RESIZE = 1;
	/**
	 * Compared with msg.arg1 in mHandler; only BIGGER is tested, and any other arg1 falls to the
	 * cursor reset branch.
	 */
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	/**
	 * Collects online orders across pages. RefreshData assigns this same list to
	 * onlineOrderAdapter, so after that the field and the adapter share one list.
	 */
	List<OnlineOrderDataObject> globalOnlineOrderDataObjectList;
	private boolean isFirstScroll;
	/**
	 * Window used by startLoadImage to map child views to data rows: child i shows row
	 * firstVisibleItem + i.
	 */
	private int firstVisibleItem;
	private int visibleItemCount;
	
	/**
	 * Stores the type and rebinds the list to that type's adapter. It neither clears data nor
	 * sends a request; ViewDidLoad does the reload. A value outside 0 to 6 changes contentType but
	 * keeps the adapter already bound.
	 */
	public void SetContentType(int contentType){
		this.contentType=contentType;
		switch(contentType){
	  	  case 0://我的消费
	  		  if(userCardConsumeAdapter!=null){
	  			 view.contentList.setAdapter(userCardConsumeAdapter);
	  		 }
	  		  break;
	  	  case 1://收藏列表
	  		 if(userProductFavorAdapter!=null){
	  			 view.contentList.setAdapter(userProductFavorAdapter);
	  		 }
	  		  break;
	  	  case 2://新元宝兑换记录列表
	  		  if(userScoreBuyRecordAdapter!=null){
	  			view.contentList.setAdapter(userScoreBuyRecordAdapter);
	  		  }
	  		break;
	  	  case 3://积分商城列表
	  		  if(scoreShopAdapter!=null){
	  			view.contentList.setAdapter(scoreShopAdapter);
	  		  }
	  		break;
	  	  case 4://DM单列表
	  		  if(dMAdapter!=null){
	  			view.contentList.setAdapter(dMAdapter);
	  		  }
	  		 break;
	  	  case 5://网上商城订单
	  		 if(onlineOrderAdapter!=null){
	  			view.contentList.setAdapter(onlineOrderAdapter);
	  		 }
	  		break;
	  	 case 6://购物车
	  		 if(userShoppingcartAdapter!=null){
	  			view.contentList.setAdapter(userShoppingcartAdapter);
	  		 }
	  		break;
		}
	}
	
	public ListContentController getInstance(){
		return instance;
	}
	
	/**
	 * context must be an IndexAcitivity, because initVars casts it to reach the shared image
	 * fetcher. The view and all adapters are built here, before a content type is chosen.
	 */
	public ListContentController(Context context) {
		super();
		this.context=context;
		pagesModel=new LinkedList<PagesModel>();
		initVars();
	}


	
	/**
	 * Builds the view and all seven adapters once. Each adapter keeps its own list, so switching
	 * types with SetContentType shows whatever that adapter last held until ViewDidLoad clears it.
	 */
	private void initVars(){
		instance=this;
		ap = new AsyncPool();
		// The view gets this controller, and the next lines register it as the LoadDataNotify that
		// receives page requests.
		view=new ListContentView(instance);
		view.contentList.setCurrentPage(1);
	    view.contentList.setTotalPage(9999);//先默认设置个较大的值,用于保证在与服务器交互时能被成功执行
		view.setLoadDataNotify(this);
		globalOnlineOrderDataObjectList=new LinkedList<OnlineOrderDataObject>();
		userCardConsumeAdapter=new UserCardConsumeAdapter(context);
		listContentController2 = new ListContentController2(context);
		userScoreBuyRecordAdapter=new UserScoreBuyRecordAdapter(context);
		userProductFavorAdapter=new UserProductFavorAdapter(context);
		scoreShopAdapter=new ScoreShopAdapter(context);
		onlineOrderAdapter=new OnlineOrderAdapter(context);
		userShoppingcartAdapter=new UserShoppingcartAdapter(context);
		dMAdapter=new DMAdapter(context);	
		// Seven entries are added so that pagesModel.get(contentType) is valid for every type from
		// 0 to 6; the DM entry at index 4 gets a total of 1.
		pagesModel.clear();
		for(int i=0;i<7;i++){
			PagesModel newPagesModel=new PagesModel();
			newPagesModel.setPage(1);
			if(i!=4){
				newPagesModel.setTotalPage(9999);//先默认设置个较大的值,用于保证在与服务器交互时能被成功执行
			}else{
				newPagesModel.setTotalPage(1);//DM单最多只能加载返回一页数据,不需要进行分页
			}
			pagesModel.add(newPagesModel);
		}
		
		switch(contentType){
	  	  case 0://我的消费
	  		 view.contentList.setAdapter(userCardConsumeAdapter);
	  		 rightBtn=null;
	  		  break;
	  	  case 1://收藏列表
	  		 view.contentList.setAdapter(userProductFavorAdapter);
	  		 rightBtn=null;
	  		  break;
	  	  case 2://积分兑换记录列表
	  		  view.contentList.setAdapter(userScoreBuyRecordAdapter);
	  		rightBtn=null;
	  		break;
	  	  case 3://积分商城列表
	  		  view.contentList.setAdapter(scoreShopAdapter);
	  		rightBtn=null;
	  		 break;
	  	  case 4://DM单列表
	  		  view.contentList.setAdapter(dMAdapter);
	  		rightBtn=null;
	  		 break;
	  	  case 5://网上商城订单
	  		  view.contentList.setAdapter(onlineOrderAdapter);
	  		rightBtn=null;
	  		break;
	  	 case 6://购物车
	  		view.contentList.setAdapter(userShoppingcartAdapter);
			rightBtn = new ImageView(context);
			rightBtn.setImageResource(R.drawable.bianji);
	  		 break;
		}
		// All seven adapters share the activity's single image fetcher, which ViewDidLoad
		// configures and onScrollStateChanged pauses and resumes.
		userCardConsumeAdapter.mImageFetcher=((IndexAcitivity) context).mImageFetcher;
		userScoreBuyRecordAdapter.mImageFetcher=((IndexAcitivity) context).mImageFetcher;
		userProductFavorAdapter.mImageFetcher=((IndexAcitivity) context).mImageFetcher;
		scoreShopAdapter.mImageFetcher=((IndexAcitivity) context).mImageFetcher;
		onlineOrderAdapter.mImageFetcher=((IndexAcitivity) context).mImageFetcher;
		dMAdapter.mImageFetcher=((IndexAcitivity) context).mImageFetcher;
		userShoppingcartAdapter.mImageFetcher=((IndexAcitivity) context).mImageFetcher;
	}
	
	
	/**
	 * Runs each time the screen is shown. It configures image loading, arranges the header bars
	 * for the current type, empties that type's list, resets all paging to page 1 and reloads, so
	 * pages loaded on an earlier visit are not kept.
	 */
	@Override
	public void ViewDidLoad() {
		// The cache parameters go to the activity-wide fetcher, so these settings apply to every
		// adapter that shares it.
		ImageCache.ImageCacheParams cacheParams =
                new ImageCache.ImageCacheParams(context, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of available memory
		((IndexAcitivity) context).mImageFetcher.setImageParams(cacheParams);
		// The ImageFetcher takes care of loading images into our ImageView children asynchronously

		final int mImageThumbSize = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		((IndexAcitivity) context).mImageFetcher.setImageSize(mImageThumbSize);
		((IndexAcitivity) context).mImageFetcher.setLoadingImage(R.drawable.huancuntu);
		
		// Type 0 shows the month switch bar and places the list below it. The one-month image is
		// selected to match pageType 1, and the three-month button is tagged "0" so a tap on it
		// switches the range; onClick acts only on buttons tagged "0".
		if(contentType==0){//我的消费
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			lp.addRule(RelativeLayout.BELOW,R.id.topbtn);
			instance.view.contentList.setLayoutParams(lp);
			
			instance.view.topbtn.setVisibility(View.VISIBLE);
			instance.view.shoucantopbtn.setVisibility(View.GONE);
			instance.view.gopayll.setVisibility(View.GONE);
			instance.view.gobuybtn.setVisibility(View.GONE);
        	instance.view.jin1yuebtn.setImageResource(R.drawable.jin1geyue02);
        	instance.view.jin3yuebtn.setImageResource(R.drawable.jin3geyue01);
        	instance.view.jin3yuebtn.setTag("0");
			pageType=1;
		}else if(contentType==1){//收藏列表
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			lp.addRule(RelativeLayout.BELOW,R.id.shoucantopbtn);
			instance.view.contentList.setLayoutParams(lp);
			
			instance.view.topbtn.setVisibility(View.GONE);
			instance.view.shoucantopbtn.setVisibility(View.VISIBLE);
			instance.view.gopayll.setVisibility(View.GONE);
			instance.view.gobuybtn.setVisibility(View.GONE);
		}else if(contentType==6){//购物车
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			instance.view.contentList.setLayoutParams(lp);
			
			instance.view.topbtn.setVisibility(View.GONE);
			instance.view.shoucantopbtn.setVisibility(View.GONE);
			instance.view.gopayll.setVisibility(View.VISIBLE);
			instance.view.gobuybtn.setVisibility(View.VISIBLE);
			
			//列表置于gopayll之上
			 lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			 lp.addRule(RelativeLayout.ABOVE,R.id.gopayll);
			instance.view.contentList.setLayoutParams(lp);
		}else{//默认
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			instance.view.contentList.setLayoutParams(lp);
			
			instance.view.topbtn.setVisibility(View.GONE);
			instance.view.shoucantopbtn.setVisibility(View.GONE);
			instance.view.gopayll.setVisibility(View.GONE);
			instance.view.gobuybtn.setVisibility(View.GONE);
		}

		// Empties only the current type's adapter list. For type 5, once RefreshData has pointed
		// the adapter at globalOnlineOrderDataObjectList, this clear also empties that shared
		// list.
		switch(contentType){
	  	  case 0://我的消费
	  		if(userCardConsumeAdapter!=null){
	  			userCardConsumeAdapter.userCardConsumeList.clear();
			}
	  		  break;
	  	  case 1://收藏列表
	  		 if(userProductFavorAdapter!=null){
	  			userProductFavorAdapter.productCacheFavorList.clear();
			}
	  		  break;
	  	  case 2://新元宝兑换记录列表
	  		 if(userScoreBuyRecordAdapter!=null){
	  			userScoreBuyRecordAdapter.userScoreOrderTotalList.clear();
			}
	  		break;
	  	  case 3://积分商城列表
	  		 if(scoreShopAdapter!=null){
	  			scoreShopAdapter.productCacheScoreShopeList.clear();
			}
	  		 break;
	  	  case 4://DM单列表
	  		 if(dMAdapter!=null){
	  			dMAdapter.dmInfoObjects.clear();
			}
	  		 break;
	  	  case 5://网上商城订单
	  		 if(onlineOrderAdapter!=null){
	  			onlineOrderAdapter.onlineOrderDataObjectList.clear();
			}
	  		break;
	  	 case 6://购物车
	  		 if(userShoppingcartAdapter!=null){
	  			userShoppingcartAdapter.productCacheShoppingCartList.clear();
			}
	  		 break;
		}
	    
		// Paging returns to page 1 both on the list and in every type's PagesModel, so the request
		// below always fetches the first page.
		view.contentList.setCurrentPage(1);
	    view.contentList.setTotalPage(9999);//先默认设置个较大的值,用于保证在与服务器交互时能被成功执行
	    
		pagesModel.clear();
		for(int i=0;i<7;i++){
			PagesModel newPagesModel=new PagesModel();
			newPagesModel.setPage(1);
			if(i!=4){
				newPagesModel.setTotalPage(9999);//先默认设置个较大的值,用于保证在与服务器交互时能被成功执行
			}else{
				newPagesModel.setTotalPage(1);//DM单最多只能加载返回一页数据,不需要进行分页
			}
			pagesModel.add(newPagesModel);
		}
		isFirstScroll=true;
		RequestData();
	}
	
	/**
	 * Sends the request for the current type with the page stored in pagesModel, so callers must
	 * store the page first, as LoadDataPage does. RefreshData runs first so the list redraws what
	 * it already holds. A loading dialog then covers the wait until handler cancels it.
	 */
	void RequestData(){//加载数据
		RefreshData();
		showLoadingDialog();
		switch(contentType){
	  	  // Bills are fetched by page number and by range, where pageType is 1 or 2.
	  	  case 0://我的消费
	  		GetBillList getBillList = new GetBillList(handler,context);
	  		getBillList.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from, Configs.deviceId,
	  	        Configs.platform,Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),pagesModel.get(contentType).getPage()+"",pageType+"");
	  		  break;
	  	  // Favorites ask for 100 items per page: from the score-product favorites when favorType
	  	  // is 2, and from the wish list otherwise. The wish-list reply triggers a second request
	  	  // for product details in handler.
	  	  case 1://收藏列表
	  		 cancelLoadingDialog();
	  		 if(favorType==2){
	  			showLoadingDialog();
	  			GetJfFavorList getJfFavorList=new GetJfFavorList(handler,context);
	  			getJfFavorList.startRequestNew(Configs.partnerKey,Configs.partnerId,Configs.from, Configs.deviceId,
	  			Configs.platform,Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),pagesModel.get(contentType).getPage()+"",100+"");
	  		 }else{
	  			showLoadingDialog();
	  			GetScFavorList getScFavorList=new GetScFavorList(handler,context);
	  			getScFavorList.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from, Configs.deviceId,
	  			Configs.platform,Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),pagesModel.get(contentType).getPage()+"",100+"");				  
	  		 }
	  		  break;
	  	  case 2://新元宝兑换记录列表
	  		// Exchange records and the score shop both use pages of 10.
	  		GetScoreUseRecord getScoreList=new GetScoreUseRecord(handler,context);
	  		getScoreList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform, Vars.global_UserInfoObj.getToken(), 
	  				Vars.global_UserInfoObj.getPlatFormId(), pagesModel.get(contentType).getPage()+"", "10");
	  		 break;
	  	  case 3://积分商城列表
	  		GetScoreProductList getProductList=new GetScoreProductList(handler,context);
	  		getProductList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform, Vars.global_UserInfoObj.getToken(), 
	  				Vars.global_UserInfoObj.getPlatFormId(), pagesModel.get(contentType).getPage()+"", "10");
	  		break;
	  	  case 4://DM单列表
	  		 // GetDMList takes the page size (100) before the page number, the reverse order of
	  		 // the other calls.
	  		 GetDMList getDMList=new GetDMList(handler,context);
	  		 getDMList.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from, Configs.deviceId,
	  		 Configs.platform,Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),100+"",pagesModel.get(contentType).getPage()+"");
	  		 break;
	  	  case 5://网上商城订单
	  		 // Online orders use a zero-based page: a stored page 1 is sent as 0. The request asks
	  		 // for 100 orders per page and is keyed by the customer GUID.
	  		 GetOnlineShopOrder getOnlineShopOrder=new GetOnlineShopOrder(handler,context);
	  		 getOnlineShopOrder.startRequest(Vars.global_UserInfoObj.getCustomerGuid(), pagesModel.get(contentType).getPage()-1, 100);
	  		break;
	  	 case 6://购物车
			// The cart is not loaded into the list here. Instead the cart web page opens with the
			// partner settings, the token as checkStr, the platform id and the member flag in its
			// query.
			String checkStr=Vars.global_UserInfoObj.getToken();
			String loginUserId=Vars.global_UserInfoObj.getPlatFormId();
			int isMember=Vars.global_UserInfoObj.getIsMember();
			   String url=Configs.getGouwucheUrl()+"?partnerId="+Configs.partnerId+"&partnerKey="+Configs.partnerKey+"&from="+Configs.from+"&deviceId="+Configs.deviceId+"&platform="+Configs.platform+
				  "&checkStr="+checkStr+"&loginUserId="+loginUserId+"&isMember="+isMember;
			   Intent intent=new Intent();
	 		    intent.putExtra("url",url);
	 		   intent.putExtra("title_text", "");
				intent.setClass(context, WebViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	  		 break;
		}
	}
	
	/**
	 * When leaving the cart, edit mode is switched off so the next visit starts in browse mode:
	 * the button icon and tag reset, the delete button hides and the adapter's isEdit is cleared.
	 */
	@Override
	public void ViewDidUnLoad() {
		switch(contentType){
		case 6://购物车
			 if(rightBtn!=null&&"1".equals(rightBtn.getTag())){
				rightBtn.setTag("0");
				rightBtn.setImageResource(R.drawable.bianji);
		    	view.deletebtn.setVisibility(View.GONE);
		    	userShoppingcartAdapter.isEdit=false;
			}
			break;
		}
	}
	
	/**
	 * Redraws the current type's adapter and chooses between the list and the empty image. Type 0
	 * has no branch and keeps the list visible. Type 2 rebuilds its list from the local table
	 * rather than from a reply, and type 5 points the adapter at globalOnlineOrderDataObjectList.
	 */
	private void RefreshData(){
		view.empty_iv.setVisibility(View.GONE);
		view.contentList.setVisibility(View.VISIBLE);
		switch(contentType){
	  	  case 1://收藏列表
	  		userProductFavorAdapter.notifyDataSetChanged();
	  		if(userProductFavorAdapter.productCacheFavorList!=null&&userProductFavorAdapter.productCacheFavorList.size()!=0){
				view.empty_iv.setVisibility(View.GONE);
		    	view.contentList.setVisibility(View.VISIBLE);
			}else{
				view.empty_iv.setVisibility(View.VISIBLE);
				view.contentList.setVisibility(View.GONE);
			}
	  		break;
	  	  case 2://新元宝兑换记录列表
	  		// Exchange records are read back from the local table for this user, so the rows that
	  		// handler stored from replies are what the list shows.
	  		UserScoreBuyRecordTableHelper userScoreBuyRecordTableHelper=new UserScoreBuyRecordTableHelper(context);
	  		String userId = Vars.global_UserInfoObj.getPlatFormId();
	  		// Only an empty platform id maps to "0". A null id fails this check, because
	  		// concatenation turns it into "null", and the else branch then passes null on.
	  		if((Vars.global_UserInfoObj.getPlatFormId()+"").equals("")){
	  			userId = "0";
	  		}else{
	  			userId = Vars.global_UserInfoObj.getPlatFormId();
	  		}
			 List<UserScoreOrderTotal>userScoreOrderTotalList=userScoreBuyRecordTableHelper.GetAllUserScoreOrderObjectList(userId,Vars.global_UserInfoObj.getToken());
	  		 userScoreBuyRecordAdapter.userScoreOrderTotalList=userScoreOrderTotalList;
	  		 userScoreBuyRecordAdapter.notifyDataSetChanged();
	  		break;
	  	  case 3://积分商城列表
	  		scoreShopAdapter.notifyDataSetChanged();
	  		break;
	  	  case 4://DM单列表
	  		 dMAdapter.notifyDataSetChanged();
	  		 break;
	  	  case 5://网上商城订单
	  		onlineOrderAdapter.onlineOrderDataObjectList=globalOnlineOrderDataObjectList;
	  		onlineOrderAdapter.notifyDataSetChanged();
	  		break;
	  	 case 6://购物车
	  		 userShoppingcartAdapter.notifyDataSetChanged();
	  		if(userShoppingcartAdapter.productCacheShoppingCartList!=null&&userShoppingcartAdapter.productCacheShoppingCartList.size()!=0){
				view.empty_iv.setVisibility(View.GONE);
		    	view.contentList.setVisibility(View.VISIBLE);
			}else{
				view.empty_iv.setVisibility(View.VISIBLE);
				view.contentList.setVisibility(View.GONE);
			}
	  		break;
		}
	}
	
	/**
	 * Receives every reply for the list. msg.arg1 names the request; when msg.arg2 is 0, obj holds
	 * the parsed result, and any other arg2 makes obj a message shown as a toast. The list cases
	 * share one pattern: on page 1 an empty result shows the empty image, a null list or an empty
	 * later page makes current and total page equal, and a non-empty page is appended to the
	 * adapter's list.
	 */
	private final Handler handler = new Handler() {
	public void handleMessage(Message msg) {
		isFirstScroll=true;
		// Every reply ends the loading dialog, including replies that start a follow-up request;
		// those show a new dialog themselves.
		cancelLoadingDialog();
		switch (msg.arg1) { 	
		case GetBillList.GETBILLLISTREQUEST:
			if(msg.obj!=null){//获取消费记录
				if(msg.arg2==0){
					ConsumeContainer consumeContainer=(ConsumeContainer)msg.obj;
					List<UserCardConsumeTotal>consumeList=consumeContainer.getConsumeList();
					int page=pagesModel.get(contentType).getPage();
					if(page==1){
						if(consumeList==null||consumeList.size()==0){
							instance.view.empty_iv.setVisibility(View.VISIBLE);
					    	instance.view.contentList.setVisibility(View.GONE);
						}else{
							instance.view.empty_iv.setVisibility(View.GONE);
					    	instance.view.contentList.setVisibility(View.VISIBLE);
						}
					}
					// A null list is treated as the end. For example, a null list on page 4 sets
					// both the current and the total page to 4.
					if(consumeList==null){
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						break;
					}
					if(consumeList.size()>0){
						ConsumeTableHelper consumeTableHelper=new ConsumeTableHelper(context);
						// Each bill becomes a UserCardConsume stamped with its transaction id, the
						// current range, the store name, the user token and id, and the formatted
						// time, then is appended after earlier pages.
						for(int i=0;i<consumeList.size();i++){
							UserCardConsumeTotal userCardConsumeTotal=consumeList.get(i);
							UserCardConsume userCardConsume=userCardConsumeTotal.getUserCardConsume();
							userCardConsume.setConsumeId(userCardConsumeTotal.getTranId());
							userCardConsume.setPageType(pageType);
							userCardConsume.setStoreName(userCardConsumeTotal.getStoreName());
							userCardConsume.setUserToken(Vars.global_UserInfoObj.getToken());
							userCardConsume.setUserId(Vars.global_UserInfoObj.getPlatFormId());
							userCardConsume.setConsumeTime(userCardConsumeTotal.getCousumeTimeFormat());
							consumeTableHelper.GetUserCardConsumeById(userCardConsume.getConsumeId(),Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId());
							userCardConsumeAdapter.userCardConsumeList.add(userCardConsume);
						}
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						
						//用户消费记录列表
						userCardConsumeAdapter.notifyDataSetChanged();
						if(userCardConsumeAdapter.userCardConsumeList!=null&&userCardConsumeAdapter.userCardConsumeList.size()!=0){
							view.empty_iv.setVisibility(View.GONE);
					    	view.contentList.setVisibility(View.VISIBLE);
						}else{
							view.empty_iv.setVisibility(View.VISIBLE);
							view.contentList.setVisibility(View.GONE);
						}
					}else{//读最后一页时,没有更多记录
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
					}
				}else{
					// On failure obj is the error text, and the list is hidden behind the empty
					// image whichever page was being loaded.
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				 	view.empty_iv.setVisibility(View.VISIBLE);
			    	view.contentList.setVisibility(View.GONE);
				}
			}
		  break;
		case GetScFavorList.GETSCFAVORLISTREQUEST:
			if(msg.obj!=null){//获取积分商品列表后按ID请求商品详情
				if(msg.arg2==0){
					ScoreProductListTotal scoreProductListTotal=(ScoreProductListTotal)msg.obj;
					List<ProductAllInfoScoreShop>productAllInfoScoreShopList=scoreProductListTotal.getProductList();
					int page=pagesModel.get(contentType).getPage();
					if(page==1){
						if(productAllInfoScoreShopList==null||productAllInfoScoreShopList.size()==0){
							instance.view.empty_iv.setVisibility(View.VISIBLE);
					    	instance.view.contentList.setVisibility(View.GONE);
						}else{
							instance.view.empty_iv.setVisibility(View.GONE);
					    	instance.view.contentList.setVisibility(View.VISIBLE);
						}
					}
					if(productAllInfoScoreShopList==null){
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						break;
					}
					// Only product ids are taken from this reply. BaseUtils.getIdsStr turns them
					// into the id string for GetProductsByIds, whose reply arrives in the
					// GETPRODUCTSBYIDSREQUEST case below and fills the favorites list.
					if(productAllInfoScoreShopList.size()>0){
						List<String> productIds = new LinkedList<String>();
						StringBuffer jsonPostBuffer=new StringBuffer();
						jsonPostBuffer.append("{\"platFormIds\":[");
						int[] platFormIds=new int[productAllInfoScoreShopList.size()];
						for(int i=0;i<productAllInfoScoreShopList.size();i++){
							if(i>0){
								jsonPostBuffer.append(",");
							}
							ProductAllInfoScoreShop productAllInfoScoreShop=productAllInfoScoreShopList.get(i);	
							ProductCacheFavor productCacheFavor=new ProductCacheFavor();
							productCacheFavor.setUserToken(Vars.global_UserInfoObj.getToken());
							productCacheFavor.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));

							ProductCacheScoreShope productCacheScoreShope=productAllInfoScoreShop.getProductCache();
							productIds.add(productCacheScoreShope.getProductId()+"");
							jsonPostBuffer.append(productCacheScoreShope.getProductId()+"");
							platFormIds[i]=productCacheScoreShope.getProductId();
		
						}
						jsonPostBuffer.append("]}");
						// A new loading dialog covers the follow-up request, since handler
						// cancelled the previous one on entry.
						instance.showLoadingDialog();
						GetProductsByIds getProductsByIds = new GetProductsByIds(handler,context);
						String ids=BaseUtils.getIdsStr(platFormIds);
						getProductsByIds.startRequest(ids, Configs.partnerId,Configs.partnerKey);
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
					}else{//读最后一页时,没有更多记录
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
					}
				}else{
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				 	view.empty_iv.setVisibility(View.VISIBLE);
			    	view.contentList.setVisibility(View.GONE);
				}
			}
		  break;
		case GetScoreProductList.GETSCOREPRODUCTLISTREQUEST:
			if(msg.obj!=null){//获取积分商城列表
				if(msg.arg2==0){
					ScoreProductListTotal scoreProductListTotal=(ScoreProductListTotal)msg.obj;
					// Score shop items come from getFormList, while favorites read getProductList.
					List<ProductAllInfoScoreShop>productAllInfoScoreShopList=scoreProductListTotal.getFormList();
					int page=pagesModel.get(contentType).getPage();
					if(page==1){
						if(productAllInfoScoreShopList==null||productAllInfoScoreShopList.size()==0){
							instance.view.empty_iv.setVisibility(View.VISIBLE);
					    	instance.view.contentList.setVisibility(View.GONE);
						}else{
							instance.view.empty_iv.setVisibility(View.GONE);
					    	instance.view.contentList.setVisibility(View.VISIBLE);
						}
					}
					if(productAllInfoScoreShopList==null){
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						break;
					}
					if(productAllInfoScoreShopList.size()>0){
						new ScoreProductListTableHelper(context);
						for(int i=0;i<productAllInfoScoreShopList.size();i++){
							ProductAllInfoScoreShop productAllInfoScoreShop=productAllInfoScoreShopList.get(i);
							ProductObjCacheScoreShop productObjCacheScoreShop=productAllInfoScoreShop.getProductObjCache();
							PartnerScoreExchange partnerScoreExchange=productAllInfoScoreShop.getPartnerScoreExchange();
							ProductCacheScoreShope productCacheScoreShope=productObjCacheScoreShop.getProductCache();
							// Fields from the exchange record (score needed, sub-partner, and
							// exchange id as a string) are copied onto the product cache the
							// adapter shows. onItemClick later parses scoreExchangeId back to an
							// int.
							productCacheScoreShope.setPictureList(productObjCacheScoreShop.getPictureList());
							productCacheScoreShope.setNeedScore(partnerScoreExchange.getNeedScore());
							productCacheScoreShope.setSubPartnerId(partnerScoreExchange.getSubPartnerId());
							productCacheScoreShope.setSubPartnerName(productAllInfoScoreShop.getSubPartnerName());
							productCacheScoreShope.setScoreExchangeId(partnerScoreExchange.getScoreExchangeId()+"");
							// Token and user id are set only for a logged-in member, meaning a
							// non-empty customer GUID and isMember equal to 1.
							if(Vars.global_UserInfoObj.getCustomerGuid().length()>0&&Vars.global_UserInfoObj.getIsMember()==1){//已登录情况
								productCacheScoreShope.setUserToken(Vars.global_UserInfoObj.getToken());
								productCacheScoreShope.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
							}
							scoreShopAdapter.productCacheScoreShopeList.add(productCacheScoreShope);
						}
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						RefreshData();
					}else{//读最后一页时,没有更多记录
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
					}
				}else{
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				 	view.empty_iv.setVisibility(View.VISIBLE);
			    	view.contentList.setVisibility(View.GONE);
				}
			}
		  break;
		case GetProductsByIds.GETPRODUCTSBYIDSREQUEST: //获取多个商品ID的详情
			// Builds favorites rows from full product details. Rows are appended whichever page is
			// loaded, and for any GetProductsByIds reply that arrives on this handler.
			if(msg.obj!=null){
				if(msg.arg2==0){
					ProductContainer productContainer=(ProductContainer)msg.obj;
					List<ProductDetail>productDetailList=productContainer.getList();
					if(productDetailList!=null&&productDetailList.size()>0){
						for(int i=0;i<productDetailList.size();i++){
							ProductDetail productDetail=productDetailList.get(i);
							// setUrls fills the URL list from getPictureUrls before it is read
							// below. get(0) then needs at least one URL.
							productDetail.setUrls(productDetail.getPictureUrls());
							ProductCacheFavor productCacheFavor=new ProductCacheFavor();
							productCacheFavor.setProductId(productDetail.getId());
							productCacheFavor.setName(productDetail.getName());
							productCacheFavor.setShortDescription(productDetail.getShortDescription());
							productCacheFavor.setDefaultUrl(productDetail.getUrls().get(0));
							productCacheFavor.setPrice(productDetail.getProductVariant().getPrice()+"");
							productCacheFavor.setOldPrice(productDetail.getProductVariant().getOldprice()+"");
							// jsonData keeps the whole detail as JSON; onItemClick passes it to
							// ProductDetailActivity as jsonStr.
							productCacheFavor.setJsonData(productDetail.toJsonStr());
							List<ScoreProductPic>scoreProductPicList=null;
							scoreProductPicList=new LinkedList<ScoreProductPic>();
							for(int j=0;j<productDetail.getUrls().size();j++){
								ScoreProductPic scoreProductPic=new ScoreProductPic();
								scoreProductPic.setDefaultUrl(productDetail.getUrls().get(j));
								scoreProductPicList.add(scoreProductPic);
							}
							productCacheFavor.setPictureList(scoreProductPicList);
							userProductFavorAdapter.productCacheFavorList.add(productCacheFavor);
						}
						RefreshData();
					}
				}else{
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				 	view.empty_iv.setVisibility(View.VISIBLE);
			    	view.contentList.setVisibility(View.GONE);
				}
			}
		  break;
		case GetJfFavorList.GETJFFAVORLISTREQUEST:
			if(msg.obj!=null){//积分商品收藏列表
				if(msg.arg2==0){
					ScoreProductFavorResults scoreProductFavorResults=(ScoreProductFavorResults)msg.obj;
					List<ScoreProductFavorObj>scoreProductFavorObjList=scoreProductFavorResults.getProductList();
					int page=pagesModel.get(contentType).getPage();
					if(page==1){
						if(scoreProductFavorObjList==null||scoreProductFavorObjList.size()==0){
							instance.view.empty_iv.setVisibility(View.VISIBLE);
					    	instance.view.contentList.setVisibility(View.GONE);
						}else{
							instance.view.empty_iv.setVisibility(View.GONE);
					    	instance.view.contentList.setVisibility(View.VISIBLE);
						}
					}
					if(scoreProductFavorObjList==null){
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						break;
					}
					if(scoreProductFavorObjList.size()>0){
						// Entries whose product object is null are skipped, so fewer rows than
						// returned entries can be appended.
						for(int i=0;i<scoreProductFavorObjList.size();i++){
							ScoreProductFavorObj scoreProductFavorObj=scoreProductFavorObjList.get(i);
							if(scoreProductFavorObj.getProductObj()!=null){
								scoreProductFavorObj.getProductObj().setUrls(scoreProductFavorObj.getProductObj().getPictureUrls());
								ProductCacheFavor productCacheFavor=new ProductCacheFavor();
								productCacheFavor.setUserToken(Vars.global_UserInfoObj.getToken());
								// Integer.parseInt needs a numeric platform id; a non-numeric id
								// throws NumberFormatException here.
								productCacheFavor.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
								productCacheFavor.setProductId(scoreProductFavorObj.getProductObj().getId());
								productCacheFavor.setScoreExchangeId(scoreProductFavorObj.getScoreExchangeId()+"");
								productCacheFavor.setName(scoreProductFavorObj.getProductObj().getName());
								productCacheFavor.setShortDescription(scoreProductFavorObj.getProductObj().getShortDescription());
								productCacheFavor.setDefaultUrl(scoreProductFavorObj.getProductObj().getUrls().get(0));
								productCacheFavor.setPictureList(scoreProductFavorObj.getProductObj().getPictureList());
								// The score needed is stored as the point text, and the
								// sub-partner name as the product's source.
								productCacheFavor.setPoint(scoreProductFavorObj.getNeedScore()+"");
								productCacheFavor.setProductFrom(scoreProductFavorObj.getSubPartnerName());
								productCacheFavor.setJsonData(scoreProductFavorObj.toJsonStr());
								userProductFavorAdapter.productCacheFavorList.add(productCacheFavor);
							}
						}
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						RefreshData();
					}else{//读最后一页时,没有更多记录
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
					}
				}else{
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				 	view.empty_iv.setVisibility(View.VISIBLE);
			    	view.contentList.setVisibility(View.GONE);
				}
			}
		  break;
		case 10066328:
			// Each favorite from this reply is written to the local favorites table when no named
			// row exists for it; the adapter list is not changed here.
			if(msg.obj!=null){//商品收藏列表
				if(msg.arg2==0){
					ProductFavorContainer productFavorContainer=(ProductFavorContainer)msg.obj;
					List<ProductObjCacheFavor>productObjCacheFavorList=productFavorContainer.getProductList();
					int page=pagesModel.get(contentType).getPage();
					if(page==1){
						if(productObjCacheFavorList==null||productObjCacheFavorList.size()==0){
							instance.view.empty_iv.setVisibility(View.VISIBLE);
					    	instance.view.contentList.setVisibility(View.GONE);
						}else{
							instance.view.empty_iv.setVisibility(View.GONE);
					    	instance.view.contentList.setVisibility(View.VISIBLE);
						}
					}
					if(productObjCacheFavorList==null){
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						break;
					}
					if(productObjCacheFavorList.size()>0){
						ProductFavorListTableHelper productFavorListTableHelper=new ProductFavorListTableHelper(context);
						for(int i=0;i<productObjCacheFavorList.size();i++){
							ProductCacheFavor productCacheFavor=productObjCacheFavorList.get(i).getProductCache();
							productCacheFavor.setUserToken(Vars.global_UserInfoObj.getToken());
							productCacheFavor.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
							ProductCacheFavor checkObj=productFavorListTableHelper.GetProductCacheFavorById(productCacheFavor.getProductId()+"",Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId());
							// A cached row whose name is null or empty counts as absent, so the
							// item is inserted; rows that already have a name are left unchanged.
							if(checkObj.getName()==null||checkObj.getName().length()==0){//生成该对象的数据库缓存
								productFavorListTableHelper.AddProductCacheFavorSql(productCacheFavor);
							}
						}
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						RefreshData();
					}else{//读最后一页时,没有更多记录
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
					}
				}else{
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				 	view.empty_iv.setVisibility(View.VISIBLE);
			    	view.contentList.setVisibility(View.GONE);
				}
			}
		  break;
		case GetDMList.GETDMLISTREQUEST:
			if(msg.obj!=null){
				if(msg.arg2==0){
					Context tmpContext = context;
					// A successful DM reply clears the IfReadDM flag in the preferences file named
					// by partnerKey. commit writes it synchronously before the list is filled.
					SharedPreferences  sp = tmpContext.getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("IfReadDM", false);
					edit.commit();
					
					DMInfoContainer dmInfoContainer=(DMInfoContainer)msg.obj;
					List<DmInfoTotal>dmInfoTotalList=dmInfoContainer.getPageList();
					int page=pagesModel.get(contentType).getPage();
					if(page==1){
						if(dmInfoTotalList==null||dmInfoTotalList.size()==0){
							instance.view.empty_iv.setVisibility(View.VISIBLE);
					    	instance.view.contentList.setVisibility(View.GONE);
						}else{
							instance.view.empty_iv.setVisibility(View.GONE);
					    	instance.view.contentList.setVisibility(View.VISIBLE);
						}
					}
					
					if(dmInfoTotalList==null){
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						break;
					}
					if(dmInfoTotalList.size()>0){
						for(int i=0;i<dmInfoTotalList.size();i++){
							// Each cached DM is first stamped with the current token and user id,
							// then copied field by field into a DmInfo for the adapter.
							DmInfoCache dmInfoCache=dmInfoTotalList.get(i).getDmInfoCache();
							dmInfoCache.setUserToken(Vars.global_UserInfoObj.getToken());
							dmInfoCache.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
							DmInfo dmInfo=new DmInfo();
							dmInfo.setDefaultUrl(dmInfoCache.getDefaultUrl());
							dmInfo.setDmId(dmInfoCache.getDmId());
							dmInfo.setDmTypeId(dmInfoCache.getDmTypeId());
							dmInfo.setEndTime(dmInfoCache.getEndTime());
							dmInfo.setExpectNum(dmInfoCache.getExpectNum());
							dmInfo.setFeeRuleId(dmInfoCache.getFeeRuleId());
							dmInfo.setMessage(dmInfoCache.getMessage());
							dmInfo.setPartnerId(dmInfoCache.getPartnerId());
							dmInfo.setPictureId(dmInfoCache.getPictureId());
							dmInfo.setPriority(dmInfoCache.getPriority());
							dmInfo.setStartTime(dmInfoCache.getStartTime());
							dmInfo.setStatus(dmInfoCache.getStatus());
							dmInfo.setTitle(dmInfoCache.getTitle());
							dmInfo.setUri(dmInfoCache.getUri());
							dmInfo.setUserId(dmInfoCache.getUserId());
							dmInfo.setUserToken(dmInfoCache.getUserToken());
							dMAdapter.dmInfoObjects.add(dmInfo);
						}
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						RefreshData();
					}else{//读最后一页时,没有更多记录
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
					}
				}else{
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				 	view.empty_iv.setVisibility(View.VISIBLE);
			    	view.contentList.setVisibility(View.GONE);
				}
			}
		  break;
		// Reply to the request sent by tapping a cart item in browse mode. It opens the product
		// page from the fetched detail with jsonFrom 0 and ifRefresh true; on error only a toast
		// appears and the list is left alone.
		case GetProductDetail.GETPRODUCTDETAILBYREQUEST:
			if(msg.obj!=null){
				if(msg.arg2==0){
					ProductDetailResultObj productDetailResultObj=(ProductDetailResultObj)msg.obj;
					Intent intent=new Intent();
					ProductDetail productDetail=productDetailResultObj.getProductObj();
					intent.putExtra("jsonStr",productDetail.toJsonStr());//JSON字符串标识 
					intent.putExtra("jsonFrom",0);//JSON字符串来源页面
					intent.putExtra("title", productDetail.getName());
					intent.putExtra("ifRefresh", true);
					intent.putExtra("productId",productDetail.getId());
					intent.setClass(context, ProductDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				}else{
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				}
			}
		  break;
		case 	GetScoreUseRecord.GETSCOREUSERECORDREQUEST://积分兑换记录列表
			if(msg.obj!=null){
				if(msg.arg2==0){
					
					UserScoreOrderContainer consumeContainer=(UserScoreOrderContainer)msg.obj;
					List<UserScoreOrderTotal>userScoreOrderTotalList=consumeContainer.getScoreOrderList();
					
					int page=pagesModel.get(contentType).getPage();
					if(page==1){
						if(userScoreOrderTotalList==null||userScoreOrderTotalList.size()==0){
							instance.view.empty_iv.setVisibility(View.VISIBLE);
					    	instance.view.contentList.setVisibility(View.GONE);
						}else{
							instance.view.empty_iv.setVisibility(View.GONE);
					    	instance.view.contentList.setVisibility(View.VISIBLE);
						}
					}
					if(userScoreOrderTotalList==null){
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						break;
					}
					// Each record gets the token, user id, order number as its id, and its own
					// JSON. It is stored in the local table only when the table has no product
					// cache for that order number. RefreshData then reloads the whole list from
					// that table.
					if(userScoreOrderTotalList.size()>0){
						UserScoreBuyRecordTableHelper userScoreBuyRecordTableHelper=new UserScoreBuyRecordTableHelper(context);
						for(int i=0;i<userScoreOrderTotalList.size();i++){
							UserScoreOrderTotal userScoreOrderTotal=userScoreOrderTotalList.get(i);
							ProductCache productCache=userScoreOrderTotal.getProductCache();
							userScoreOrderTotal.setUserToken(Vars.global_UserInfoObj.getToken());
							userScoreOrderTotal.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
							userScoreOrderTotal.setId(userScoreOrderTotal.getUserScoreOrder().getOrderNo());
							userScoreOrderTotal.setJsonStr(userScoreOrderTotal.toJsonStr());
							ProductCache checkObj=userScoreBuyRecordTableHelper.GetProductCacheById(userScoreOrderTotal.getUserScoreOrder().getOrderNo(),Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId()).getProductCache();
							if(checkObj==null){//为空则生成该对象的数据库缓存
							    userScoreBuyRecordTableHelper.AddProductCacheSql(userScoreOrderTotal);
							}
						}
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						RefreshData();
					}else{//读最后一页时,没有更多记录
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
					}
				}else{
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				 	view.empty_iv.setVisibility(View.VISIBLE);
			    	view.contentList.setVisibility(View.GONE);
				}
			}
		  break;
		case GetOnlineShopOrder.GETONLINESHOPORDERQUEST://网上商城订单
			if(msg.obj!=null){
				if(msg.arg2==0){
					OnlineOrderContainerDataObject onlineOrderContainerDataObject=(OnlineOrderContainerDataObject)msg.obj;
					List<OnlineOrderDataObject>onlineOrderDataObjectList=onlineOrderContainerDataObject.getList();
					int page=pagesModel.get(contentType).getPage();
					if(page==1){
						if(onlineOrderDataObjectList==null||onlineOrderDataObjectList.size()==0){
							instance.view.empty_iv.setVisibility(View.VISIBLE);
					    	instance.view.contentList.setVisibility(View.GONE);
						}else{
							instance.view.empty_iv.setVisibility(View.GONE);
					    	instance.view.contentList.setVisibility(View.VISIBLE);
						}
					}
					if(onlineOrderDataObjectList==null){
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						break;
					}
					if(onlineOrderDataObjectList.size()>0){
						// Orders are appended to globalOnlineOrderDataObjectList, which
						// RefreshData hands to the adapter.
						for(int i=0;i<onlineOrderDataObjectList.size();i++){
							globalOnlineOrderDataObjectList.add(onlineOrderDataObjectList.get(i));
						}
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						RefreshData();
					}else{//读最后一页时,没有更多记录
						view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
					}
				}else{
					String showInfo=(String)msg.obj;
					// When arg2 is 1 the toast is skipped and the list stays visible. Any arg2
					// above -99 also caps paging at the current page and shows the empty image on
					// page 1. For example, arg2 1 on page 2 keeps the list with total page 2,
					// while arg2 -99 shows the toast but leaves the total as it was.
					if(msg.arg2!=1){
						Toast.makeText(context,showInfo, 1000).show();
						view.empty_iv.setVisibility(View.VISIBLE);
				    	view.contentList.setVisibility(View.GONE);
					}
				 	if(msg.arg2>-99){
				 		view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
				 		view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
				 		int page=pagesModel.get(contentType).getPage();
				 		if(page==1){
				 			instance.view.empty_iv.setVisibility(View.VISIBLE);
				 			instance.view.contentList.setVisibility(View.GONE);
				 		}
				 	}
				}
			}
		  break;
		case 9017746://提交订单
			// Order submission reply: the confirmed order is saved to the local table, then
			// ProductSubmitBuyInfoController starts payment for it.
			if(msg.obj!=null){
				if(msg.arg2==0){
					OrderConfirmResultObject orderConfirmResultObject=(OrderConfirmResultObject)msg.obj;
					OrderConfirmResultObjectTableHelper orderConfirmResultObjectTableHelper=new OrderConfirmResultObjectTableHelper(instance.context);
					orderConfirmResultObjectTableHelper.AddOrderConfirmResultObjectSql(orderConfirmResultObject);
					ProductSubmitBuyInfoController productSubmitBuyInfoController=new ProductSubmitBuyInfoController(context);
					productSubmitBuyInfoController.startOrderPay(orderConfirmResultObject);
				}else{
					String showInfo=(String)msg.obj;
				 	Toast.makeText(context,showInfo, 1000).show();
				}
			}
			break;
		 default:
		   break;
		}
	 } 
	};

	/**
	 * Cancels any dialog still showing before creating a new one, so this controller tracks at
	 * most one at a time; context must be an Activity.
	 */
	private void showLoadingDialog() {
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog((Activity)context);
		mLoadingDialog.show();
	}

	/**
	 * The reference is dropped only when the dialog was showing; a dialog already dismissed stays
	 * referenced until the next show replaces it.
	 */
	private void cancelLoadingDialog() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.cancel();
				mLoadingDialog = null;
			}
		}
	}
	
	/**
	 * Opens the detail for the tapped row. position indexes the current adapter's list directly
	 * for types 1 to 4 and 6, and through getItem for type 5; type 0 has no branch, so tapping a
	 * bill does nothing. jsonFrom tells ProductDetailActivity how to read jsonStr.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 switch(contentType){
	  	  case 1://收藏
	  		 List<ProductCacheFavor>productCacheFavorList=userProductFavorAdapter.productCacheFavorList;
	  		 ProductCacheFavor productCacheFavor=productCacheFavorList.get(position);
	  		 String productId=productCacheFavor.getProductId()+"";
	  		String titleTxt=productCacheFavor.getName();
	  		if(productId!=null&&productId.length()>0){
				Intent intent=new Intent();
				if(favorType==2){
					intent.putExtra("jsonStr",productCacheFavor.getJsonData());//JSON字符串标识 
					intent.putExtra("jsonFrom",7);//JSON字符串来源页面
				}else{
					intent.putExtra("jsonStr",productCacheFavor.getJsonData());//JSON字符串标识 
					intent.putExtra("jsonFrom",8);//JSON字符串来源页面
				}
				intent.putExtra("productId", productCacheFavor.getProductId());
				intent.putExtra("title", titleTxt);
				intent.putExtra("ifRefresh", true);//是否刷新
				intent.putExtra("scoreExchangeId", productCacheFavor.getScoreExchangeId());
				intent.setClass(context, ProductDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			}
	  		 break;
	  	  case 2://积分兑换记录
	  		List<UserScoreOrderTotal>userScoreOrderTotalList=userScoreBuyRecordAdapter.userScoreOrderTotalList;
	  		UserScoreOrderTotal userScoreOrderTotal=userScoreOrderTotalList.get(position);
	  		// A record without a product cache is not opened.
	  		if(userScoreOrderTotal.getProductCache()!=null){
				Intent intent=new Intent();
				intent.putExtra("jsonStr",userScoreOrderTotal.toJsonStr());//JSON字符串标识 
				intent.putExtra("jsonFrom",6);//JSON字符串来源页面
				intent.putExtra("title", userScoreOrderTotal.getProductCache().getName());
				intent.setClass(context, ProductDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	  		}
	  		break;
	  	  case 3://积分商城
	  		 List<ProductCacheScoreShope>productCacheScoreShopeList=scoreShopAdapter.productCacheScoreShopeList;
	  		ProductCacheScoreShope productCacheScoreShope=productCacheScoreShopeList.get(position);
	  		productId=productCacheScoreShope.getProductId()+"";
	  		titleTxt=productCacheScoreShope.getName();
	  		int needScore=productCacheScoreShope.getNeedScore();
	  		if(productId!=null&&productId.length()>0){
				Intent intent=new Intent();
				intent.putExtra("productId", productId);
				intent.putExtra("title", titleTxt);
				intent.putExtra("needScore", needScore);
				intent.setClass(context, ProductDetailActivity.class);
				// jsonFrom 2 的详情页按 ScoreProductObj 读取，凭其中的 scoreExchangeId 取积分商品详情
				ScoreProductObj.ScoreExchange scoreExchange = new ScoreProductObj.ScoreExchange();
				// The exchange id was stored as a string built from an int in handler, so parseInt
				// reads it back here.
				scoreExchange.setScoreExchangeId(Integer.parseInt(productCacheScoreShope.getScoreExchangeId()));
				ScoreProductObj scoreProductObj = new ScoreProductObj();
				scoreProductObj.setScoreExchange(scoreExchange);
				intent.putExtra("jsonStr",scoreProductObj.toJsonStr());//JSON字符串标识 
				intent.putExtra("jsonFrom",2);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			}
	  		break;
	  	  case 4://DM单
	  		 List<DmInfo> dmInfoList=dMAdapter.dmInfoObjects;
	  		DmInfo dmInfo=dmInfoList.get(position);
	  		String url=dmInfo.getUri();
	  		titleTxt = dmInfo.getTitle();
	  		if(url!=null&&url.length()>0){
	  			// replaceURLParms rewrites the DM URI first. Each added parameter, including the
	  			// first, starts with '&', so the URI needs a query part already for the result to
	  			// be well formed.
	  			url=NetWorkUtils.replaceURLParms(context, url);
				StringBuffer parameters=new StringBuffer();
				parameters.append("&");
				parameters.append("partnerKey=");
				parameters.append(Configs.partnerKey);
				parameters.append("&");
				parameters.append("partnerId=");
				parameters.append(Configs.partnerId);
				parameters.append("&");
				parameters.append("from=");
				parameters.append(Configs.from);
				parameters.append("&");
				parameters.append("deviceId=");
				parameters.append(Configs.deviceId);
				parameters.append("&");
				parameters.append("platform=");
				parameters.append(Configs.platform);
				parameters.append("&");
				parameters.append("checkStr=");
				parameters.append(Vars.global_UserInfoObj.getToken());
				parameters.append("&");
				parameters.append("loginUserId=");
				parameters.append(Vars.global_UserInfoObj.getPlatFormId());
				
				url=url+parameters;
	  			Intent intent=new Intent();
	 		    intent.putExtra("url",url);
	 		   intent.putExtra("title_text", titleTxt);
				intent.setClass(context, WebViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	  		}else{
				Toast.makeText(context,"DM单地址错误", 1000).show();
			}
	  		break;
	  	  case 5://网上商城订单
	  		// The tapped view's tag must be an OnlineShopOrderCellView, since its controller
	  		// supplies the order status used below.
	  		OnlineShopOrderCellView onlineShopOrderCellView=(OnlineShopOrderCellView)view.getTag();
	  		OnlineOrderDataObject onlineOrderDataObject=(OnlineOrderDataObject) onlineOrderAdapter.getItem(position);
	  		Intent intent=new Intent();
	  		// proLen defaults to 1, so an order without a product list opens directly. For
	  		// example, an order with 3 products goes to the second-level list, and one with 1
	  		// product goes to the detail page.
	  		int proLen = 1;
	  		List<ProductDetail> ppro = null;
	  		if(onlineOrderDataObject.getProductObj()!=null){
	  			ppro = onlineOrderDataObject.getProductObj().getList();
			}
	  		if(ppro!=null){
	  			proLen = ppro.size();
			}
	  		
	  		if(proLen>1){
	  			// The child controller gets type 1 and the whole order JSON, then is shown through
	  			// the activity's PushViewController.
	  			listContentController2.SetContentType(1);
	  			listContentController2.productListJsonStr=onlineOrderDataObject.toJsonStr();
				((IndexAcitivity)context).PushViewController(listContentController2.view.instance);
	  		}else{
	  			//根据订单状态决定JSON字符串来源页面
	  			switch(onlineShopOrderCellView.controller.getOrderStatus()){
	  			// Unpaid orders use jsonFrom 3, finished orders 4, and the other listed states 5;
	  			// a status outside these cases leaves jsonFrom unset.
	  			case OnlineShopOrderCellController.staticOrderUnPay:
	  				intent.putExtra("jsonFrom",3);
	  			  break;
	  			case OnlineShopOrderCellController.staticOrderPayedNotPost:
		  			intent.putExtra("jsonFrom",5);
		  		  break;
	  			case OnlineShopOrderCellController.staticOrderPayedPosted:
	  				intent.putExtra("jsonFrom",5);
	  			  break;
	  			case OnlineShopOrderCellController.staticOrderFinished:
	  				intent.putExtra("jsonFrom",4);
	  			  break;
	  			case OnlineShopOrderCellController.staticOrderPostBack:
	  				intent.putExtra("jsonFrom",5);
	  			  break;
	  			case OnlineShopOrderCellController.staticOrderPostBackFinised:
	  				intent.putExtra("jsonFrom",5);
	  			  break;
	  			case OnlineShopOrderCellController.staticOrderPostBackRequest:
	  				intent.putExtra("jsonFrom",5);
	  			  break;
	  		}
	  			intent.putExtra("jsonStr",onlineOrderDataObject.toJsonStr());//JSON字符串标识 
		  		intent.putExtra("title", onlineOrderDataObject.getProductName());
				intent.setClass(context, ProductDetailActivity.class);
				intent.putExtra("ifRefresh", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	  		}
	  		break;
	  	 case 6://购物车
	  		// In browse mode a tap fetches fresh product details, and handler's
	  		// GETPRODUCTDETAILBYREQUEST case answers it. In edit mode a tap toggles the row's
	  		// isDeleted mark, which the delete button reads.
	  		if(userShoppingcartAdapter.isEdit==false){
	  			ProductCacheShoppingCart productCacheShoppingCart=(ProductCacheShoppingCart)userShoppingcartAdapter.productCacheShoppingCartList.get(position);//根据点击的位置取得点击的数组中的item，进而获得item绑定的数据
	  			if(productCacheShoppingCart!=null){
	  			  GetProductDetail getProductDetail = new GetProductDetail(handler,context);
				  getProductDetail.startRequest(productCacheShoppingCart.getProductId(), Configs.partnerId, Configs.partnerKey,Configs.from);
				}
			}else{
				UserProductFavorCellView tmpview=(UserProductFavorCellView)view.getTag();
				ProductCacheShoppingCart productCacheShoppingCart=(ProductCacheShoppingCart)userShoppingcartAdapter.productCacheShoppingCartList.get(position);//根据点击的位置取得点击的数组中的item，进而获得item绑定的数据

				// The checkbox icon is swapped on the tapped cell directly, so the change shows
				// without calling notifyDataSetChanged.
				if(productCacheShoppingCart.getIsDeleted()){
					tmpview.deletecheckbox.setImageResource(R.drawable.fuxuankuang01);
					productCacheShoppingCart.setIsDeleted(false);
				}else{
					tmpview.deletecheckbox.setImageResource(R.drawable.fuxuankuang02);
					productCacheShoppingCart.setIsDeleted(true);
				}
			}
	  		break;
		}
		
	}
	
	/**
	 * Called when the list wants another page. The number is stored in this type's PagesModel
	 * first because RequestData reads it from there.
	 */
	@Override
	public void LoadDataPage(int page) {
		pagesModel.get(contentType).setPage(page);
		RequestData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/**
	 * Image loading is paused while the list flings and resumed in any other scroll state.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
    	if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
    		((IndexAcitivity) context).mImageFetcher.setPauseWork(true);
        } else {
        	((IndexAcitivity) context).mImageFetcher.setPauseWork(false);
        }
		
	}
	
	/**
	 * For each visible child, finds the data row at firstVisibleItem + i for the current type and
	 * submits its image URL with the child's productimg view; rows without a URL are skipped. DM
	 * rows use their URI, and types 0 and 6 submit nothing. Exceptions are caught per row, so a
	 * bad child or index only skips that row.
	 */
	private void startLoadImage(){
		for (int i = 0; i < visibleItemCount; i++) {
			try{
				RelativeLayout rl = (RelativeLayout) view.contentList
						.getChildAt(i);

				ImageView iv = (ImageView) rl.findViewById(R.id.productimg);


				ResultInputObj io = new ResultInputObj();
				switch(contentType){
				case 1:
					 List<ProductCacheFavor>productCacheFavorList=userProductFavorAdapter.productCacheFavorList;
					 ProductCacheFavor productCacheFavor=productCacheFavorList.get(firstVisibleItem+i);
					 if(productCacheFavor.getDefaultUrl()!=null&&productCacheFavor.getDefaultUrl().length()>0){
					     io.setIv(iv);
					     io.setUrl(productCacheFavor.getDefaultUrl());
					     ap.AddTask(io);
					 }
					break;
			     case 2:
			    	List<UserScoreOrderTotal> userScoreOrderTotalList = userScoreBuyRecordAdapter.userScoreOrderTotalList;
				    UserScoreOrderTotal userScoreOrderTotal = userScoreOrderTotalList.get(firstVisibleItem + i);
				    ProductCache productCache = userScoreOrderTotal.getProductCache();
					if(productCache.getDefaultUrl()!=null&&productCache.getDefaultUrl().length()>0){
					     io.setIv(iv);
					     io.setUrl(productCache.getDefaultUrl());
					     ap.AddTask(io);
					 }
					break;
			     case 3:
			    	 List<ProductCacheScoreShope> productCacheScoreShopeList = scoreShopAdapter.productCacheScoreShopeList;
					 ProductCacheScoreShope productCacheScoreShope = productCacheScoreShopeList.get(firstVisibleItem + i);
					 if(productCacheScoreShope.getDefaultUrl()!=null&&productCacheScoreShope.getDefaultUrl().length()>0){
					     io.setIv(iv);
					     io.setUrl(productCacheScoreShope.getDefaultUrl());
					     ap.AddTask(io);
					 }
					break;
			     case 4:
			    	 List<DmInfo> dmInfoList = dMAdapter.dmInfoObjects;
					 DmInfo dmInfo = dmInfoList.get(firstVisibleItem + i);
				     if(dmInfo.getUri()!=null&&dmInfo.getUri().length()>0){
					     io.setIv(iv);
					     io.setUrl(dmInfo.getUri());
					     ap.AddTask(io);
					 }
					break;
			     case 5:
			    	 OnlineOrderDataObject onlineOrderDataObject=(OnlineOrderDataObject) onlineOrderAdapter.getItem(firstVisibleItem + i);
				     if(onlineOrderDataObject.getPictureUrl()!=null&&onlineOrderDataObject.getPictureUrl().length()>0){
					     io.setIv(iv);
					     io.setUrl(onlineOrderDataObject.getPictureUrl());
					     ap.AddTask(io);
					 }
					break;
				}
				
		     }catch(Exception ex){
		    	 String errInfo=ex.getMessage();
		     }
		}
	}
	
	/**
	 * Every click routed here must come from an ImageView, because v is cast before the switch.
	 * The tab-style buttons act only when their tag is "0" (not selected), so tapping the selected
	 * one again sends nothing.
	 */
	@Override
	public void onClick(View v) {
		ImageView iv = (ImageView)v;
		switch(v.getId()){
		case 39320://右上角编辑按钮
	  		 switch(contentType){
		  	 case 6://购物车
			 // Tag "1" marks edit mode. Toggling flips the icon, shows or hides the delete button
			 // and sets isEdit, then redraws so the rows reflect the new mode.
			 if(rightBtn.getTag().equals("1")){
				rightBtn.setTag("0");
				rightBtn.setImageResource(R.drawable.bianji);
		    	view.deletebtn.setVisibility(View.GONE);
		    	userShoppingcartAdapter.isEdit=false;
			}else{
				rightBtn.setTag("1");
				rightBtn.setImageResource(R.drawable.wancheng);
		    	view.deletebtn.setVisibility(View.VISIBLE);
		    	userShoppingcartAdapter.isEdit=true;
			}
			userShoppingcartAdapter.notifyDataSetChanged();
			break;
		}
	  		break;	
		case R.id.xinyuanbtn://心愿单按钮
			if(iv.getTag().equals("0")){
				// Switching favorites tabs resets paging to page 1 and clears the rows, after
				// which RefreshData shows the empty image. It then requests the new tab's first
				// page of up to 100 items.
				pagesModel.get(contentType).setPage(1);
				view.contentList.setCurrentPage(1);
				view.contentList.setTotalPage(9999);//先默认设置个较大的值,用于保证在与服务器交互时能被成功执行
				if(userProductFavorAdapter!=null&&userProductFavorAdapter.productCacheFavorList!=null){
					userProductFavorAdapter.productCacheFavorList.clear();
				}
				RefreshData();
				// The new favorType also steers later pages, because RequestData reads it.
				favorType=1;
				 iv.setImageResource(R.drawable.xinyuandan02);
				 iv.setTag("1");
				 
				 instance.view.jifenshangpinbtn.setImageResource(R.drawable.jifenshangpin01);
				 instance.view.jifenshangpinbtn.setTag("0");
				 
				 
				showLoadingDialog();
				GetScFavorList getScFavorList=new GetScFavorList(handler,context);
				getScFavorList.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from, Configs.deviceId,
	  			Configs.platform,Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),pagesModel.get(contentType).getPage()+"",100+"");				  
			}
	  		break;
	  	  case R.id.jifenshangpinbtn://积分商品按钮
	  		if(iv.getTag().equals("0")){
				pagesModel.get(contentType).setPage(1);
				view.contentList.setCurrentPage(1);
				view.contentList.setTotalPage(9999);//先默认设置个较大的值,用于保证在与服务器交互时能被成功执行
				if(userProductFavorAdapter!=null&&userProductFavorAdapter.productCacheFavorList!=null){
					userProductFavorAdapter.productCacheFavorList.clear();
				}
				RefreshData();
	  			favorType=2;
				 iv.setImageResource(R.drawable.jifenshangpin02);
				 iv.setTag("1");
				 
				 instance.view.xinyuanbtn.setImageResource(R.drawable.xinyuandan01);
				 instance.view.xinyuanbtn.setTag("0");
				 
	  			showLoadingDialog();
	  			GetJfFavorList getJfFavorList=new GetJfFavorList(handler,context);
	  			getJfFavorList.startRequestNew(Configs.partnerKey,Configs.partnerId,Configs.from, Configs.deviceId,
	  				  			Configs.platform,Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),pagesModel.get(contentType).getPage()+"",100+"");
	  		}
	  		break;
	  	  case R.id.jin1yuebtn://近1月按钮
	  		if(iv.getTag().equals("0")){
	  			// Switching the bill range resets paging and clears loaded bills so the new range
	  			// starts at page 1; pageType is set first because the request sends it.
	  			pageType=1;
	        	iv.setImageResource(R.drawable.jin1geyue02);
	        	iv.setTag("1");
				pagesModel.get(contentType).setPage(1);
				view.contentList.setCurrentPage(1);
				view.contentList.setTotalPage(9999);//先默认设置个较大的值,用于保证在与服务器交互时能被成功执行
	        	 
	        	instance.view.jin3yuebtn.setImageResource(R.drawable.jin3geyue01);
	        	instance.view.jin3yuebtn.setTag("0");
	        	
	  			showLoadingDialog();
	  			userCardConsumeAdapter.userCardConsumeList.clear();
	  			GetBillList getBillList = new GetBillList(handler,context);
	  			getBillList.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from, Configs.deviceId,
	  		    Configs.platform,Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),pagesModel.get(contentType).getPage()+"",pageType+"");
	  		}
	  		break;
	  	  case R.id.jin3yuebtn://近3月按钮
	  		if(iv.getTag().equals("0")){
	  			pageType=2;
	  			iv.setImageResource(R.drawable.jin3geyue02);
	  			iv.setTag("1");
	  			pagesModel.get(contentType).setPage(1);
	  			view.contentList.setCurrentPage(1);
	  			view.contentList.setTotalPage(9999);//先默认设置个较大的值,用于保证在与服务器交互时能被成功执行
	        	 
	  			instance.view.jin1yuebtn.setImageResource(R.drawable.jin1geyue01);
	  			instance.view.jin1yuebtn.setTag("0");
	  			showLoadingDialog();
	  			userCardConsumeAdapter.userCardConsumeList.clear();
	  			GetBillList getBillList = new GetBillList(handler,context);
        		getBillList.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from, Configs.deviceId,
        		Configs.platform,Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),pagesModel.get(contentType).getPage()+"",pageType+"");
	  		}
	        break;
	  	  case R.id.deletebtn:
	  		//只统计选中项,确认后再删除
	  		int total=0;
	  		int selected = 0;
	  		for(int i=0;i<userShoppingcartAdapter.productCacheShoppingCartList.size();i++){
	  			
	  			total++;
	  			ProductCacheShoppingCart productCacheShoppingCart = userShoppingcartAdapter.productCacheShoppingCartList.get(i);
		  			
		  			if(productCacheShoppingCart.getIsDeleted()){
		  				selected++;
		  			}
	  			
	  		}
	  		// When nothing is marked only a toast appears; otherwise the confirm dialog opens and
	  		// dialogHandler does the deleting.
	  		if(selected == 0){
	  			Toast.makeText(context, "您还未选择任何商品", 1000).show();
			} else{
				showChooseDialog();
			}
	  		break;
	  	  case R.id.gobuybtn:
	  		  // Checkout needs a logged-in member: a non-null user with a non-empty customer GUID
	  		  // and isMember equal to 1.
	  		  if(Vars.global_UserInfoObj!=null&&Vars.global_UserInfoObj.getCustomerGuid().length()>0&&Vars.global_UserInfoObj.getIsMember()==1){//已登录,购物车去结算提交购物订单
	    		StringBuilder jsonPostBuffer=new StringBuilder();
	    		// Builds {"productIds":[...]} with commas only between ids. For example, cart ids
	    		// 11 and 42 give {"productIds":[11,42]}, and an empty cart gives
	    		// {"productIds":[]}.
	    		jsonPostBuffer.append("{\"productIds\":[");
	    		List<ProductCacheShoppingCart>productCacheShoppingCartList=userShoppingcartAdapter.productCacheShoppingCartList;
	    		float price = 0;
				if(productCacheShoppingCartList!=null&&productCacheShoppingCartList.size()>0){
					int[] productIds=new int[productCacheShoppingCartList.size()];
					int[] quantities = new int[productCacheShoppingCartList.size()];
					for(int i=0;i<productCacheShoppingCartList.size();i++){
						float tmpPrice= 0;
						 ProductCacheShoppingCart productCacheShoppingCart=productCacheShoppingCartList.get(i);
						tmpPrice=Float.valueOf(productCacheShoppingCart.getPrice());
						price+= productCacheShoppingCart.getBuyCount()*tmpPrice;
						productIds[i] = productCacheShoppingCart.getProductId();
						quantities[i] = productCacheShoppingCart.getBuyCount();
						jsonPostBuffer.append(productCacheShoppingCartList.get(i).getProductId());
						if(i<(productCacheShoppingCartList.size()-1)){
							jsonPostBuffer.append(",");
						}
					}
				}
				jsonPostBuffer.append("]}");
				// The reply goes to mHandler2 rather than handler, so pricing and availability
				// checks run before checkout.
				GetProductsByIds getProductsByIds = new GetProductsByIds(mHandler2,context);
				getProductsByIds.startRequest(jsonPostBuffer.toString(), Configs.GetProductsByIds());
			}else{
				// The toast wording depends on whether context is a ProductDetailActivity in score
				// mode; the login screen is then pushed with fromType 1.
				if(context instanceof ProductDetailActivity&&((ProductDetailActivity)context).isScore){
					Toast.makeText(context, "您未登录，请登录后再继续兑换！", 1000).show();
				}else{
					Toast.makeText(context, "您未登录，请登录后再继续购买！", 1000).show();
				}
				Vars.indexAcitivityContext.loginController.fromType=1;
				((IndexAcitivity)context).PushViewController(Vars.indexAcitivityContext.loginController.view.instance);
			}
	    	break;
		}
	}
	
	public void deleteData(final long id) {
        new AlertDialog.Builder(context)
                .setTitle("删除内容")
                .setMessage("确定删除吗？")
                .setPositiveButton("确定",
                          new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog,
                                       int whichButton) {
                                
                             }
                 })
                 .setNegativeButton("取消", null)
                 .create()
                 .show();
	}

	/**
	 * Only the cart reacts. A confirm dialog removes the long-pressed item from the local cart
	 * table and from the list, then switches between the list and the empty image. Returning true
	 * for every type consumes the long press, so no item click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch(contentType){
	  	 case 6://购物车
	  		// Declared final so the dialog's listener can use the item and the table helper after
	  		// this method returns.
	  		final ProductCacheShoppingCart productCacheShoppingCart = userShoppingcartAdapter.productCacheShoppingCartList.get(position);
	  		final ShoppingCartTableHelper shoppingCartTableHelper = new ShoppingCartTableHelper(context);
	  		 new AlertDialog.Builder(context)
              .setTitle("从购物车移除")
              .setMessage("确定移除吗？")
              .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog,
                                     int whichButton) {
                              shoppingCartTableHelper.DeleteProductCacheById(productCacheShoppingCart.getProductId()+"");
                              userShoppingcartAdapter.productCacheShoppingCartList.remove(productCacheShoppingCart);
                              userShoppingcartAdapter.notifyDataSetChanged();
                              
                    		if(userShoppingcartAdapter.productCacheShoppingCartList!=null&&userShoppingcartAdapter.productCacheShoppingCartList.size()!=0){
                    			ListContentController.this.view.empty_iv.setVisibility(View.GONE);
                    	    	ListContentController.this.view.contentList.setVisibility(View.VISIBLE);
                    		}else{
                    			ListContentController.this.view.empty_iv.setVisibility(View.VISIBLE);
                    			ListContentController.this.view.contentList.setVisibility(View.GONE);
                    		}
                           }
             })
              .setNegativeButton("取消", null)
              .create()
              .show(); 
	  		break;
	  	 default:
	  		 break;
		}
		return true;
	}

	/**
	 * Types 0 to 5 get no right button; type 6 gets whatever rightBtn currently holds.
	 */
	@Override
	public ImageView GetRightBtn() {
		switch(contentType){
	  	  case 0:
	  		rightBtn=null;
	  		  break;
	  	  case 1:
	  		rightBtn=null;
	  		  break;
	  	  case 2://新元宝兑换记录列表
	  		rightBtn=null;
	  		break;
	  	  case 3://积分商城列表
	  		rightBtn=null;
	  		break;
	  	  case 4:
	  		rightBtn=null;
	  		 break;
	  	  case 5:
	  		rightBtn=null;
	  		break;
		}
		return rightBtn;
	}
	
	//购物车删除确认对话框
	private ChooseDialog chooseDialog2;
	
	/**
	 * Handles the cart delete confirmation. On OK every row marked isDeleted is removed from the
	 * local cart table, edit mode is switched off, the in-memory list is emptied and RequestData
	 * reloads, which for the cart opens the cart page in WebViewActivity.
	 */
	private final Handler dialogHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ChooseDialog.OK:// 确定按钮 
				ShoppingCartTableHelper hoppingCartTableHelper=new ShoppingCartTableHelper(context);
		  		int total=0;
		  		int selected = 0;
		  		for(int i=0;i<userShoppingcartAdapter.productCacheShoppingCartList.size();i++){
		  			
		  			total++;
		  			ProductCacheShoppingCart productCacheShoppingCart = userShoppingcartAdapter.productCacheShoppingCartList.get(i);
		  			
			  			if(productCacheShoppingCart.getIsDeleted()){
			  				selected++;
			  				hoppingCartTableHelper.DeleteProductCacheById(productCacheShoppingCart.getProductId()+"");
			  				
			  			}
		  			
		  		}
				rightBtn.setTag("0");
				rightBtn.setImageResource(R.drawable.bianji);
		    	view.deletebtn.setVisibility(View.GONE);
		    	userShoppingcartAdapter.isEdit=false;
		    	userShoppingcartAdapter.productCacheShoppingCartList.clear();
				instance.RequestData();
		    	cancelChooseDialog();
				break;
			case ChooseDialog.CANCEL:// 取消按钮
				cancelChooseDialog();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Replaces any confirm dialog still showing; the dialog reports OK or CANCEL to dialogHandler
	 * through msg.what.
	 */
	private void showChooseDialog() {
		cancelChooseDialog();
		chooseDialog2 = new ChooseDialog((Activity)context,dialogHandler);
		chooseDialog2.SetTitle("");
		chooseDialog2.SetContent("您确定要删除?");
		chooseDialog2.show();
	}

	/**
	 * As with the loading dialog, the reference is cleared only when the dialog was still showing.
	 */
	private void cancelChooseDialog() {
		if (chooseDialog2 != null) {
			if (chooseDialog2.isShowing()) {
				chooseDialog2.cancel();
				chooseDialog2 = null;
			}
		}
	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		
	}

	//购物车编辑时校正数量输入框的 handler
	 private Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 2 :
	                    // For msg.what 2 with arg1 BIGGER while editing the cart, the shared
	                    // quantity field is normalized. For example, "0" or "-3" becomes "1", text
	                    // that does not parse such as "" becomes "1", and "5" stays "5". Any other
	                    // arg1 moves the cursor to the start of the field.
	                    if (msg.arg1 == BIGGER) {
	                    	if(instance.userShoppingcartAdapter.isEdit && instance.contentType==6 && Vars.tmpEditText!=null){
	                    		 int value = 1;
	                    		 try {
	                    			 value = Integer.parseInt(Vars.tmpEditText.getText().toString());
									if(value<1){
										value = 1;
									}
								} catch (Exception e) {
								}
	                    		 Vars.tmpEditText.setText(""+value);
	                    	}
	                    } else {
	                    	Vars.tmpEditText.setSelection(0);
	                    }
	                    break;
	                default :
	                    break;
	            }
	        }
	    };
	    
	    /**
	     * Handles the GetProductsByIds reply from checkout. It totals the cart at current server
	     * prices and stores those prices locally, then proceeds only when the total reaches
	     * Vars.MIN_BUY_VARS and every product is published.
	     */
	    private final Handler mHandler2 = new Handler() {
			public void handleMessage(Message msg) {
				cancelLoadingDialog();
				switch (msg.arg1) { 	

				case GetProductsByIds.GETPRODUCTSBYIDSREQUEST:
					if(msg.obj!=null){
						if(msg.arg2==0){
							
							List<ProductCacheShoppingCart>productCacheShoppingCartList=userShoppingcartAdapter.productCacheShoppingCartList;
				    		int[] productIds=null;
							int[] quantities = null;
				    		float price = 0;
				    		// pc maps each product id to its cart row, so every returned detail
				    		// can find its buy count.
				    		Map<Integer, ProductCacheShoppingCart> pc = new HashMap<Integer, ProductCacheShoppingCart>();
							if(productCacheShoppingCartList!=null&&productCacheShoppingCartList.size()>0){
								 productIds=new int[productCacheShoppingCartList.size()];
								 quantities = new int[productCacheShoppingCartList.size()];
								for(int i=0;i<productCacheShoppingCartList.size();i++){
									productIds[i] = productCacheShoppingCartList.get(i).getProductId();
									quantities[i] = productCacheShoppingCartList.get(i).getBuyCount();
									pc.put(productCacheShoppingCartList.get(i).getProductId(), productCacheShoppingCartList.get(i));
								}
							}
							ProductContainer productContainer=(ProductContainer)msg.obj;
							List<ProductDetail>productDetailList=productContainer.getList();
							boolean ifPulished = true;
							String innerProuductName = "";
							ShoppingCartTableHelper scth = new ShoppingCartTableHelper(context);
							if(productDetailList!=null&&productDetailList.size()>0){
								for(int i=0;i<productDetailList.size();i++){
									float tmpPrice= 0;
									 ProductDetail productDetail=productDetailList.get(i);
									 ProductCacheShoppingCart productCacheShoppingCart=pc.get(productDetail.getId());
										tmpPrice= Float.valueOf(productDetail.getProductVariant().getPrice());
										// For example, prices 12.5 and 3 with counts 2 and 1 give
										// 12.5*2 + 3*1 = 28.0.
										price+= tmpPrice*productCacheShoppingCart.getBuyCount();
										
										// Only the first unpublished product's name goes into the
										// message; later products are still priced and updated.
										if(!productDetail.isPublished() && ifPulished){
											ifPulished = false;
											innerProuductName = "\""+productDetail.getName()+"\""+"已下架.无法结算,请移除该商品后结算";
										}
										// Each product's cached price in the cart table is set to
										// the server price whether or not checkout goes ahead.
										scth.UpdateProductPriceById(productDetail.getId()+"", productDetail.getProductVariant().getPrice()+"", Vars.global_UserInfoObj.getToken(), Vars.global_UserInfoObj.getPlatFormId());
								}
							}
							// The minimum-total check comes before the published check, so a cart
							// that is both too cheap and holds an unpublished product shows only
							// the minimum message. Either failure reloads through RequestData.
							if(price<Vars.MIN_BUY_VARS){
								Toast.makeText(context, "您购买的商品不足"+Vars.MIN_BUY_VARS+"元,因此无法下单", 1000).show();
						    	RequestData();
						    	break;
							}
							if(!ifPulished){
								Toast.makeText(context, innerProuductName,1000).show();
						    	RequestData();
						    	break;
							}
							// productIds and quantities come from the cart list rather than the
							// reply, so every cart row is submitted with its own count, with
							// buyType 1.
							ProductSubmitBuyInfoController productSubmitBuyInfoController=new ProductSubmitBuyInfoController(context);
							productSubmitBuyInfoController.productIds = productIds;
				  			productSubmitBuyInfoController.quantities = quantities;
				  			productSubmitBuyInfoController.buyType=1;
							((IndexAcitivity)context).PushViewController(productSubmitBuyInfoController.view.instance);
						}else{
							String showInfo=(String)msg.obj;
						 	Toast.makeText(context,showInfo, 1000).show();
						}
					}
				  break;
				default:
					break;
				}
			}
	    	
	    };

}
