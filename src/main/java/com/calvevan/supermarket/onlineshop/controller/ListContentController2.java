/*
 * Drives an online-shop product list screen that has a rotating ad banner on top. The constructor
 * builds ListContentView2, the product adapter and a banner timer. ViewDidLoad resets paging and
 * sends two web requests, GetAdList and GetProductList. Both replies come back to `handler`, which
 * uses msg.arg1 to tell them apart. Ad replies rebuild the banner pages, queue their images on
 * AsyncPool and add indicator dots. Product replies append items or mark the last page. A Timer
 * posts message 1 to mHandler every 5 seconds to advance the pager, and LoadDataPage from the list
 * asks for further pages. The context must be an IndexAcitivity, which is also an Activity,
 * because it is cast to both.
 */
package com.calvevan.supermarket.onlineshop.controller;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvevan.supermarket.ad.dataobject.AdContainer;
import com.calvevan.supermarket.ad.dataobject.ComplexAdvertCaches;
import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.ChangeImageSize;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageCache;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.onlineshop.adapter.OnLineProductListAdapter;
import com.calvevan.supermarket.onlineshop.view.ListContentView2;
import com.calvevan.supermarket.onlineshop.webservice.GetAdList;
import com.calvevan.supermarket.onlineshop.webservice.GetProductList;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ListContentController2 extends AbstractBaseController implements
		AdapterView.OnItemClickListener, AutoRefreshListView.OnPopupScrollListener, LoadDataNotify,
		View.OnClickListener {
	private AsyncPool ap;
	private List<LinearLayout> adImageView;
	private ListContentController2 instance;
	private int contentType;
	private int page = 0;
	private int total = 9999;
	public ListContentView2 view;
	private OnLineProductListAdapter onLineProductListAdapter;
	private int categoryId;
	private Timer mTimer = null;
	private TimerTask mTimerTask;
	private int firstVisibleItem;
	private int visibleItemCount;
	private Hashtable<?, ?> parametersHash;
	private List<ImageView> indicatorList; // 小点的list
	private boolean isFirstScroll;
	private static final String IMAGE_CACHE_DIR = "thumbs";
	private LoadingDialog mLoadingDialog = null;

	// 切换图片
	private Handler mHandler = new Handler() {

		// 重写处理消息方法

		public void handleMessage(android.os.Message msg)

		{

			// Message 1 is posted only by the timer task. It moves the banner forward one page and
			// wraps from the last page to the first. For example, with 3 banners, page 2 goes to 0
			// and page 1 goes to 2.
			switch (msg.what) {

			case 1:

				if (view.mViewPager != null) {
					int cur_page = view.mViewPager.getCurrentItem();
					if (cur_page == adImageView.size() - 1) {
						view.mViewPager.setCurrentItem(0);
					} else {
						view.mViewPager.setCurrentItem(view.mViewPager
								.getCurrentItem() + 1);
					}
				}

				break;

			}

		};

	};

	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * Asks for the banners of the current category, passing categoryId as a string. The reply
	 * reaches `handler` with arg1 set to GETADLISTREQUEST.
	 */
	private void GetAdList() {
		GetAdList getAdList = new GetAdList(handler, context);
		getAdList.startRequest(
				Configs.partnerKey,
				Configs.partnerId,
				Configs.from, Configs.deviceId, Configs.platform, categoryId + "");
	}
	

	/**
	 * Resets paging to page 0 with an open-ended total of 9999 and empties the list, but sends no
	 * request. The caller has to reload, for example through ViewDidLoad.
	 */
	public void setCategoryId(int cid) {
		this.categoryId = cid;
		if (onLineProductListAdapter != null) {
			page = 0;
			view.contentList.setCurrentPage(page);
			view.contentList.setTotalPage(9999);
			onLineProductListAdapter.productDetailList.clear();
			onLineProductListAdapter.notifyDataSetChanged();
		}
	};

	public void SetContentType(int type) {
		this.contentType = type;
	};

	/**
	 * Handles replies from both web services. An arg2 of 0 means success with the payload in obj;
	 * other values carry an error string in obj. The loading dialog is dismissed first because
	 * RequestData opened it.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			cancelLoadingDialog();
			isFirstScroll = true;
			switch (msg.arg1) {
			case GetAdList.GETADLISTREQUEST: {
				if (msg.obj != null) {
					if (msg.arg2 == 0) {
						AdContainer adContainer = (AdContainer) msg.obj;
						List<ComplexAdvertCaches> list = adContainer
								.getWrapperKey().getComplexAdvertCaches();
						if (list != null) {
							// Previous banners are dropped before rebuilding, so repeated replies
							// do not stack pages.
							adImageView.clear();
							for (int i = 0; i < list.size(); i++) {
								ComplexAdvertCaches complexAdvertCaches = list
										.get(i);
								// Ads with no image URL get no page, so the banner count can be
								// lower than the size of the returned list.
								if (complexAdvertCaches.getImgUrl() != null) {
									LinearLayout ll = (LinearLayout) View
											.inflate(context,
													R.layout.ad_loading, null);
									ImageView iv = (ImageView) ll
											.findViewById(R.id.weclome01);
									String url = complexAdvertCaches.getImgUrl();
									ll.setOnClickListener(instance);
									ll.setId(R.id.adll);
									String token="";
									String userId="";
									int isMember=0;
									if(Vars.global_UserInfoObj!=null){
										token=Vars.global_UserInfoObj.getToken();
										userId= Vars.global_UserInfoObj.getPlatFormId();
										isMember=Vars.global_UserInfoObj.getIsMember();
									}
									// The click-through URL is stored in the tag and read back in
									// onClick. Partner and device config plus login details are
									// appended as & parameters. Without a logged-in user, checkStr
									// and loginUserId are empty and isMember is 0.
									ll.setTag(complexAdvertCaches.getUrl()
											+ "&partnerId="     + Configs.partnerId
											+ "&partnerKey="    + Configs.partnerKey 
											+ "&from="          + Configs.from
											+ "&deviceId="      + Configs.deviceId
											+ "&platform="      + Configs.platform
											+"&checkStr="      +token
											+"&loginUserId="   +userId
											+"&isMember="      +isMember
											);
									adImageView.add(ll);
									// The image URL is rewritten for the screen resolution before
									// it is queued. AsyncPool then loads it into the page's
									// ImageView asynchronously.
									String autoMap = ChangeImageSize
											.getAutoMapResolution(context);
									url = ChangeImageSize.ChangeSize(url, autoMap);
									
									ResultInputObj rio = new ResultInputObj();
									rio.setIv(iv);
									rio.setUrl(url);
									ap.AddTask(rio);
								}
							}

							// A fresh adapter is created on every reply, and its page count is the
							// number of banners just built.
							MyPagerAdapter pagerAdapter = new MyPagerAdapter();
							indicatorList.clear();
							for (int i = 0; i < indicatorList.size(); i++) {
								indicatorList.remove(i);
							}
							view.mViewPager.setAdapter(pagerAdapter);
							// Adds one grey dot per banner page with 5 px side margins. Old dots
							// are removed from pageIndicator only in ViewDidLoad and
							// ViewDidUnLoad, not here.
							for (int i = 0; i < pagerAdapter.getCount(); i++) {
								final ImageView indicator_imageview = new ImageView(
										context);
								indicator_imageview
										.setImageResource(R.drawable.huidian);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(5, 0, 5, 0);
								indicator_imageview.setLayoutParams(params);
								view.pageIndicator.addView(indicator_imageview);
								indicatorList.add(indicator_imageview);
							}

							/** 当viewpager的page跳转完毕后,修改pageIndicator图标变化 */
							view.mViewPager
									.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

										// Greys every dot, then darkens the one at the selected
										// position. This relies on indicatorList having one dot
										// per page.
										@Override
										public void onPageSelected(int position) {
											for (int i = 0; i < instance.indicatorList
													.size(); i++) {
												instance.indicatorList.get(i)
														.setImageResource(
																R.drawable.huidian);
											}
											instance.indicatorList
													.get(position)
													.setImageResource(
															R.drawable.heidian);
										}

										@Override
										public void onPageScrolled(
												int arg0,
												float arg1,
												int arg2) {

										}

										@Override
										public void onPageScrollStateChanged(
												int arg0) {
										}
									});
						}
					} else {
						// On failure the server's error text is shown as a toast.
						String errorMsg = (String) msg.obj;
						Toast.makeText(context, errorMsg, 1000).show();
					}

				}
			}
				break;
			case GetProductList.GETPRODUCTLISTQUEST: {
				if (msg.obj != null) {
					if (msg.arg2 == 0) {
						ProductContainer productContainer = (ProductContainer) msg.obj;
						List<ProductDetail> list = productContainer.getList();
						// A null list is treated as the end of the data. Setting the total page to
						// the current page stops the list from asking for more.
						if (list == null) {
							view.contentList.setCurrentPage(page);
							view.contentList.setTotalPage(page);
							break;
						}
						
						// A non-empty page is appended after the existing items. An empty page
						// marks the last page, the same as a null list.
						if (list.size() > 0) {
							onLineProductListAdapter.productDetailList
									.addAll(list);
							RefreshData();
							view.contentList.setCurrentPage(page);
						} else {
							view.contentList.setCurrentPage(page);
							view.contentList.setTotalPage(page);
						}
					}

					else {
						String errorMsg = (String) msg.obj;

						// An arg2 of 1 also ends paging. Other error codes leave the paging state
						// unchanged, and the error text is not shown in this branch.
						switch (msg.arg2) {

						case 0:
							break;
						case 1:
							view.contentList.setCurrentPage(page);
							view.contentList.setTotalPage(page);
							break;
						default:
							break;
						}
					}

				}
			}
				break;

			}
			// This second dismissal does nothing when the first call already closed the dialog,
			// because cancelLoadingDialog checks isShowing.
			cancelLoadingDialog();
		}

	};

	public ListContentController2(Context c) {
		this.context = c;
		initVars();
	}

	/**
	 * The view is created before the paging values are pushed into it. The adapter shares the
	 * IndexAcitivity image fetcher, and the banner timer starts at once.
	 */
	private void initVars() {
		ap = new AsyncPool();
		// Banner images loaded through AsyncPool are compressed to 640 by 300.
		ap.setCompressWidth(640);
		ap.setCompressHeight(300);
		adImageView = new LinkedList<LinearLayout>();
		instance = this;
		view = new ListContentView2(this);
		view.setLoadDataNotify(this);
		view.contentList.setCurrentPage(page);
		view.contentList.setTotalPage(total);
		onLineProductListAdapter = new OnLineProductListAdapter(context);
		view.contentList.setAdapter(onLineProductListAdapter);

		indicatorList = new LinkedList<ImageView>();

		onLineProductListAdapter.mImageFetcher = ((IndexAcitivity) this.context).mImageFetcher;
		scheduleTimer();
	};

	/** 保存查询条件 */
	public void AddParameters(Hashtable<?, ?> parameters) {
		parametersHash = parameters;
	};

	/** 刷新显示数据 */
	private void RefreshData() {
		onLineProductListAdapter.notifyDataSetChanged();
	}

	@Override
	public void ViewDidLoad() {
		adImageView.clear();
		indicatorList.clear();
		view.pageIndicator.removeAllViews();
		
		instance.GetAdList();
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context,
				IMAGE_CACHE_DIR);
		// Sets the thumbnail size and placeholder image for the shared fetcher before the first
		// product request loads rows.
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25%
													// of mem class
		((IndexAcitivity) this.context).mImageFetcher.setImageParams(
				cacheParams);
		int mImageThumbSize = 0;
		mImageThumbSize =context.getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_size);
		((IndexAcitivity) this.context).mImageFetcher
				.setImageSize(mImageThumbSize);
		((IndexAcitivity) this.context).mImageFetcher
				.setLoadingImage(R.drawable.huancuntu);
		if (onLineProductListAdapter != null) {
			page = 0;
			view.contentList.setCurrentPage(page);
			view.contentList.setTotalPage(9999);
			onLineProductListAdapter.productDetailList.clear();
			onLineProductListAdapter.notifyDataSetChanged();
		}
		isFirstScroll = true;
		RequestData();
		// Cancels the timer started in the constructor and starts a new one, so only one timer
		// posts ticks.
		scheduleTimer();
	};

	/**
	 * Fetches page `page` with 20 items per page for categoryId. The loading dialog is shown after
	 * the request starts, and `handler` closes it.
	 */
	void RequestData() {
		GetProductList getProductList = new GetProductList(handler, context);
		getProductList.startRequest(page, 20, categoryId,
				Configs.partnerId, Configs.partnerKey);
		showLoadingDialog();
	}

	@Override
	public void ViewDidUnLoad() {
		adImageView.clear();
		indicatorList.clear();
		view.pageIndicator.removeAllViews();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		;
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is used directly as an index into the adapter's list. The product
		// travels to the detail screen both as JSON and as its id and name.
		List<ProductDetail> list = onLineProductListAdapter.productDetailList;
		ProductDetail item = list.get(position);
		Intent i = new Intent();
		String jsonStr = item.toJsonStr();
		i.putExtra("jsonStr", jsonStr);
		i.putExtra("jsonFrom", 0);
		i.putExtra("productId", item.getId());
		i.putExtra("title", item.getName());
		i.setClass(this.context, ProductDetailActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		this.context.startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.anim_enter,
				R.anim.anim_exit);
	}

	/**
	 * Any dialog still open is cancelled first, so at most one loading dialog is referenced at a
	 * time.
	 */
	private void showLoadingDialog() {
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog((Activity) context);
		mLoadingDialog.show();
	}

	/**
	 * The field is cleared only when the dialog was showing. A dialog that is not showing stays
	 * referenced until the next showLoadingDialog call replaces it.
	 */
	private void cancelLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

	/**
	 * TimerTask runs on the Timer's own thread, so it only posts message 1 to mHandler and never
	 * touches views directly. The first tick fires immediately, then one fires every 5000 ms.
	 */
	private void scheduleTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1);
				}
			}
		};
		mTimer.schedule(mTimerTask, 0, 5000);
	}

	@Override
	public void LoadDataPage(int page) {
		this.page = page;
		RequestData();
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			((IndexAcitivity) this.context).mImageFetcher.setPauseWork(true);
		} else {
			((IndexAcitivity) this.context).mImageFetcher.setPauseWork(false);
		}
	}

	/**
	 * Maps visible child i to data index firstVisibleItem + i and queues that product's first
	 * image URL. Any failure for a row is caught, so the remaining rows still load.
	 */
	private void startLoadImage() {
		for (int i = 0; i < visibleItemCount; i++) {
			try {
				RelativeLayout rl = (RelativeLayout) view.contentList
						.getChildAt(i);
				ImageView iv = (ImageView) rl.findViewById(R.id.productimg);
				ProductDetail object = (ProductDetail) onLineProductListAdapter.productDetailList
						.get(firstVisibleItem + i);

				ResultInputObj io = new ResultInputObj();
				if (object.getUrls().size() > 0) {
					io.setIv(iv);
					io.setUrl((String) object.getUrls().get(0));
					ap.AddTask(io);
				}

			} catch (Exception e) {
				e.getMessage();

			}
		}

	}

	/**
	 * Only banner pages, which carry the id adll, are handled. The URL built into the tag opens in
	 * WebViewActivity with an empty title.
	 */
	public void onClick(View v) {
		if (v.getId()==R.id.adll) {
			String url=(String)v.getTag();
			Intent i = new Intent();
			i.putExtra("url",url);
			i.putExtra("title_text", "");
			i.setClass(this.context, WebViewActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			this.context.startActivity(i);
			((Activity) context).overridePendingTransition(R.anim.anim_enter,
					R.anim.anim_exit);
		}
	}
	/**
	 * Serves the inflated banner layouts from adImageView as pager pages. Each layout is its own
	 * key, so isViewFromObject compares identity.
	 */
	class MyPagerAdapter extends PagerAdapter {

			@Override
			public int getCount() {
				return adImageView.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				try {
					// The size check skips removal when the list has been cleared or shrunk since
					// the page was created.
					if(adImageView.size()>position&&adImageView.get(position)!=null)
					((ViewPager) container).removeView(adImageView.get(position));
				} catch (Exception ex) {
				}
			}

			@Override
			public Object instantiateItem(View container, int position) {
				try {
					if(adImageView.size()>position&&adImageView.get(position)!=null)
					((ViewPager) container).addView(adImageView.get(position));
				} catch (Exception ex) {

				}

				// Returns the layout itself as the page key, matching isViewFromObject.
				return adImageView.get(position);
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View container) {

			}

			@Override
			public void finishUpdate(View container) {

			}

		}
}
