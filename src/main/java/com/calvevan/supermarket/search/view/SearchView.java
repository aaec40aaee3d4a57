/*
 * Builds the search bar screen for SearchActivity from activity_search and routes clicks on the
 * back, close, search and search-type buttons to the activity. A search-type popup is built once
 * during construction. openPopWindow shows it under an anchor, and dismissPopupWindow hides it;
 * each checks isShowing first, so repeated calls do nothing. getController returns null, and the
 * activity is held in the controller field instead.
 */
package com.calvevan.supermarket.search.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.search.activity.SearchActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class SearchView implements BaseViewInterface {
	Context context;
	public View instance;
	public ImageView backbtn,searchbtn,searchtypebtn,closeButton;
	public TextView titleText;
	public EditText searchbox;
	public SearchActivity controller ;
	public ViewFlipper flipper;
	public ListView adwordslistview;
	public WebView innerwebview;
	
	public PopupWindow mPopupWindow = null;
	
	/**
	 * initPopupWindow looks up only the GuangZhongBai and Search text views; the other four are
	 * not set in this class.
	 */
	public TextView mPopupGuangZhongBaiTextView,mPopupMyZhongBaiTextView,mPopupExchangeTextView,mPopupSearchTextView,mPopupBannerTextView,mPopupDiscountTextView;
	
	
	public SearchView(SearchActivity pSearchActivity) {

		// context must be taken from the activity before inflating and before initPopupWindow uses
		// it.
		context = pSearchActivity.context;
		this.controller = pSearchActivity;

		this.instance = View.inflate(this.controller.context, R.layout.activity_search, null);
		this.instance.setTag(this);

		InitController();
	}

	public void InitController() {
		
		adwordslistview= (ListView) instance.findViewById(R.id.adwordslistview);
		
		closeButton = (ImageView) instance.findViewById(R.id.closebtn);
		closeButton.setOnClickListener(controller);
		
		backbtn = (ImageView) instance.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(controller);
		
		titleText = (TextView) instance.findViewById(R.id.titletext);
		
		searchbox = (EditText) instance.findViewById(R.id.searchbox);
		
		searchbox.setHint("搜索商品");
		
		searchtypebtn = (ImageView) instance.findViewById(R.id.searchtypebtn);
		searchbtn = (ImageView) instance.findViewById(R.id.searchbtn);
		searchtypebtn.setOnClickListener(controller);//搜索类型
		searchbtn.setOnClickListener(controller);
		
		
		flipper = (ViewFlipper) instance.findViewById(R.id.flipper);
		initPopupWindow();
	}
	

	public void ViewDidLoad() {

	}

	
	public void ViewDidUnLoad() {

	}
	
	@SuppressWarnings("deprecation")
	private void initPopupWindow() {
		View popView = View.inflate(context, R.layout.searchtypepopupwindow, null);
    	
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android, a popup needs a background drawable together with focus so that
        // outside touches and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);  
        mPopupWindow.setAnimationStyle(R.style.popupAnimationStyle);
       
        mPopupGuangZhongBaiTextView = (TextView) popView.findViewById(R.id.popupGuangZhongBaiTextView);
        mPopupGuangZhongBaiTextView.setOnClickListener(controller);
        
        mPopupSearchTextView = (TextView) popView.findViewById(R.id.popupSearchTextView);
        mPopupSearchTextView.setOnClickListener(controller);
	}
	
	
	
    public void openPopWindow(View anchor) {
		// Showing is skipped while the popup is already open, so repeated taps do not reopen it.
		if(mPopupWindow!=null&&!mPopupWindow.isShowing()){
			mPopupWindow.showAsDropDown(anchor);
		}
	}
    
    public void dismissPopupWindow() {
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}

	
	@Override
	public String GetTitle() {

		return "";
	}
	
	
	@Override
	public View GetViewInstance() {

		return instance;
	}
	
	@Override
	public AbstractBaseController getController() {
		return null;
	}



}
