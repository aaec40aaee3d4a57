/*
 * Shows a paged list of flash-sale products with pull-to-refresh and a per-second countdown on
 * each row. Each fetch posts to a URL built from currentPage. The network callbacks post message
 * codes to mHandler, which swaps the status view in layout_content and either rebuilds the adapter
 * for page 1 or appends a later page. isLoading blocks overlapping requests and isLoadMore selects
 * append or replace, so both must be set before getSeckillList runs. A one-second runnable, active
 * between onResume and onStop, rewrites the visible countdowns and starts a pull refresh when a
 * sale ends. Tapping a row stores its seckill id and opens a web page.
 */
package com.calvevan.zbcs.activities.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class GrouponActivity extends Activity {

	/**
	 * Message codes for mHandler's switch; only their distinctness matters.
	 */
	private static final int NO_DATA = 0;
	private static final int REFRESH_PRODUCTLIST = 1;
	private static final int NONETERROR = 2;
	private static final int RELOADDATA = 3;
	private static final int UPDATETIME = 4;
	/**
	 * Filled by ViewUtils.inject in init, so these fields are null until then.
	 */
	@ViewInject(R.id.plv_seckill_list)
	private PullToRefreshListView mPullRefreshListView;
	@ViewInject(R.id.layout_content)
	private LinearLayout layout_content;
	@ViewInject(R.id.titletext)
	public TextView tv_title;
	private Context mContext;
	public int mNum;
	/**
	 * Latest parsed page, written in onSuccess and read by the handler's refresh and load-more
	 * paths.
	 */
	private SeckillProductList mProductList;
	private SeckillProductAdapter mAdapter;
	private ListView lv_seckill;
	/**
	 * Mirrors the rows shown, so a clicked row's index can be resolved; cleared before every
	 * page-1 reload.
	 */
	private ArrayList<SeckillProduct> products = new ArrayList<SeckillProduct>();
	/**
	 * Paging state taken from the server reply; currentPage is 1-based and goes straight into the
	 * request URL.
	 */
	private int totalCount = 0;
	private int totalPage = 0;
	private int currentPage = 1;
	private String fetchNum = "2";
	/**
	 * True from the start of a refresh or load-more until the handler finishes, and countdown
	 * updates pause meanwhile.
	 */
	private boolean isLoading = false;
	/**
	 * Chooses the handler's branch: true appends the page to the adapter, false replaces the whole
	 * list.
	 */
	private boolean isLoadMore = false;
	private static View loadView;
	/**
	 * Builds a SeckillFragment whose argument bundle carries num under the key "num".
	 */
	static SeckillFragment newInstance(int num) {
		SeckillFragment f = new SeckillFragment();
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must run before setContentView, which init calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}

	private void init() {
		setContentView(R.layout.home_seckill_fragment);
		// Runs after setContentView so the @ViewInject ids resolve against the inflated layout.
		ViewUtils.inject(this);
		tv_title.setText("限时秒杀");
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (isLoading == false) {
							isLoading = true;
							String label = android.text.format.DateUtils
									.formatDateTime(
											mContext.getApplicationContext(),
											System.currentTimeMillis(),
											android.text.format.DateUtils.FORMAT_SHOW_TIME
													| android.text.format.DateUtils.FORMAT_SHOW_DATE
													| android.text.format.DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// Resetting to page 1 and clearing the list before the request makes
							// the handler take the replace path.
							currentPage = 1;
							products.clear();
							isLoadMore = false;
							getSeckillList();
						}
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Example: on page 1 of 3 this requests page 2. currentPage is raised
						// before the call because getDataUrl reads it, and a network error lowers
						// it again.
						if (currentPage < totalPage && isLoading == false) {
							// 可以访问
							isLoading = true;
							isLoadMore = true;
							currentPage++;
							getSeckillList();
						} else {
							// 所有的页面全部访问完毕
							CustomLog.i(TAG, "last page");
						}
					}
				});
		lv_seckill = mPullRefreshListView.getRefreshableView();
		lv_seckill.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (products != null && products.size() > 0) {
					// List positions are one ahead of the products index, so position 1 maps to
					// products[0]. The countdown rows use the same offset, list position i + 1.
					SeckillProduct seckillProduct = products.get(position - 1);
					if (seckillProduct != null) {
						CustomLog.i(TAG, seckillProduct.toString());
						ConfigDataUtil
								.setStringValue(mContext
										.getApplicationContext(), "seckillId",
										seckillProduct.getSeckillId() + "");
						showDetail(Configs.seckill_detail_html5_url,
								seckillProduct.getActivityName());
					}

				}

			}
		});

		addBackButton();
		addLoadView();
		// The first fetch runs with currentPage 1 and isLoadMore false, so its result replaces the
		// list and hides the loading view.
		getSeckillList();
	}

	// 返回按钮视图
	private void addBackButton() {
		LinearLayout mLeftArea = (LinearLayout) findViewById(R.id.barLeftarea);
		mLeftArea.setVisibility(View.VISIBLE);
		mLeftArea.removeAllViews();
		mLeftArea.addView(new BackButtonView(mContext, null));
		mLeftArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The product itself is not in the intent; the detail page relies on the seckillId saved just
	 * before this call.
	 */
	private void showDetail(String url, String title) {
		Intent intent = new Intent(mContext, AdWebviewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 从服务器获取秒杀产品数据
	 * */
	private void getSeckillList() {
		CustomLog.i(TAG, getDataUrl());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
				getDataUrl(), new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A null result from the parser, and also an empty product list, both end
						// as NO_DATA.
						mProductList = SeckillProductParser.productList(responseInfo.result);

						if (mProductList == null) {
							sendMessage(NO_DATA, null);
						} else {
							totalCount = mProductList.getTotalCount();
							// The server's page number replaces the local one, so a later
							// load-more continues from what the server reported.
							currentPage = mProductList.getCurrentPage();
							totalPage = mProductList.getTotalPage();
							CustomLog.i("jsontest", mProductList.toString());
							if (mProductList.getSeckillProducts().size() > 0) {
								sendMessage(REFRESH_PRODUCTLIST, null);
							} else {
								sendMessage(NO_DATA, null);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						sendMessage(NONETERROR, null);
					}

					@Override
					public void onStopped() {
						// A stopped request is reported as a network error, which shows the retry
						// view and clears isLoading.
						sendMessage(NONETERROR, null);
						super.onStopped();
					}

				});

	}

	/**
	 * 刷新产品列表
	 * */
	private void refreshProductList() {
		products = mProductList.getSeckillProducts();
		if (products != null && products.size() > 0) {
			mAdapter = new SeckillProductAdapter(mContext, products);
			mPullRefreshListView.getRefreshableView().setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
		mPullRefreshListView.onRefreshComplete();
		isLoading = false;
	}

	private void loadMore() {
		// After appending, products points at the adapter's own data, so click indices line up
		// with the shown rows.
		mAdapter.addData(mProductList.getSeckillProducts());
		products = mAdapter.getData();
		mAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
		isLoading = false;
	}

	private String getDataUrl() {
		// Example: currentPage 2 gives the action URL plus "?from=native&condition.curPage=2".
		return Configs.home_seckillList_action + "?from=native"
				+ "&condition.curPage=" + currentPage;
	}

	private void sendMessage(int type, Bundle bundle) {
		// The message is bound to mHandler, so every result is handled on the main thread; the
		// bundle is allowed to be null.
		Message msg = mHandler.obtainMessage();
		msg.what = type;
		msg.setData(bundle);
		msg.sendToTarget();
	}

	/**
	 * 加载本地数据
	 * */
	public void getTestData() {
		mProductList = TestData.getSeckillJSON(mContext, currentPage);

		currentPage = mProductList.getCurrentPage();
		totalPage = mProductList.getTotalPage();
		CustomLog.i("jsontest", mProductList.toString());
		sendMessage(REFRESH_PRODUCTLIST, null);
	}

	/**
	 * Created during activity construction on the main thread, so it runs on the main looper; it
	 * handles both network results and the timer ticks.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case NO_DATA:
				// During load-more an empty page leaves the current rows alone; only a page-1 load
				// shows the empty view.
				if(isLoadMore==true){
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
				// The status view is removed first so the list under it becomes visible.
				clearLoadView();
				if(isLoadMore==true){
					loadMore();
				}else{
					refreshProductList();
				}

				break;

			case NONETERROR:
				if(isLoadMore==true){
					// Undoes the increment from the last-item listener, e.g. a failed page 3 sets
					// currentPage back to 2 so the next scroll asks for page 3 again.
					currentPage--;
				}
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

	public void showToast(String showText, boolean isLongTime) {
		Toast.makeText(mContext, showText, isLongTime ? Toast.LENGTH_LONG
				: Toast.LENGTH_SHORT).show();
	}

	/**
	 * 添加加载视图
	 * */
	private void addLoadView() {
		layout_content.setVisibility(View.VISIBLE);
		layout_content.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loading, null);
		layout_content.addView(layout);

	}

	/**
	 * 添加加载错误视图
	 * */
	private void addLoadErrorView() {
		layout_content.setVisibility(View.VISIBLE);
		layout_content.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loading_error_tips, null);
		layout.setVisibility(View.VISIBLE);
		Button btn_reload = (Button) layout.findViewById(R.id.btn_reload);
		// The reload button posts RELOADDATA instead of reloading directly, so the reset runs from
		// the handler.
		btn_reload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMessage(RELOADDATA, null);

			}
		});
		layout_content.addView(layout);

	}

	/**
	 * 添加无数据视图
	 * */
	private void addLoadNoDataView() {
		layout_content.setVisibility(View.VISIBLE);
		layout_content.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loading_text, null);
		TextView tv = (TextView) layout.findViewById(R.id.tv);
		tv.setText(getResources().getString(R.string.empty_loading_tip));
		layout_content.addView(layout);

	}

	/**
	 * The same reset as a pull refresh, but it shows the loading view instead of the pull
	 * indicator and skips the isLoading check.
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
		// GONE takes the status area out of the layout so the list gets the space.
		layout_content.setVisibility(View.GONE);
	}

	/**
	 * 保存数据到db
	 * 
	 * @param json
	 */
	private void saveDB(String json) {
		DbUtils db;
		try {
			db = DbUtils.create(mContext);
			db.configAllowTransaction(true);
			JsonObj jsonObj = new JsonObj();
			jsonObj.setName("seckilllist" + "_" + currentPage);
			jsonObj.setJsonStr(json);
			jsonObj.setUserid(this.getUserID());
			db.save(jsonObj);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询数据
	 */
	private String getDBData() {
		DbUtils db;
		try {
			db = DbUtils.create(mContext);
			JsonObj jsonObj = db.findFirst(Selector
					.from(JsonObj.class)
					.where("name", "=", "seckilllist" + "_" + currentPage)
					.and("userid", "=", getUserID()));
			if (jsonObj != null) {
				return jsonObj.getJsonStr();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gives the platform id for a logged-in user, otherwise the guest id as a string.
	 */
	public String getUserID() {
		String returnValue;
		if (UserInfoObj.getInstance().checkUserLogin(mContext)) {
			returnValue = UserInfoObj.getInstance().getPlatFormId();
		} else {
			returnValue = GuestUser.getInstance().getUserId() + "";
		}
		return returnValue;
	}
	
	@Override
	protected void onResume() {
		// The countdown runs only while the activity is in the foreground; onStop and onDestroy
		// both remove it.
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
		// Removing first keeps repeated onResume calls from stacking runnables, which would tick
		// more than once a second.
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable, 1000);
	}
	private void stopRunnable(){
		mHandler.removeCallbacks(runnable);
	}
	/**
	 * Sends an UPDATETIME tick and schedules itself again 1000 ms later until stopRunnable removes
	 * it.
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			sendMessage(UPDATETIME, null);
			mHandler.postDelayed(this, 1000);
		}
	};	
	private String TAG = "GrouponActivity";
	/**
	 * Finish time, in Unix seconds, of the last sale that started a reload; 0 until the first one.
	 */
	private long reloadedFinishTime = 0;
	/**
	 * Skipped while a request is in flight. For each product, the seconds left are the finish time
	 * minus the current time in seconds. getFormatData splits this into fields, and indices 1 to 3
	 * feed the hour, minute and second views.
	 */
	private void updateTime(){
		if(isLoading==false){
			if(lv_seckill==null){
				lv_seckill = mPullRefreshListView.getRefreshableView();
			}
			if(lv_seckill.getCount()>0&&mAdapter!=null){
				int childCount = mAdapter.getData().size();
				ArrayList<SeckillProduct> data = mAdapter.getData();
				for(int i=0;i<childCount;i++){
					if(data.isEmpty()||data.size()<1){
						return;
					}
					SeckillProduct seckillProduct = data.get(i);
					if(seckillProduct!=null){
						if(seckillProduct.getFinishTime()!=null&&!Common.isEmpty(seckillProduct.getFinishTime())){
							long finishTime = Long.parseLong(CalendarHelper.getUnixDate(seckillProduct.getFinishTime()));
							long[] newTime = CalendarHelper.getFormatData(finishTime-System.currentTimeMillis()/1000);
							// A sale counts as ended when hours, minutes and seconds are all zero,
							// or when any of them is negative.
							boolean isExpired = (newTime[1]==0&&newTime[2]==0&&newTime[3]==0)||newTime[1]<0||newTime[2]<0||newTime[3]<0;
							
							// When all three fields reach zero, or any field goes negative, one
							// pull refresh is started and the scan stops with break, so the page
							// is reloaded at most once per tick. A finish time that already
							// started a reload does not start another one.
							if(isExpired&&finishTime<=reloadedFinishTime){
								continue;
							}else if(newTime[1]==0&&newTime[2]==0&&newTime[3]==0){
								CustomLog.i(TAG, "isReload "+newTime[1]+":"+newTime[2]+":"+newTime[3]);
								reloadedFinishTime = finishTime;
								reloadDataByCountdown();
								break;
							}else if(newTime[1]<0||newTime[2]<0||newTime[3]<0){
								CustomLog.i(TAG, "isReload "+newTime[1]+":"+newTime[2]+":"+newTime[3]);
								reloadedFinishTime = finishTime;
								reloadDataByCountdown();
								break;
							}else{
								
								// Only rows on screen are updated: with first visible position 3,
								// product 4 sits at list position 5 and child index 2.
								if(i+1>=lv_seckill.getFirstVisiblePosition()&&i+1<=lv_seckill.getLastVisiblePosition()){
									View childAt = lv_seckill.getChildAt(i+1-lv_seckill.getFirstVisiblePosition());
									if(childAt!=null){
										TextView tv_counttime_hour = (TextView) childAt.findViewById(R.id.tv_counttime_hour);
										TextView tv_counttime_min = (TextView) childAt.findViewById(R.id.tv_counttime_min);
										TextView tv_counttime_second = (TextView) childAt.findViewById(R.id.tv_counttime_second);
										if(tv_counttime_hour!=null){
											// Pads to two digits, e.g. 7 becomes "07".
											tv_counttime_hour.setText(addZeroForNum(newTime[1]+"",2));
										}
										if(tv_counttime_min!=null){
											tv_counttime_min.setText(addZeroForNum(newTime[2]+"",2));
										}
										if(tv_counttime_second!=null){
											tv_counttime_second.setText(addZeroForNum(newTime[3]+"",2));
										}
									}
								}
								
							}
							
							
						}
					}
				}
				// Runs after the scan on each tick that did not return early, which rebinds the
				// rows through the adapter.
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Adds zeros on the left until the string reaches strLength, e.g. ("5", 2) gives "05"; strings
	 * already that long, such as "123", come back unchanged.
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
	private void reloadDataByCountdown(){
		// setRefreshing shows the pull indicator and, in this library, calls the refresh listener,
		// so the page-1 reset and fetch run from there.
		mPullRefreshListView.setRefreshing();
	}
}
