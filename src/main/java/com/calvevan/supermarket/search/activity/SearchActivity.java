/*
 * Runs a search screen that first shows a list of suggested keywords fetched in the background,
 * then shows results in a view flipper used as a navigation stack. A search from the button or
 * from a tapped keyword hides the keyword list, sets the keyword and search type on the list
 * controller, and then either reloads the existing result view or pushes it as the first page.
 * stackViews mirrors the flipper's children. Push, pop and pop-to-root keep the two in step and
 * show the back button only while more than one view is stacked. searchType is chosen through a
 * popup, and onResume sets it back to 0.
 */
package com.calvevan.supermarket.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calvevan.supermarket.base.activity.BaseActivity;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.zbcs.utils.ExitApplication;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.search.adapter.BrandAdapter;
import com.calvevan.supermarket.search.controller.ListViewSearchController;
import com.calvevan.supermarket.search.controller.ListViewSearchController2;
import com.calvevan.supermarket.search.dataobject.BrandContainer;
import com.calvevan.supermarket.search.view.SearchView;
import com.calvevan.supermarket.search.webservice.GetAdList;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Holds this same activity, set in onCreate, and is used wherever an activity context is
	 * needed.
	 */
	public		SearchActivity			context;
	public		SearchView				view;
	
	private		String					url;
	private		String					title;
	private		boolean					ifHaveChild;
	private		LoadingDialog			mLoadingDialog		= null;
	public ListViewSearchController				listViewSearchController;
	public ListViewSearchController2				listViewSearchController2;
	
	//视图列表
	List<View>			childViews;
	/**
	 * Kept in step with the flipper's children: each push appends, and each pop removes the last
	 * entry.
	 */
	List<View>			stackViews;
	
	BrandAdapter brandAdapter;
	private int searchType;
	
	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. Only arg1 GETADLISTREQUEST is
	 * acted on.
	 */
	private final Handler	handler	= new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.arg1)
			{
			// 广告词列表请求结果
			case GetAdList.GETADLISTREQUEST:
			{
				// A null obj ignores the message entirely, leaving the keyword list as it was.
				if (msg.obj != null)
				{
					if (msg.arg2 == 0)
					{						
						BrandContainer brandContainer = (BrandContainer)msg.obj;
						
						// The keyword string is comma-separated. For example, "milk,rice,tea"
						// becomes a three-item list in that order. An empty or missing string
						// leaves the container's list as it already was.
						if(brandContainer != null && brandContainer.getAdvertKeywordList()!=null && brandContainer.getAdvertKeywordList().length()>0)
						{						
							String[] arrProductList = brandContainer.getAdvertKeywordList().split(",");
							brandContainer.list = new LinkedList<String>();
							for (int a=0; a<arrProductList.length; a++)
							{
								brandContainer.list.add(arrProductList[a]);
							}
						}				
						
						brandAdapter.brandStrList = brandContainer.list;
						brandAdapter.notifyDataSetChanged();
						context.view.adwordslistview.setVisibility(View.VISIBLE);
					} else
					// 请求失败
					{
						// On failure obj carries the error text, and the keyword list is hidden.
						String errMessage = (String) msg.obj;
						Toast.makeText(context, errMessage, 1000).show();
						context.view.adwordslistview.setVisibility(View.GONE);
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set before initVars, which passes context to the adapter and the request.
		this.context = this;
		Vars.searchActivityContext = this.context;
		// 初始化组件
		initVars();

		Intent in = getIntent();
		this.url = in.getStringExtra("url");
		this.title = in.getStringExtra("title_text");
		
		this.view.titleText.setText(this.title);
		
		this.ifHaveChild = false;
		
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * 初始化变量，申请空间控件
	 */
	private void initVars()
	{
		this.view = new SearchView(this);
		this.setContentView(this.view.instance);

		this.listViewSearchController = new ListViewSearchController(this);
		this.listViewSearchController2 = new ListViewSearchController2(this);
		this.childViews = new LinkedList<View>();
		this.stackViews = new LinkedList<View>();
		
		brandAdapter = new BrandAdapter(this.context);
		// The keyword list starts visible and the result flipper stays hidden until the first
		// search. The keyword request is started last, and its reply arrives through handler.
		this.context.view.adwordslistview.setAdapter(this.brandAdapter);
		this.context.view.adwordslistview.setOnItemClickListener(this.context);
		view.adwordslistview.setVisibility(View.VISIBLE);
		view.flipper.setVisibility(View.GONE);
		
		//加载广告词列表
		GetAdList adList = new GetAdList(this.handler, this.context);
		adList.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId,Configs.platform);
		
	}

	@Override
	protected void onResume()
	{
		// Each return to the foreground resets the search to type 0 and its "搜索商品" hint.
		searchType = 0;
		view.searchbox.setHint("搜索商品");

		super.onResume();

	}

	@Override
	protected void onPause()
	{
		// Sets the transition animation used for the activity change in progress when this
		// activity pauses.
		this.context.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		// Unloads every stacked view above the first before the activity is destroyed.
		PopViewControllerEx();
		
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backbtn:
			this.PopViewController();
			break;
		case R.id.searchbtn:
			// An empty keyword only shows a toast; the screens and the stack are left unchanged.
			if (view.searchbox.getText().toString().length() == 0)
			{
				Toast.makeText(this.context, "请填写搜索关键字", 1000).show();
				return;
			}
			//隐藏广告词，显示流程图层
			view.adwordslistview.setVisibility(View.GONE);
			view.flipper.setVisibility(View.VISIBLE);
			boolean ifPush = false;
			// A visible back button means a deeper view is stacked, so the stack is collapsed to
			// its first view and that view is reloaded rather than pushed again.
			if (view.backbtn.getVisibility() != View.GONE)
			{
				this.PopViewControllerEx();
				ifPush = true;
			}

			// The int type becomes "0" (goods) or "1" (brand), matching the two popup choices
			// below.
			this.listViewSearchController.searchType = searchType+"";
			this.listViewSearchController.keyWord = view.searchbox.getText().toString();
			this.listViewSearchController.ChangeAdapter();

			if (!ifPush)
			{	
				// If the flipper already holds a view, the existing result view is reloaded. Only
				// the very first search pushes it.
				if (view.flipper.getChildCount() > 0)
				{					
					this.listViewSearchController.view.ViewDidLoad();
				} else
				{
					PushViewController(this.listViewSearchController.view.instance);
				}
			} else
			{
				this.listViewSearchController.view.ViewDidLoad();
			}

			// 仅商品搜索时显示广告区
			if (searchType == 0)
			{
				this.listViewSearchController.view.adarea.setVisibility(View.VISIBLE);
			} else
			{
				this.listViewSearchController.view.adarea.setVisibility(View.GONE);
			}
			break;
		case R.id.closebtn:
			this.context.finish();
			break;
		case R.id.searchtypebtn:
			view.openPopWindow(view.searchtypebtn);
			
			break;
		case R.id.popupGuangZhongBaiTextView:
			// Choosing a search type also clears any typed keyword and closes the popup.
			view.searchbox.setHint("搜索商品");
			view.searchbox.setText("");
			view.dismissPopupWindow();
			searchType = 0;
			break;
		case R.id.popupSearchTextView:
			view.searchbox.setHint("搜索品牌");
			view.searchbox.setText("");
			view.dismissPopupWindow();
			searchType = 1;
			break;
		default:
			break;
		}
	}

	// 入栈和出栈方法
	// 设置回退按钮显示状态
	public void ShowOrBackBtn(boolean ifShow)
	{
		if (ifShow)
		{
			view.backbtn.setVisibility(View.VISIBLE);
		} else
		{
			view.backbtn.setVisibility(View.GONE);
		}
	}

	public void PushViewController(View nextView)
	{

		// Precondition: the view's tag must be a BaseViewInterface, as the result views set on
		// themselves. Any exception from ViewDidLoad is swallowed, so the push goes ahead anyway.
		BaseViewInterface obj = (BaseViewInterface) nextView.getTag();

		try
		{
			obj.ViewDidLoad();
		} catch (Exception ex)
		{
			ex.getMessage();
		}

		// 设置动画并显示
		view.flipper.setAnimateFirstView(true);
		view.flipper.setInAnimation(context, R.anim.push_left_in);
		view.flipper.setOutAnimation(context, R.anim.push_left_out);

		// 将View从栈中移除一次，以防多次load形成多个相同的View
		view.flipper.removeView(nextView);
		view.flipper.addView(nextView);
		view.flipper.showNext();

		// 将View放入栈中
		this.stackViews.add(nextView);

		// For example, the first push leaves size 1 and hides back, and a second push makes size 2
		// and shows it.
		if (this.stackViews.size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
	}

	public void PopViewController()
	{
		// 先Unload要出栈的View
		((BaseViewInterface) view.flipper.getCurrentView().getTag()).ViewDidUnLoad();

		// 设置动画并显示
		view.flipper.setAnimateFirstView(true);
		view.flipper.setInAnimation(context, android.R.anim.slide_in_left);
		view.flipper.setOutAnimation(context, android.R.anim.slide_out_right);

		view.flipper.showPrevious();
		// 将View从栈中移除
		view.flipper.removeViewAt(view.flipper.getChildCount() - 1);
		// 从Controller的栈中将出栈的View移除
		this.stackViews.remove(this.stackViews.size() - 1);

		if (this.stackViews.size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
	}

	public void PopViewControllerEx()
	{
		// 设置动画并显示
		view.flipper.setAnimateFirstView(true);
		view.flipper.setInAnimation(context, android.R.anim.slide_in_left);
		view.flipper.setOutAnimation(context, android.R.anim.slide_out_right);
		// Child 0 is shown before the others are removed, so removing them never removes the
		// displayed view.
		view.flipper.setDisplayedChild(0);

		// Each view above the first is unloaded before removal, working from the top down.
		while (view.flipper.getChildCount() > 1)
		{
			((BaseViewInterface) view.flipper.getChildAt(view.flipper.getChildCount() - 1).getTag()).ViewDidUnLoad();
			// 将View从栈中移除
			view.flipper.removeViewAt(view.flipper.getChildCount() - 1);
		}

		while (this.stackViews.size() > 1)
		{
			// 从Controller的栈中将出栈的View移除
			this.stackViews.remove(this.stackViews.size() - 1);
		}

		if (this.stackViews.size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
	}

	/**
	 * 显示对话框
	 */
	private void showLoadingDialog()
	{
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog(this.context);
		mLoadingDialog.show();
	}

	/**
	 * 取消对话框
	 */
	private void cancelLoadingDialog()
	{
		// The reference is cleared only when the dialog was showing. A dialog that is no longer
		// showing keeps its reference until showLoadingDialog replaces it.
		if (mLoadingDialog != null)
		{
			if (mLoadingDialog.isShowing())
			{
				mLoadingDialog.cancel();
				mLoadingDialog = null;
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) 
	{
		// The parameter view shadows the field, so the screen is reached through this.view below.
		String keyWords = (String) adapter.getAdapter().getItem(position);
		
		//隐藏广告词，显示流程图层
		this.view.adwordslistview.setVisibility(View.GONE);
		this.view.flipper.setVisibility(View.VISIBLE);
		boolean ifPush = false;
		if (this.view.backbtn.getVisibility() != View.GONE)
		{
			this.PopViewControllerEx();
			ifPush = true;
		}
		
		// This follows the search-button flow, but the keyword comes from the tapped item and the
		// type is always goods ("0"). The ad area visibility is not changed here.
		this.listViewSearchController.searchType = "0";
		this.listViewSearchController.keyWord = keyWords;
		this.listViewSearchController.ChangeAdapter();
		
		if (!ifPush)
		{	
			if (this.view.flipper.getChildCount() > 0)
			{					
				this.listViewSearchController.view.ViewDidLoad();
			} else
			{
				this.PushViewController(this.listViewSearchController.view.instance);
			}
		} else
		{
			this.listViewSearchController.view.ViewDidLoad();
		}
	}			
}
