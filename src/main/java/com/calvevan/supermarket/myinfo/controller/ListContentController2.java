/*
 * Shows one of two lists in a ListContentView2, chosen by contentType: for 0, the line items of a
 * card consumption record, and for 1, the products of a single online order parsed from
 * productListJsonStr. Callers set contentType, the parameters table and the JSON string, then call
 * ViewDidLoad. RefreshData always rebuilds the list from current state, so it runs once at load
 * and again after each network reply. For type 0, replies from GetBillDetailList arrive on the
 * handler, new rows are saved to the local table, and the list is re-read from it.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.receivers.UppayInstallReceiver;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.myinfo.DataBase.ConsumeDetailTableHelper;
import com.calvevan.supermarket.myinfo.DataObject.ConsumeDetail;
import com.calvevan.supermarket.myinfo.DataObject.ConsumeDetailTotal;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
import com.calvevan.supermarket.myinfo.adapter.ShopCartOrderInfoListAdapter;
import com.calvevan.supermarket.myinfo.adapter.UserCardConsumeDetailAdapter;
import com.calvevan.supermarket.myinfo.view.ListContentView2;
import com.calvevan.supermarket.myinfo.webservice.GetBillDetailList;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.Hashtable;
import java.util.List;

public class ListContentController2 extends AbstractBaseController implements AdapterView.OnItemClickListener{
	
	public ListContentView2 view;
	/**
	 * Only 0 and 1 are handled by RefreshData and ViewDidLoad; any other value leaves the list
	 * without an adapter.
	 */
	public int contentType;
	private ListContentController2 instance;
	/**
	 * For type 0 this must hold "consumeId" and "storeId" before ViewDidLoad, since both are read
	 * with toString() and no null check.
	 */
	private Hashtable<?, ?> parametersHash;
	
	/**
	 * Order JSON for type 1; when null or empty RefreshData sets no adapter for that type.
	 */
	public String productListJsonStr;
	
	private LoadingDialog mLoadingDialog=null;
	
	UserCardConsumeDetailAdapter userCardConsumeDetailAdapter;
	ShopCartOrderInfoListAdapter shopCartOrderInfoListAdapter;
	
	private static final String IMAGE_CACHE_DIR = "thumbs";
	protected UppayInstallReceiver receiver;
	public Context context;
	
	public ListContentController2(Context context){
		this.context=context;
		initVars();
	}
	
	public void SetContentType(int contentType){
		this.contentType=contentType;
	}
	
	private void initVars(){
		instance=this;
		// The view gets this controller, so the view must exist before RefreshData touches
		// view.contentList.
		view=new ListContentView2(this);
		
		userCardConsumeDetailAdapter=new UserCardConsumeDetailAdapter(context);
		shopCartOrderInfoListAdapter=new ShopCartOrderInfoListAdapter(context);
		// The order adapter shares the app-wide image fetcher held in Vars, not one of its own.
		shopCartOrderInfoListAdapter.mImageFetcher = Vars.global_imageFetcher;
	}
	
	public void AddParameters(Hashtable<?, ?> parametersHash){
		this.parametersHash=parametersHash;
	}
	
	private void RefreshData(){
		switch(contentType){
			case 0:
				ConsumeDetailTableHelper consumeDetailTableHelper=new ConsumeDetailTableHelper(context);
				// Reads only rows already stored locally, so the list may be empty until the
				// network reply has been saved.
				List<ConsumeDetail> consumeDetailList=consumeDetailTableHelper.GetAllConsumeDetailObjectList(parametersHash.get("consumeId").toString());
				
				userCardConsumeDetailAdapter.consumeDetailList=consumeDetailList;
				view.contentList.setAdapter(userCardConsumeDetailAdapter);
				userCardConsumeDetailAdapter.notifyDataSetChanged();
				
				break;
			case 1:
				if(productListJsonStr!=null && productListJsonStr.length()>0){
					OnlineOrderDataObject onlineOrderDataObject_tmp=new OnlineOrderDataObject();
					OnlineOrderDataObject onlineOrderDataObject=(OnlineOrderDataObject)onlineOrderDataObject_tmp.initWithJsonStr(productListJsonStr);
					
					ProductContainer productContainer=onlineOrderDataObject.getProductObj();
					
					// One cell controller carries the order header (price, buyer, status, order
					// number) and is handed to the adapter along with the product rows.
					ShopCartOrderInfoCellController shopCartOrderInfoCellController=new ShopCartOrderInfoCellController(context);
					
					// Splits the total at the decimal point and keeps at most two fraction digits,
					// truncating instead of rounding: 12.3456 gives "12" and "3456", shown as
					// "12.34", while 12.5 is shown as "12.5".
					String strPriceFront=""+onlineOrderDataObject.getOrderTotal();
					strPriceFront=strPriceFront.substring(0, strPriceFront.indexOf("."));
					
					String strPriceBack=""+onlineOrderDataObject.getOrderTotal();
					strPriceBack=strPriceBack.substring(strPriceBack.indexOf(".")+1);
					if(strPriceBack.length()>2){
						strPriceBack=strPriceBack.substring(0, 2);
					}
					shopCartOrderInfoCellController.view.price.setText(strPriceFront+"."+strPriceBack);
					shopCartOrderInfoCellController.view.buyownerName.setText("收货人姓名:"+onlineOrderDataObject.getBuyerName());
					shopCartOrderInfoCellController.view.buyownerAddr.setText("收货人地址:"+onlineOrderDataObject.getAddress());
					shopCartOrderInfoCellController.view.buyownerPhone.setText("收货人电话:"+onlineOrderDataObject.getMobile());
					shopCartOrderInfoCellController.view.status.setText(onlineOrderDataObject.getOrderDescription());
					shopCartOrderInfoCellController.view.ordernumber.setText(onlineOrderDataObject.getPurchaseOrderNumber());
					shopCartOrderInfoCellController.view.ordertime.setText(onlineOrderDataObject.getCreatedOnUtc());
					
					shopCartOrderInfoCellController.view.tuikuangbtn.setVisibility(View.GONE);
					// A payment status below 30 shows the buy button and action title; 30 or more
					// hides both.
					if(onlineOrderDataObject.getPaymentStatus()<30){
						shopCartOrderInfoCellController.view.buybtn.setVisibility(View.VISIBLE);
						shopCartOrderInfoCellController.view.actiontitle.setVisibility(View.VISIBLE);
					}else{
						shopCartOrderInfoCellController.view.buybtn.setVisibility(View.GONE);
						shopCartOrderInfoCellController.view.actiontitle.setVisibility(View.GONE);
					}
					
					// The whole order object rides on the buy button's tag so its click handler
					// can reach it.
					shopCartOrderInfoCellController.view.buybtn.setTag(onlineOrderDataObject);
					
					shopCartOrderInfoListAdapter.productDetailList=productContainer.getList();
					shopCartOrderInfoListAdapter.shopCartOrderInfoCellController=shopCartOrderInfoCellController;
					view.contentList.setAdapter(shopCartOrderInfoListAdapter);
				}
				break;
		}
	}
	
	@Override
	public void ViewDidLoad() {
		// Shows whatever is cached first; for type 0 the request below then updates the table and
		// the handler refreshes again.
		RefreshData();
		
		switch(contentType){
		case 0:
			GetBillDetailList getBillDetailList=new GetBillDetailList(handler,context);
			// Uses the global user's token and platform id, so Vars.global_UserInfoObj must be set
			// before this runs.
			getBillDetailList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform, Vars.global_UserInfoObj.getToken(), 
					Vars.global_UserInfoObj.getPlatFormId(), parametersHash.get("consumeId").toString(), parametersHash.get("storeId").toString());
			showLoadingDialog();
			break;
		}
	}
	
	@Override
	public void ViewDidUnLoad() {
		
	}
	
	
	
	/**
	 * Runs on the main thread. arg1 names the request, arg2 of 0 means obj is a
	 * ConsumeDetailTotal, and any other arg2 means obj is an error message string.
	 */
	private final Handler handler=new Handler(){
		public void handleMessage(Message msg){
			cancelLoadingDialog();
			switch(msg.arg1){
				// bill detail list response
				case GetBillDetailList.GETBILLDETAILLISTREQUEST:
					if(msg.obj!=null){
						if(msg.arg2==0){
							ConsumeDetailTotal consumeDetailTotal=(ConsumeDetailTotal)msg.obj;
							
							List<ConsumeDetail> consumeDetailList=consumeDetailTotal.getDetailList();
							if(consumeDetailList!=null){
								//写入数据库
								ConsumeDetailTableHelper consumeDetailTableHelper=new ConsumeDetailTableHelper(context);
								for(int i=0;i<consumeDetailList.size();i++){
									ConsumeDetail consumeDetail=consumeDetailList.get(i);
									// A lookup whose product name is null or empty counts as "not
									// stored yet", so only such details are inserted; this keeps
									// repeat replies from adding duplicate rows.
									ConsumeDetail checkobj=consumeDetailTableHelper.GetUserCardConsumeDetailById(consumeDetail.getDetailId()+"");
									if(checkobj.getProductName()==null || checkobj.getProductName().length()==0){
										consumeDetailTableHelper.AddConsumeDetailSql(consumeDetail);
									}
								}
							}
						}else{
							String errStr=(String)msg.obj;
							Toast.makeText(context, errStr, 1000).show();
						}
					}
					break;
			}
			cancelLoadingDialog();
			// Rebuilds the list from the table in every case, including errors and a null obj.
			RefreshData();
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Only order lists open a detail page; clicks in the consumption list do nothing.
		if(contentType==1){
			List<ProductDetail> productDetailList=shopCartOrderInfoListAdapter.productDetailList;
			// Positions past the end of the product list are ignored, so no row outside it opens a
			// detail page.
			if(position<productDetailList.size()){
				ProductDetail productDetail=productDetailList.get(position);
				
				Intent intent=new Intent();
				intent.putExtra("jsonStr", productDetail.toJsonStr());
				intent.putExtra("jsonFrom", 0);				//网络数据
				intent.putExtra("productId", productDetail.getId());
				intent.putExtra("title", productDetail.getName());
				
				intent.setClass(context, ProductDetailActivity.class);
				// Brings an existing ProductDetailActivity to the front instead of stacking a new
				// copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			}
		}
	}

	/**
	 * Cancels any dialog still showing so only one is open; the context must be an Activity for
	 * the cast.
	 */
	private void showLoadingDialog(){
		cancelLoadingDialog();
		mLoadingDialog=new LoadingDialog((Activity) context);
		mLoadingDialog.show();
	}
		
	private void cancelLoadingDialog(){
		// The reference is cleared only when the dialog is showing; a dialog that is already
		// hidden keeps its reference until the next show.
		if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
			mLoadingDialog.cancel();
			mLoadingDialog=null;
		}
	}
	
	/**
	 * 初始化UppayInstallReciver
	 */
	@SuppressWarnings("unused")
	private void initReceiver() {
		
		OnlineOrderDataObject onlineOrderDataObject_tmp=new OnlineOrderDataObject();
		// Reads the order number from the same JSON used by type 1, so productListJsonStr must be
		// set first.
		OnlineOrderDataObject onlineOrderDataObject=(OnlineOrderDataObject)onlineOrderDataObject_tmp.initWithJsonStr(productListJsonStr);
		
		String orderNumber=onlineOrderDataObject.getPurchaseOrderNumber();
		receiver = new UppayInstallReceiver();
		receiver.setOrderNumber(orderNumber);
		IntentFilter filter = new IntentFilter();
		// Listens for app installs; the "package" data scheme is needed for PACKAGE_ADDED
		// broadcasts to match the filter.
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addDataScheme("package");
		context.registerReceiver(receiver, filter);
	}
	
	/**
	 * 销毁UppayInstallReceiver
	 */
	@SuppressWarnings("unused")
	private void destroyReceiver() {
		// Must follow initReceiver, since it unregisters the receiver stored there.
		context.unregisterReceiver(receiver);
		receiver = null;
	}
	

}
