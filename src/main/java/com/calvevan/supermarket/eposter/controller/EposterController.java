/*
 * Drives the poster screen. Construction builds the view and attaches an EPosterAdapter that
 * shares the hosting IndexAcitivity's image fetcher. ViewDidLoad then sets that fetcher's cache
 * and size and asks the server for the poster list. Replies arrive on handler, keyed by arg1; it
 * dismisses the loading dialog and then either swaps in the new list and redraws, or opens a
 * product detail page. Item clicks open a web view for advert type 0, or request a product by id
 * for type 1, and that reply comes back through the same handler.
 */
package com.calvevan.supermarket.eposter.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.eposter.adapter.EPosterAdapter;
import com.calvevan.supermarket.eposter.dataobject.Eposter;
import com.calvevan.supermarket.eposter.dataobject.EposterContainer;
import com.calvevan.supermarket.eposter.view.EposterView;
import com.calvevan.supermarket.eposter.webservice.GetPartnerBargainList;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.DownloaderListener;
import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageCache;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.webservice.GetProductsByIds;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class EposterController extends AbstractBaseController implements
		DownloaderListener, OnScrollListener, OnItemClickListener {

	private static final String IMAGE_CACHE_DIR = "thumbs";
	public Context context;

	/**
	 * Replaced by the list the server returns; RefreshData then points the adapter at this same
	 * object.
	 */
	public List<Eposter> GlobalpartnerBargainTotalList;

	/**
	 * Pages for MyPagerAdapter, looked up by index.
	 */
	private List<ImageView> adImageView;
	public EposterView view;

	EPosterAdapter ePosterAdapter;
	private int firstVisibleItem;
	private int visibleItemCount;

	private AsyncPool ap;

	/**
	 * Set to this in initVars. The inner pager adapter and the poster adapter reach the controller
	 * through it.
	 */
	private EposterController instance;
	private LoadingDialog mLoadingDialog = null;

	private boolean isFirstScroll;

	public EposterController(Context context) {
		this.context = context;
		initVars();
	}

	private void initVars() {
		// Set before the adapter is built, since the adapter receives it.
		this.instance = this;
		view = new EposterView(this);

		this.GlobalpartnerBargainTotalList = new LinkedList<Eposter>();
		this.adImageView = new LinkedList<ImageView>();
		ap = new AsyncPool();
		ap.setCompressWidth(385);
		ap.setCompressHeight(486);
		this.ePosterAdapter = new EPosterAdapter(context,instance);
		view.contentListView.setAdapter(ePosterAdapter);
		// The fetcher belongs to the hosting IndexAcitivity; a context of any other type throws
		// ClassCastException here.
		ePosterAdapter.mImageFetcher=((IndexAcitivity) context).mImageFetcher;

	}

	@Override
	public void ViewDidLoad() {
		
//----------------------------图片加载-------------------------
		// 初始化缓存参数
		final ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, IMAGE_CACHE_DIR);
		// A quarter is passed as the memory-cache share.
		cacheParams.setMemCacheSizePercent(0.25f);
		((IndexAcitivity) context).mImageFetcher.setImageParams(cacheParams);
		
		final int mImageThumbSize =context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size_big);
		((IndexAcitivity) context).mImageFetcher.setImageSize(mImageThumbSize);
		((IndexAcitivity) context).mImageFetcher.setLoadingImage(R.drawable.huancuntu);

