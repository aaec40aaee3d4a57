/*
 * Runs one search screen that shows either product results or brand names, chosen by searchType. A
 * searchType of "0" uses GetSearchResult with OnLineProductListAdapter; any other value uses
 * GetBrandSearchResult with BrandAdapter. ViewDidLoad resets paging and clears both adapters, then
 * requests page 0. LoadDataPage requests later pages, and their results are appended when they
 * arrive. Every response comes back through the handler field, which also requests an ad list
 * until one loads; the ads then rotate in a ViewPager every 5 seconds, driven by a Timer. Row
 * thumbnails load through AsyncPool for the rows that are visible.
 */
package com.calvevan.supermarket.search.controller;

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
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.onlineshop.adapter.OnLineProductListAdapter;
import com.calvevan.supermarket.onlineshop.webservice.GetAdList;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.search.activity.SearchActivity;
import com.calvevan.supermarket.search.adapter.BrandAdapter;
import com.calvevan.supermarket.search.dataobject.BrandContainer;
import com.calvevan.supermarket.search.view.ListSearchView;
import com.calvevan.supermarket.search.webservice.GetBrandSearchResult;
import com.calvevan.supermarket.search.webservice.GetSearchResult;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ListViewSearchController extends AbstractBaseController
		implements AdapterView.OnItemClickListener, AutoRefreshListView.OnPopupScrollListener, LoadDataNotify,
		View.OnClickListener {

	/** 滑动图片的AsyncTask */
	private AsyncPool ap;

	public ListSearchView view;
	public Context context;

	private static final String IMAGE_CACHE_DIR = "thumbs";
	/**
	 * Page index sent with each request of 20 items; reset to 0 in ViewDidLoad and changed by
	 * LoadDataPage.
	 */
	private int page = 0;
	/**
	 * A high total page count, so paging has no known end until a response sets the total equal to
	 * the current page.
	 */
	private int total = 9999;
	private OnLineProductListAdapter onLineProductListAdapter;
	public BrandAdapter brandAdapter;
	private Hashtable<?, ?> parametersHash;;
	/**
	 * "0" selects product search; any other value selects brand search in every branch below.
	 */
	public String searchType = "";
	public String keyWord = "";
	/**
	 * One inflated ad layout per ad that has an image URL; these views are the pages of
	 * MyPagerAdapter.
	 */
	private List<LinearLayout> adImageView;
	/**
	 * One dot per ad page; onPageSelected highlights the dot at the selected index.
	 */
	private List<ImageView> indicatorList;
	private Timer mTimer = null;
	private TimerTask mTimerTask;
	/**
	 * Lets anonymous handlers and listeners reach this controller's members and pass it as a click
	 * listener.
	 */
	private ListViewSearchController instance;
	private LoadingDialog mLoadingDialog = null;
	private int contentType;
	/**
	 * Set true after each load so the next onScroll starts image loading once, without waiting for
	 * the list to go idle.
	 */
	private boolean isFirstScroll;// 是否是第一次滚动
	/**
	 * Visible range last reported by onScroll, read by startLoadImage.
	 */
	private int visibleItemCount;
	private int firstVisibleItem;
	private int categoryId;
	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * Set true only when an ad list arrives successfully; until then each search response asks for
	 * ads again.
	 */
	private boolean ifLoadAd;

	/**
	 * 周期切换广告
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ListViewSearchController.UPDATE_ADVERTISE:
				if (view.mViewPager != null) {
					int NextPage = view.mViewPager.getCurrentItem();
					// Wraps around: with 3 ads, item 2 goes back to 0, and items 0 and 1 go to the
					// next item.
					if (NextPage == adImageView.size() - 1) {
						view.mViewPager.setCurrentItem(0);
					} else {
						view.mViewPager
								.setCurrentItem(view.mViewPager
										.getCurrentItem() + 1);
					}
				}

				break;

			default:
				break;
			}
		}
	};

	public void SetContentType(int _contentType) {
		contentType = _contentType;
	}

	public ListViewSearchController(Context context) {
		this.context = context;
		initVars();
	}

	/**
	 * The view is created before contentList is touched, because contentList belongs to it.
	 */
	private void initVars() {

		ap = new AsyncPool();
		ap.setCompressHeight(300);
		ap.setCompressWidth(300);

		adImageView = new LinkedList<LinearLayout>();
		indicatorList = new LinkedList<ImageView>();
		instance = this;
		view = new ListSearchView(this);
		view.setLoadDataNotify(this);
		view.contentList.setCurrentPage(page);
		view.contentList.setTotalPage(total);
		onLineProductListAdapter = new OnLineProductListAdapter(context);
		brandAdapter = new BrandAdapter(context);
		ifLoadAd = false;

	}

	public void AddParameters(Hashtable<?, ?> _parametersHash) {
		parametersHash = _parametersHash;
	}

	/*
	 * 刷新数据
	 */
	private void RefreshData() {
		// Notifies the adapter that matches the search type, then shows the empty image instead of
		// the list when that adapter's list is null or empty.
		if (searchType.equals("0")) {
			onLineProductListAdapter.notifyDataSetChanged();
			
			if (onLineProductListAdapter.productDetailList == null || onLineProductListAdapter.productDetailList.size() == 0) {
				view.empty_iv.setVisibility(View.VISIBLE);
				view.contentList.setVisibility(View.GONE);
			}
			else
			{
				view.empty_iv.setVisibility(View.GONE);
				view.contentList.setVisibility(View.VISIBLE);
			}
		} else {
			brandAdapter.notifyDataSetChanged();
			
			if (brandAdapter.brandStrList == null || brandAdapter.brandStrList.size() == 0) {
				view.empty_iv.setVisibility(View.VISIBLE);
				view.contentList.setVisibility(View.GONE);
			}
			else
			{
				view.empty_iv.setVisibility(View.GONE);
				view.contentList.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Must run after searchType is set, so the list is bound to the adapter that the results will
	 * go into.
	 */
	public void ChangeAdapter()
	{
		if (searchType.equals("0")) {
			view.contentList.setAdapter(onLineProductListAdapter);
		} else {
			view.contentList.setAdapter(brandAdapter);
		}
	}
	
	/** 切换的时间间隔 */
	private int TIME_INTEVAL_ADVERTISE = 5000;
	private static final int UPDATE_ADVERTISE = 1;

	/**
	 * 周期轮播
	 */
	private void scheduleTimer() {
		// The first tick has delay 0, so the carousel advances as soon as it is scheduled, then
		// every 5000 ms.
		mTimer = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(UPDATE_ADVERTISE);
			}
		};
		// 设置计时器
		mTimer.schedule(mTimerTask, 0, TIME_INTEVAL_ADVERTISE);
	}

	private void GetAdList() {
		// The response arrives at handler with arg1 equal to GetAdList.GETADLISTREQUEST.
		GetAdList getAdList = new GetAdList(handler, context);
		getAdList.startRequest(Configs.partnerKey, Configs.partnerId,
				Configs.from, Configs.deviceId, Configs.platform,
				"19");
	}

	@Override
	public void ViewDidLoad() {
		// Sets up the shared image fetcher with a memory cache of 25% and a thumbnail size taken
		// from a dimension resource.
		if (onLineProductListAdapter != null) {
			ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
					context, IMAGE_CACHE_DIR);
			cacheParams.setMemCacheSizePercent(0.25f);
			Vars.global_imageFetcher.setImageParams(cacheParams);
			int mImageThumbSize = context.getResources().getDimensionPixelSize(
					R.dimen.image_thumbnail_size);
			Vars.global_imageFetcher.setImageSize(mImageThumbSize);
			Vars.global_imageFetcher.setLoadingImage(R.drawable.huancuntu);
			onLineProductListAdapter.mImageFetcher = Vars.global_imageFetcher;
			// A new load starts from page 0 with an open page count, and both adapters are emptied
			// so that old results are not appended to.
			page = 0;
			view.contentList.setCurrentPage(page);
			view.contentList.setTotalPage(9999);
			onLineProductListAdapter.productDetailList.clear();
			onLineProductListAdapter.notifyDataSetChanged();
			brandAdapter.brandStrList.clear();
			brandAdapter.notifyDataSetChanged();
		}
		ChangeAdapter();
		isFirstScroll = true;
		// Restarts the carousel only if ads were loaded earlier and ViewDidUnLoad stopped the
		// timer.
		if (ifLoadAd && mTimer == null) {
			scheduleTimer();
		}
		RequestData();
	}

	/*
	 * 获取数据
	 */
	void RequestData() {
		// Both request types ask for 20 items of the current page; the loading dialog shown
		// afterwards is dismissed by handler.
		if (searchType.equals("0")) {
			GetSearchResult getSearchResult = new GetSearchResult(handler,
					context);
			getSearchResult.startRequest(searchType, keyWord, 20, page,
					Configs.partnerId, Configs.partnerKey);
		} else {
			GetBrandSearchResult getBrandSearchResult = new GetBrandSearchResult(
					handler, context);
			getBrandSearchResult.startRequest(searchType, keyWord, 20, page,
					Configs.partnerId, Configs.partnerKey);
		}

		showLoadingDialog();
	}

	/*
	 * 请求结果处理，arg2 为 0 表示成功
	 */
	private final Handler handler = new Handler() {

		// Dismisses the loading dialog and dispatches on arg1, the request kind. An arg2 of 0
		// means success and obj holds the data; otherwise obj is read as a message string, and
		// arg2 of 1 is treated as "no more data".
		public void handleMessage(android.os.Message msg) {
			cancelLoadingDialog();
			// Rows may have changed, so the next scroll loads images again.
			isFirstScroll = true;
			switch (msg.arg1) {

			case GetAdList.GETADLISTREQUEST: // 广告列表
				if (msg.obj != null) {
					if (msg.arg2 == 0) {
						ifLoadAd = true;
						AdContainer adContainer = (AdContainer) msg.obj;
						List<ComplexAdvertCaches> listAd = adContainer
								.getWrapperKey().getComplexAdvertCaches();
						if (listAd != null) {
							// Previous ad views are dropped, so repeated ad responses rebuild the
							// pager instead of adding to it.
							adImageView.clear();

							for (int i = 0; i < listAd.size(); i++) {
								String userId = "";
								int isMember = 0;
								String token = "";
								ComplexAdvertCaches complexAdvertCaches = listAd
										.get(i);

								// Ads without an image URL get no page and no dot.
								if (complexAdvertCaches.getImgUrl() != null) {
									LinearLayout ll = (LinearLayout) View
											.inflate(context,
													R.layout.ad_loading, null);
									ImageView iv = (ImageView) ll
											.findViewById(R.id.weclome01);

									ll.setOnClickListener(instance);
									ll.setId(R.id.adll);
									if (Vars.global_UserInfoObj != null) {
										token = Vars.global_UserInfoObj
												.getToken();
										userId = Vars.global_UserInfoObj
												.getPlatFormId();
										isMember = Vars.global_UserInfoObj
												.getIsMember();
									}
									// The tag holds the click-through URL with partner, device and
									// user parameters appended; with no logged-in user, checkStr
									// and loginUserId are empty and isMember is 0. onClick reads
									// this tag.
									ll.setTag(complexAdvertCaches.getUrl()
											+ "&partnerId="
											+ Configs.partnerId + "&partnerKey="
											+ Configs.partnerKey + "&from="
											+ Configs.from + "&deviceId="
											+ Configs.deviceId + "&platform="
											+ Configs.platform + "&checkStr="
											+ token + "&loginUserId=" + userId
											+ "&isMember=" + isMember);
									adImageView.add(ll);

									String imgUrl = complexAdvertCaches
											.getImgUrl();
									// Rewrites the image URL for the resolution returned for this
									// device.
									String ra = ChangeImageSize
											.getAutoMapResolution(context);
									imgUrl = ChangeImageSize.ChangeSize(imgUrl,
											ra);
									ImageFetcher mImageFetcher = Vars.indexAcitivityContext.mImageFetcher;
									mImageFetcher.inSampleSize = 1;
									Vars.indexAcitivityContext.mImageFetcher
											.loadImage(imgUrl, iv);

								}

							}

							MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
							indicatorList.clear();
							for (int ooo = 0; ooo < indicatorList.size(); ooo++) {
								indicatorList.remove(ooo);
							}
							view.mViewPager.setAdapter(myPagerAdapter);

							// One dot per pager page, with 5 px of margin on the left and right.
							for (int i = 0; i < myPagerAdapter.getCount(); i++) {
								ImageView iv = new ImageView(context);
								iv.setImageResource(R.drawable.huidian);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								lp.setMargins(5, 0, 5, 0);
								iv.setLayoutParams(lp);
								view.pageIndicator.addView(iv);
								indicatorList.add(iv);
							}
							view.mViewPager
									.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

										@Override
										public void onPageScrollStateChanged(
												int arg0) {

										}

										@Override
										public void onPageScrolled(int position,
												float positionOffset,
												int positionOffsetPixels) {

										}

										@Override
										public void onPageSelected(int position) {

											for (int i = 0; i < instance.indicatorList
													.size(); i++) {
												((ImageView) instance.indicatorList
														.get(i))
														.setImageResource(R.drawable.huidian);
											}
											((ImageView) instance.indicatorList
													.get(position))
													.setImageResource(R.drawable.heidian);

										}
									});
							scheduleTimer();
						}
					} else {
						// On failure the message string is shown for the given duration.
						String msgStr = (String) msg.obj;
						Toast.makeText(context, msgStr, 1000).show();
					}
				}
				break;
			case GetBrandSearchResult.BRANDSEARCHREQUEST: // 品牌搜索结果
				if (msg.obj != null) {
					// arg2 of 1 sets the total equal to the current page, which ends paging. The
					// empty image appears for any other error, or when page is 0. For example,
					// arg2 1 on page 2 keeps the list visible and stops further loads, while arg2
					// 3 shows the empty image.
					if (msg.arg2 != 0) {
						String msgStr = (String) msg.obj;
						if (msg.arg2 != 1) {
							
						}
						if (msg.arg2 == 1) {
							view.contentList.setCurrentPage(page);
							view.contentList.setTotalPage(page);
						}
						if (msg.arg2 != 1 || page == 0) {
							view.empty_iv.setVisibility(View.VISIBLE);
							view.contentList.setVisibility(View.GONE);
						}
					} else {

						BrandContainer brandContainer = (BrandContainer) msg.obj;
						List<String> brandStrList = brandContainer.getList();
						// A null or empty list ends paging at the current page; a non-empty list
						// is appended and the list is refreshed.
						if (brandStrList == null) {
							view.contentList.setCurrentPage(page);
							view.contentList.setTotalPage(page);
						} else {
							if (brandStrList.size() > 0) {
								brandAdapter.brandStrList.addAll(brandStrList);
								RefreshData();
								view.contentList.setCurrentPage(page);
							} else {
								view.contentList.setCurrentPage(page);
								view.contentList.setTotalPage(page);
							}

						}
					}
				}
				// Runs after every brand response, success or not, until an ad list loads
				// successfully.
				if (!ifLoadAd) {
					instance.GetAdList();
				}
				break;
			case GetSearchResult.SEARCHRESULTQUEST: // 商品搜索结果
				if (msg.obj != null) {
					// Unlike the brand branch, arg2 of 1 ends paging only after page 0; on page 0
					// it shows the empty image, as any other error does.
					if (msg.arg2 != 0) {
						String msgStr = (String) msg.obj;
						if (msg.arg2 != 1) {
							view.empty_iv.setVisibility(View.VISIBLE);
							view.contentList.setVisibility(View.GONE);
						}
						if (msg.arg2 == 1) {
							if (page == 0) {
								view.empty_iv.setVisibility(View.VISIBLE);
								view.contentList.setVisibility(View.GONE);
							}
							else
							{
								view.contentList.setCurrentPage(page);
								view.contentList.setTotalPage(page);
							}
						}
					} else {
						ProductContainer productContainer = (ProductContainer) msg.obj;
						List<ProductDetail> productDetailList = productContainer
								.getList();
						if (productDetailList == null) {
							view.contentList.setCurrentPage(page);
							view.contentList.setTotalPage(page);
						} else {
							if (productDetailList.size() > 0) {
								onLineProductListAdapter.productDetailList
										.addAll(productDetailList);
								RefreshData();
								view.contentList.setCurrentPage(page);
							} else {
								view.contentList.setCurrentPage(page);
								view.contentList.setTotalPage(page);
							}

						}
					}
				}
				if (!ifLoadAd) {
					instance.GetAdList();
				}
				break;

			default:
				break;
			}
			// Has no effect after the first cancel, because cancelLoadingDialog clears the field
			// once the dialog is dismissed.
			cancelLoadingDialog();
		}

	};

	@Override
	public void ViewDidUnLoad() {
		// Nulling the timer lets ViewDidLoad schedule a new one.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {

		// arg2 is the position in the current adapter's list. A product opens its detail screen
		// with its JSON, id and name. A brand becomes the keyword of SearchActivity's second
		// controller, whose view is then pushed, so the context must be that activity.
		if (searchType.equals("0")) {
			List<ProductDetail> productDetailList = onLineProductListAdapter.productDetailList;
			ProductDetail productDetail = productDetailList.get(arg2);

			Intent toProductIntent = new Intent();
			toProductIntent.putExtra("jsonStr", productDetail.toJsonStr());
			toProductIntent.putExtra("jsonFrom", 0);
			toProductIntent.putExtra("productId", productDetail.getId());
			toProductIntent.putExtra("title", productDetail.getName());
			toProductIntent.setClass(context, ProductDetailActivity.class);
			toProductIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(toProductIntent);
			((Activity)context).overridePendingTransition(
					R.anim.anim_enter,
					R.anim.anim_exit);
		} else {
			List<String> brandStrList = brandAdapter.brandStrList;
			String brandName = brandStrList.get(arg2);
			
			((SearchActivity)context).listViewSearchController2.keyWord = brandName;
			((SearchActivity)context).PushViewController(((SearchActivity)context).listViewSearchController2.view.instance);

		}
	}

	private void showLoadingDialog() {
		// The previous dialog is closed first, so only one dialog is tracked at a time; the
		// context must be an Activity.
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog((Activity) context);
		mLoadingDialog.show();
	}

	private void cancelLoadingDialog() {
		// The field is cleared only when the dialog was showing, so a dialog that is not showing
		// stays referenced.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only ad pages carry this id; their tag is the URL that opens in the web view.
		if (v.getId() == R.id.adll) {
			String url = (String) v.getTag();
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("title_text", "");
			intent.setClass(context, WebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(
					R.anim.anim_enter,
					R.anim.anim_exit);
		}
	}

	/**
	 * Pages are the views in adImageView; the object returned for a page is the view itself, so
	 * isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return adImageView.size();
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
		public void destroyItem(View container, int position, Object object) {
			try {
				// Bounds and null checks guard against the list changing under the pager; any
				// exception is swallowed.
				if ((adImageView.size() > position)
						&& (adImageView.get(position) != null)) {
					((ViewPager) container).removeView(adImageView
							.get(position));
				}
			} catch (Exception e) {
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				if ((adImageView.size() > position)
						&& (adImageView.get(position) != null)) {
					((ViewPager) container).addView(adImageView.get(position));
				}
			} catch (Exception e) {
			}
			// The view is returned even when it was not added to the container.
			return adImageView.get(position);

		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved or restored.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	@Override
	public void LoadDataPage(int nextPage) {
		page = nextPage;
		RequestData();
	}

	/*
	 * onScroll加载图片一
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Only records the range, except on the first scroll after a load, so rows that are
		// visible at once get images without waiting for the list to go idle.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		if (isFirstScroll) {
			isFirstScroll = false;
			startLoadImage();
		}
	}

	/*
	 * onScroll加载图片二
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Images load only once scrolling has stopped.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			startLoadImage();
		}
	}

	/*
	 * 加载图片
	 */
	private void startLoadImage() {

		// Child a of the list is taken as item firstVisibleItem + a; for example, first 4 and
		// count 3 maps to items 4, 5 and 6. Only the first URL of each product is fetched. Any
		// exception, such as a failed cast or an index out of range, skips just that row.
		for (int a = 0; a < visibleItemCount; a++) {
			try {
				ImageView iv = (ImageView) ((RelativeLayout) view.contentList
						.getChildAt(a)).findViewById(R.id.productimg);
				ProductDetail object = onLineProductListAdapter.productDetailList
						.get(firstVisibleItem + a);
				ResultInputObj io = new ResultInputObj();
				if (object.getUrls().size() > 0) {
					io.setIv(iv);
					io.setUrl(object.getUrls().get(0));
					ap.AddTask(io);
				}
			} catch (Exception ex) {
				ex.getMessage();
			}
		}

	}
}
