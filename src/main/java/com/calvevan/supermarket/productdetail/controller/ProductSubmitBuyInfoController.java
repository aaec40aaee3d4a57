/*
 * Drives the order-confirmation screen: it checks and saves the buyer's name, phone and address,
 * then places either a single-product order (buyType 0) or a shopping-cart order (buyType 1). For
 * a cart order it first fetches current product data from the server and totals prices against the
 * locally cached quantities. It submits the cart order only if the total meets Vars.MIN_BUY_VARS
 * and every product is published. Both web requests report back through handler, which offers two
 * payment routes once an order succeeds, while mHandler parses the result string returned by the
 * secure-payment client.
 */
package com.calvevan.supermarket.productdetail.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.alipay.BaseHelper;
import com.calvevan.supermarket.global.alipay.MobileSecurePayHelper;
import com.calvevan.supermarket.global.alipay.MobileSecurePayer;
import com.calvevan.supermarket.global.alipay.ResultChecker;
import com.calvevan.supermarket.global.alipay.Rsa;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.jump.JumpObject;
import com.calvevan.supermarket.global.jump.JumpSequence;
import com.calvevan.supermarket.global.receivers.UppayInstallReceiver;
import com.calvevan.supermarket.global.utilitys.InstallManager;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.myinfo.DataBase.ShoppingCartTableHelper;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheShoppingCart;
import com.calvevan.supermarket.myinfo.webservice.GetProductsByIds;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.onlineshop.database.OrderConfirmResultObjectTableHelper;
import com.calvevan.supermarket.pay.uppay.activity.UppayActivity;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.productdetail.dataobject.OrderConfirmResultObject;
import com.calvevan.supermarket.productdetail.view.ProductSubmitBuyInfoView;
import com.calvevan.supermarket.productdetail.webservice.SetOrder;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class ProductSubmitBuyInfoController extends AbstractBaseController implements View.OnClickListener
{
	private ProductSubmitBuyInfoController instance;
	
	public Context context;
	
	public ProductSubmitBuyInfoView view;
	
	private OrderConfirmResultObjectTableHelper orderConfirmResultObjectTableHelper;
	
	public String productId;
	/**
	 * Cart orders send productIds and quantities together. checkOrderInfo serializes only
	 * productIds, and the handler takes each item's count from the local cart table.
	 */
	public int[] productIds;
	public int[] quantities;
	/**
	 * Order parses this value with Integer.parseInt. A null value becomes "1", but non-numeric
	 * text throws NumberFormatException.
	 */
	public String buyCount;
	public boolean ifRefresh;
	
	/**
	 * buyType also decides whether the cart table is emptied after a successful order and whether
	 * BackToOrderList navigates anywhere.
	 */
	public int buyType = 0; //0:正常购买,1:购物车
	
	public ProductSubmitBuyInfoController(Context context)
	{
		this.context = context;
		
		initVars();
		
		
	}
	
	
	private void initVars()
	{
		instance = this;
		
		view = new ProductSubmitBuyInfoView(this);
		
		orderConfirmResultObjectTableHelper = new OrderConfirmResultObjectTableHelper(context);
	}
	
	/**
	 * Sets ifBack on the product detail activity held in Vars, if there is one.
	 */
	public void ViewDidLoad()
	{
		if(Vars.PproductDetailActivityContext != null)
			Vars.PproductDetailActivityContext.ifBack = true;
	};
	
	public void ViewDidUnLoad()
	{
		if(receiver != null)
			destroyReceiver();
	};
	
	/**
	 * Sent as the coupon value in both order requests; it is empty by default.
	 */
	public String cashCoupon = "";
	
	/**
	 * Checks name, mobile and address in that order, and each empty field overwrites result, so
	 * when several are empty the address message is the one returned. The three values are saved
	 * to SharedPreferences, in the file named by Configs.partnerKey, only when all are filled. An
	 * empty return means the form is valid.
	 */
	private String checkInfo()
	{
		String result = "";
		
		if(view.customerName.getText().toString().length()==0)
		{
			result = "请填写收货人姓名";
		}
		
		if(view.customerMobile.getText().toString().length()==0)
		{
			result = "请填写收货人联系方式";
		}
		
		if(view.customerAddr.getText().toString().length()==0)
		{
			result = "请填写收货地址";
		}
		
		if(result.length()==0)
		{
			//保存本次信息
			SharedPreferences sp = context.getSharedPreferences(Configs.partnerKey, android.content.Context.MODE_PRIVATE); 
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("BuyerAddr",view.customerAddr.getText().toString());
			editor.putString("BuyerName",view.customerName.getText().toString());
			editor.putString("BuyerMobile",view.customerMobile.getText().toString());
			
			editor.commit();
		}
		
		return result;
	}
	
	/**
	 * Builds a single-product order from the form, prefixing the chosen city and area to the typed
	 * address. For example, city A, area B and address "No.1" give "城市:A 区域:B No.1". The loading
	 * dialog shown here is closed by handler when the SetOrder reply arrives.
	 */
	private void Order(String productId,String buyCount)
	{	
		if(buyCount==null)
			buyCount = "1";
		String UserGuid = Vars.global_UserInfoObj.getCustomerGuid();
		String CashCoupon = this.cashCoupon;
		int ProductCount = Integer.parseInt(buyCount);
		String CustomerName = view.customerName.getText().toString();
		String CustomerPhone = view.customerMobile.getText().toString();
		String ShippingAddressDetail = view.customerAddr.getText().toString();
		String area = (String) view.area.getSelectedItem();
		String city = (String) view.city.getSelectedItem();
		ShippingAddressDetail = "城市:"+city+" 区域:"+area+" "+ShippingAddressDetail;
		
		showLoadingDialog();
		SetOrder request = new SetOrder(handler,context);
		request.startRequest(UserGuid, productId, CustomerName, CustomerPhone,CashCoupon, ProductCount, ShippingAddressDetail);
	}
	
	/**
	 * Uses the same form data as Order, but with productId fixed at "0" and a count of 1. The real
	 * items go in the productIds and quantities arrays passed to the longer startRequest overload.
	 */
	private void ShippingCartOrder()
	{
		String UserGuid = Vars.global_UserInfoObj.getCustomerGuid();
		String productId = "0";
		String buyCount = "1";
		String CashCoupon = this.cashCoupon;
		int ProductCount = Integer.parseInt(buyCount);
		String CustomerName = view.customerName.getText().toString();
		String CustomerPhone = view.customerMobile.getText().toString();
		String ShippingAddressDetail = view.customerAddr.getText().toString();
		String area = (String) view.area.getSelectedItem();
		String city = (String) view.city.getSelectedItem();
		ShippingAddressDetail = "城市:"+city+" 区域:"+area+" "+ShippingAddressDetail;
		
		showLoadingDialog();
		SetOrder request = new SetOrder(handler,context);
		request.startRequest(UserGuid, productId, CustomerName, CustomerPhone,CashCoupon, ProductCount, ShippingAddressDetail, productIds, quantities);
	}
	
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			// Validation runs before either branch. A cart order goes through checkOrderInfo,
			// which reaches ShippingCartOrder only after the server's product check passes.
			case R.id.orderbtn:
				String checkResult = checkInfo();
				if(checkResult.length() == 0)
				{
					if(buyType == 0)
						Order(productId,buyCount);
					else
						checkOrderInfo();
				}
				else
				{
					Toast.makeText(context, checkResult, 1000).show();
				}
				break;
			case R.id.closebtn:
				
				// Assumes context is a ProductDetailActivity; any other type throws
				// ClassCastException here.
				ProductDetailActivity p = (ProductDetailActivity)context;
				p.finish();
				
				break;
		}
	}

	
	/**
	 * Builds the JSON body by hand: ids {3,7} give {"productIds":[3,7]}, and null or empty ids
	 * give {"productIds":[]}. The reply arrives in handler under GETPRODUCTSBYIDSREQUEST.
	 */
	private void checkOrderInfo()
	{
		StringBuilder jsonPostBuffer = new StringBuilder(); 
		jsonPostBuffer.append("{\"productIds\":[");
		if(productIds!=null&&productIds.length>0)
		{
			for(int i=0;i<productIds.length;i++)
			{
				jsonPostBuffer.append(productIds[i]);
				if(i<productIds.length-1)
					jsonPostBuffer.append(",");
			}
		}
		jsonPostBuffer.append("]}");
		
		GetProductsByIds getData = new GetProductsByIds(handler,context);
		getData.startRequest(jsonPostBuffer.toString(),Configs.GetProductsByIds());
	}
	
	/**
	 * Cancels any dialog still showing before creating a new one, so only one loading dialog is
	 * tracked at a time. The cast requires context to be an Activity.
	 */
	private void showLoadingDialog() {
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog(
				(Activity) this.context);
		mLoadingDialog.show();
	}

	private void cancelLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
	
	private ProgressDialog mProgress = null;
	private LoadingDialog mLoadingDialog = null;

	/**
	 * Receives the results of both web requests, dispatched on msg.arg1. A nonzero arg2 means
	 * failure, with obj holding the message text. A null obj skips the case entirely, apart from
	 * closing the loading dialog.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			cancelLoadingDialog();
			switch(msg.arg1)
			{
				case GetProductsByIds.GETPRODUCTSBYIDSREQUEST:
					if (msg.obj == null)
						break;
					if(msg.arg2 != 0)
					{
						String Message = (String)msg.obj;
						Toast.makeText(context, Message, 1000).show();
					}
					else
					{
						ShoppingCartTableHelper helper = new ShoppingCartTableHelper(context);
						
						// Cart rows are keyed by product id so that each server product can be
						// matched with its cached buy count.
						List<ProductCacheShoppingCart> cacheList = helper.GetAllProductCacheShoppingCartObjectList(Vars.global_UserInfoObj.getPlatFormId(), Vars.global_UserInfoObj.getToken());
						float OverallPrice = 0;
						
						HashMap<Integer, ProductCacheShoppingCart> cacheMap = new HashMap<Integer, ProductCacheShoppingCart>();
						
						if(cacheList!=null&&cacheList.size()>0)
						{
							int[] cartProductIds = new int[cacheList.size()];
							int[] cartQuantities = new int[cacheList.size()];
							
							for(int i=0;i<cacheList.size();i++)
							{
								cartProductIds[i] = cacheList.get(i).getProductId();
								cartQuantities[i] = cacheList.get(i).getBuyCount();
								cacheMap.put(cacheList.get(i).getProductId(),cacheList.get(i));
							}
						}
						
						ProductContainer container = (ProductContainer)msg.obj;
						List<ProductDetail> list = container.getList();
						
						boolean ifPublished = true;
						String unPublishedName = "";
						
						// Sums price times cached count: items at 12.5 x 2 and 5 x 1 total 30.0.
						// Only the first unpublished product's name is kept for the message. Each
						// product's server price is written back to the cart table either way.
						if(list!=null&&list.size()>0)
							for(int i=0;i<list.size();i++)
							{
								ProductDetail product = list.get(i);
								ProductCacheShoppingCart cache = cacheMap.get(product.getId());
								float price = Float.valueOf(product.getProductVariant().getPrice());
								OverallPrice += price*cache.getBuyCount();
								//是否是已经下架的
								if(!product.isPublished()&&ifPublished)
								{
									unPublishedName = "\""+product.getName()+"\"已下架.无法结算,请移除该商品后结算";
									ifPublished = false;
								}
									
								//更新价格
								helper.UpdateProductPriceById(""+product.getId(), ""+product.getProductVariant().getPrice(), Vars.global_UserInfoObj.getToken(), Vars.global_UserInfoObj.getPlatFormId());
							}
						
						// The minimum-amount check is tested first, so a cart that is both under
						// the minimum and holds an unpublished product reports only the minimum.
						if(OverallPrice < Vars.MIN_BUY_VARS)
						{
							Toast.makeText(context, "您购买的商品不足"+Vars.MIN_BUY_VARS+"元,因此无法下单", 1000).show();
						}
						else if(!ifPublished)
						{
							Toast.makeText(context, unPublishedName, 1000).show();
						}
						else
						{
							ShippingCartOrder();
						}
					}
					break;
				case SetOrder.SETORDERREQUEST:
					if (msg.obj == null)
						break;
					if(msg.arg2 != 0)
					{
						String Message = (String)msg.obj;
						Toast.makeText(context, Message, 1000).show();
					}
					else
					{
						
						// The cart is cleared only after the server confirms the order, and only
						// for cart purchases.
						if(buyType == 1)
						{
							//清空购物车的所有项
							ShoppingCartTableHelper helper = new ShoppingCartTableHelper(context);
							helper.DeleteAllProductCache();
						}
						
						OrderConfirmResultObject resObj = (OrderConfirmResultObject)msg.obj;
						
						final OrderConfirmResultObject orderConfirmResultObject = resObj;
						
						// Offers two choices, and both first store the confirmed order through the
						// table helper. Choice 0 then starts the Uppay activity with the order ID,
						// and choice 1 builds a signed request for the secure-payment client.
						// Cancelling takes no further action here.
						AlertDialog.Builder builder = new AlertDialog.Builder(context);// 定义对话框
						builder.setTitle("请选择").setIcon(
								android.R.drawable.ic_dialog_info)
								.setSingleChoiceItems(
										new String[] {"银联支付", "淘宝支付"}, -1,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												switch (which) {
												case 0:
													orderConfirmResultObjectTableHelper.AddOrderConfirmResultObjectSql(orderConfirmResultObject);
													startOrderPayUppay(orderConfirmResultObject.getOrderID());
													break;
												case 1:
													//写入数据库,便于捕获数据
													orderConfirmResultObjectTableHelper.AddOrderConfirmResultObjectSql(orderConfirmResultObject);
													startOrderPay(orderConfirmResultObject);
													break;
												}
												
												dialog.dismiss();// 关闭alertDialog对话框
											}
										})
								.setNegativeButton("取消", null)
								.show();
					}
					break;
			}
		}
	};
	
	/**
	 * For cart purchases this first navigates back to the order list. Then, only if the
	 * secure-payment service is detected, it signs the order info with the key carried by the
	 * order object and URL-encodes the signature. The client's result comes back to mHandler with
	 * what set to 1. The loading dialog is shown only when pay returns true, and any exception
	 * shows a retry toast.
	 */
	public void startOrderPay(OrderConfirmResultObject orderConfirmResultObject)
	{
		try{
			if(orderConfirmResultObject!=null)
			{
				BackToOrderList();
				
				// 准备通知下单
				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
						context);
				// 检测安全支付服务是否安装
				boolean isMobile_spExist = mspHelper.detectMobile_sp();
				if (isMobile_spExist) {
					// 获取签名方式
					String orderInfo = getOrderInfo(orderConfirmResultObject);
					String signType = getSignType();
					String strsign = sign(signType, orderInfo,orderConfirmResultObject.getRSA_PRIVATE());
					strsign = URLEncoder.encode(strsign);
					
					// The final string is the order info, then &sign="<encoded>"&, then
					// sign_type="RSA".
					String info = orderInfo + "&sign=\""+strsign + "\"&"+ getSignType();
					
				
					MobileSecurePayer msp = new MobileSecurePayer();
					boolean bRet = msp.pay(info, mHandler,
							1, (Activity) context);
					if (bRet) {
						// 显示“正在支付”进度条
						showLoadingDialog();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(context, "支付启动失败,请稍后重试", 1000).show();
			
		}
	}
	
	/**
	 * Does nothing for a null order number. If Uppay is not installed, a fresh install receiver
	 * carrying the order number replaces any earlier one before the activity starts.
	 */
	public void startOrderPayUppay(String orderNumber)
	{
		if (orderNumber != null) {
			try
			{
				BackToOrderList();
				
				boolean resultBoolean = InstallManager.checkIsInstallUppay(context);
				if(!resultBoolean)
				{
					if(receiver != null)
						destroyReceiver();
					
					initReceiver(orderNumber);
				}
				
				Intent intent = new Intent();
				intent.putExtra("orderNumber", orderNumber);
				intent.setClass(context, UppayActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION); 
				context.startActivity(intent);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(context, "支付启动失败,请稍后重试", 1000).show();
				
			}
			
		}
	}
	
	/**
	 * Runs only for cart purchases. It queues an enter transition to the personal-info view,
	 * switches that view's list controller to content type 5, and pushes the list. Both steps then
	 * run as one sequence.
	 */
	public void BackToOrderList()
	{
		if(buyType == 1)
		{
			JumpObject enterJumpObject = new JumpObject();
			enterJumpObject.setAnimationType(JumpObject.AnimationTypeEnum.enter);
			enterJumpObject.setView(Vars.indexAcitivityContext.myinfoController.view);
			JumpObject pushJumpObject = new JumpObject();
			pushJumpObject.setAnimationType(JumpObject.AnimationTypeEnum.push);
			Vars.indexAcitivityContext.myinfoController.listContentController.SetContentType(5);
			pushJumpObject.setView(Vars.indexAcitivityContext.myinfoController.listContentController.view);
			
			JumpSequence jumpSequence = new JumpSequence();
			jumpSequence.AddSequence(enterJumpObject);
			jumpSequence.AddSequence(pushJumpObject);
			
			Vars.indexAcitivityContext.ExcuteSequence(jumpSequence);
		}
		
	}
	
	/**
	 * build the order info string for the secure payment request.
	 * 
	 */
	String getOrderInfo(OrderConfirmResultObject orderConfirmResultObject) {
		
		// Joins key="value" pairs with & in this order: partner, seller, out_trade_no, subject,
		// body, total_fee, notify_url. Partner, seller, order ID and notify URL come from the
		// confirmation object; the other values are literals.
		String out_trade_no = orderConfirmResultObject.getOrderID();
		
		String strOrderInfo = "partner=" + "\"" + orderConfirmResultObject.getPartner() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\""+ orderConfirmResultObject.getSELLER() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + out_trade_no + "\"";
		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + "测试"+ "\"";
		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + "商品"+ "\"";
		strOrderInfo += "&";
		strOrderInfo += "total_fee=\"0.01"+"\"";
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\""+ orderConfirmResultObject.getPayReturnURL() + "\"";
		
		return strOrderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            签名方式
	 * @param content
	 *            待签名订单信息
	 */
	String sign(String signType, String content, String private_rsa) {
		// signType is ignored; the content is always signed through Rsa.sign with the given key.
		return 
				Rsa.sign(content, private_rsa);
	}

	/**
	 * get the signature type we use. 获取签名方式
	 * 
	 */
	String getSignType() {
		String getSignType = "sign_type=" + "\"" + "RSA"+ "\"";
		return getSignType;
	}

	/**
	 * get the characet which parter use. 获取字符集
	 * 
	 */
	String getCharset() {
		String charset = "charset=" + "\"" + "utf-8" + "\"";
		return charset;
	}
	
	protected UppayInstallReceiver receiver;
	/**
	 * Turns a dialog cancel into a Back key press on the stored Activity, passing a null KeyEvent.
	 */
	static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
	
	/**
	 * Dismisses mProgress if it is set and clears the field. Exceptions from dismiss are only
	 * logged.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the secure-payment client's result string when what is 1. The status is the text
	 * between "resultStatus={" and "};memo=", so "resultStatus={9000};memo=..." yields "9000". If
	 * either marker is missing, substring throws and the raw string is shown instead.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String strRet = (String) msg.obj;
			switch (msg.what) {
			case 1:
				closeProgress();
				
				
				try {
					String tradeStatus = "resultStatus={";
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);

					ResultChecker resultChecker = new ResultChecker(
							strRet);
					int retVal = resultChecker.checkSign();
					// 验签错误
					if (retVal == 1) {
						BaseHelper
								.showDialog(
										(Activity) context,
										"提示",
										context.getResources()
												.getString(
														R.string.check_sign_failed),
										android.R.drawable.ic_dialog_alert);
					} else // 验签成功。验签成功后再判断交易状态码
					{
						if (tradeStatus.equals("9000")) // 判断交易状态码，只有9000表示交易成功
						{

							AlertDialog.Builder tDialog = BaseHelper.showDialog2(
									(Activity) context, "提示",
									"支付成功。",
									R.drawable.infoicon);
							tDialog.setPositiveButton(R.string.Ensure,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											try {
												// Only when tab 1 is selected: the order list is
												// refreshed if it is the flipper's current view, or
												// the view controller is popped if the nested list's
												// view is current. Exceptions in this block are
												// swallowed.
												if (Vars.indexAcitivityContext.currentSelectedTab == 1)// 个人中心
												{
													if (Vars.indexAcitivityContext.view.flipper
															.getCurrentView()
															.equals(Vars.indexAcitivityContext
																	.myinfoController.listContentController.view.instance)) {
														Vars.indexAcitivityContext.myinfoController.listContentController
																.ViewDidLoad();
													}
													if (Vars.indexAcitivityContext.view.flipper
															.getCurrentView()
															.equals(Vars.indexAcitivityContext
																	.myinfoController.listContentController.listContentController2.view.instance)) {
														Vars.indexAcitivityContext
																.PopViewController();
													}
												}

											} catch (Exception e) {

											}

										}
									});
							tDialog.show();
						} else {
							BaseHelper
									.showDialog(
											(Activity) context,
											"提示",
											"支付失败。交易状态码:"+ tradeStatus, R.drawable.infoicon);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					BaseHelper.showDialog((Activity) context, "提示",
							strRet, R.drawable.infoicon);
				}
				
				
				
				// Closes the loading dialog that was opened after pay returned true, whatever the
				// outcome.
				cancelLoadingDialog();
				break;
			}
		}

	};
	
	/**
	 * Listens for PACKAGE_ADDED broadcasts. Those broadcasts carry package: URIs, so the filter
	 * needs the package data scheme to match them. The receiver keeps the order number and stays
	 * registered until destroyReceiver runs.
	 */
	private void initReceiver(String orderNumber)
    {
    	receiver = new UppayInstallReceiver();
    	receiver.setOrderNumber(orderNumber);
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("android.intent.action.PACKAGE_ADDED");
    	filter.addDataScheme("package");
    	context.registerReceiver(receiver, filter);
    }
    
    /**
     * Callers check receiver != null before calling this, since unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    private void destroyReceiver()
    {
    	context.unregisterReceiver(receiver);
    	receiver = null;
    }

}
