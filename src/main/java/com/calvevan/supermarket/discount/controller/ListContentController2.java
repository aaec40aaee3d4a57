/*
 * Controller for the paged product list of one discount category. RequestData asks the web service
 * for the current page and category and shows a loading dialog. The handler appends each non-empty
 * page to the adapter's list. A null or empty page sets totalPage to the current page, so the list
 * view stops asking for more. The list view reports reaching the bottom through LoadDataNotify,
 * which sets the page and requests again. setCategoryId and ViewDidLoad reset to page 1 with
 * totalPage 9999 and clear the rows. A tapped row opens ProductDetailActivity with the item's
 * cached data as JSON.
 */
package com.calvevan.supermarket.discount.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.discount.adapter.DiscountProductAdapter;
import com.calvevan.supermarket.discount.dataobject.DiscountInfoDisplayPage;
import com.calvevan.supermarket.discount.dataobject.DiscountInfoDisplayPageContainer;
import com.calvevan.supermarket.discount.dataobject.DiscountInfoTotal;
import com.calvevan.supermarket.discount.view.ListContentView2;
import com.calvevan.supermarket.discount.webservice.GetDiscountProductList;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.Hashtable;
import java.util.List;

public class ListContentController2 extends AbstractBaseController implements OnItemClickListener, LoadDataNotify {

	public Context context = null;
	
	private ListContentController2 instance = null;
	
	public  ListContentView2 view = null;
	
	private DiscountProductAdapter discountProductAdapter;
	
	private int page = 1;
	
	private Hashtable<?,?> parametersHash;
	
	private int categoryId;
	
	private int contentType;
	
	private LoadingDialog mLoadingDialog = null;
	
	/**
	 * On GetDiscountProductList replies, arg2 0 means obj is a page container; otherwise obj is an
	 * error string shown as a toast, and the page counters are left unchanged.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelLoadingDialog();
			switch (msg.arg1) {
			case GetDiscountProductList.GETDISCOUNTPRODUCTREQUEST:
				if (msg.obj != null) {
					if (msg.arg2 == 0) {
						Log.v("GETDISCOUNTPRODUCTREQUEST","GETDISCOUNTPRODUCTREQUEST");
						DiscountInfoDisplayPageContainer categoryContainer = (DiscountInfoDisplayPageContainer) msg.obj;
						DiscountInfoDisplayPage discountInfoDisplayPage = categoryContainer.getDiscountInfoDisplayPage();
						List<DiscountInfoTotal> discountInfoTotalList = discountInfoDisplayPage.getResult();
						
						//完成页码的更新
						if(discountInfoTotalList == null ) {
							// The same happens for an empty list below: current and total both
							// become this page, so the view's currentPage < totalPage check fails
							// and paging stops.
							view.contentList.setCurrentPage(page);
							view.contentList.setTotalPage(page);
						}else if(discountInfoTotalList.size() > 0){
							// Rows are appended, not replaced, so pages build up in the order they
							// arrive. currentPage moves to the page just loaded; for example, page
							// 2 lets the view ask for page 3 next.
							view.contentList.setCurrentPage(page);
							discountProductAdapter.discountInfoTotalList.addAll(discountInfoTotalList);

							RefreshData();
						} else {
							view.contentList.setCurrentPage(page);
							view.contentList.setTotalPage(page);
						}
					} else {
						String errorString = (String) msg.obj;
						Toast.makeText(ListContentController2.this.context, errorString, 1000).show();
					}
				}
				break;
			default:
				break;
			}
			cancelLoadingDialog();
		}
	};

	public ListContentController2(Context context){
		this.context = context;
		initVars();
	}
	
	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
		
		if(discountProductAdapter != null) {
			// This only resets paging and clears the rows; no request is sent until ViewDidLoad
			// runs or the list asks for a page. A totalPage of 9999 keeps currentPage below it
			// until the handler lowers it.
			page = 1;
			view.contentList.setCurrentPage(page);
			view.contentList.setTotalPage(9999);
			discountProductAdapter.discountInfoTotalList.clear();
			
			discountProductAdapter.notifyDataSetChanged();
		}
	}
	
	public void SetContentType(int st){
		this.contentType = st;
	}
	
	private void initVars(){
		// The view is built with this controller, and the adapter is attached once here. After
		// that, its list is only changed in place.
		instance = this;
		view = new ListContentView2(instance);
		view.contentList.setCurrentPage(1);
		view.contentList.setTotalPage(9999);
		view.setLoadDataNotify(this);
		
		discountProductAdapter = new DiscountProductAdapter(context);
		view.contentList.setAdapter(discountProductAdapter);
	}
	
	
	public void AddParameters(Hashtable<?,?> ht){
		
		this.parametersHash = ht;
	}
	
	
	private void RefreshData(){
		discountProductAdapter.notifyDataSetChanged();
	}

	public void ViewDidLoad(){
		
		// The same reset as setCategoryId, followed by a request for page 1.
		if(discountProductAdapter != null) {
			page = 1;
			view.contentList.setCurrentPage(page);
			view.contentList.setTotalPage(9999);
			discountProductAdapter.discountInfoTotalList.clear();
			
			discountProductAdapter.notifyDataSetChanged();
		}
		
		RequestData();
	}

	void	RequestData(){
		
		GetDiscountProductList getDiscountProductList = new GetDiscountProductList(handler, context);
		// page and categoryId are sent as strings along with the fixed Configs values.
		getDiscountProductList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from,	Configs.deviceId, Configs.platform,
				page+"",categoryId+"");
		
		showLoadingDialog();
	}
	public void ViewDidUnLoad(){
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<DiscountInfoTotal> discountInfoTotalList = discountProductAdapter.discountInfoTotalList;
		// The position indexes the combined list of every page loaded so far.
		DiscountInfoTotal discountInfoTotal = discountInfoTotalList.get(position);
		
		Intent intent = new Intent();
		intent.putExtra("jsonStr", discountInfoTotal.getDiscountInfoCache().toJsonStr());
		intent.putExtra("jsonFrom", 1);
		intent.putExtra("fromType", 2);
		intent.setClass(context, ProductDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// The context must be an Activity for the transition override below.
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	}
	
	
	private void showLoadingDialog() {
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog((Activity) this.context);
		mLoadingDialog.show();
	}
	
	private void cancelLoadingDialog() {
		// Only a dialog that is still showing is cancelled and cleared; the next show replaces
		// whatever the field still holds.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

	@Override
	public void LoadDataPage(int nextPage) {
		// Uses nextPage, which follows the last page the handler stored, so a failed request is
		// asked for again.
		page = nextPage;
		// Each report of reaching the bottom sends one request and shows its own loading dialog.
		RequestData();
		
	}
}
