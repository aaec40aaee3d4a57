/*
 * Collects the text typed into the view's reason field and sends it with orderGuid through
 * PayBack, showing a loading dialog until the reply comes back. onClick starts the request and
 * PayBack reports through the handler, which first dismisses the dialog and then shows the
 * returned text. On a zero arg2 the handler also pops this screen from ProductDetailActivity. The
 * context passed in must be that activity, because it is cast to it for popping, for finishing and
 * for building the dialog.
 */
package com.calvevan.supermarket.productdetail.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.supermarket.productdetail.view.TuikuangRequestView;
import com.calvevan.supermarket.productdetail.webservice.PayBack;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class TuikuangRequestController extends AbstractBaseController implements OnClickListener{
	private LoadingDialog mLoadingDialog = null;
	public TuikuangRequestView view;
	public String orderGuid;
	
	public Context context;

	private TuikuangRequestController instance;

	/**
	 * Created without a Looper, so replies are handled on the thread that builds this controller.
	 * Only PAYBACKREQUEST replies with a non-null obj produce a toast; other replies just close
	 * the dialog.
	 */
	private final Handler handler = new Handler() {
		// 执行完成UI更新操纵
		public void handleMessage(Message msg) {
			cancelLoadingDialog();
			switch (msg.arg1) {
			case PayBack.PAYBACKREQUEST: {
				if (msg.obj != null) {
					// A non-zero arg2 shows the message and keeps the screen open, while zero
					// shows it and leaves the screen.
					if (msg.arg2 != 0) {
						String reStr = (String) msg.obj;
						Toast.makeText(context,
								(String) reStr, 1000).show();
						break;
					} else {
						String reStr = (String) msg.obj;
						Toast.makeText(context,
								(String) reStr, 1000).show();
								((ProductDetailActivity) context)
										.PopViewControllerEx();
					}
				}

				break;
			}
			default: {
				break;
			}
			}
		}

	};

	public TuikuangRequestController(Context paContext) {
		this.context = paContext;
		// context is assigned first because the view's constructor reads controller.context.
		initVars();

	}

	private void initVars() {

		instance = this;
		view = new TuikuangRequestView(this);
	}

	@Override
	public void ViewDidUnLoad() {

	}

	@Override
	public void ViewDidLoad() {
		if(Vars.PproductDetailActivityContext!=null)
		{
			Vars.PproductDetailActivityContext.ifBack=true;
		}
	}

	@Override
	public void onClick(View paV) {
		switch (paV.getId()) {
		case R.id.orderbtn:
			showLoadingDialog();
			PayBack ll=new PayBack(handler, context);
			// orderGuid must be set before this click. The reason is read at click time, so an
			// empty field sends an empty string.
			ll.startRequest(orderGuid,view.edit_paybackreason.getText().toString());
			break;
		case R.id.closebtn:
			((ProductDetailActivity) context).finish();
			break;
		default:
			break;
		}
	}

	private void showLoadingDialog() {
		// Dismisses any dialog still showing, so at most one is visible at a time.
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog((Activity) this.context);
		mLoadingDialog.show();
	}

	private void cancelLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

}
