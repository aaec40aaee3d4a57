/*
 * Shows a paged, pull-to-refresh list of flash-sale products fetched by HTTP POST, one page per
 * request. A pull resets to page 1 and reloads, and reaching the last visible row requests the
 * next page while one remains. The request callback parses the reply, records the server's paging
 * figures and posts a message to mHandler. mHandler then either appends the page to the adapter or
 * replaces the adapter, depending on isLoadMore. The pull and scroll listeners set isLoading
 * before a request, and each completion path clears it, so those gestures never overlap fetches.
 */
package com.calvevan.zbcs.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseFragment;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.adapter.SeckillProductAdapter;
import com.calvevan.zbcs.bean.home.SeckillProduct;
import com.calvevan.zbcs.bean.home.SeckillProductList;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.paser.SeckillProductParser;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.TestData;

import java.util.ArrayList;

/**
 * <br>类名称：SeckillFragment
 * <br>商品UI层（限时抢购）
 */

public class SeckillFragment extends BaseFragment implements View.OnTouchListener{
	public static String TAG = "SeckillFragment";
	@ViewInject(R.id.plv_seckill_list)
	private PullToRefreshListView mPullRefreshListView;
	private ListView lv_seckill;
	/**
	 * Held in a static field, so the inflated root outlives any one fragment instance;
	 * onCreateView detaches it from its old parent before inflating a new one.
	 */
	private static View view;
	/**
	 * Rows backing the list: the click handler indexes into it, and refreshProductList replaces it
	 * with the parsed page.
	 */
	private ArrayList<SeckillProduct> products = new ArrayList<SeckillProduct>();
	private SeckillProductList mProductList;
	private SeckillProductAdapter mAdapter;
	/**
	 * Set from the "num" argument in onCreate, or 1 when the fragment has no arguments.
	 */
	public int mNum=0;
	private int totalCount = 0;
	private int totalPage = 0;
	/**
	 * Page number sent as condition.curPage, starting at 1; each successful reply overwrites it
	 * with the page the server reports.
	 */
	private int currentPage = 1;
	private String fetchNum = "10";
	/**
	 * True from the start of a list-triggered request until its result is handled or it fails;
	 * both list listeners check it first.
	 */
	private boolean isLoading = false;
	/**
	 * Tells mHandler whether a reply is a next page to append (true) or a fresh first page to show
	 * in place of the old rows (false).
	 */
	private boolean isLoadMore = false;
	//通知的message的关键字
	private static final int REFRESH_PRODUCTLIST = 1;
	/**
	 * Posted when the parser returns no list; mHandler then shows a toast and ends the refresh
	 * indicator.
	 */
	private static final int NO_DATA = 0;
	@ViewInject(R.id.titletext)
	public TextView tv_title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;	  
	}
	
	/**
	 * Stores num in the argument bundle so onCreate can read it back, including after the system
	 * recreates the fragment.
	 */
	static SeckillFragment newInstance(int num) {  
		SeckillFragment f = new SeckillFragment();  
        // Supply num input as an argument.  
        Bundle args = new Bundle();  
        args.putInt("num", num);  
        f.setArguments(args);  
        return f;  
    }  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		 // Because the root is static, a view from an earlier instance may still be attached; it
		 // is removed from that parent before a new one is inflated.
		 if (view != null) {
		        ViewGroup parent = (ViewGroup) view.getParent();
		        if (parent != null) {
		            parent.removeView(view);
		        }
		    }
	    try {
	        view = inflater.inflate(R.layout.home_seckill_fragment, container, false);
	        // Fills the @ViewInject fields (list and title) from the new view; the listeners below
	        // use them, so this must come first.
	        ViewUtils.inject(this, view);
	        tv_title.setText("限时秒杀");
	        
	        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
		        @Override
		    	public void onRefresh(PullToRefreshBase<ListView> refreshView) {		
		    		if(!isLoading){
		    			isLoading=true;
						String label = DateUtils.formatDateTime(mContext.getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME |
								DateUtils.FORMAT_SHOW_DATE |
								DateUtils.FORMAT_ABBREV_ALL);
						// 显示当前时间
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						// 刷新数据
						currentPage=1;
						// Page 1 replaces the whole list, so the old rows and the append mode are
						// dropped before fetching.
						products.clear();
						isLoadMore=false;
						getSeckillList();
		    		}
		    	    }
				});
	        //载入下一页监听
	        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
		    	public void onLastItemVisible() {		
	    			// Example: on page 2 of 3 this moves to page 3 and fetches it; on page 3 of 3
	    			// the check fails and only a log line is written.
	    			if(!isLoading && currentPage<totalPage){
	    				isLoading = true;
	    				isLoadMore = true;
	    				currentPage=currentPage+1;
	    				getSeckillList();
	    			}else{
	    				CustomLog.i(TAG, "已经到最后一页了");
	    			}	
	    	    }
			});
	        lv_seckill = mPullRefreshListView.getRefreshableView();
	        lv_seckill.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(products!=null&&products.size()>0){
						// Row 0 is the refreshable list's header, so row 1 is products[0]. The size
						// check ignores clicks while the list is empty.
						SeckillProduct seckillProduct = products.get(position - 1);
						if(seckillProduct!=null){
							CustomLog.i(TAG, seckillProduct.toString());
							// The id is saved to config data under "seckillId"; the detail page is
							// opened with a fixed URL and the activity name as its title.
							ConfigDataUtil.setStringValue(mContext.getApplicationContext(),
									"seckillId", seckillProduct.getSeckillId()+"");
							CustomLog.i(TAG, seckillProduct.getSeckillId()+"");
							showDetail(Configs.seckill_detail_html5_url, seckillProduct.getActivityName());
						}
					}			
				}					
			});
	        //列表需要请求网络进行真实数据填充
	        getSeckillList();
    
	    } catch (InflateException e) {
	    	// An inflate failure is only logged; the method then returns whatever the static field
	    	// holds, an earlier detached view or null.
	    	CustomLog.e(TAG, e.getMessage());
	    }
	    return view;
	}
	
	/**
	 * Opens the web view activity with the URL and title as extras, and uses mContext for both the
	 * start and the slide transition.
	 */
	private void showDetail(String url, String title){
		Intent intent = new Intent(mContext, AdWebviewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
		mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * Sends one POST for the page in currentPage; the list only changes later, through mHandler.
	 */
	private void getSeckillList(){
		HttpUtils httpUtil = new HttpUtils();
		httpUtil.send(HttpRequest.HttpMethod.POST, getDataUrl(), new RequestCallBack<String>(){
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				mProductList = SeckillProductParser.productList(responseInfo.result);
				if (mProductList!=null) {
					totalCount = mProductList.getTotalCount();
					// Adopts the page number the server reports, so the next-page check counts
					// from it.
					currentPage = mProductList.getCurrentPage();
					totalPage = mProductList.getTotalPage();
					CustomLog.i("jsontest", mProductList.toString());
					sendMessage(REFRESH_PRODUCTLIST, null);
				}else {
					sendMessage(NO_DATA, null);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Stops the refresh indicator and undoes a next-page step, e.g. a failed fetch of
				// page 3 sets currentPage back to 2 so the next scroll retries page 3.
				mPullRefreshListView.onRefreshComplete();
				if(isLoadMore){
					currentPage = currentPage - 1;
				}
				isLoading = false;
			}
		});
	}
	
	/**
	 * Builds a new adapter only when the parsed page has items; with an empty or null page the
	 * previous adapter stays and is just notified.
	 */
	private void refreshProductList(){
		products = mProductList.getSeckillProducts();
		if (products != null && products.size() > 0) {
			mAdapter = new SeckillProductAdapter(mContext, products);
			mPullRefreshListView.getRefreshableView().setAdapter(mAdapter);
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		mPullRefreshListView.onRefreshComplete();
		isLoading = false;
	}
	
	/**
	 * Relies on mAdapter having been created by an earlier refresh that returned items.
	 */
	private void loadMore(){
		// products is the adapter's own list, so appending the page to the adapter keeps click
		// positions aligned with the rows shown.
		mAdapter.addData(mProductList.getSeckillProducts());
		mAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
		isLoading = false;
	}
	
	/**
	 * Builds "<list action>?from=native&condition.curPage=N"; with currentPage 3 the last
	 * parameter is condition.curPage=3.
	 */
	private String getDataUrl() {
		StringBuilder url = new StringBuilder();
		url.append(Configs.home_seckillList_action);
		url.append("?").append("from=native");
		url.append("&condition.curPage=").append(currentPage);
		return  url.toString();
	}
	//handler实例
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// mHandler is created without a looper argument, so it runs on the looper of the
			// thread that constructed the fragment; network results touch the views only here.
			switch (msg.what) {
			case REFRESH_PRODUCTLIST:
				if(isLoadMore){
					loadMore();
				}else{
					refreshProductList();
				}
				break;
			case NO_DATA:
				showToast("未获取到数据", false);
				mPullRefreshListView.onRefreshComplete();
				isLoading = false;
				break;
			}		
		}
	};
	
	/**
	 * Wraps a code and optional bundle in a pooled message for mHandler; every caller in this
	 * class passes a null bundle.
	 */
	private void sendMessage(int what , Bundle bundle){
		Message msg = mHandler.obtainMessage();
		msg.what = what ;
		msg.setData(bundle);
		msg.sendToTarget();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Routes touches on the fragment's root view to onTouch.
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch that reaches the root view, so it is not dispatched on to views
		// behind the fragment.
		return true;
	}
	
	//获取测试数据，赋值到列表中
	public void getTestData(){
		 // Loads local test data for currentPage instead of the network, then follows the same
		 // handler path as a successful reply.
		 mProductList = TestData.getSeckillJSON(mContext, currentPage);
		currentPage = mProductList.getCurrentPage();
		totalPage = mProductList.getTotalPage();
        CustomLog.i("jsontest", mProductList.toString());
        sendMessage(REFRESH_PRODUCTLIST, null);
	}

}
