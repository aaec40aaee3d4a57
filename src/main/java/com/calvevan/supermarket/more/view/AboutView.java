/*
 * Builds the about screen from the activity_about layout and turns three text views into
 * underlined links once the view loads. The first link opens the dialer, the second opens a
 * browser and the third opens an email app chooser. The controller supplies the context used both
 * to inflate the layout and to start those activities. Every click sets the shared flag
 * Vars.ifExit to false before leaving for the outside activity.
 */
package com.calvevan.supermarket.more.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.more.controller.AboutController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class AboutView implements BaseViewInterface {
	
	public TextView text2;
	public TextView text3;
	public TextView text4;
	
	public View instance;
	
	public AboutController controller;
	
	Context context;
	
	/**
	 * Inflating with a null parent returns the layout root unattached; GetViewInstance hands it
	 * out for placement. The tag lets code holding only the View get back to this object.
	 */
	public AboutView(AboutController controller) 
	{
		context = controller.context;
		
		this.controller = controller;
		
		instance = View.inflate(this.controller.context, R.layout.activity_about, null);
		instance.setTag(this);	
		
		initController();
	}
	
	/**
	 * Left empty and still called from the constructor, so the three links are found only in
	 * ViewDidLoad; text2, text3 and text4 stay null until it runs.
	 */
	public void initController()
	{
		
	}
	
	@Override
	public void ViewDidLoad() {

		text2 = (TextView)instance.findViewById(R.id.text2);
		
		String linkText2 = "<u>客服电话:000-55501</u>"; 
		// Html.fromHtml turns the u tags into an underline span, so the plain text looks like a
		// link.
		text2.setText(Html.fromHtml(linkText2));
		
		text2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, 
				Uri.parse("tel:" + "00055501"));
				// This flag keeps the current activity's onUserLeaveHint from being called when
				// the dialer comes to the front.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				Vars.ifExit = false;
				context.startActivity(intent);
			}
		});
		
		text3 = (TextView)instance.findViewById(R.id.text3);
		
		String linkText3 = "<u>www.shop.example</u>"; 
		text3.setText(Html.fromHtml(linkText3));
		
		text3.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setData(Uri.parse("http://www.shop.example"));
				intent.setAction(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				Vars.ifExit = false;
				context.startActivity(intent);
			}
		});
		
		text4 = (TextView)instance.findViewById(R.id.text4);
		
		String linkText4 = "<u>客服邮箱：service@mail.example</u>"; 
		text4.setText(Html.fromHtml(linkText4));
		
		text4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// ACTION_SEND with EXTRA_EMAIL as a string array fills in the recipient; the
				// text/plain type selects apps that can send text.
				Intent it = new Intent(Intent.ACTION_SEND);
				String[] receiver ={"service@mail.example"};
				it.putExtra(Intent.EXTRA_EMAIL,receiver);    
				it.setType("text/plain");
				it.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				Vars.ifExit = false;
				// Wrapping in createChooser shows the picker every time instead of using a default
				// app.
				context.startActivity(Intent.createChooser(it, "选择邮箱"));
			}
		});
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	
	@Override
	public String GetTitle() {
		return "关于我们";
	}
	
	@Override
	public View GetViewInstance() {
		return instance;
	}
	
	@Override
	public AbstractBaseController getController() {
		return controller;
	}
	
}