// ----------------------------获取大图------------------------------
		GetPartnerBargainList getPartnerBargainList = new GetPartnerBargainList(handler, context);
		// The reply comes back through handler with arg1 equal to PARTNERBARGAINLISTREQUEST.
		getPartnerBargainList.startRequest(Configs.partnerKey,
				Configs.partnerId, Configs.from, Configs.deviceId,
				Configs.platform);
		// The handler later assigns a new list instead of adding to this one.
		GlobalpartnerBargainTotalList.clear();

		isFirstScroll=true;
		// The dialog stays up until handler receives a message, which dismisses it.
		showLoadingDialog();
	}

	@Override
	public void ViewDidUnLoad() {
		
	}

	private void RefreshData() {
			// Adapter and controller now share one list. Setting the adapter again and notifying
			// it redraws every row.
			ePosterAdapter.partnerBargainTotalList = this.GlobalpartnerBargainTotalList;
			view.contentListView.setAdapter(ePosterAdapter);
			ePosterAdapter.notifyDataSetChanged();
	}

	public void showLoadingDialog() {
		// Cancelling first keeps a second dialog from being left open. cancelLoadingDialog only
		// acts on a dialog that is showing.
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog((Activity) context);
		mLoadingDialog.show();
	}

	public void cancelLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

	/**
	 * Created with no Looper argument, so messages run on the thread that built the controller.
	 */
	public final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any message dismisses the dialog, whichever request it answers.
			cancelLoadingDialog();
			isFirstScroll=true;
			// arg1 names the request. An arg2 of 0 means obj holds the result; otherwise obj is an
			// error string shown as a toast. A null obj does nothing.
			switch (msg.arg1) {
			case GetPartnerBargainList.PARTNERBARGAINLISTREQUEST: // 获取海报列表数据
				if (msg.obj != null) {
					if (msg.arg2 == 0) {
						EposterContainer container = (EposterContainer) msg.obj;
						List<Eposter> list = container.getBillList();
						// A null list keeps the previous data and rows.
						if (list != null) {
							GlobalpartnerBargainTotalList = list;
							RefreshData();
						}
					} else {
						String errorMsg = (String) msg.obj;
						Toast.makeText(context, errorMsg, 1000).show();
					}
				}
				break;
			case GetProductsByIds.GETPRODUCTSBYIDSREQUEST:
				if (msg.obj != null) {
					if(msg.arg2==0)
					{
						//直接加载详情
						 ProductContainer c= (ProductContainer) msg.obj;
						 List<ProductDetail> Plist=c.getList();
						 // An empty or missing result opens nothing; otherwise only the first
						 // product is shown.
						 if (Plist == null || Plist.isEmpty()) {
							 break;
						 }
						 ProductDetail d=Plist.get(0);
						 // A FROM of 0 is sent as jsonFrom, alongside the product's JSON, id and
						 // name.
						 int FROM=0;
						 Intent intent=new Intent();
							intent.putExtra("jsonStr",d.toJsonStr());
							intent.putExtra("jsonFrom",FROM);
							intent.putExtra("productId", d.getId());
							intent.putExtra("title", d.getName());
							intent.setClass(context,ProductDetailActivity.class );
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(
									R.anim.anim_enter, R.anim.anim_exit);
					}
					else
					{
						String errorMsg = (String) msg.obj;
						Toast.makeText(context, errorMsg, 1000).show();
						
					}
				}
				break;
			}
		}
	};

	@Override
	public void DownloadedFinishedOnce(ResultInputObj io) {
		// Redraws the rows whenever this listener hears that one download has finished.
		ePosterAdapter.notifyDataSetChanged();
	}

	@Override
	public void DownLoadedAllFinished() {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Serves the image views in adImageView as pages. Each page's key object is the view itself,
	 * so isViewFromObject is an identity check.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return instance.adImageView.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			try{
			// Skips indexes past the end and null entries, and swallows any exception from
			// removal.
			if (instance.adImageView.size() > arg1) {
				if (instance.adImageView.get(arg1) != null)
					((ViewPager) arg0).removeView(instance.adImageView.get(arg1));
			}
			}catch(Exception e){
			}
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(instance.adImageView.get(arg1));
			return instance.adImageView.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading is paused during a fling and resumed for any other scroll state.
		if (scrollState == OnScrollListener.SCROLL_STATE_FLING ) {
			((IndexAcitivity) context).mImageFetcher.setPauseWork(true);
		} else {
			((IndexAcitivity) context).mImageFetcher.setPauseWork(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		EPosterAdapter adapter = (EPosterAdapter) arg0.getAdapter();
		// The clicked position indexes the adapter's poster list directly.
		Eposter info = adapter.partnerBargainTotalList.get(arg2);

		String token = "";
		String platFormId = "";
		int isMember = 0;
		if (Vars.global_UserInfoObj != null) {
			token = Vars.global_UserInfoObj.getToken();
			platFormId = Vars.global_UserInfoObj.getPlatFormId();
			isMember = Vars.global_UserInfoObj.getIsMember();
		}
		// Type 0 opens a web view with the partner, device and user parameters appended. Type 1
		// asks the server for the related product. Other types do nothing.
		if (info.getAdvertType() == 0) {
			String url = info.getUrl() + "&partnerId=" + Configs.partnerId
					+ "&partnerKey=" + Configs.partnerKey + "&from="
					+ Configs.from + "&deviceId=" + Configs.deviceId
					+ "&platform=" + Configs.platform + "&checkStr=" + token
					+ "&loginUserId=" + platFormId + "&isMember=" + isMember;

			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("title_text", "");
			intent.setClass(context, WebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(intent);

			((Activity) context).overridePendingTransition(R.anim.anim_enter,
					R.anim.anim_exit);
		} else if (info.getAdvertType() == 1) {
			// 要求跳转至商品详情页
			StringBuffer sb = new StringBuffer();
			// Builds the request body; for example, relation id 42 gives {"platFormIds":[42]}.
			sb.append("{\"platFormIds\":[");
			sb.append(info.getRelationId() + "");
			sb.append("]}");

			// The dialog is dismissed when handler receives the GETPRODUCTSBYIDSREQUEST reply.
			instance.showLoadingDialog();
			GetProductsByIds GetProductService = new GetProductsByIds(handler,
					context);
			GetProductService.startRequest(sb.toString());
		}
	}
}
