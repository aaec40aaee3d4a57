/*
 * Drives the personal-info screen: it builds the MyInfoView and three child controllers, routes
 * each button tap to a pushed child screen or to a logout confirmation, and fills the member-card
 * area. The card data comes from the local bind-card table, or from web requests when that table
 * is empty or lacks a barcode image. Replies to those requests arrive on requestHandler, which
 * updates the view, shared preferences, Vars.global_UserInfoObj and the bind-card table. It also
 * keeps the current card in bindCardResult so that a later barcode reply can update that same
 * record. The logout dialog reports to handler, which swaps the session to the guest account and
 * returns to the login screen.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.edm.controller.EDMListController;
import com.calvevan.supermarket.edm.database.DMTableHelper;
import com.calvevan.supermarket.edm.dataobject.DMInfoContainer;
import com.calvevan.supermarket.edm.dataobject.DmInfoCache;
import com.calvevan.supermarket.edm.dataobject.DmInfoTotal;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.DataBase.BindCardTableHelper;
import com.calvevan.supermarket.myinfo.DataBase.ShoppingCartTableHelper;
import com.calvevan.supermarket.myinfo.DataObject.BindCardResult;
import com.calvevan.supermarket.myinfo.DataObject.CardResult;
import com.calvevan.supermarket.myinfo.broadcast.MemberReceiver;
import com.calvevan.supermarket.myinfo.service.GetUserScoreService;
import com.calvevan.supermarket.myinfo.view.MyInfoView;
import com.calvevan.supermarket.myinfo.webservice.GetCardByUserInfo;
import com.calvevan.supermarket.myinfo.webservice.GetrequestBarCodeImg;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.List;

public class MyInfoController extends AbstractBaseController implements View.OnClickListener
{

	/**
	 * Created in initVars with this controller as its owner; the card area and the new-item marker
	 * below live in it.
	 */
	public MyInfoView view;
	public BindCardController bindCardController;
	public ListContentController listContentController;
	public EDMListController dmlistController;
	
	/**
	 * Card record shown on screen; set from the first cached row in ViewDidLoad or from a
	 * successful card reply, and read by the barcode reply to store the decoded image. Null until
	 * one of those runs.
	 */
	private BindCardResult bindCardResult = null;
	
	private Common common = new Common();
	
	
	public Context context;
	public MemberReceiver memberReceiver;
	/**
	 * Logout confirmation; set by showLoadingDialog and cleared by cancelLoadingDialog once
	 * cancelled.
	 */
	ChooseDialog chooseDialog;

	/**
	 * Receives the choice from the logout ChooseDialog. Code CANCEL only closes the dialog. Code OK
	 * switches the stored and in-memory session to the guest account.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ChooseDialog.CANCEL:
				cancelLoadingDialog();
				break;
			case ChooseDialog.OK:
				
				
				// The guest values stored under the _Guest keys are copied over the main session
				// keys in this same preferences file, and CustomerGuid and Email are emptied.
				SharedPreferences preferences=context.getSharedPreferences(Configs.partnerKey, context.MODE_PRIVATE);
				SharedPreferences.Editor auto_login_editor=preferences.edit();					
				
				String guestplatformid=preferences.getString("PlatForm_Guest","");
				String guesttoken=preferences.getString("Token_Guest","");
				String guestuserid=preferences.getString("Username_Guest","");						
				
				
				// Defaults to "0" when no guest member flag was ever stored.
				String member=preferences.getString("IsMember_Guest", "0");
								
				auto_login_editor.putString("CustomerGuid","");
				auto_login_editor.putString("Email","");
				auto_login_editor.putString("PlatForm",guestplatformid);
				auto_login_editor.putString("Token",guesttoken);					
				auto_login_editor.putString("Username",guestuserid);
				auto_login_editor.putString("IsMember",member);					
				// commit writes synchronously, so the guest values are saved before the screen
				// changes.
				auto_login_editor.commit();
				
				// The in-memory session does not copy the stored guest token and platform id: both
				// become "0" and member becomes 0, and only the user name comes from the guest
				// keys.
				Vars.global_UserInfoObj.setToken("0");
				Vars.global_UserInfoObj.setUsername(guestuserid);
				Vars.global_UserInfoObj.setIsMember(0);
				Vars.global_UserInfoObj.setPlatFormId("0");
				
				
				// Cart rows cached for the previous user are deleted before leaving the screen.
				ShoppingCartTableHelper shopTableHelper = new ShoppingCartTableHelper(context);
				shopTableHelper.DeleteAllProductCache();
				// Closes the dialog, then goes back to the login controller's view; context must
				// be an IndexAcitivity or the cast throws.
				cancelLoadingDialog();
				((IndexAcitivity) context).BackController(((IndexAcitivity) context).loginController.view.instance);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Handles web service replies. arg1 picks the request. arg2 == 0 means success, with a typed
	 * result in obj. Any other arg2 carries an error string in obj, which is shown as a toast. A
	 * null obj does nothing. Any exception is logged, and a failed cast or null field leaves the
	 * screen as it was.
	 */
	private final Handler requestHandler = new Handler() {

		public void handleMessage(Message msg) {
			
			
			try {
				switch (msg.arg1) {
				
					
				case GetrequestBarCodeImg.GETREQUESTBARCODEIMG:// 新获取用户的会员卡号
					if (msg.obj != null) {
						if (msg.arg2 == 0) {// 用户的会员卡号
							
							CardResult barcodeobj = (CardResult) msg.obj;
							// Needs status 0 and a non-empty image string, otherwise the bind
							// button is shown again; a string that does not decode to a bitmap
							// changes nothing.
							if (barcodeobj.getStatus() == 0
									&& !barcodeobj.getImageLineStr().equals("")) {
								Bitmap bmp = common.stringtoBitmap(
										barcodeobj.getImageLineStr());
								if (bmp != null) {
									bindCardResult.setCardBarCodeImage(bmp);
									bindCardResult.setBarCodeImg(barcodeobj
											.getImageLineStr());
									view.tiaomaimage
											.setImageBitmap(bmp);
									view.tiaomalayout.setVisibility(View.VISIBLE);
									// The decoded image and its string are written back to the row
									// for bindCardResult's user token, so the next ViewDidLoad can
									// show it from cache without a request.
									BindCardTableHelper bindcard = new BindCardTableHelper(
											context);
									if(bindCardResult!=null)
									{
										bindcard.updateBindCardSql(bindCardResult,bindCardResult.getUserToken());
									}
								}
							}
							else
							{
								view.bindbtn.setVisibility(View.VISIBLE);
							}

						} else {// Other Code
							// Non-zero arg2: obj is the server's error text.
							String errinfo = (String) msg.obj;
							Toast.makeText(context, errinfo,
									1000).show();
						}
					}
					break;
					
					
					
				// The reply with code 10065553 carries a DMInfoContainer; an empty page list
				// leaves the new-item marker as it was.
				case 10065553:// 新获取用户的数字会员信息
					if (msg.obj != null) {
						if (msg.arg2 == 0) {// DM lsit
							
							SharedPreferences preferences=context.getSharedPreferences(Configs.partnerKey, context.MODE_PRIVATE);
														
							DMInfoContainer dmlist = (DMInfoContainer) msg.obj;
							List<DmInfoTotal> dmlistobjarray = dmlist.getPageList();
							if(dmlistobjarray.size()>0)
							{
								
								DMTableHelper dmtablehelper = new DMTableHelper(context);
								// Each item is tagged with the current token and platform id
								// before lookup; Integer.parseInt throws on a non-numeric platform
								// id, which ends the loop in the outer catch.
								for(int i = 0;i<dmlistobjarray.size();i++)
								{
									DmInfoTotal iDmInfoTotal = dmlistobjarray.get(i);
									DmInfoCache iDMInfo = iDmInfoTotal.getDmInfoCache();
								    iDMInfo.setUserToken(Vars.global_UserInfoObj.getToken());
								    iDMInfo.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
								    DmInfoCache cachedmobj = dmtablehelper.GetDMById(
											""+iDMInfo.getDmId(), Vars.global_UserInfoObj.getToken(),Vars.global_UserInfoObj.getPlatFormId());
									// Any item with no cached title counts as unseen and sets
									// IfReadDM true; e.g. three items of which one is not cached
									// set it once. This loop never sets it to false.
									if(cachedmobj.getTitle()==null||cachedmobj.getTitle().length()==0)//如果当前的数据不再数据库中
									{
										SharedPreferences.Editor editor=preferences.edit();
										editor.putBoolean("IfReadDM", true);
										editor.commit();
									}

								} 
								
								 // Read after the loop, so a true left by an earlier reply also
								 // keeps the marker visible.
								 boolean readb=preferences.getBoolean("IfReadDM",false);
								if(readb)
								{
									view.newflag.setVisibility(View.VISIBLE);
								}
								else
								{
									view.newflag.setVisibility(View.INVISIBLE);
								}
								

							}
							

						}
					}
					break;
					
				case GetCardByUserInfo.GETCARDNOREQUEST:// 新获取会员卡号绑定信息->return 条形码串。
					if (msg.obj != null) {
						if (msg.arg2 == 0) {// 用户的会员卡号
							
							BindCardResult bindcardobjs = (BindCardResult) msg.obj;
							// Only a status-0 reply with a non-empty card number is applied;
							// anything else is ignored without a message.
							if (bindcardobjs != null
									&& bindcardobjs.getStatus() == 0
									&& bindcardobjs.getCardNo() != null
									&& bindcardobjs.getCardNo().length()>0) {
								// The card number goes to both the in-memory session and
								// preferences, so it is kept across restarts.
								Vars.global_UserInfoObj.setCardNumber(bindcardobjs.getCardNo());
								
								SharedPreferences preferences=context.getSharedPreferences(Configs.partnerKey, context.MODE_PRIVATE);
								SharedPreferences.Editor editor=preferences.edit();
								editor.putString("CardNumber", bindcardobjs.getCardNo());
								editor.commit();

								BindCardTableHelper bindcard = new BindCardTableHelper(
										context);

								// Tags the record with the current user so later lookups by
								// platform id and token find it.
								bindcardobjs.setUserId(
										Vars.global_UserInfoObj.getPlatFormId());
								bindcardobjs.setUserToken(
										Vars.global_UserInfoObj.getToken());

								// An empty image string skips the barcode step and leaves the
								// visibilities as ViewDidLoad set them; a null string throws, is
								// logged, and the record is not stored.
								if (!bindcardobjs.getImageLineStr().equals("")) {
									Bitmap bmp = common.stringtoBitmap(
											bindcardobjs.getImageLineStr());
									if (bmp != null) {
										bindcardobjs.setCardBarCodeImage(bmp);
										view.tiaomaimage
												.setImageBitmap(bmp);
										view.bindbtn.setVisibility(View.GONE);
										view.tiaomalayout.setVisibility(View.VISIBLE);
									}
									else
									{
										view.bindbtn.setVisibility(View.VISIBLE);
										view.tiaomalayout.setVisibility(View.GONE);
									}

								}

								// Stored even when the barcode did not decode, so the next
								// ViewDidLoad finds a cached row instead of asking for the card
								// again.
								bindcard.AddBindCardSql(bindcardobjs);
								view.usercard.setText(bindcardobjs.getShowCardNo());
								// Kept so a later barcode reply updates this record.
								bindCardResult = bindcardobjs;
							}

						} else {// Other Code
							String errinfo = (String) msg.obj;
							Toast.makeText(context, errinfo,1000).show();
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception ex) {
				Log.e("MyInfoController", "request reply handling failed", ex);
			}
		}
	};
	


	/**
	 * Builds the view and child controllers, then registers memberReceiver, which is handed this
	 * controller, on the passed context.
	 */
	public MyInfoController(Context context)
	{
		this.context = context;
		
		initVars();
		
		
		//动态注册Receiver
		memberReceiver = new MemberReceiver(this);
		IntentFilter intent = new IntentFilter();
		// Only broadcasts sent with this action reach the receiver.
		intent.addAction("com.linjiahui.supermarket.userscore");
		context.registerReceiver(memberReceiver, intent);
	}

	/**
	 * The children are created once here and reused, so each tap in onClick pushes the same
	 * instance's view again.
	 */
	private void initVars()
	{
		view = new MyInfoView(this);
		dmlistController = new EDMListController(context);
		bindCardController = new BindCardController(context);
		listContentController = new ListContentController(context);
	}
	

	@Override
	public void onClick(View v)
	{
		// Each list button sets a content type on the shared listContentController before pushing
		// its view: ebill 0, favor 1, score use 2, score product 3, dm push 4, online order 5,
		// cart 6. Most taps also append one statistics point.
		switch (v.getId()) {
		// Both bind buttons open the same bind-card screen and log the same statistics point.
		case R.id.bindbtn:			
			((IndexAcitivity)context).PushViewController(bindCardController.view.instance);
			Vars.statisticsUrl.add(Configs.statisticsPoint[10]);
			break;
		case R.id.changebindcardbtn:
			((IndexAcitivity)context).PushViewController(bindCardController.view.instance);
			Vars.statisticsUrl.add(Configs.statisticsPoint[10]);
			break;

		case R.id.ebillbtn:
			listContentController.SetContentType(0);
			
			((IndexAcitivity)context).PushViewController(listContentController.view.instance);
			Vars.statisticsUrl.add(Configs.statisticsPoint[7]);
			break;
		case R.id.favorbtn:
			listContentController.SetContentType(1);
			
			((IndexAcitivity)context).PushViewController(listContentController.view.instance);
			Vars.statisticsUrl.add(Configs.statisticsPoint[8]);
			break;
		case R.id.scoreusebtn:
			listContentController.SetContentType(2);
			((IndexAcitivity)context).PushViewController(listContentController.view.instance);
			Vars.statisticsUrl.add(Configs.statisticsPoint[18]);
			break;
		case R.id.dmpushbtn:
			listContentController.SetContentType(4);
			((IndexAcitivity)context).PushViewController(listContentController.view.instance);
			Vars.statisticsUrl.add(Configs.statisticsPoint[9]);
			break;
		case R.id.scoreproductbtn:
			listContentController.SetContentType(3);	
			((IndexAcitivity)context).PushViewController(listContentController.view.instance);
			Vars.statisticsUrl.add(Configs.statisticsPoint[6]);
			break;
		case R.id.onlineorderbtn:
			listContentController.SetContentType(5);	
			((IndexAcitivity)context).PushViewController(listContentController.view.instance);
			Vars.statisticsUrl.add(Configs.statisticsPoint[17]);
			break;
		// Unlike the other list buttons, this one appends no statistics point.
		case R.id.onlineShoppingCartbtn:
			listContentController.SetContentType(6);	
			((IndexAcitivity)context).PushViewController(listContentController.view.instance);
			break;
		// Only opens the confirmation; handler logs out if OK is chosen.
		case R.id.logoutbtn:
		
			showLoadingDialog();
			break;
		default:
			break;
		}

	}
	

	@Override
	public void ViewDidLoad()
	{
		try {
			// Resets the card area to its unbound state before the cache is read, so the card area
			// starts unbound until a cached row says otherwise.
			view.scrollarea.scrollTo(0, 0);
			view.bindbtn.setVisibility(View.VISIBLE);
			view.tiaomalayout.setVisibility(View.GONE);
			
			//获取用户积分信息功能
			context.startService(new Intent(context, GetUserScoreService.class));
			
			// Starts the score service, then reads the cached card rows for the current platform
			// id and token, so a different user gets a different list.
			BindCardTableHelper bindcard = new BindCardTableHelper(
					context);
			List<BindCardResult> bindcardobjarray = bindcard
					.GetAllBindCardObjectList(Vars.global_UserInfoObj.getPlatFormId(),
							Vars.global_UserInfoObj.getToken());
			if(bindcardobjarray.size()>0)
			{
				// Only the first cached row is used, and the bind button is hidden only when that
				// row has a card number.
				BindCardResult binderobj = bindcardobjarray.get(0);
				bindCardResult = binderobj;
				if(binderobj.getCardNo()!=null&&binderobj.getCardNo().length()>0)
				{
					view.bindbtn.setVisibility(View.GONE);
					view.tiaomalayout.setVisibility(View.VISIBLE);
					view.usercard.setText(binderobj.getShowCardNo());
				}
				Bitmap binderbitmap = binderobj.getCardBarCodeImage();
				// Without a cached bitmap the image is requested with the cached card number; the
				// reply goes to requestHandler's GETREQUESTBARCODEIMG case.
				if(binderbitmap==null)
				{
				GetrequestBarCodeImg reqImgWs = new GetrequestBarCodeImg(
						requestHandler, context);
				reqImgWs.startRequest(Configs.partnerKey, Configs.partnerId,
						Configs.from, Configs.deviceId, Configs.platform,
						Vars.global_UserInfoObj.getToken(),
						Vars.global_UserInfoObj.getPlatFormId(), binderobj.getCardNo());
				}
				else
				{
					view.tiaomaimage.setImageBitmap(binderbitmap);
					
				}
				
			}
			else
			{	
					// With no cached row the card itself is fetched; the GETCARDNOREQUEST reply
					// stores it and fills the screen.
					GetCardByUserInfo cardByUserInfoOb = new GetCardByUserInfo(
							requestHandler, context);
					cardByUserInfoOb.startRequest(Configs.partnerKey, Configs.partnerId,
							Configs.from, Configs.deviceId, Configs.platform,
							Vars.global_UserInfoObj.getToken(),
							Vars.global_UserInfoObj.getPlatFormId());

			}

		} catch (Exception ex) {

		}

	}

	@Override
	public void ViewDidUnLoad()
	{

	}
	
	/**
	 * Shows the logout ChooseDialog wired to handler; any dialog still showing is cancelled first,
	 * so only one is open at a time.
	 */
	private void showLoadingDialog() {
		cancelLoadingDialog();
		chooseDialog = new ChooseDialog((Activity) context, handler);
		chooseDialog.SetTitle("");
		chooseDialog.SetContent("您是否确定要注销?");
		chooseDialog.show();
	}

	/**
	 * A dialog that exists but is no longer showing stays referenced until the next show replaces
	 * it.
	 */
	private void cancelLoadingDialog() {
		if (chooseDialog != null && chooseDialog.isShowing()) {
			chooseDialog.cancel();
			chooseDialog = null;
		}
	}
}
