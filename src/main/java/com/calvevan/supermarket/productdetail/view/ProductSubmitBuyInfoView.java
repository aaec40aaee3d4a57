/*
 * Screen for entering buyer details. The constructor inflates the layout, wires the order button
 * to ProductSubmitBuyInfoController and finds the name, mobile and address fields and the two
 * spinners. ViewDidLoad fills the text fields from saved preferences and gives the city spinner
 * one entry and the area spinner nine. Only after that does it call the controller's ViewDidLoad,
 * so the controller sees filled fields and attached adapters.
 */
package com.calvevan.supermarket.productdetail.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.productdetail.controller.ProductSubmitBuyInfoController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ProductSubmitBuyInfoView implements BaseViewInterface {

	public ProductSubmitBuyInfoController controller;

	public View instance;
	Context context;
	
	public Spinner city;
	public Spinner area;
	@Override
	public void ViewDidLoad() {
		// Reads the preference file named by Configs.partnerKey. Keys not saved yet fall back to
		// "", so the fields start empty on first use.
		SharedPreferences sh = context.getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE);
		String BuyerName=sh.getString("BuyerName", "");
		String BuyerAddr=sh.getString("BuyerAddr", "");
		String BuyerMobile=sh.getString("BuyerMobile", "");
		customerAddr.setText(BuyerAddr);
		customerName.setText(BuyerName);
		customerMobile.setText(BuyerMobile);
		
		// 将可选内容与ArrayAdapter连接起来
		String []cities={"武汉"};
		// Once this adapter is set, the spinner shows its first and only entry.
		ArrayAdapter<String> cityadapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item,
				cities);
		// 设置下拉列表的风格
		cityadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		city.setAdapter(cityadapter);

		// 添加Spinner事件监听
		city.setOnItemSelectedListener(new CitySelectedListener());

		// 设置为可见
		city.setVisibility(View.VISIBLE);
		
		// A fixed list of nine areas. The listener attached below ignores selection changes, so
		// the chosen area only matters when code reads it from the spinner.
		String []areas={"江汉区","江岸区","硚口区","汉阳区","武昌区","关山区","洪山区","沌口经济开发区","东西湖区"};
		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> areaadapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item,
				areas);
		// 设置下拉列表的风格
		areaadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		area.setAdapter(areaadapter);

		// 添加Spinner事件监听
		area.setOnItemSelectedListener(new CitySelectedListener());

		// 设置为可见
		area.setVisibility(View.VISIBLE);
		
		// Called last, so the controller works on the prefilled fields and populated spinners.
		controller.ViewDidLoad();
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	

	public ProductSubmitBuyInfoView(ProductSubmitBuyInfoController paController) {
		controller = paController;
		// context must already be set on the controller, since the inflation below uses it.
		context = controller.context;
		
		instance = View.inflate(controller.context,
				R.layout.activity_buyinfo, null);
		instance.setTag(this);

		orderbtn = (ImageView) instance.findViewById(R.id.orderbtn);
		orderbtn.setOnClickListener(controller);
		customerName = (TextView) instance.findViewById(R.id.edit_name);
		customerMobile = (TextView) instance.findViewById(R.id.edit_mobile);
		customerAddr = (TextView) instance.findViewById(R.id.edit_addr);
		city = (Spinner) instance.findViewById(R.id.city);
		area = (Spinner) instance.findViewById(R.id.area);
	}

	@Override
	public String GetTitle() {
		return "购买信息";
	}

	@Override
	public View GetViewInstance() {
		return instance;
	}

	@Override
	public AbstractBaseController getController() {
		return controller;
	}

	public TextView customerName;
	public TextView customerMobile;
	public TextView customerAddr;
	/**
	 * Private because it is only needed here to route its clicks to the controller.
	 */
	private ImageView orderbtn;

	/**
	 * Shared by both spinners. Both callbacks are empty, so a selection triggers nothing here.
	 */
	class CitySelectedListener implements
			android.widget.AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

}
