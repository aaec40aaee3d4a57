/*
 * Runs the DM list screen. Construction builds the view and an adapter that borrows
 * IndexAcitivity's image fetcher. ViewDidLoad sends a GetDMInfo request and shows a loading
 * dialog. The reply comes back through the handler: a successful reply stores any new DM in the
 * local table, reloads the full list from it for the current user, and swaps that list into the
 * adapter. A tap on a row opens the DM's URI in WebViewActivity with the partner parameters
 * appended.
 */
package com.calvevan.supermarket.edm.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.edm.adapter.DMAdapter;
import com.calvevan.supermarket.edm.database.DMTableHelper;
import com.calvevan.supermarket.edm.dataobject.DmInfo;
import com.calvevan.supermarket.edm.dataobject.DmInfoTotal;
import com.calvevan.supermarket.edm.view.EDMListView;
import com.calvevan.supermarket.edm.webservice.GetDMInfo;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.List;

public class EDMListController extends AbstractBaseController implements AdapterView.OnItemClickListener,LoadDataNotify {
	
	public EDMListView view;
	public Context context;
	/**
	 * Its dmInfoObjects list is replaced wholesale each time a successful reply is handled.
	 */
	DMAdapter adapter;
	private LoadingDialog mLoadingDialog = null;
    
	/**
	 * Acts only on arg1 GetDMInfo.DMINFOREQUEST: with arg2 0 and a non-null obj it reads obj as DmInfoTotal, and
	 * with another arg2 and a String obj it shows that string; every other message is ignored.
	 */
	private final Handler handler = new  Handler(){
        
		public void handleMessage(Message message){
			switch (message.arg1) {
			
			case GetDMInfo.DMINFOREQUEST:
				if(message.arg2 == 0 || message.obj instanceof String){
					if(message.obj != null){
						if (message.arg2 == 0) {
							DmInfoTotal dminfo = (DmInfoTotal) message.obj;  
							DMTableHelper dmTableHelper = new DMTableHelper(context);
							// Only a DM with a non-empty message is saved. The list is still
							// reloaded from the table either way, so previously stored DMs keep
							// showing.
							if(dminfo.getDmInfo() != null && dminfo.getDmInfo().getMessage() != null && dminfo.getDmInfo().getMessage().length() > 0){
								dmTableHelper.AddDmInfoSql(dminfo.getDmInfo());
							}
							// Requires Vars.global_UserInfoObj to be set, because the stored rows
							// are looked up by platform id and token.
							List<DmInfo> dmInfoObjects = dmTableHelper.GetAllDmInfoObjectList(Vars.global_UserInfoObj.getPlatFormId() ,Vars.global_UserInfoObj.getToken());
							cancelLoadingDialog();
							// Empties the old list and refreshes before the new list is assigned,
							// then refreshes again so the rows are rebuilt from the new data.
							adapter.dmInfoObjects.clear();
							adapter.notifyDataSetChanged();
							adapter.dmInfoObjects = dmInfoObjects;
							adapter.notifyDataSetChanged();
						} else {
							cancelLoadingDialog();
							String strMsg = (String) message.obj;
							Toast.makeText(context, strMsg, 1000).show();
						}
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	public EDMListController(Context context)
	{
		super();
		this.context = context;
		this.initVars();
	}
	
	private void initVars(){
		view = new EDMListView(this);
		adapter = new DMAdapter(context);
		// The context must be an IndexAcitivity, otherwise the cast throws. The adapter needs this
		// fetcher before any row is drawn.
		adapter.mImageFetcher = ((IndexAcitivity) context).mImageFetcher;
		view.emList.setAdapter(adapter);
	}

	@Override 
	public void ViewDidLoad() {
		GetDMInfo getDMInfo = new GetDMInfo(handler, context);
		getDMInfo.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from,Configs.deviceId,Configs.platform);
		showLoadingDialog();
	}

	@Override
	public void ViewDidUnLoad() {		
	}
	
	private void showLoadingDialog(){
		// Closes any dialog still showing, so repeated loads never leave two dialogs open.
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog((Activity) context);
		mLoadingDialog.show();
	}
	
	private void cancelLoadingDialog(){
		// The field is cleared only when the dialog was showing; a dialog that exists but is
		// hidden stays referenced.
		if(mLoadingDialog != null && mLoadingDialog.isShowing()){
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		try {
			List<DmInfo> dminfoobjects = adapter.dmInfoObjects;
			// arg2 is the tapped row's position in the adapter's current list.
			DmInfo clickDmInfo = dminfoobjects.get(arg2);
			String url = clickDmInfo.getUri();
			String title = clickDmInfo.getMessage();
			if(url != null && url.length() > 0){
				Intent in = new Intent();
				// The suffix starts with "&", so the result is a valid query only when the uri
				// already has one. For example, a uri ending in "?id=5" becomes
				// "?id=5&partnerKey=...&partnerId=...&from=...&deviceId=...&platform=...".
				StringBuffer par = new StringBuffer();
				par.append("&");
				par.append("partnerKey=");
				par.append(Configs.partnerKey);
				par.append("&");
				par.append("partnerId=");
				par.append(Configs.partnerId);
				par.append("&");
				par.append("from=");
				par.append(Configs.from);
				par.append("&");
				par.append("deviceId=");
				par.append(Configs.deviceId);
				par.append("&");
				par.append("platform=");
				par.append(Configs.platform);
				in.putExtra("url",url+par);
				in.putExtra("title_text",title);
				in.setClass(context, WebViewActivity.class);
				// FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from being called on the
				// current activity for this launch.
				in.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(in);
				((Activity) context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);	
			}else{
				// A DM with a null or empty uri only gets a toast and opens nothing.
				Toast.makeText(context, "DM单地址错误", 1000).show();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void LoadDataPage(int index) {
		
	}

}
