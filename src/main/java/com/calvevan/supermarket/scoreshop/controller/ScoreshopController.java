/*
 * Drives one paged list screen whose layout, adapter and requests are chosen by contentType, an
 * index from 0 to 6 that also picks this screen's entry in pagesModel. ViewDidLoad sets up the
 * shared image fetcher, arranges the top and bottom bars for the current type, empties the
 * score-shop rows, resets every page counter and calls RequestData. RequestData shows a loading
 * dialog and, for type 3, starts the web-service call. Each reply reaches handler, keyed by the
 * request id in arg1, which closes the dialog, appends rows to the matching adapter and moves the
 * list's current and total page. LoadDataPage and the tab buttons in onClick restart requests
 * against the same page state, while the cart screen's edit and bulk-delete path runs through
 * rightBtn, ChooseDialog and dialogHandler.
 */
package com.calvevan.supermarket.scoreshop.controller;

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
import com.calvevan.supermarket.global.Layout.ResizeLayout;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.BaseUtils;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageCache;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.DataBase.ScoreProductListTableHelper;
import com.calvevan.supermarket.myinfo.DataBase.ShoppingCartTableHelper;
import com.calvevan.supermarket.myinfo.DataBase.UserScoreBuyRecordTableHelper;
import com.calvevan.supermarket.myinfo.DataObject.JfProductContainer;
import com.calvevan.supermarket.myinfo.DataObject.JfProductTotal;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
import com.calvevan.supermarket.myinfo.DataObject.PagesModel;
import com.calvevan.supermarket.myinfo.DataObject.ProductAllInfoScoreShop;
import com.calvevan.supermarket.myinfo.DataObject.ProductCache;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheFavor;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheScoreShope;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheShoppingCart;
import com.calvevan.supermarket.myinfo.DataObject.ScoreProductListTotal;
import com.calvevan.supermarket.myinfo.DataObject.ScoreProductPic;
import com.calvevan.supermarket.myinfo.DataObject.UserScoreOrderContainer;
import com.calvevan.supermarket.myinfo.DataObject.UserScoreOrderTotal;
import com.calvevan.supermarket.myinfo.adapter.OnlineOrderAdapter;
import com.calvevan.supermarket.myinfo.adapter.UserCardConsumeAdapter;
import com.calvevan.supermarket.myinfo.adapter.UserProductFavorAdapter;
import com.calvevan.supermarket.myinfo.adapter.UserScoreBuyRecordAdapter;
import com.calvevan.supermarket.myinfo.adapter.UserShoppingcartAdapter;
import com.calvevan.supermarket.myinfo.webservice.GetBillList;
import com.calvevan.supermarket.myinfo.webservice.GetJfFavorList;
import com.calvevan.supermarket.myinfo.webservice.GetProductsByIds;
import com.calvevan.supermarket.myinfo.webservice.GetScFavorList;
import com.calvevan.supermarket.myinfo.webservice.GetScoreProductList;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductObj;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductResults;
import com.calvevan.supermarket.scoreshop.adapter.ScoreShopNewAdapter;
import com.calvevan.supermarket.scoreshop.view.ScoreshopView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the listener for list item clicks and long clicks, scroll state, page-load requests,
 * button clicks and resize events. Each callback branches on contentType, so a new screen type
 * needs a case in every callback it should react to.
 */
public class ScoreshopController extends AbstractBaseController implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,LoadDataNotify, AutoRefreshListView.OnPopupScrollListener,android.view.View.OnClickListener,ResizeLayout.OnResizeListener{

	
	/**
	 * 本类的实例
	 */
	private ScoreshopController instance;
	/**
	 * Context
	 */
	public Context context;

	/**
	 * 本类的展现层实例
	 */
	public ScoreshopView view;
	
	/**
	 * Holds at most one loading dialog. showLoadingDialog cancels any dialog still showing before
	 * it creates a new one, and each handler reply cancels it first.
	 */
	private LoadingDialog mLoadingDialog = null;
	/**
	 * 缓存目录
	 */
	private static final String IMAGE_CACHE_DIR = "thumbs";
	/**
	 * 异步池
	 */
	private AsyncPool ap;
	/**
	 * 解析列表索引开始位
	 */
	private int firstVisibleItem;
	/**
	 * 可见控件数
	 */
	private int visibleItemCount;
	/**
	 * 账单时间范围类型，1为近1个月，2为近3个月
	 */
	private int pageType = 1;
	
	/**
	 * 收藏类型，1为心愿单，2为积分商品
	 */
	private int favorType = 1;
	
	/**
	 * Set to true in ViewDidLoad and at the start of each network reply in handler.
	 */
	private boolean isFirstScroll;
	
	List<OnlineOrderDataObject> globalOnlineOrderDataObjectList;

	
	/**
	 * 消息事件:界面调整
	 */
	private static final int MSG_RESIZE = 0x01;
	
	/**
	 * 界面变大
	 */
	private static final int BIGGER = 1;
	
	/**
	 * 界面变小
	 */
	private static final int SMALLER = 2;
	
	/**
	 * 当前页面控制器类型
	 */
	public int contentType;
	/**
	 * 分页参数
	 */
	private List<PagesModel> pagesModel;
	
	/**
	 * DM广告adapter
	 */
	private DMAdapter dMAdapter;

	/**
	 * 用户心愿单收藏adapter
	 */
	private UserProductFavorAdapter userProductFavorAdapter;
	/**
	 * 用户卡消费记录adapter
	 */
	private UserCardConsumeAdapter userCardConsumeAdapter;

	/**
	 * 用户购买记录adapter
	 */
	private UserScoreBuyRecordAdapter userScoreBuyRecordAdapter;
	
	/**
	 * 用户购物车adapter
	 */
	public UserShoppingcartAdapter userShoppingcartAdapter;
	
	/**
	 * 积分商城adapter
	 */
	private ScoreShopNewAdapter scoreShopAdapter;

	/**
	 * 网络订单adapter
	 */
	private OnlineOrderAdapter onlineOrderAdapter;

