/*
 * Drives a paged product search list. It builds its view and adapter, asks GetSearchResultByBrand
 * for one page of keyword results at a time, and fills the list from the replies that arrive on
 * the handler. ViewDidLoad resets the page and the list, attaches the adapter and requests page 0.
 * Later pages come in through LoadDataPage, which the view calls when it needs the next page. When
 * a page returns nothing, the handler sets the list's total to the current page so no further page
 * is asked for. Thumbnails are queued on AsyncPool only for the rows on screen, on the first
 * scroll after each reply and whenever scrolling stops.
 */
package com.calvevan.supermarket.search.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageCache;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.onlineshop.adapter.OnLineProductListAdapter;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.search.adapter.BrandAdapter;
import com.calvevan.supermarket.search.view.ListSearchView2;
import com.calvevan.supermarket.search.webservice.GetSearchResultByBrand;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.Hashtable;
import java.util.List;

public class ListViewSearchController2 extends AbstractBaseController implements AdapterView.OnItemClickListener, AutoRefreshListView.OnPopupScrollListener, LoadDataNotify {
	public ListSearchView2 view;
	/**
	 * page is the zero-based page sent with each request; total starts at 9999 so the list keeps
	 * offering more pages until a reply caps it.
	 */
	private int page = 0, total = 9999;
	
	public String searchType="";//搜索类型
	public String keyWord ="";//搜索关键字
	/**
	 * Set true on load and after each reply, so the next onScroll runs one image pass for the rows
	 * visible then.
	 */
	private boolean isFirstScroll;
	/**
	 * Cached by onScroll; startLoadImage maps child views on screen to adapter positions with
	 * them.
	 */
	private int firstVisibleItem;
	private int visibleItemCount;
	
	private OnLineProductListAdapter onLineProductListAdapter ;
	private BrandAdapter brandAdapter;
	private ListViewSearchController2 instance;
	
	private AsyncPool ap;
	private static final String IMAGE_CACHE_DIR = "thumbs";
	
	
	private int categoryId;
	private int contentType;
	public int getCategoryId() {
		return categoryId;
	}
	
	private Hashtable<?, ?> parametersHash;

	private LoadingDialog mLoadingDialog = null;

	public Context context;

	public ListViewSearchController2(Context context) {
		this.context = context;
		initVars();
	}

	
	private void initVars() {

		// Images fetched through this pool get a 300 by 300 compress size.
		ap = new AsyncPool();
		ap.setCompressHeight(300);
		ap.setCompressWidth(300);

		instance = this;

		// ListSearchView2 reads this controller's context to inflate, so context must be set
		// before initVars runs; the view also registers this object as its click and popup scroll
		// listener.
		view = new ListSearchView2(this);
		view.setLoadDataNotify(this);
		view.contentList.setCurrentPage(page);
		view.contentList.setTotalPage(total);

		onLineProductListAdapter = new OnLineProductListAdapter(context);//初始化adapter
		brandAdapter = new BrandAdapter(context);
	}

	public void SetContentType(int contentType) {

		this.contentType = contentType;
	}

	public void AddParameters(Hashtable<?, ?> parameters) {

		this.parametersHash = parameters;
	}

	/**
	 * Shows the empty image when the product list is null or has no items, otherwise the list,
	 * then redraws the rows.
	 */
	private void RefreshData() {
		if (onLineProductListAdapter.productDetailList != null&&onLineProductListAdapter.productDetailList.size()!=0) {
			view.empty_iv.setVisibility(View.GONE);
			view.contentList.setVisibility(View.VISIBLE);
		} else {
			view.empty_iv.setVisibility(View.VISIBLE);
			view.contentList.setVisibility(View.GONE);
		}
		
		onLineProductListAdapter.notifyDataSetChanged();
	}

	public void ChangeAdapter() {
		view.contentList.setAdapter(onLineProductListAdapter);
	}

