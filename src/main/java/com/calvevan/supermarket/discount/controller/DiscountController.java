/*
 * Controller for the discount category screen. It lists categories stored in a local table,
 * fetches the current list from the web service, and opens the product list for a tapped category.
 * ViewDidLoad first fills the list from the table, then starts the request and shows a loading
 * dialog. On success the handler inserts categories the table lacks and reloads the list from the
 * table. A tap passes the category id to the single ListContentController2 and pushes that
 * controller's view onto the IndexAcitivity, so the context must be that activity.
 */
package com.calvevan.supermarket.discount.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.discount.adapter.DiscountCategoryAdapter;
import com.calvevan.supermarket.discount.database.DiscountCategoryTableHelper;
import com.calvevan.supermarket.discount.dataobject.PartnerCategoryContainer;
import com.calvevan.supermarket.discount.dataobject.PartnerTotal;
import com.calvevan.supermarket.discount.view.DiscountView;
import com.calvevan.supermarket.discount.webservice.GetDiscountCategoryList;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.index.activity.IndexAcitivity;

import java.util.List;

public class DiscountController extends AbstractBaseController implements OnItemClickListener {

	public Context context = null;
	
	public DiscountView view = null;
	
	DiscountCategoryAdapter discountCategoryAdapter;
	
	ListContentController2 listContentController2;
	
	private LoadingDialog mLoadingDialog = null;
	
	/**
	 * Gets the request result. arg1 names the request; arg2 is 0 on success with a
	 * PartnerCategoryContainer in obj, and otherwise obj holds an error string that is shown as a
	 * toast. The loading dialog is closed for every message.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelLoadingDialog();
			switch (msg.arg1) {
			case GetDiscountCategoryList.GETDISCOUNTCATEGORYREQUEST:
				if (msg.obj != null) {
					if (msg.arg2 == 0) {
						PartnerCategoryContainer partnerCategoryContainer = (PartnerCategoryContainer) msg.obj;
						
						List<PartnerTotal> partnerCategoryList = partnerCategoryContainer.getPartnerCategoryList();
						if(partnerCategoryList  != null){
							DiscountCategoryTableHelper discountCategoryTableHelper = new DiscountCategoryTableHelper(context);
							for(int i = 0; i < partnerCategoryList.size(); i++){
								PartnerTotal object = partnerCategoryList.get(i);
								
								// Looks each category up by id. A stored entry whose name is null
								// or empty counts as missing and is inserted, so a category
								// already stored is not added a second time.
								PartnerTotal checkobj = discountCategoryTableHelper.GetPartnerTotalObjectById(""+object.getPartnerCategoryId());
								if(checkobj.getName() == null || checkobj.getName().length() == 0 ){
									discountCategoryTableHelper.AddPartnerTotalSql(object);
								}
							}
							
							// Reloads from the table instead of using the response, so the list
							// shows rows that were already stored together with the new ones.
							RefreshData();
						}
					} else {
						String errorString = (String) msg.obj;
						Toast.makeText(DiscountController.this.context, errorString, 1000).show();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public DiscountController(Context context){
		this.context = context;
		initVars();
	}
	
	private void initVars(){
		
		view = new DiscountView(this);
		
		discountCategoryAdapter = new DiscountCategoryAdapter(context);
		
		// One product-list controller is reused for every category; onItemClick only changes its
		// category id.
		listContentController2 = new ListContentController2(context);
	}

	
	public void ViewDidLoad(){
		RefreshData();
		
		// 获取网络数据结构
		GetDiscountCategoryList getDiscountCategoryList = new GetDiscountCategoryList(handler, context);
		getDiscountCategoryList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from,	Configs.deviceId, Configs.platform);
		// The dialog is shown after the request starts; the handler cancels it when a reply
		// arrives.
		showLoadingDialog();
	}

	public void ViewDidUnLoad(){
		
	}
	
	private void RefreshData(){
		DiscountCategoryTableHelper discountCategoryTableHelper = new DiscountCategoryTableHelper(context);
		List<PartnerTotal> partnerTotalList = discountCategoryTableHelper.GetAllPartnerTotalList();

		discountCategoryAdapter.partnerTotalList = partnerTotalList;
		view.contentList.setAdapter(discountCategoryAdapter);
		discountCategoryAdapter.notifyDataSetChanged();
	}
	
	private void showLoadingDialog() {
		cancelLoadingDialog();
		// The cast needs the context to be an Activity.
		mLoadingDialog = new LoadingDialog((Activity) this.context);
		mLoadingDialog.show();
	}
	
	private void cancelLoadingDialog() {
		// Only a dialog that is still showing is cancelled and cleared; otherwise the field keeps
		// its old dialog until the next show replaces it.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The position indexes the adapter's current list, which is the table contents that
		// RefreshData last loaded.
		List<PartnerTotal> partnerTotalList = discountCategoryAdapter.partnerTotalList;
		PartnerTotal partnerTotal = partnerTotalList.get(position);
		
		listContentController2.setCategoryId(partnerTotal.getPartnerCategoryId());
		
		((IndexAcitivity)this.context).PushViewController(listContentController2.view.instance);
	}

}