	/**
	 * 构造函数
	 */
	public ScoreshopController(Context context) {
		// The constructor only stores the context; the rest of the setup is done in initVars.
		this.context = context;
		// pagesModel must exist before initVars runs, since initVars clears and refills it;
		// swapping these lines would throw a NullPointerException.
		pagesModel = new LinkedList<PagesModel>();
		this.initVars();
	}
	
	
	/**
	 * 获取本View控制器的实例
	 */
	public ScoreshopController getInstance() {
		// Returns this object itself, since initVars assigns this to instance during construction.
		return this.instance;
	}
	
	/**
	 * Stores the screen type. initVars runs from the constructor while contentType still holds its
	 * default of 0, so its case 3 never matches there. This call is therefore what attaches
	 * scoreShopAdapter to the list for the score shop; other types only record the value.
	 */
	public void SetContentType(int _contentType){
		this.contentType = _contentType;
		switch (contentType) {
		 
		case 3:
			if(scoreShopAdapter != null)
				this.view.contentList.setAdapter(scoreShopAdapter);
			break;
		}
	}
	
	
	/**
	 * 变量初始化
	 */
	private void initVars() {
		this.instance = this;
		// The pool is built before the view so that startLoadImage has somewhere to queue image
		// tasks.
		ap= new AsyncPool();
		this.view = new ScoreshopView(this);
		// Page 1 of an assumed 9999 pages acts as an open-ended total. A reply with a null or
		// empty page later lowers the total to the current page.
		this.view.contentList.setCurrentPage(1);
		this.view.contentList.setTotalPage(9999);
		this.view.setLoadDataNotify(this);
		scoreShopAdapter = new ScoreShopNewAdapter(context);
		
		pagesModel.clear();
		// Seven entries, one per contentType from 0 to 6, each starting at page 1. Entry 4 starts
		// with a total of 1 and the rest with 9999; for example, contentType 3 reads and writes
		// pagesModel.get(3).
		for(int i=0;i<7;i++){
			PagesModel _pagesModel = new PagesModel();
			_pagesModel.setPage(1);
			if(i!=4)
				_pagesModel.setTotalPage(9999);
			else
				_pagesModel.setTotalPage(1);
			pagesModel.add(_pagesModel);
		}
		// contentType is still 0 when the constructor reaches this point, so this case only runs
		// if initVars is called again after SetContentType.
		switch (contentType) {
	      case 3:
	    	  this.view.contentList.setAdapter(scoreShopAdapter);
	    	  rightBtn = null;
	    	  break;
		}
		// The adapter shares the activity's image fetcher. context must be an IndexAcitivity, or
		// this cast throws ClassCastException, as do the other casts of context in this class.
		scoreShopAdapter.mImageFetcher= ((IndexAcitivity)context).mImageFetcher;
	}
	
