/*
 * Shows a paged list of flash-sale products fetched by POST from a server. Pulling down reloads
 * page one, and reaching the last row fetches the next page. The network callbacks only post
 * message codes to mHandler. Its cases swap the content area between the loading, error and empty
 * layouts, or pass the parsed page to refreshProductList or loadMore depending on isLoadMore. The
 * fields currentPage, totalPage, isLoading, isLoadMore and products are the state those paths read
 * and reset, while a one-second runnable rewrites the countdown texts of visible rows during the
 * resumed period and starts a refresh when a countdown reaches zero or goes negative.
 */
package com.calvevan.zbcs.activities.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.adapter.SeckillProductAdapter;
import com.calvevan.zbcs.bean.db.JsonObj;
import com.calvevan.zbcs.bean.home.SeckillProduct;
import com.calvevan.zbcs.bean.home.SeckillProductList;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.paser.SeckillProductParser;
import com.calvevan.zbcs.utils.CalendarHelper;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.TestData;
import com.calvevan.zbcs.views.BackButtonView;

import java.util.ArrayList;

public class SeckillActivity extends Activity{
    /**
     * Message codes posted by the network callback, the reload button and the countdown runnable,
     * and dispatched in mHandler.
     */
    private static final int NO_DATA = 0;   //未获取到
    private static final int REFRESH_PRODUCTLIST = 1;   //获取到数据
    private static final int NONETERROR = 2;    //网络异常
    private static final int RELOADDATA = 3;    //重新加载
    private static final int UPDATETIME = 4;
    
    public int mNum;
    @ViewInject(R.id.titletext)
	public TextView tv_title;
    private String TAG = "SeckillActivity";
    
    private static View loadView;// 加载数据初始化图标
    @ViewInject(R.id.layout_content)
    private LinearLayout layout_content;
    @ViewInject(R.id.plv_seckill_list)
    private PullToRefreshListView mPullRefreshListView;
    
    
    private Context mContext;
    private SeckillProductAdapter mAdapter;
    private SeckillProductList mProductList;
 	private ArrayList<SeckillProduct> products = new ArrayList<SeckillProduct>();
 	private ListView lv_seckill;
 	
 	private int totalCount = 0; 	   	 
	/**
	 * totalPage and currentPage are overwritten from each parsed response. onLastItemVisible only
	 * requests another page while currentPage is below totalPage, so with 3 pages it fetches pages
	 * 2 and 3 and after that just logs.
	 */
	private int totalPage = 0;	  	  
	private int currentPage = 1; 	    
	private String fetchNum = "2"; 
	/**
	 * isLoading blocks a second pull-refresh and the countdown updates while a fresh list is
	 * loading. isLoadMore tells mHandler whether a result replaces the list or is appended to it.
	 */
	private boolean isLoading = false;
	private boolean isLoadMore = false; 

    /**
     * Builds an instance whose argument bundle carries num under the key "num".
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The title bar is turned off before init calls setContentView, because window features
        // must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    } 
    
    private void init(){
    	setContentView(R.layout.home_seckill_fragment);
    	// Injection fills the @ViewInject fields, so it has to run after setContentView and before
    	// any of those fields is used.
    	ViewUtils.inject(this);
    	tv_title.setText("限时秒杀");
    	mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull is ignored while a load is running. Otherwise it starts over from page 1
				// with a new empty products list and isLoadMore cleared, so the result replaces
				// the list instead of being appended.
				if(!isLoading){
					isLoading = true;
					String label = DateUtils.formatDateTime(
							mContext.getApplicationContext(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);		
					currentPage = 1;
					products = new ArrayList<SeckillProduct>();
					isLoadMore = false;
					getSeckillList();
				}
			}
		});

		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if(currentPage < totalPage){
					isLoadMore = true;
					// currentPage is raised before the request because getDataUrl reads it; the
					// response then overwrites it with the page number the server reports.
					currentPage ++;
					getSeckillList();
				}else{
					CustomLog.i(TAG, "last page");
				}
			}
		});
    	// 增加点击事件
    	lv_seckill = mPullRefreshListView.getRefreshableView();
    	lv_seckill.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// products is the list the adapter shows, and the list position is one higher than
				// the product index, so position 1 opens products.get(0).
				if(products != null && products.size() > 0){
					SeckillProduct seckillProduct = products.get(position -1);
					if(seckillProduct != null){
						CustomLog.i(TAG,seckillProduct.toString());
						// The chosen id is stored in the shared config under "seckillId" before
						// the detail page opens, since the intent carries only the URL and the
						// title.
						ConfigDataUtil.setStringValue(mContext.getApplicationContext(), "seckillId", String.valueOf(seckillProduct.getSeckillId()));
						showDetail(Configs.seckill_detail_html5_url,seckillProduct.getActivityName());
					}
				}				
			}
		});
    	addBackButton();
    	addLoadView();
    	// Starts the first fetch of page 1 with the loading layout already shown.
    	getSeckillList();
    }
    
    private void addBackButton() {
        LinearLayout mLeftArea = (LinearLayout) findViewById(R.id.barLeftarea);
        mLeftArea.setVisibility(View.VISIBLE);
        // Old children are cleared so the bar area holds a single back button.
        mLeftArea.removeAllViews();
        mLeftArea.addView(new BackButtonView(mContext, null));
        mLeftArea.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
    }
    
    private void showDetail(String html5_url,String title){
    	Intent intent = new Intent(mContext,AdWebviewActivity.class);
		intent.putExtra("url", html5_url);
		intent.putExtra("title", title);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
    
    /**
     * Sends the page request and turns each outcome into a message. A parsed page with at least
     * one product becomes REFRESH_PRODUCTLIST. A null parse or an empty product list becomes
     * NO_DATA. A failed or stopped request becomes NONETERROR.
     */
    private void getSeckillList(){
    	CustomLog.i(TAG, getDataUrl());
    	HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST,
        		getDataUrl(),        		
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    	
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        
                    }
                    
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                    	mProductList = SeckillProductParser.productList(responseInfo.result);
                	