	public void ViewDidLoad() {

		if (onLineProductListAdapter != null) {
			
			// The shared image fetcher in Vars gets a "thumbs" cache with a 0.25 memory share, the
			// thumbnail size from resources and a placeholder image.
			ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, IMAGE_CACHE_DIR);
			cacheParams.setMemCacheSizePercent(0.25f);
			Vars.global_imageFetcher.setImageParams(cacheParams);
			
			int mImageThumbSize = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
			Vars.global_imageFetcher.setImageSize(mImageThumbSize);
			Vars.global_imageFetcher.setLoadingImage(R.drawable.huancuntu);// 设置默认图
			onLineProductListAdapter.mImageFetcher = Vars.global_imageFetcher;
			
			// A new search starts over: page 0, open-ended total, and old products cleared so
			// results from an earlier keyword do not remain.
			page = 0;
			view.contentList.setCurrentPage(page);
			view.contentList.setTotalPage(9999);//一开始设最大页数
			onLineProductListAdapter.productDetailList.clear();
			onLineProductListAdapter.notifyDataSetChanged();
			
			
			
			brandAdapter.brandStrList.clear();
			brandAdapter.notifyDataSetChanged();
		}
		ChangeAdapter();
		isFirstScroll = true;
		RequestData();
	}
	
	/**
	 * Asks for 20 products of the current page for keyWord; the handler closes the dialog shown
	 * here when the reply lands.
	 */
	void RequestData(){
		GetSearchResultByBrand requestInstance = new GetSearchResultByBrand(handler,context);
		requestInstance.startRequest(keyWord, 20, page, Configs.partnerId, Configs.partnerKey);
		this.showLoadingDialog();

	}
	
	public void ViewDidUnLoad() {

	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		// position indexes the adapter's product list directly, so list rows must line up one to
		// one with products.
		List<ProductDetail> productDetailList = onLineProductListAdapter.productDetailList;
		ProductDetail productDetail = productDetailList.get(position);
		
		Intent intent = new Intent();
		intent.putExtra("jsonStr", productDetail.toJsonStr());
		intent.putExtra("jsonFrom", 0);
		intent.putExtra("productId", productDetail.getId());
		intent.putExtra("title", productDetail.getName());
		intent.setClass(context, ProductDetailActivity.class);
		
		// With this flag the current activity does not get onUserLeaveHint when the detail screen
		// opens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	}


	/**
	 * msg.arg1 names the request; arg2 of 0 means obj is a ProductContainer, any other arg2 means
	 * obj is a String.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			cancelLoadingDialog();
			isFirstScroll = true;//重置后下次滚动时执行 startLoadImage
			switch (msg.arg1) {
			case GetSearchResultByBrand.SEARCHRESULTBYBRANDREQUEST://搜索结果返回
				
				if (msg.obj != null) {
					if (msg.arg2 == 0) {//返回商品数据
						ProductContainer productContainer = ((ProductContainer) msg.obj);
						List<ProductDetail> productDetailList = productContainer.getList();
						
						// A null or empty page sets current and total to the same page, marking it
						// as the last; for example, an empty page 3 leaves both at 3.
						if(productDetailList==null){
							
							view.contentList.setCurrentPage(page);//这两句不加 有bug ，不重置这两值listview底下没的转
							view.contentList.setTotalPage(page);
							RefreshData();
						}
						else if (productDetailList.size() > 0 ) {
							// Pages are appended, so results build up in one list until
							// ViewDidLoad clears it.
							onLineProductListAdapter.productDetailList.addAll(productDetailList);
							RefreshData();
						} else {
							view.contentList.setCurrentPage(page);//这两句不加 有bug ，不重置这两值listview底下没的转
							view.contentList.setTotalPage(page);
							RefreshData();
						}
					} else {
						String result = (String) msg.obj;
						
						// Any code other than 1, or code 1 on page 0, shows the empty image; code
						// 1 on a later page only caps paging and keeps the rows already loaded.
						if (msg.arg2 != 1) {
							view.empty_iv.setVisibility(View.VISIBLE);
							view.contentList.setVisibility(View.GONE);
						}else {
							if (page == 0) {//第一页
								view.empty_iv.setVisibility(View.VISIBLE);
								view.contentList.setVisibility(View.GONE);
							} else {
								view.contentList.setCurrentPage(page);
								view.contentList.setTotalPage(page);
							}
						}
					}
				}
				break;
			
			default:
				break;
			}
			
			cancelLoadingDialog();
		}
	};

	private void showLoadingDialog() {

		// Closing any earlier dialog first keeps at most one loading dialog on screen.
		cancelLoadingDialog();
		// 显示数据加载对话框
		
		mLoadingDialog = new LoadingDialog((Activity) this.context);// 这里必须用Activity，用getApplicationContext会crash
		mLoadingDialog.show();
	}
	
	private void cancelLoadingDialog() {

		// The reference is cleared only when the dialog was showing; a hidden one is left in
		// place.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
	
	/**
	 * Called through ListSearchView2.needLoadNextPage; replies append to the existing list.
	 */
	public void LoadDataPage(int nextPage) {
		page=nextPage;
		RequestData();
	}
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		
		if (isFirstScroll) {
			isFirstScroll = false;
			startLoadImage();
		} 
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Images are queued only once scrolling comes to rest, not on every scroll frame.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			startLoadImage();
		} 
	}

	/**
	 * Child a is paired with product firstVisibleItem + a; with firstVisibleItem 5 and three rows
	 * on screen, children 0 to 2 get products 5 to 7. Any row that fails the cast or lookup is
	 * skipped by the catch, and products with no URLs get no task.
	 */
	private void startLoadImage() {
		for (int a = 0; a < visibleItemCount; a++) {
			try {
				RelativeLayout _RL=(RelativeLayout) this.view.contentList.getChildAt(a);
				ImageView iv = (ImageView) _RL.findViewById(R.id.productimg);

				ProductDetail _ProductDetail = onLineProductListAdapter.productDetailList.get(firstVisibleItem + a);
				ResultInputObj io = new ResultInputObj();
				 
				if (_ProductDetail.getUrls().size() > 0) {
					io.setIv(iv);
					io.setUrl((String) _ProductDetail.getUrls().get(0));
					ap.AddTask(io);
				}

			} catch (Exception ex) {
				ex.getMessage();
			}
		}

	}

}