	/**
	 * 界面显示后的处理事件，执行与界面相关的操作
	 */
	public void ViewDidLoad() {
		// The disk cache folder is IMAGE_CACHE_DIR and the memory cache takes a quarter of the
		// app's memory. These params are set on the activity's fetcher, the same object the
		// adapter was given.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory
        ((IndexAcitivity)context).mImageFetcher.setImageParams(cacheParams);
        
        // The thumbnail size comes from a dimension resource, so it scales with screen density.
        // The placeholder drawable is shown until each image loads.
        int mImageThumbSize = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        ((IndexAcitivity)context).mImageFetcher.setImageSize(mImageThumbSize);
        ((IndexAcitivity)context).mImageFetcher.setLoadingImage(R.drawable.huancuntu);
		
		// Type 0 puts the list below the month tab bar and resets the tabs to the one-month state.
		// jin3yuebtn gets tag "0" so a later tap on it is accepted, and pageType goes back to 1.
		if(this.contentType == 0){
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT ,RelativeLayout.LayoutParams.FILL_PARENT);  
			lp.addRule(RelativeLayout.BELOW, R.id.topbtn);  
			instance.view.contentList.setLayoutParams(lp);
			instance.view.topbtn.setVisibility(View.VISIBLE);
			instance.view.shoucantopbtn.setVisibility(View.GONE);
			instance.view.gopayll.setVisibility(View.GONE);
			instance.view.gobuybtn.setVisibility(View.GONE);
			instance.view.jin1yuebtn.setImageResource(R.drawable.jin1geyue02);
			instance.view.jin3yuebtn.setImageResource(R.drawable.jin3geyue01);
			instance.view.jin3yuebtn.setTag("0");
			pageType = 1;
		}else if(this.contentType == 1){
			// Type 1 puts the list below the favourites tab bar and hides the month tabs and the
			// cart bar.
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT ,RelativeLayout.LayoutParams.FILL_PARENT);  
			lp.addRule(RelativeLayout.BELOW, R.id.shoucantopbtn);  
			instance.view.contentList.setLayoutParams(lp);
			instance.view.topbtn.setVisibility(View.GONE);
			instance.view.shoucantopbtn.setVisibility(View.VISIBLE);
			instance.view.gopayll.setVisibility(View.GONE);
			instance.view.gobuybtn.setVisibility(View.GONE);
		}else if(this.contentType == 6){
			// Type 6 shows the cart's pay and buy bar. The second LayoutParams replaces the first,
			// so the list ends up anchored above gopayll rather than to the top of the parent.
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT ,RelativeLayout.LayoutParams.FILL_PARENT);  
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);  
			instance.view.contentList.setLayoutParams(lp);
			instance.view.topbtn.setVisibility(View.GONE);
			instance.view.shoucantopbtn.setVisibility(View.GONE);
			instance.view.gopayll.setVisibility(View.VISIBLE);
			instance.view.gobuybtn.setVisibility(View.VISIBLE);
			lp=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT ,RelativeLayout.LayoutParams.FILL_PARENT);  
			lp.addRule(RelativeLayout.ABOVE, R.id.gopayll);  
			instance.view.contentList.setLayoutParams(lp);
		}else{
			// Every other type, type 3 included, gives the list the whole area and hides all bars.
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT ,RelativeLayout.LayoutParams.FILL_PARENT);  
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);  
			instance.view.contentList.setLayoutParams(lp);
			instance.view.topbtn.setVisibility(View.GONE);
			instance.view.shoucantopbtn.setVisibility(View.GONE);
			instance.view.gopayll.setVisibility(View.GONE);
			instance.view.gobuybtn.setVisibility(View.GONE);
		}
			
		// Score-shop rows are dropped so that a reload starts from an empty list instead of
		// appending to the old pages.
		switch (contentType) {
		case 3:
			if(scoreShopAdapter != null)
				scoreShopAdapter.scoreProductObjs.clear();
			break;
		}
		// Paging is reset here as well as in initVars because LoadDataPage may have moved a type
		// past page 1 since the last load.
		this.view.contentList.setCurrentPage(1);
		this.view.contentList.setTotalPage(9999);
		pagesModel.clear();
		for(int i=0;i<7;i++){
			PagesModel _pagesModel = new PagesModel();
			_pagesModel.setPage(1);
			if(i!=4)
				_pagesModel.setTotalPage(9999);
			else _pagesModel.setTotalPage(1);
			pagesModel.add(_pagesModel);
		}
		isFirstScroll = true;
		// Starts the first page request; its rows arrive later in handler.
		RequestData();
	}
	
	/**
	 * 根据当前内容区域请求不同内容
	 */
	@SuppressWarnings("deprecation")
	void RequestData(){
		// RefreshData runs first so that the empty image is hidden and the list is visible while
		// the request is pending. The dialog shown next is closed by the reply in handler.
		RefreshData();
		this.showLoadingDialog();
		switch (this.contentType) {
		
		// Only contentType 3 starts a request here. It asks for the page stored in pagesModel for
		// the current type, with ten rows per page, and sends the user's token and platform id.
		// The reply comes back as GETSCOREPRODUCTLISTREQUEST.
		case 3:
			GetScoreProductList getProductList = new GetScoreProductList(handler,context);
			getProductList.startRequestNew(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform,
					Vars.global_UserInfoObj.getToken(), Vars.global_UserInfoObj.getPlatFormId(),pagesModel.get(contentType).getPage()+"","10");
			break;	
		}
	}
	

	@Override
	public void ViewDidUnLoad() {
		
	}
	
	/**
	 * 刷新ListView
	 */
	private void RefreshData(){
		// Shows the list and hides the empty image, then, for type 3, tells the adapter its rows
		// have changed. handler calls this after it appends a page.
		this.view.empty_iv.setVisibility(View.GONE);
		this.view.contentList.setVisibility(View.VISIBLE);
		switch (contentType) {
		case 3:
			this.scoreShopAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * 显示 加载动画
	 */
	private void showLoadingDialog() {
		// 原来的 dialog 没关闭 先关闭
		this.cancelLoadingDialog();
		// The context is cast to Activity because the dialog needs an owning activity.
		mLoadingDialog = new LoadingDialog((Activity) this.context);
		mLoadingDialog.show();
	}
	
	/**
	 * 关闭 加载动画
	 * 
	 */
	private void cancelLoadingDialog() {
		// The reference is cleared only when the dialog was still showing; showLoadingDialog
		// overwrites it in either case.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
	
	/**
	 * 列表控件项点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// For the score shop, position is used directly as the index into the adapter's
		// scoreProductObjs. The detail screen gets the product id, name and needed score, the
		// whole item as JSON, and jsonFrom 2. For any other type nothing is started.
		int needScore = 0;
		switch (this.contentType) {
		
		case 3:
			List<ScoreProductObj> scoreProductObjs = this.scoreShopAdapter.scoreProductObjs;
			ScoreProductObj scoreProductObj = scoreProductObjs.get(position);
			String productId = scoreProductObj.getProductObj().getId()+"";
			String titleText = scoreProductObj.getProductObj().getName();
			needScore = scoreProductObj.getScoreExchange().getNeedScore();
			if(productId != null && productId.length() > 0){
            	Intent intent = new Intent();
            	intent.putExtra("productId", productId);
            	intent.putExtra("title", titleText);
            	intent.putExtra("needScore", needScore);
				intent.setClass(context, ProductDetailActivity.class);
				intent.putExtra("jsonStr",scoreProductObj.toJsonStr());
				intent.putExtra("jsonFrom", 2);
				// FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity's onUserLeaveHint from
				// being called for this launch.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            }
			
            break;
		}
	}
	
	
	
	/**
	 * 上拉加载下一页数据
	 */
	public void LoadDataPage(int nextPage) {
		// Stores the requested page for the current type and requests it. Example: after page 1 of
		// the score shop, a call with 2 sets pagesModel.get(3) to 2 and RequestData sends "2". The
		// reply is appended to the existing rows, since only ViewDidLoad clears them.
		pagesModel.get(contentType).setPage(nextPage);
		this.RequestData();
	}

	@Override
	public void onScroll(AbsListView view, int _firstVisibleItem, int _visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading is paused while the list flings and resumed in any other scroll state, so
		// thumbnails are not decoded for rows that pass by quickly.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			((IndexAcitivity)this.context).mImageFetcher.setPauseWork(true);
		} else {
			((IndexAcitivity)this.context).mImageFetcher.setPauseWork(false);
		}
		
	
	}
	
	/**
	 * Queues image downloads for the rows on screen. Child index a maps to data index
	 * firstVisibleItem + a; for example, firstVisibleItem 5 and visibleItemCount 3 cover items 5,
	 * 6 and 7. The URL source depends on contentType, and a row is queued only when its URL is
	 * non-empty.
	 */
	private void startLoadImage() {
	    	try{
		    	for(int a=0;a<this.visibleItemCount;a++){
		    		// The inner try lets one failing row (a wrong view type, a missing adapter or
		    		// an index out of range) be skipped while the loop goes on to the next child.
		    		try{
			    		RelativeLayout rl = ((RelativeLayout)(this.view.contentList.getChildAt(a)));
			    		ImageView iv = (ImageView)rl.findViewById(R.id.productimg);
			    		ResultInputObj io = new ResultInputObj();
						switch (this.contentType) {
						case 1://收藏
							
							List<ProductCacheFavor> productCacheFavorList = this.userProductFavorAdapter.productCacheFavorList;
							ProductCacheFavor productCacheFavor = productCacheFavorList.get(this.firstVisibleItem + a);
							if(productCacheFavor.getDefaultUrl() != null && productCacheFavor.getDefaultUrl().length() > 0){
								io.setIv(iv);
				    			io.setUrl(productCacheFavor.getDefaultUrl());
				    			ap.AddTask(io);
				    		}
							break;
						case 2://购买记录
							List<UserScoreOrderTotal> userScoreOrderTotalList = this.userScoreBuyRecordAdapter.userScoreOrderTotalList;
							UserScoreOrderTotal userScoreOrderTotal = userScoreOrderTotalList.get(this.firstVisibleItem + a);
							ProductCache  productCache = userScoreOrderTotal.getProductCache();
							if(productCache.getDefaultUrl() != null && productCache.getDefaultUrl().length() > 0){
								io.setIv(iv);
				    			io.setUrl(productCache.getDefaultUrl());
				    			ap.AddTask(io);
				    		}
							break;
						case 3://积分商城
							// Only the first picture URL is used. An empty URL list throws inside
							// get(0), and the inner catch skips that row.
							List<ScoreProductObj> scoreProductObjList = this.scoreShopAdapter.scoreProductObjs;
							ScoreProductObj scoreProductObj = scoreProductObjList.get(this.firstVisibleItem + a);
							if(scoreProductObj.getProductObj().getUrls().get(0) != null && scoreProductObj.getProductObj().getUrls().get(0).length() > 0){
								io.setIv(iv);
								io.setUrl(scoreProductObj.getProductObj().getUrls().get(0));
				    			ap.AddTask(io);
				    		}
							break;
						case 4://广告
							List<DmInfo> dmInfoList = this.dMAdapter.dmInfoObjects;
							DmInfo dmInfo = dmInfoList.get(this.firstVisibleItem + a);
							if(dmInfo.getUri() != null && dmInfo.getUri().length() > 0){
								io.setIv(iv);
				    			io.setUrl(dmInfo.getUri());
				    			ap.AddTask(io);
				    		}
							break;
						case 5://网络订单
							// Type 5 reads through the adapter's getItem rather than through a
							// public list field.
							OnlineOrderDataObject onlineOrderDataObject = (OnlineOrderDataObject)this.onlineOrderAdapter.getItem(this.firstVisibleItem + a);
							if(onlineOrderDataObject.getPictureUrl() != null && onlineOrderDataObject.getPictureUrl().length() > 0){
								io.setIv(iv);
								io.setUrl(onlineOrderDataObject.getPictureUrl());
				    			ap.AddTask(io);
				    		}
							break;
						
						}
		    		}catch(Exception ex){
		    			ex.getMessage();
		    		}
		    	
		    	}
	    	}catch(Exception ex){
	    		ex.getMessage();
	    	}
	    }

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// v is cast to ImageView before the switch, so any view routed here must be an ImageView.
		// The tab buttons carry tag "0" when unselected and "1" when selected, and each tab case
		// acts only when the tapped button's tag is "0". Tapping the tab already shown therefore
		// does nothing.
		ImageView iv = (ImageView)v;
		switch(v.getId()){
				
			case R.id.rightbtn:
				// In cart mode, tag "1" means edit mode is on. The button switches between the
				// edit and done images, shows or hides the delete button, and flips the adapter's
				// isEdit before redrawing.
				if(this.contentType == 6){
					if(rightBtn.getTag().equals("1")){
						rightBtn.setTag("0");
						rightBtn.setImageResource(R.drawable.bianji);
						this.view.deletebtn.setVisibility(View.GONE);
						userShoppingcartAdapter.isEdit = false;
					}else{
						rightBtn.setTag("1");
						rightBtn.setImageResource(R.drawable.wancheng);
						this.view.deletebtn.setVisibility(View.VISIBLE);
						userShoppingcartAdapter.isEdit = true;
					}
					userShoppingcartAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.xinyuanbtn:
				// Switches to the wish-list favourites. It sets the page back to 1, clears the old
				// rows, sets favorType to 1 and swaps the tab images. It then requests up to 100
				// rows, and the reply comes back as GETSCFAVORLISTREQUEST.
				if(iv.getTag().equals("0")){
					
					this.pagesModel.get(this.contentType).setPage(1);
					this.view.contentList.setCurrentPage(1);
					this.view.contentList.setTotalPage(9999);
					if(this.userProductFavorAdapter != null && this.userProductFavorAdapter.productCacheFavorList != null)
						this.userProductFavorAdapter.productCacheFavorList.clear();
				    this.RefreshData();
					favorType = 1;
					iv.setImageResource(R.drawable.xinyuandan02);
					iv.setTag("1");
					instance.view.jifenshangpinbtn.setImageResource(R.drawable.jifenshangpin01);
					instance.view.jifenshangpinbtn.setTag("0");
					this.showLoadingDialog();
					GetScFavorList getScFavorList = new GetScFavorList(handler,context);
					getScFavorList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform,Vars.global_UserInfoObj.getToken(),
							Vars.global_UserInfoObj.getPlatFormId(),this.pagesModel.get(this.contentType).getPage()+"","100");
				}
				break;
			// Same reset as the wish-list tab, but for point-product favourites with favorType 2.
			// The reply comes back as GETJFFAVORLISTREQUEST.
			case R.id.jifenshangpinbtn:
				if(iv.getTag().equals("0")){
					this.pagesModel.get(this.contentType).setPage(1);
					this.view.contentList.setCurrentPage(1);
					this.view.contentList.setTotalPage(9999);
					if(this.userProductFavorAdapter != null && this.userProductFavorAdapter.productCacheFavorList != null)
						this.userProductFavorAdapter.productCacheFavorList.clear();
					this.RefreshData();
					favorType = 2;
					iv.setImageResource(R.drawable.jifenshangpin02);
					iv.setTag("1");
					instance.view.xinyuanbtn.setImageResource(R.drawable.xinyuandan01);
					instance.view.xinyuanbtn.setTag("0");
					this.showLoadingDialog();
					GetJfFavorList getJfFavorList = new GetJfFavorList(handler,context);
					getJfFavorList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform,Vars.global_UserInfoObj.getToken(),
							Vars.global_UserInfoObj.getPlatFormId(),this.pagesModel.get(this.contentType).getPage()+"","100");
				}
				break;
			// Selects the one-month bill range. pageType is set before the request because its
			// value, "1" here or "2" for the three-month tab, is sent as the last request
			// argument.
			case R.id.jin1yuebtn:
				if(iv.getTag().equals("0")){
					this.pageType = 1;
					iv.setImageResource(R.drawable.jin1geyue02);
					iv.setTag("1");
					this.pagesModel.get(this.contentType).setPage(1);
					this.view.contentList.setCurrentPage(1);
					this.view.contentList.setTotalPage(9999);
					instance.view.jin3yuebtn.setImageResource(R.drawable.jin3geyue01);
					instance.view.jin3yuebtn.setTag("0");
					this.showLoadingDialog();
					// The old bill rows are cleared only when userCardConsumeAdapter exists.
					if(this.userCardConsumeAdapter != null && this.userCardConsumeAdapter.userCardConsumeList != null)
						this.userCardConsumeAdapter.userCardConsumeList.clear();
					GetBillList getBillList = new GetBillList(handler,context);
					getBillList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform,
							Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),this.pagesModel.get(this.contentType).getPage()+"",pageType+"");
				}
				break;
			// Three-month counterpart of the branch above, sending pageType 2.
			case R.id.jin3yuebtn:
				if(iv.getTag().equals("0")){
					this.pageType = 2;
					iv.setImageResource(R.drawable.jin3geyue02);
					iv.setTag("1");
					this.pagesModel.get(this.contentType).setPage(1);
					this.view.contentList.setCurrentPage(1);
					this.view.contentList.setTotalPage(9999);
					instance.view.jin1yuebtn.setImageResource(R.drawable.jin1geyue01);
					instance.view.jin1yuebtn.setTag("0");
					this.showLoadingDialog();
					if(this.userCardConsumeAdapter != null && this.userCardConsumeAdapter.userCardConsumeList != null)
						this.userCardConsumeAdapter.userCardConsumeList.clear();
					GetBillList getBillList = new GetBillList(handler,context);
					getBillList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform,
							Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId(),this.pagesModel.get(this.contentType).getPage()+"",pageType+"");
				}
				break;
	
			
		}
	}
	
	/**
	 * Builds and shows a two-button delete confirmation. Cancel passes a null listener, which just
	 * closes the dialog.
	 */
	public void deleteData(final long id){
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		 
		builder.setTitle("删除内容").setMessage("确定删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setNegativeButton("取消",null).create();
		builder.show();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView,
			int position, long id) {
		// In cart mode, a long press asks for confirmation before removing the product. The
		// listener captures final copies of the row and the table helper. It deletes the row from
		// the local cart table by product id, drops it from the adapter's list, and switches to
		// the empty image when no rows are left.
		switch (contentType) {
		 
		case 6:
			final ProductCacheShoppingCart productCacheShoppingCart = userShoppingcartAdapter.productCacheShoppingCartList.get(position);
			final ShoppingCartTableHelper shoppingCartTableHelper = new ShoppingCartTableHelper(context);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);  
			builder.setTitle("从购物车移除")  
			       .setMessage("确定移除吗？")  
			       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							shoppingCartTableHelper.DeleteProductCacheById(""+productCacheShoppingCart.getProductId());
							userShoppingcartAdapter.productCacheShoppingCartList.remove(productCacheShoppingCart);
							userShoppingcartAdapter.notifyDataSetChanged();
							if(userShoppingcartAdapter.productCacheShoppingCartList == null || userShoppingcartAdapter.productCacheShoppingCartList.size() == 0){
								view.empty_iv.setVisibility(View.VISIBLE);
								view.contentList.setVisibility(View.GONE);
							}else{
								view.empty_iv.setVisibility(View.GONE);
								view.contentList.setVisibility(View.VISIBLE);
							}
						}
					})     
			       .setNegativeButton("取消", null)  
			       .create(); 
			builder.show();
			break;
		}
		// Returning true marks the long press as consumed, for every content type.
		return true;
	}
	
	
	/**
	 * Edit button for the cart screen; onClick and dialogHandler read its tag and change its
	 * image.
	 */
	ImageView rightBtn = null;
	/**
	 * For type 3 the field is cleared and null is returned; for type 6 the current value is
	 * returned unchanged.
	 */
	public ImageView GetRightBtn(){
		switch (contentType) {
			 
		case 6:
			break;
		case 3:
			rightBtn = null;
			break;
	    }
		return rightBtn;
	}
	

	/**
	 * Replaces any open confirmation with a new ChooseDialog, whose OK or CANCEL reply is posted
	 * to dialogHandler.
	 */
	private void showChooseDialog(){
		cancelChooseDialog();
		chooseDialog2 = new ChooseDialog((Activity)context,dialogHandler);
		chooseDialog2.SetTitle("");
		chooseDialog2.SetContent("您确定要删除?");
		chooseDialog2.show();
		
	}
	private void cancelChooseDialog() {
		if (chooseDialog2 != null && chooseDialog2.isShowing()) {
			chooseDialog2.cancel();
			chooseDialog2 = null;
		}
	}
	
	private ChooseDialog chooseDialog2;
	/**
	 * Replies from ChooseDialog. OK deletes every cart row flagged isDeleted from the
	 * database, leaves edit mode, empties the list and reloads. CANCEL only closes the dialog.
	 */
	private final Handler dialogHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			
				case ChooseDialog.OK://确定删除
					ShoppingCartTableHelper hoppingCartTableHelper = new ShoppingCartTableHelper(context);
					ProductCacheShoppingCart productCacheShoppingCart = null;
					int deletedCount = 0;
					int totalCount = 0;
			    	// Only rows flagged by getIsDeleted are removed from the database; unflagged
			    	// rows stay in the table.
			    	for(int a=0;a<userShoppingcartAdapter.productCacheShoppingCartList.size();a++){
						totalCount++;
						productCacheShoppingCart = userShoppingcartAdapter.productCacheShoppingCartList.get(a);
						if(productCacheShoppingCart.getIsDeleted() == true){
							deletedCount++;
							hoppingCartTableHelper.DeleteProductCacheById(""+productCacheShoppingCart.getProductId());
						}
			    	  }
			    	// Leaves edit mode the same way onClick does. It then clears the in-memory
			    	// list before RequestData so the screen does not keep showing the deleted
			    	// rows.
			    	rightBtn.setTag("0");
			    	rightBtn.setImageResource(R.drawable.bianji);
			    	instance.view.deletebtn.setVisibility(View.GONE);
			    	userShoppingcartAdapter.isEdit = false;
			    	userShoppingcartAdapter.productCacheShoppingCartList.clear();
			    	instance.RequestData();
					cancelChooseDialog();
					break;
				case ChooseDialog.CANCEL://取消
					cancelChooseDialog();
					break;	
			}
		}
	};
	
	
	/**
	 * 消息事件：网络请求结果
	 */
	private final Handler handler = new Handler() {
		
		// Each reply first closes the loading dialog. arg1 names the request; arg2 of 0 means
		// success with the result in obj, and any other value means obj holds an error text, shown
		// as a toast along with the empty image. On success, the list branches follow one pattern.
		// On page 1, an empty or null list shows the empty image. A null or empty page sets the
		// total page equal to the current page, so no further page is requested. A non-empty page
		// is appended and the list redrawn. Example: if page 3 comes back empty, current and total
		// both become 3.
		public void handleMessage(Message msg) {
			isFirstScroll = true;
			cancelLoadingDialog();
			switch (msg.arg1) {
			
			// The favourites reply only carries product ids. This branch collects them (for
			// example, ids 11 and 12 give platFormIds {11, 12}) and asks GetProductsByIds for the
			// details, which fill the list in the GETPRODUCTSBYIDSREQUEST branch.
			case GetScFavorList.GETSCFAVORLISTREQUEST://积分商品列表
				if (msg.obj != null) {
					if(msg.arg2 == 0){
						ScoreProductListTotal scoreProductListTotal = (ScoreProductListTotal)msg.obj;
						List<ProductAllInfoScoreShop> list = scoreProductListTotal.getProductList();
						if(pagesModel.get(contentType).getPage() == 1){
							if(list == null || list.size() == 0){
								instance.view.empty_iv.setVisibility(View.VISIBLE);
								instance.view.contentList.setVisibility(View.GONE);
							}else{
								instance.view.empty_iv.setVisibility(View.GONE);
								instance.view.contentList.setVisibility(View.VISIBLE);
							}
						}
						if(list == null){
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
							return;
						}
						if(list.size()>0){
							
							List<String> productIds = new LinkedList<String>();
							StringBuffer jsonPostBuffer = new StringBuffer();
							jsonPostBuffer.append("{\"platFormIds\":[");
							ProductAllInfoScoreShop productAllInfoScoreShop = null;
							int[] platFormIds = new int[list.size()];
							for(int a=0;a<list.size();a++){
								if(a>0){
									jsonPostBuffer.append(",");
								}
								productAllInfoScoreShop = list.get(a);
								ProductCacheFavor productCacheFavor = new ProductCacheFavor();
								productCacheFavor.setUserToken(Vars.global_UserInfoObj.getToken());
								// Integer.parseInt throws NumberFormatException if the stored
								// platform id is not numeric, which would abort the handling of
								// this reply.
								productCacheFavor.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
								ProductCacheScoreShope productCacheScoreShope = productAllInfoScoreShop.getProductCache();
								productIds.add(productCacheScoreShope.getProductId()+"");
								jsonPostBuffer.append(productCacheScoreShope.getProductId()+"");
								platFormIds[a] = productCacheScoreShope.getProductId();
							}
							jsonPostBuffer.append("]}");
							// The dialog is shown again because it was closed at the top. The
							// follow-up request for the product details comes back as GETPRODUCTSBYIDSREQUEST.
							instance.showLoadingDialog();
							
							String platFormIdsStr = BaseUtils.getIdsStr(platFormIds);
							GetProductsByIds getProductsByIds = new GetProductsByIds(handler,context);
							getProductsByIds.startRequest(platFormIdsStr, Configs.partnerId, Configs.partnerKey);
						}else{
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
							return;
						}
						// The current page is set as soon as the detail request is sent, before
						// its rows arrive.
						instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
						
					}else{
						String errorMsg = (String)msg.obj;
						Toast.makeText(context,errorMsg, 1000).show();
						instance.view.empty_iv.setVisibility(View.VISIBLE);
						instance.view.contentList.setVisibility(View.GONE);
					}
				}
				break;
				
			// Turns each product detail into a favourite row. Its picture URLs are copied into
			// urls first because both the default image and the picture list read urls. An empty
			// URL list makes get(0) throw and ends the loop.
			case GetProductsByIds.GETPRODUCTSBYIDSREQUEST://按ID获取商品详情
				if (msg.obj != null) {
					if(msg.arg2 == 0){
						ProductContainer productContainer = (ProductContainer)msg.obj;
						List<ProductDetail> list = productContainer.getList();
						if(list != null && list.size() > 0){
							ProductDetail productDetail = null;
							for(int a=0;a<list.size();a++){
								productDetail = list.get(a);
								productDetail.setUrls(productDetail.getPictureUrls());
								ProductCacheFavor productCacheFavor = new ProductCacheFavor();
								productCacheFavor.setProductId(productDetail.getId());
								productCacheFavor.setName(productDetail.getName());
								productCacheFavor.setShortDescription(productDetail.getShortDescription());
								productCacheFavor.setDefaultUrl(productDetail.getUrls().get(0));
								productCacheFavor.setPrice(productDetail.getProductVariant().getPrice()+"");
								productCacheFavor.setOldPrice(productDetail.getProductVariant().getOldprice()+"");
								// Serialised after setUrls, so the stored JSON holds the detail
								// with its urls already filled in.
								productCacheFavor.setJsonData(productDetail.toJsonStr());
								
								List<ScoreProductPic> pictureList = new LinkedList<ScoreProductPic>();
								for(int b=0;b<productDetail.getUrls().size();b++){
									ScoreProductPic scoreProductPic = new ScoreProductPic();
									scoreProductPic.setDefaultUrl(productDetail.getUrls().get(b));
									pictureList.add(scoreProductPic);
								}
								
								productCacheFavor.setPictureList(pictureList);
								
								// The rows are appended to the favourite adapter only when it exists.
								if(userProductFavorAdapter != null && userProductFavorAdapter.productCacheFavorList != null)
									userProductFavorAdapter.productCacheFavorList.add(productCacheFavor);
							}
							RefreshData();
							
						}
					}else{
						String errorMsg = (String)msg.obj;
						Toast.makeText(context,errorMsg, 1000).show();
						instance.view.empty_iv.setVisibility(View.VISIBLE);
						instance.view.contentList.setVisibility(View.GONE);
					}
				}
				break;
				
			// This branch treats obj as a UserScoreOrderContainer of order rows, each holding a
			// product cache.
			case 10066280://积分订单列表
				if (msg.obj != null) {
					if(msg.arg2 == 0){
						UserScoreOrderContainer userScoreOrderContainer = (UserScoreOrderContainer)msg.obj;
						List<UserScoreOrderTotal> userScoreOrderList = userScoreOrderContainer.getScoreOrderList();
						if(pagesModel.get(contentType).getPage() == 1 ){
							if(userScoreOrderList == null || userScoreOrderList.size() == 0){
								instance.view.empty_iv.setVisibility(View.VISIBLE);
								instance.view.contentList.setVisibility(View.GONE);
							}else{
								instance.view.empty_iv.setVisibility(View.GONE);
								instance.view.contentList.setVisibility(View.VISIBLE);
							}
						}
						if(userScoreOrderList == null){
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
							return;
						}
						if(userScoreOrderList.size() >0){
							// These rows go into the local buy-record table rather than into an
							// adapter. Each order is looked up by its order number, token and user
							// id.
							UserScoreBuyRecordTableHelper userScoreBuyRecordTableHelper = new UserScoreBuyRecordTableHelper(context);
							
							UserScoreOrderTotal userScoreOrderTotal = null;
							ProductCache productCache = null;
							for(int a=0;a<userScoreOrderList.size();a++){
								userScoreOrderTotal = userScoreOrderList.get(a);
								productCache = userScoreOrderTotal.getProductCache();
								
								// The token, the user id and the order number (used as id) are set
								// before toJsonStr, so the stored JSON includes them.
								userScoreOrderTotal.setUserToken(Vars.global_UserInfoObj.getToken());
								userScoreOrderTotal.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
								userScoreOrderTotal.setId(userScoreOrderTotal.getUserScoreOrder().getOrderNo());
								userScoreOrderTotal.setJsonStr(userScoreOrderTotal.toJsonStr());
								
								// 本地没有该订单记录时写入
								if(userScoreBuyRecordTableHelper.GetProductCacheById(userScoreOrderTotal.getUserScoreOrder().getOrderNo(),
										Vars.global_UserInfoObj.getToken(),
										Vars.global_UserInfoObj.getPlatFormId()).getProductCache() == null){
									userScoreBuyRecordTableHelper.AddProductCacheSql(userScoreOrderTotal);
								}
							}
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							RefreshData();
					    	
						}else{
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						}
					}else{
						String errorMsg = (String)msg.obj;
						Toast.makeText(context,errorMsg, 1000).show();
						instance.view.empty_iv.setVisibility(View.VISIBLE);
						instance.view.contentList.setVisibility(View.GONE);
					}
				}
			    break;
			    
			// Maps each point-product favourite straight into a row. No second request is needed
			// because the reply already carries the name, description, pictures and required
			// score.
			case GetJfFavorList.GETJFFAVORLISTREQUEST://积分商品收藏列表
				if (msg.obj != null) {
					if(msg.arg2 == 0){
						JfProductTotal jfProductTotal = (JfProductTotal)msg.obj;
						List<JfProductContainer> jfProductContainerList = jfProductTotal.getProductList();
						if(pagesModel.get(contentType).getPage() == 1 ){
							if(jfProductContainerList == null || jfProductContainerList.size() == 0){
								instance.view.empty_iv.setVisibility(View.VISIBLE);
								instance.view.contentList.setVisibility(View.GONE);
							}else{
								instance.view.empty_iv.setVisibility(View.GONE);
								instance.view.contentList.setVisibility(View.VISIBLE);
							}
						}
						if(jfProductContainerList == null){
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
							return;
						}
						if(jfProductContainerList.size() >0){
							
							for(int a=0;a<jfProductContainerList.size();a++){
								JfProductContainer jfProductContainer = jfProductContainerList.get(a);
								ProductCacheFavor productCacheFavor = new ProductCacheFavor();
								productCacheFavor.setUserToken(Vars.global_UserInfoObj.getToken());
								productCacheFavor.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
								productCacheFavor.setProductId(jfProductContainer.getProductObj().getProductId());
								productCacheFavor.setScoreExchangeId(jfProductContainer.getScoreExchangeId()+"");
								productCacheFavor.setName(jfProductContainer.getProductObj().getProductCache().getName());
								productCacheFavor.setShortDescription(jfProductContainer.getProductObj().getProductCache().getDullDescription());
								// The first picture becomes the default image, so a favourite with
								// an empty picture list throws here and the rest of the page is
								// not added.
								productCacheFavor.setDefaultUrl(jfProductContainer.getProductObj().getPictureList().get(0).getDefaultUrl());
								productCacheFavor.setPictureList(jfProductContainer.getProductObj().getPictureList());
								productCacheFavor.setPoint(jfProductContainer.getNeedScore()+"");
								productCacheFavor.setProductFrom(jfProductContainer.getSubPartnerName());
								// Serialised after the setters, and the stored JSON is the whole
								// container.
								productCacheFavor.setJsonData(jfProductContainer.toJsonStr());
								if(userProductFavorAdapter != null && userProductFavorAdapter.productCacheFavorList != null)
									userProductFavorAdapter.productCacheFavorList.add(productCacheFavor);
							}
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							RefreshData();
					    	
						}else{
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						}
					}else{
						String errorMsg = (String)msg.obj;
						Toast.makeText(context,errorMsg, 1000).show();
						instance.view.empty_iv.setVisibility(View.VISIBLE);
						instance.view.contentList.setVisibility(View.GONE);
					}
				}
			    break;	
			    
			// Score-shop page reply. Entries with a null product are skipped. For the others, the
			// picture URLs are copied into urls so that startLoadImage, which reads getUrls, finds
			// the images.
			case GetScoreProductList.GETSCOREPRODUCTLISTREQUEST://积分商城商品列表
				if (msg.obj != null) {
					if(msg.arg2 == 0){
						List<ScoreProductObj> scoreProductObjs = ((ScoreProductResults)msg.obj).getFormList();
						if(pagesModel.get(contentType).getPage() == 1 ){
							if(scoreProductObjs == null || scoreProductObjs.size() == 0){
								instance.view.empty_iv.setVisibility(View.VISIBLE);
								instance.view.contentList.setVisibility(View.GONE);
							}else{
								instance.view.empty_iv.setVisibility(View.GONE);
								instance.view.contentList.setVisibility(View.VISIBLE);
							}
						}
						if(scoreProductObjs == null){
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
							return;
						}
						if(scoreProductObjs.size() >0){
							new ScoreProductListTableHelper(context);
							for(int a=0;a<scoreProductObjs.size();a++){
								ScoreProductObj scoreProductObj = scoreProductObjs.get(a);
								if(scoreProductObj.getProductObj() != null){
									scoreProductObj.getProductObj().setUrls(scoreProductObj.getProductObj().getPictureUrls());
									// 会员条件下暂无额外处理
									if(Vars.global_UserInfoObj.getCustomerGuid().length() > 0 && Vars.global_UserInfoObj.getIsMember() == 1){
									}
									// Rows are appended; the list is emptied only in ViewDidLoad.
									scoreShopAdapter.scoreProductObjs.add(scoreProductObj);
								}
							}
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							RefreshData();
					    	
						}else{
							instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
							instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
						}
					}else{
						String errorMsg = (String)msg.obj;
						Toast.makeText(context,errorMsg, 1000).show();
						instance.view.empty_iv.setVisibility(View.VISIBLE);
						instance.view.contentList.setVisibility(View.GONE);
					}
				}
			    break;	
				
			// This branch first records IfReadDM as false in the shared preferences file named by
			// Configs.partnerKey. commit writes synchronously, before the rows are parsed.
			case 10065553://DM列表
				if (msg.obj != null) {
					if(msg.arg2 == 0){
							SharedPreferences settings = context.getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE);  
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("IfReadDM", false);
							editor.commit();
					    	DMInfoContainer dMInfoContainer = (DMInfoContainer)msg.obj;
							List<DmInfoTotal> dmDmInfoTotalObjList =  dMInfoContainer.getPageList();
							int pageNo = pagesModel.get(contentType).getPage();
							if(pageNo == 1){
								if(dmDmInfoTotalObjList == null || dmDmInfoTotalObjList.size() == 0){
									instance.view.empty_iv.setVisibility(View.VISIBLE);
									instance.view.contentList.setVisibility(View.GONE);
								}else{
									instance.view.empty_iv.setVisibility(View.GONE);
									instance.view.contentList.setVisibility(View.VISIBLE);
								}
							}
							if(dmDmInfoTotalObjList == null){
								instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
								instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
								return;
							}
							if(dmDmInfoTotalObjList.size() >0){
								
								// Each entry's cache is stamped with the current token and user
								// id, then copied field by field into a DmInfo. The DmInfo
								// therefore picks up those values through getUserId and
								// getUserToken.
								for(int a=0;a<dmDmInfoTotalObjList.size();a++){
									DmInfoCache dmInfoCache = dmDmInfoTotalObjList.get(a).getDmInfoCache();
									dmInfoCache.setUserToken(Vars.global_UserInfoObj.getToken());
									dmInfoCache.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
									
									DmInfo dmInfo = new DmInfo();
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
									
									// Appended to dMAdapter's list; for type 4, startLoadImage
									// reads getUri from these objects.
									dMAdapter.dmInfoObjects.add(dmInfo);
								}
								instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
								RefreshData();
						    	
							}else{
								instance.view.contentList.setCurrentPage(pagesModel.get(contentType).getPage());
								instance.view.contentList.setTotalPage(pagesModel.get(contentType).getPage());
							}
					}else{
						String errorMsg = (String)msg.obj;
						Toast.makeText(context,errorMsg, 1000).show();
						instance.view.empty_iv.setVisibility(View.VISIBLE);
						instance.view.contentList.setVisibility(View.GONE);
					}
				}
			    break;	
			}
		}
	};


	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		
	}
	
	 /**界面消息事件**/
	private Handler vMsgHandler = new Handler(){
		// Keyboard messages: for what 2, an arg1 of BIGGER means the keyboard was hidden, and any
		// other value means it was shown.
		public void handleMessage( Message msg ) {
			switch( msg.what ){
			case 2:
				if( msg.arg1 == BIGGER){		//软键盘隐藏
					// When the keyboard hides during cart editing, the quantity in
					// Vars.tmpEditText is normalised to a whole number of at least 1. "3" stays 3,
					// "0" becomes 1, and "abc" fails parsing, so the starting value of 1 is kept.
					if(instance.userShoppingcartAdapter.isEdit
							&& instance.contentType == 6 && Vars.tmpEditText != null){
						int iCount = 1;
						try{
							iCount = Integer.parseInt(Vars.tmpEditText.getText().toString());
							if(iCount < 1){
								iCount = 1;
							}
						}catch(Exception ex){}
						
						// Writes the normalised count back as text, replacing whatever the user
						// typed.
						Vars.tmpEditText.setText(""+iCount);
					}
				}else{		//软键盘弹出
					// When the keyboard appears, the cursor is moved to the start of the quantity
					// field.
					Vars.tmpEditText.setSelection(0);
				}
				break;
			}
		}
	};
}
