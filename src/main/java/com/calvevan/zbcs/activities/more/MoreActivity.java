/*
 * Builds the "more" list on each resume and sends taps to help, cache clearing, feedback, version
 * check and about. When Configs.isCart is true, a store row comes first. For that reason
 * onItemClick subtracts one from the position, and the cache handler reads row 2 instead of 1, so
 * both line up with the list built in onResume. Cache clearing waits for a confirmation dialog,
 * whose answer reaches dialogHandler as a message. The handler then wipes the caches and rewrites
 * the size shown on the cache row.
 */
package com.calvevan.zbcs.activities.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseActivity;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.adapter.MoreItemAdapter;
import com.calvevan.supermarket.more.DataObject.MoreObject;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.managers.CacheManagerPr;
import com.calvevan.zbcs.managers.CheckVersionManager;
import com.calvevan.zbcs.network.util.NetWorkUtils;
import com.calvevan.zbcs.utils.ACache;
import com.calvevan.zbcs.utils.AnalyticsUtils;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.CustomLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity implements IExitAppAble,
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private MoreItemAdapter mAdapter;
	private Context mContext;

	private static final String APP_CACHE = "AppCache";
	/**
	 * Used both to clear the app cache and to measure its size for the cache row.
	 */
	private CacheManagerPr cacheManagerPr = new CacheManagerPr();
	private String TAG = "MoreActivity";

	private ImageLoader imageLoader;

	private ACache mCache;

	/**
	 * Receives the confirm or cancel message from the dialog opened by showChooseDialog.
	 */
	private final Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 432529: // 确认
				cancelChooseDialog();
				// The further cleanup runs only when clearCache reports success. If any step
				// throws, the rest is skipped and cachesize stays 0 unless it was already
				// measured.
				if (cacheManagerPr.clearCache(MoreActivity.this)) {// 判断清理缓存是否成功
					double cachesize = 0;
					try {
						ConfigDataUtil.clearDefaultSharedPreferences(mContext);
						mCache.clear();//清除ACache 缓存
						imageLoader.clearDiscCache();//清除图片文件缓存
						imageLoader.clearMemoryCache();//清除内存缓存
						CustomLog.i("testimg", "clear all key");
						// The stored splash image path and key are reset along with the other
						// caches.
						ConfigDataUtil.setStringValue(getApplicationContext(),
								"SPLASH_IMG_PATH", "");
						ConfigDataUtil.setStringValue(getApplicationContext(),
								"SPLASH_IMG_KEY", "");
						cachesize = cacheManagerPr
								.getAppCacheSize(MoreActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// In cart mode the store row sits at index 0, which moves the cache row to
					// index 2.
					MoreObject mo = (MoreObject) mAdapter.getItem(Configs.isCart ? 2 : 1);
					// The pattern groups thousands and keeps at most two decimals, e.g. 1234.567
					// shows as "1,234.57M" and 0 shows as "0M".
					mo.setTitleText("清理缓存           "
							+ new DecimalFormat("###,###,###.##")
									.format(cachesize) + "M");
					AnalyticsUtils.onEvent(mContext,
							"e_more_page_wipe_cache");
					mAdapter.notifyDataSetChanged();
					Toast.makeText(MoreActivity.this, "缓存清除成功", 1000).show();
				} else {
					Toast.makeText(MoreActivity.this, "缓存清除失败", 1000).show();
				}
				break;
			case 432530: // 取消
				cancelChooseDialog();
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		mContext = this;
		mCache = ACache.get(getApplicationContext());
		imageLoader = ImageLoader.getInstance();
		mListView = (ListView) findViewById(R.id.morelistview);
		mListView.setOnItemClickListener(this);
		mAdapter = new MoreItemAdapter(MoreActivity.this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt on every resume, so the cache size is re-measured. The order is
		// store (cart mode only), help, cache, feedback, update and about.
		List<MoreObject> moObjects = new ArrayList<MoreObject>();
		if(Configs.isCart){
			MoreObject mo1 = new MoreObject();
			mo1.setIconId(R.drawable.more_map);
			mo1.setTitleText("门店");
			moObjects.add(mo1);
		}
		MoreObject mo2 = new MoreObject();
		mo2.setIconId(R.drawable.more_help);
		mo2.setTitleText("帮助中心");
		MoreObject mo3 = new MoreObject();
		mo3.setIconId(R.drawable.more_clear);
		double cachesize = 0;
		try {
			// If measuring fails, the row shows 0.
			cachesize = cacheManagerPr.getAppCacheSize(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		mo3.setTitleText("清理缓存           "
				+ new DecimalFormat("###,###,###.##").format(cachesize) + "M");
		MoreObject mo4 = new MoreObject();
		mo4.setIconId(R.drawable.more_feedback);
		mo4.setTitleText("意见反馈");
		MoreObject mo5 = new MoreObject();
		mo5.setIconId(R.drawable.more_check);
		mo5.setTitleText("检查更新");
		MoreObject mo6 = new MoreObject();
		mo6.setIconId(R.drawable.more_about);
		mo6.setTitleText("关于");
		moObjects.add(mo2);
		moObjects.add(mo3);
		moObjects.add(mo4);
		moObjects.add(mo5);
		moObjects.add(mo6);
		// The adapter takes this list as its data directly, and the list view is given the adapter
		// again on every resume.
		mAdapter.moreInfoObjects = moObjects;
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Maps positions so case 0 is always help; in cart mode the store row becomes -1, which no
		// case handles.
		switch (Configs.isCart ? position - 1 : position) {
		case 0:
			Intent intent = new Intent(this, AdWebviewActivity.class);
			intent.putExtra("url", "http://user.shop.example/help21.html");
			intent.putExtra("title", "帮助中心");
			startActivity(intent);
			getParent().overridePendingTransition(R.anim.anim_enter,
					R.anim.anim_exit);
			break;
		case 1:
			showChooseDialog("是否要清除缓存?", dialogHandler);
			break;
		case 2:
			Intent intent2 = new Intent(this, AdWebviewActivity.class);
			intent2.putExtra("url", Configs.userfeedback_html5_url);
			intent2.putExtra("title", "意见反馈");
			// When hosted in a parent activity, the feedback page is started and animated through
			// that parent; otherwise this activity does it.
			if(getParent()!=null){
				getParent().startActivity(intent2);
				getParent().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}else{
				startActivity(intent2);
				overridePendingTransition(R.anim.anim_enter,
						R.anim.anim_exit);
			}
			break;
		case 3:
			// The version check runs only with a network connection; otherwise a net_error toast
			// appears.
			if (NetWorkUtils.checkNetWork(this)) {
				new CheckVersionManager(this).startCheckVersion(true);
				AnalyticsUtils.onEvent(MoreActivity.this, "e_more_page_version_check");
			} else {
				Toast.makeText(this, getResources().getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			Intent intent1 = new Intent(this, AdWebviewActivity.class);
			intent1.putExtra("url", Configs.about_html5_url);
			intent1.putExtra("title", "关于");
			startActivity(intent1);
			getParent().overridePendingTransition(R.anim.anim_enter,
					R.anim.anim_exit);
			break;
		default:
			break;
		}
	}
}