                   	 	if(mProductList != null){
       					// The paging counters are copied from the response before the message is
       					// sent, so mHandler and the last-item listener see the server's counts.
       					totalCount = mProductList.getTotalCount();
       					currentPage = mProductList.getCurrentPage();  		   
       					totalPage = mProductList.getTotalPage();    
                   	 	CustomLog.i("jsontest", mProductList.toString());
                   	 	if(mProductList.getSeckillProducts().size() >0){
                   	 		sendMessage(REFRESH_PRODUCTLIST,null);
                   	 	}else{
                   	 		sendMessage(NO_DATA,null);
                   	 	}
                   	 }else{
                   		 sendMessage(NO_DATA,null); 	
                   	 }
                    }
                    
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    	sendMessage(NONETERROR, null);
                    }

                    @Override
                    public void onStopped() {    
                    	sendMessage(NONETERROR, null);
                    	super.onStopped();
                    }      
                }); 
    }
    
    /**
     * First-page path: the parsed products replace products and get a new adapter, and with no
     * products the old adapter stays. Either way the refresh indicator stops and isLoading clears,
     * so another pull or countdown update can run.
     */
    private void refreshProductList(){
    	products = mProductList.getSeckillProducts();
    	if(products != null && products.size() > 0){
    		mAdapter = new SeckillProductAdapter(mContext,products);
			mPullRefreshListView.getRefreshableView().setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
    	}
    	mPullRefreshListView.onRefreshComplete();
		isLoading = false;
    }
    
    /**
     * Next-page path: the new products are appended through the adapter, and products is pointed
     * at the adapter's list so item clicks index the combined rows.
     */
    private void loadMore(){
    	mAdapter.addData(mProductList.getSeckillProducts());
    	products = mAdapter.getData();
    	mAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
		isLoading = false;
    }
    
    /**
     * For currentPage 3 the result is the seckill list action followed by
     * ?from=native&condition.curPage=3.
     */
    private String getDataUrl(){
    	StringBuilder dataUrlBuilder = new StringBuilder(Configs.home_seckillList_action);
    	dataUrlBuilder.append("?from=").append("native");
    	dataUrlBuilder.append("&condition.curPage=").append(currentPage);
		return dataUrlBuilder.toString();
    }
    
    /**
     * Every state change is routed as a message, so handleMessage is the one place that changes
     * the content area and the list.
     */
    private void sendMessage(int type,Bundle bundle){
    	Message msg = mHandler.obtainMessage();
    	msg.what = type;
    	msg.setData(bundle);
    	msg.sendToTarget();
    }
    
    /**
     * Loads a page from TestData instead of the server and feeds it through the same
     * REFRESH_PRODUCTLIST message.
     */
    public void getTestData(){    	
    	mProductList = TestData.getSeckillJSON(mContext,currentPage);    	
    	currentPage = mProductList.getCurrentPage();    	
    	totalPage = mProductList.getTotalPage();    	
    	CustomLog.i("jsontest", mProductList.toString());
    	sendMessage(REFRESH_PRODUCTLIST,null);
    }
    
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
               
            // An empty result while loading more keeps the current rows and only stops the
            // indicator. On a first-page load, the empty-text layout replaces the content area.
            case NO_DATA:
            	if(isLoadMore){
            		CustomLog.i(TAG, "未获取到数据");
            		mPullRefreshListView.onRefreshComplete();
            	}else{
            		CustomLog.i(TAG, "未获取到数据");
            		addLoadNoDataView();
            		mPullRefreshListView.onRefreshComplete();
            	}
            	isLoading = false;
            	break;
            case REFRESH_PRODUCTLIST:
            	// The loading overlay is removed before the list is filled.
            	clearLoadView();
            	if(!isLoadMore){
            		refreshProductList();
            	}else{
            		loadMore();
            	}
            	break;
            // A failure shows the error layout with its reload button, whichever page was
            // requested.
            case NONETERROR:
            	addLoadErrorView();
            	mPullRefreshListView.onRefreshComplete();
            	isLoading = false;
            	break;
            case RELOADDATA:
            	reloadData();
            	break;
            case UPDATETIME:
            	updateTime();
            	break;
            default:
            	break;
            }
        }
    };
    
    /**
     * Posts an UPDATETIME message and schedules itself again one second later, so the countdowns
     * tick until stopRunnable removes it.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
        	sendMessage(UPDATETIME,null);
            mHandler.postDelayed(this, 1000);
        }
	 
     };
     
//************    状态与错误处理 
     public void showToast(String showText, boolean isLongTime) {
 		// 0默认为短期
 		Toast.makeText(mContext, showText, isLongTime ? 1 : 0).show();
 	}
     
     // 清空内容区并显示加载中的布局
 	private void addLoadView() {
 		layout_content.setVisibility(View.VISIBLE);
 		layout_content.removeAllViews();
 		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
 		View layout = inflater.inflate(R.layout.loading, null);
 		layout_content.addView(layout);
 	}
 	
 	/**
 	 * Replaces the content area with the error tips layout. Its reload button posts RELOADDATA,
 	 * which mHandler turns into reloadData.
 	 */
 	private void addLoadErrorView() {
 		layout_content.setVisibility(View.VISIBLE);
 		layout_content.removeAllViews();
 		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
 		View layout = inflater.inflate(R.layout.loading_error_tips, null);
 		layout.setVisibility(View.VISIBLE);
 		Button btn_reload =  (Button)layout.findViewById(R.id.btn_reload);
 		btn_reload.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				sendMessage(RELOADDATA, null);
			}
 		});
 		layout_content.addView(layout);		
	}
 	
 	/**
 	 * Shows the empty_loading_tip text in place of the content area.
 	 */
 	private void addLoadNoDataView() {
 		layout_content.setVisibility(View.VISIBLE);
 		layout_content.removeAllViews();
 		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
 		View layout = inflater.inflate(R.layout.loading_text, null);
 		TextView tv = (TextView) layout.findViewById(R.id.tv);
 		tv.setText(getResources().getString(R.string.empty_loading_tip));
 		layout_content.addView(layout);
 	}	
 	
 	/**
 	 * Does the same reset as a pull-refresh, but it shows the loading layout and clears the
 	 * existing products list in place rather than replacing it.
 	 */
 	private void reloadData() {
 		addLoadView();
 		isLoading = true;
 		currentPage = 1;
		products.clear();
		isLoadMore = false;
		getSeckillList();
 	}

 	private void clearLoadView() {
 		layout_content.removeAllViews();
 		layout_content.setVisibility(View.GONE);
 	}
 	
 	/**
 	 * Stores the raw JSON as a JsonObj named seckilllist_ plus the current page and tagged with
 	 * getUserID, so getDBData can find it by the same two keys.
 	 */
 	private void saveDB(String json){
 		try{  
 	 		DbUtils db = DbUtils.create(mContext);  
 	 		db.configAllowTransaction(true);
 	 		JsonObj jsonObj = new JsonObj();
 	 		jsonObj.setName("seckilllist_"+currentPage);
 	 		jsonObj.setJsonStr(json);
 	 		jsonObj.setUserid(getUserID());
 			db.save(jsonObj);
 		}catch(DbException e){
 			e.printStackTrace();
 		}
 	}
 	
 	/**
 	 * Returns the JSON string of the first JsonObj matching the current page name and the user id,
 	 * or null when none matches or the query throws DbException.
 	 */
 	private String getDBData(){
 		try{  
 			DbUtils db = DbUtils.create(mContext);
 			JsonObj jsonObj = db.findFirst(Selector.from(JsonObj.class).where("name", "=", "seckilllist_"+currentPage).and("userid", "=", getUserID()));		
 			if(jsonObj != null) return jsonObj.getJsonStr();  	
 		}catch(DbException e){
 			e.printStackTrace();
 		}
 		return null;
 	}
 	
 	/**
 	 * A logged-in user is keyed by platform id; otherwise the guest user id is turned into a
 	 * string.
 	 */
 	public String getUserID(){
 		String returnValue = ""; 	
 		if(UserInfoObj.getInstance().checkUserLogin(mContext)){
 			returnValue = UserInfoObj.getInstance().getPlatFormId(); 		
 		}else{
 			returnValue = GuestUser.getInstance().getUserId() +"";
 		}
 		return returnValue;
 	}

 	@Override
	protected void onResume() {
		// The countdown runs from onResume until onStop; onDestroy removes it as well.
		startRunnable();
		super.onResume();
	}
	 
	@Override
	protected void onStop() {
		stopRunnable();
		super.onStop();
	}
	 
	@Override
	protected void onDestroy() {
		stopRunnable();	 
		super.onDestroy();
	}
	 
	private void startRunnable(){
		// Removing pending posts first keeps a repeated onResume from starting a second one-second
		// chain.
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable, 1000);
	}
	 
	private void stopRunnable(){
		mHandler.removeCallbacks(runnable);
	}
	 	
 	private void updateTime() {
 		// update view
 		if(isLoading) return;
 		if(lv_seckill == null)
 			lv_seckill = mPullRefreshListView.getRefreshableView();
 		if(lv_seckill.getCount() <= 0)return;
 		if(mAdapter == null) return;
 		
 		int childCount = mAdapter.getData().size();
 		ArrayList<SeckillProduct> data = mAdapter.getData();
 		for (int i = 0;i < childCount; i++) {
 			if(data.isEmpty()||data.size()<1) return;
 			SeckillProduct seckillProduct = data.get(i);
 			if(seckillProduct == null)continue;
 			if(seckillProduct.getFinishTime() == null || Common.isEmpty(seckillProduct.getFinishTime()))continue;
 			// Seconds left are the finish time as a Unix timestamp minus the current time in
 			// seconds, so a finish one hour and five seconds away gives 3605.
 			long diff = Long.parseLong(CalendarHelper.getUnixDate(seckillProduct.getFinishTime())) - System.currentTimeMillis()/1000;
			long[] data_1 = CalendarHelper.getFormatData(diff);		
			// When the fields at indexes 1 to 3 (the ones shown as hour, minute and second) all
			// read zero, or any of them is negative, a refresh is started. The loop stops there
			// because the whole list is reloaded.
			if(data_1[1] == 0 && data_1[2] == 0 && data_1[3] == 0){
				CustomLog.i(TAG,"isReload "+data_1[1]+":"+data_1[2]+":"+data_1[3]);
				reloadDataByCountdown();
				break;
			}
			if(data_1[1]<0 || data_1[2]<0 || data_1[3]<0){
				CustomLog.i(TAG,"isReload "+data_1[1]+":"+data_1[2]+":"+data_1[3]);
				reloadDataByCountdown();
				break;
			}
			
			// Only visible rows have child views. The list position adds the header count and the
			// child index subtracts the first visible position, so with one header, i of 4 and a
			// first visible position of 3, the row is child 2.
			int position = i + lv_seckill.getHeaderViewsCount();
			if (position < lv_seckill.getFirstVisiblePosition() || position > lv_seckill.getLastVisiblePosition() )continue;
			View view = lv_seckill.getChildAt(position - lv_seckill.getFirstVisiblePosition());
            if(view == null)continue;
			TextView tv_counttime_hour = (TextView) view.findViewById(R.id.tv_counttime_hour);
			TextView tv_counttime_min = (TextView) view.findViewById(R.id.tv_counttime_min);
			TextView tv_counttime_second = (TextView) view.findViewById(R.id.tv_counttime_second);
			// Each field is left-padded to two digits, so 7 shows as 07.
			if(tv_counttime_hour != null)tv_counttime_hour.setText(addZeroForNum(data_1[1]+"", 2));
			if(tv_counttime_min != null)tv_counttime_min.setText(addZeroForNum(data_1[2]+"", 2));
			if(tv_counttime_second != null)tv_counttime_second.setText(addZeroForNum(data_1[3]+"", 2));			
		}
 		
    	mAdapter.notifyDataSetChanged();
 	}
 	
 	/**
 	 * Prepends zeros one at a time until the string is strLength long. "5" with 2 gives "05",
 	 * while "123" or "-5" come back unchanged because they are already long enough.
 	 */
 	public static String addZeroForNum(String str, int strLength) {
        int strLen = str.length();
        if (strLen < strLength) {
            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append("0").append(str);// 左补0
                str = sb.toString();
                strLen = str.length();
            }
        }
        return str;
    }
 	
 	/**
 	 * Puts the pull-to-refresh list into its refreshing state, the same path a user pull starts,
 	 * so onRefresh reloads page 1.
 	 */
 	private void reloadDataByCountdown(){
 		mPullRefreshListView.setRefreshing();
 	}
}
