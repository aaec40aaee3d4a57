/*
 * Shows a product's details and lets other screens be stacked on top inside a ViewFlipper. The
 * flipper's children and stackViews are kept in step. PushViewController loads a view and appends
 * it to both. PopViewController unloads and removes the top view. PopViewControllerEx, and onPause
 * while ifBack is set, trim both back to the first view. The back button is visible only while
 * more than one view is stacked, and the hardware back key pops a view instead while that holds.
 * Resize events are posted to mHandler, which resets the purchase count and focus.
 */
package com.calvevan.supermarket.productdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.calvevan.supermarket.base.activity.BaseActivity;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.Layout.ResizeLayout;
import com.calvevan.zbcs.utils.ExitApplication;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.productdetail.controller.ProductDetailController;
import com.calvevan.supermarket.productdetail.controller.ProductSubmitBuyInfoController;
import com.calvevan.supermarket.productdetail.controller.TuikuangRequestController;
import com.calvevan.supermarket.productdetail.controller.ViewWuliuController;
import com.calvevan.supermarket.productdetail.view.ProductDetailContainer;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity implements
		View.OnClickListener, ResizeLayout.OnResizeListener {
	public ProductDetailContainer view;
	public ProductDetailActivity context;
	public ProductDetailController detailController;
	public ProductSubmitBuyInfoController productSubmitBuyInfoController;
	public TuikuangRequestController tuikuangRequestController;
	public ViewWuliuController viewWuliuController;
	public int productId;
	private String title;
	public String productJsonStr;
	private int jsonFrom;
	private int needScore;
	public boolean ifRefresh;
	/**
	 * Read from the intent: 1 hides the favourite button and 3 sets isScore on resume; -1 when
	 * absent.
	 */
	private int fromType = -1;
	List<View> childViews;
	/**
	 * Holds the flipper's children in push order; its size decides whether the back button shows
	 * and which child onResume displays.
	 */
	List<View> stackViews;

	/**
	 * When true, onPause collapses the stack to the first view; onResume sets it back to true each
	 * time.
	 */
	public boolean ifBack = true;
	public boolean isScore = false;

	private static final int BIGGER = 1;
	private static final int SMALLER = 2;

	private static final int MSG_RESIZE = 1;

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case MSG_RESIZE: {
				int change = message.arg1;
				// BIGGER means the new height is not smaller, for example 800 to 1200; SMALLER
				// does nothing. The count is normalised so that an empty, non-numeric or below-1
				// entry becomes 1, so "0" and "" both show 1.
				if (change == BIGGER) {

					int iCount = 1;
					try {
						iCount = Integer
								.parseInt(detailController.view.buycount
										.getText().toString());
						if (iCount < 1)
							iCount = 1;
					} catch (Exception ex) {

					}
					detailController.view.buycount.setText(iCount + "");
					detailController.view.buybtn.setFocusable(true);
					detailController.view.buybtn
							.setFocusableInTouchMode(true);
					detailController.view.buybtn.requestFocus();

					detailController.view.scrollinfo.scrollTo(0, 0);
				}
			}
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure while building the screen finishes the activity instead of leaving it half
		// built.
		try {

			context = this;
			Vars.PproductDetailActivityContext = this;
			initVars();
			ExitApplication.getInstance().addActivity(this);
		} catch (Exception ex) {
			finish();
		}
	}

	@Override
	protected void onResume() {

		// Shows the top of the stack; with only the detail view stacked, this is child 0.
		view.flipper.setDisplayedChild(stackViews.size() - 1);

		ifBack = true;

		switch (fromType) {
		case 1:

			detailController.view.favorbtn.setVisibility(View.GONE);
			break;
		case 3:
			isScore = true;
			break;
		default:
			break;
		}
		super.onResume();
		// Each flipper child's tag must be a BaseViewInterface; a failure inside GetTitle is
		// swallowed and the title is left unchanged.
		BaseViewInterface currentInterface = (BaseViewInterface) view.flipper
				.getCurrentView().getTag();
		try {

			setTitleText(currentInterface.GetTitle());

		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	protected void onUserLeaveHint() {
		// Exits the application if Vars.ifExit was already true, then sets it, so the next leave
		// hint exits unless other code clears it.
		if (Vars.ifExit)
			ExitApplication.getInstance().exit();
		Vars.ifExit = true;
		super.onUserLeaveHint();
	}

	@Override
	protected void onPause() {

		if (ifBack) {
			// Unloads and removes children from the end, trimming stackViews to match, so the
			// screen comes back showing only the detail view.
			while (view.flipper.getChildCount() > 1) {
				((BaseViewInterface) view.flipper.getChildAt(
						view.flipper.getChildCount() - 1).getTag())
						.ViewDidUnLoad();
				view.flipper
						.removeViewAt((view.flipper.getChildCount() - 1));
			}
			while (stackViews.size() > 1) {
				stackViews.remove(stackViews.size() - 1);
			}

			if (stackViews.size() == 1)
				ShowOrBackBtn(false);
			else
				ShowOrBackBtn(true);

			context.overridePendingTransition(R.anim.back_enter,
					R.anim.back_exit);

			// After collapsing, refreshes the index screen's info list when the user is logged in
			// and the intent asked for ifRefresh.
			if (Vars.indexAcitivityContext.CheckUserLogin()) {
				if (ifRefresh) {

					Vars.indexAcitivityContext.myinfoController.listContentController.ViewDidLoad();

				}
			}
		}
		super.onPause();

	}

	private void initVars() {
		Intent intent = getIntent();
		// Missing extras default to productId 0, needScore -1, jsonFrom 0, fromType -1 and
		// ifRefresh false; any needScore above 0 sets isScore.
		productId = intent.getIntExtra("productId", 0);
		title = intent.getStringExtra("title");
		needScore = intent.getIntExtra("needScore", -1);
		if (needScore > 0) {
			isScore = true;
		}
		productJsonStr = intent.getStringExtra("jsonStr");
		jsonFrom = intent.getIntExtra("jsonFrom", 0);
		fromType = intent.getIntExtra("fromType", -1);

		ifRefresh = intent.getBooleanExtra("ifRefresh", false);

		view = new ProductDetailContainer(context);
		view.ViewDidLoad();
		view.titleText.setText("商品详情");
		setContentView(view.instance);

		detailController = new ProductDetailController(context);

		productSubmitBuyInfoController = new ProductSubmitBuyInfoController(
				context);
		productSubmitBuyInfoController.ifRefresh = ifRefresh;

		tuikuangRequestController = new TuikuangRequestController(context);
		viewWuliuController = new ViewWuliuController(context);

		childViews = new LinkedList<View>();

		stackViews = new LinkedList<View>();

		childViews.add(detailController.view.instance);

		for (int i = 0; i < childViews.size(); i++) {
			// Removing before adding keeps a view from being added twice, which would throw
			// because a view can have only one parent.
			view.flipper.removeView(childViews.get(i));
			view.flipper.addView(childViews.get(i));
		}
		// The stack starts with the flipper's first child, which is the detail view.
		stackViews.add(view.flipper.getChildAt(0));

		detailController.ShowData(productJsonStr, jsonFrom);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:

			context.PopViewController();
			break;
		case R.id.closebtn:

			context.finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With more than one view stacked, the key pops one and returns false; otherwise it
			// falls through to the default case.
			if (stackViews.size() > 1) {
				context.PopViewController();
				return false;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	public void ShowOrBackBtn(boolean ifShow) {
		if (ifShow) {
			view.backbtn.setVisibility(View.VISIBLE);
		} else {
			view.backbtn.setVisibility(View.GONE);
		}
	}

	public void PushViewController(View nextView) {
		// nextView's tag must be a BaseViewInterface; ViewDidLoad runs before the view is shown,
		// and a failure there or in GetTitle is swallowed.
		BaseViewInterface viewInterface = (BaseViewInterface) nextView.getTag();
		try {
			viewInterface.ViewDidLoad();

			setTitleText(viewInterface.GetTitle());

		} catch (Exception ex) {
			ex.getMessage();
		}

		view.flipper.setAnimateFirstView(true);

		view.flipper.setInAnimation(context, R.anim.push_left_in);
		view.flipper.setOutAnimation(context, R.anim.push_left_out);

		// Removing and re-adding puts the view last, so showNext moves to it, provided the current
		// view was the last child.
		view.flipper.removeView(nextView);
		view.flipper.addView(nextView);

		view.flipper.showNext();

		stackViews.add(nextView);

		if (stackViews.size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
	}

	public void PopViewController() {

		BaseViewInterface viewInterface = (BaseViewInterface) view.flipper
				.getCurrentView().getTag();
		try {
			viewInterface.ViewDidUnLoad();

		} catch (Exception ex) {
			ex.getMessage();
		}

		view.flipper.setAnimateFirstView(true);
		view.flipper.setInAnimation(context, android.R.anim.slide_in_left);
		view.flipper.setOutAnimation(context, android.R.anim.slide_out_right);
		// Shows the previous view before removing the last child; this removes the popped view
		// only if it was the last child.
		view.flipper.showPrevious();
		view.flipper.removeViewAt((view.flipper.getChildCount() - 1));
		stackViews.remove(stackViews.size() - 1);

		if (stackViews.size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
		BaseViewInterface currentInterface = (BaseViewInterface) view.flipper
				.getCurrentView().getTag();
		try {

			setTitleText(currentInterface.GetTitle());

		} catch (Exception ex) {
			ex.getMessage();
		}

	}

	public void PopViewControllerEx() {
		view.flipper.setAnimateFirstView(true);
		view.flipper.setInAnimation(context, android.R.anim.slide_in_left);
		view.flipper.setOutAnimation(context, android.R.anim.slide_out_right);
		// Jumps straight to the first view, then unloads and removes every other child; the first
		// view also gets ViewDidUnLoad before its title is read.
		view.flipper.setDisplayedChild(0);
		while (view.flipper.getChildCount() > 1) {
			((BaseViewInterface) view.flipper.getChildAt(
					view.flipper.getChildCount() - 1).getTag())
					.ViewDidUnLoad();
			view.flipper.removeViewAt((view.flipper.getChildCount() - 1));
		}
		while (stackViews.size() > 1) {
			stackViews.remove(stackViews.size() - 1);
		}
		if (stackViews.size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
		BaseViewInterface viewInterface = (BaseViewInterface) view.flipper
				.getCurrentView().getTag();
		try {
			viewInterface.ViewDidUnLoad();
			setTitleText(viewInterface.GetTitle());

		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	public void setTitleText(String text) {
		view.titleText.setText(text);
	}

	public void OnResize(int w, int h, int oldw, int oldh) {
		int change = BIGGER;
		if (h < oldh) {
			change = SMALLER;
		}
		// Posted rather than handled directly, so the text and focus changes run later on the main
		// looper; for example, h 800 with oldh 1200 gives SMALLER.
		Message msg = new Message();
		msg.what = MSG_RESIZE;
		msg.arg1 = change;
		mHandler.sendMessage(msg);

	}

}
