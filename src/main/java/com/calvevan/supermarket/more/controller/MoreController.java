/*
 * Builds and handles the More menu list. ViewDidLoad assembles the rows into a MoreItemAdapter and
 * adds two account rows first only when IndexAcitivity reports a logged-in user. onItemClick maps
 * the tapped position back to an action using the same login test. The actions push one of three
 * pre-built sub-controllers' views onto IndexAcitivity, open a confirm dialog for clearing the
 * image cache, start a CheckVersion request, or launch JumpActivity. Two handlers receive results:
 * handler for the version check and dialogHandler for the confirm dialog's buttons.
 */
package com.calvevan.supermarket.more.controller;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.more.DataObject.MoreObject;
import com.calvevan.supermarket.more.adapter.MoreItemAdapter;
import com.calvevan.supermarket.more.view.JumpActivity;
import com.calvevan.supermarket.more.view.MoreView;
import com.calvevan.supermarket.zhongbai.splash.DataObject.CheckVersionObject;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.supermarket.zhongbai.splash.webservice.CheckVersion;

import java.util.LinkedList;
import java.util.List;

public class MoreController extends AbstractBaseController implements
		AdapterView.OnItemClickListener {
	LoadingDialog mLoadingDialog = null;
	public Context context;
	public MoreView view;

	MoreItemAdapter adapter;

	private AboutController aboutController;

	private ChangePasswordController changePasswordController;

	private ChangeUserInfoController changeUserInfoController;

	private ChooseDialog chooseDialog;

	private MoreController instance;
	/**
	 * Version-check replies: a non-zero arg2 is ignored without any message; otherwise obj is a
	 * CheckVersionObject.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {

			// check version task
			case CheckVersion.CHECKVERSIONREQUEST: {
				if (msg.arg2 != 0) {
					return;
				}
				CheckVersionObject version = (CheckVersionObject) msg.obj;
				String mversion = null;
				try {
					mversion = context.getString(R.string.Version);
				} catch (Exception e) {
				}
				String myversion = null;
				try {
					myversion = version.getVersion().trim();
				} catch (Exception e) {
				}
				// A null or blank download URL means there is no update. Any other URL produces a
				// system notification that opens the URL with ACTION_VIEW.
				if (version.getUrl() == null
						|| "".equals(version.getUrl().trim())) {
					Toast toast = Toast.makeText(context, "当前已是最新版本！", 1000);
					toast.show();
				} else {
					int icon = R.drawable.ic_launcher;
					CharSequence tickerText = version.getTitle();
					long when = System.currentTimeMillis();
					Notification notification = new Notification(icon,
							tickerText, when);
					// FLAG_AUTO_CANCEL removes the notification once the user taps it.
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					Intent notificationIntent = new Intent(
							Intent.ACTION_VIEW, Uri.parse(version.getUrl()));
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, notificationIntent, 0);
					notification.setLatestEventInfo(context,
							version.getTitle(), version.getMessage(),
							contentIntent);
					String ns = Context.NOTIFICATION_SERVICE;
					NotificationManager mNotificationManager = (NotificationManager) context
							.getSystemService(ns);
					try {
						// The notification id is fixed at 0, so a later check replaces the earlier
						// notification instead of adding a second one.
						mNotificationManager.notify(0, notification);
						Toast toast = Toast.makeText(context,
								"有新的版本，请在消息中心更新！", 1000);
						toast.show();
					} catch (Exception e) {
						e.getMessage();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * Answers from the clear-cache ChooseDialog arrive in msg.what. OK clears and then flushes the
	 * global image fetcher's cache before confirming with a toast.
	 */
	private final Handler dialogHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// confirm button of the choose dialog
			case ChooseDialog.OK: {
				cancelChooseDialog();
				Vars.global_imageFetcher.clearCache();
				Vars.global_imageFetcher.flushCache();
				Toast.makeText(context, "缓存清除成功", 1000).show();
				break;
			}
			// cancel button of the choose dialog
			case ChooseDialog.CANCEL: {
				cancelChooseDialog();
				break;
			}
			default:
				break;
			}
		}
	};

	public MoreController(Context context) {
		super();
		this.context = context;
		initVars();

	}

	/**
	 * The sub-controllers and the adapter are built once here, so each tap on a row pushes the
	 * same view object again.
	 */
	private void initVars() {
		instance = this;
		view = new MoreView(this);
		aboutController = new AboutController(context);
		changePasswordController = new ChangePasswordController(context);
		changeUserInfoController = new ChangeUserInfoController(context);
		adapter = new MoreItemAdapter(context);
	}

	@Override
	public void ViewDidLoad() {
		// The row order here defines the positions onItemClick switches on. When logged in: 0
		// security settings, 1 account details, 2 clear cache, 3 about, 4 check update. When
		// logged out, the last three shift down to 0, 1 and 2.
		List<MoreObject> moObjects = new LinkedList<MoreObject>();
		if (((IndexAcitivity) (context)).CheckUserLogin()) {

			MoreObject mo = new MoreObject();
			mo.setIconId(R.drawable.zhanghaoshezhi);
			mo.setTitleText("安全设置");

			MoreObject mo2 = new MoreObject();
			mo2.setIconId(R.drawable.xiangxixinxi);
			mo2.setTitleText("帐号详细信息");

			moObjects.add(mo);
			moObjects.add(mo2);
		}
		MoreObject mo2 = new MoreObject();
		mo2.setIconId(R.drawable.qinglihuancun);
		mo2.setTitleText("清理缓存");

		MoreObject mo3 = new MoreObject();
		mo3.setIconId(R.drawable.guanyuwomen);
		mo3.setTitleText("关于我们");

		MoreObject mo4 = new MoreObject();
		mo4.setIconId(R.drawable.jianchagengxin);
		mo4.setTitleText("检查更新");

		moObjects.add(mo2);
		moObjects.add(mo3);
		moObjects.add(mo4);
		// The list must be assigned before setAdapter, because the adapter's getCount reads it
		// directly.
		adapter.moreInfoObjects = moObjects;
		view.morelistview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void ViewDidUnLoad() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Login state is read again here and must match the state used when ViewDidLoad built the
		// list; otherwise the positions point at the wrong actions.
		if (((IndexAcitivity) (context)).CheckUserLogin()) {
			switch (arg2) {
			case 0: {
				((IndexAcitivity) context)
						.PushViewController(changePasswordController.view.instance);
				// Each navigation appends its Configs.statisticsPoint entry to Vars.statisticsUrl.
				// Clearing the cache and checking for updates record nothing.
				Vars.statisticsUrl
						.add(Configs.statisticsPoint[13]);
			}
				break;
			case 1: {
				((IndexAcitivity) context)
						.PushViewController(changeUserInfoController.view.instance);
				Vars.statisticsUrl
						.add(Configs.statisticsPoint[14]);
			}
				break;
			case 2: {
				showChooseDialog();
				break;
			}
			case 3: {
				((IndexAcitivity) context)
						.PushViewController(aboutController.view.instance);
				Vars.statisticsUrl
						.add(Configs.statisticsPoint[15]);
				break;
			}
			case 4: {
				// The reply is handled by the CHECKVERSIONREQUEST case of handler.
				CheckVersion mCheckVersion = new CheckVersion(handler, context);
				mCheckVersion.startRequest(Configs.partnerKey,
						Configs.partnerId, Configs.from, Configs.deviceId,
						Configs.platform, Configs.version, Configs.Channel);
				break;
			}
			case 5: {
				Intent intent = new Intent();
				intent.setClass(context, JumpActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
			}
			default:
				break;
			}
		} else {
			switch (arg2) {
			case 0: {
				showChooseDialog();
				break;
			}
			case 1: {
				((IndexAcitivity) context)
						.PushViewController(aboutController.view.instance);
				Vars.statisticsUrl
						.add(Configs.statisticsPoint[15]);
				break;
			}
			case 2: {
				CheckVersion mCheckVersion = new CheckVersion(handler, context);
				mCheckVersion.startRequest(Configs.partnerKey,
						Configs.partnerId, Configs.from, Configs.deviceId,
						Configs.platform, Configs.version, Configs.Channel);
				break;
			}
			case 3: {
				Intent intent = new Intent();
				intent.setClass(context, JumpActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
			}
			default:
				break;
			}

		}
	}

	/**
	 * Replaces any showing dialog. The dialog reports OK or CANCEL to dialogHandler, and both
	 * branches close it.
	 */
	private void showChooseDialog() {
		cancelChooseDialog();
		chooseDialog = new ChooseDialog((Activity) context, dialogHandler);
		chooseDialog.SetTitle("");
		chooseDialog.SetContent("是否要清除缓存?");
		chooseDialog.show();
	}

	/**
	 * Only a dialog that is still showing is cancelled and dropped.
	 */
	private void cancelChooseDialog() {
		if (chooseDialog != null && chooseDialog.isShowing()) {
			chooseDialog.cancel();
			chooseDialog = null;
		}
	}
}
