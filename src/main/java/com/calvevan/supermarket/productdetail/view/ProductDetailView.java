/*
 * Main product detail screen bound to a ProductDetailController. The constructor inflates the
 * layout at once, tags the root with this view and looks up every widget, so the fields can be
 * used as soon as construction returns. The buttons and the buy-count field send clicks to that
 * same controller, and the gallery sends it item clicks; the controller reads and fills the public
 * widget fields. ViewDidLoad only forwards to the controller's ViewDidLoad.
 */
package com.calvevan.supermarket.productdetail.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.productdetail.controller.ProductDetailController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ProductDetailView implements BaseViewInterface{
	
	public ProductDetailController controller;
	
	public View instance;
	Context context;
	
	public ProductDetailView(ProductDetailController paController)
	{
		controller = paController;
		// context comes from the controller, so the controller's context must be set before this
		// view is built.
		context = controller.context;
		instance = View.inflate(controller.context, R.layout.activity_productdetail, null);
		// The tag lets code that holds only the root View get back to this object through getTag.
		instance.setTag(this);
        
		// 初始化关联控件
		InitController();
		
		
	}
	
	@Override
	public void ViewDidLoad() {
		controller.ViewDidLoad();
	}
	
	/**
	 * Each id looked up here must exist in activity_productdetail. A missing id yields null, and a
	 * following setOnClickListener call on it would throw.
	 */
	public void InitController(){
		
		chakanwuliu = (ImageView) instance.findViewById(R.id.chakanwuliu);
		chakanwuliu.setOnClickListener(controller);	
		tuikuangbtn = (ImageView) instance.findViewById(R.id.tuikuangbtn);
		tuikuangbtn.setOnClickListener(controller);
		sharebtn = (ImageView) instance.findViewById(R.id.sharebtn);
		sharebtn.setOnClickListener(controller);	
		favorbtn = (ImageView) instance.findViewById(R.id.favorbtn);
		favorbtn.setOnClickListener(controller);
		buybtn = (ImageView) instance.findViewById(R.id.buybtn);
		buybtn.setOnClickListener(controller);
		shoppingCartbtn = (ImageView) instance.findViewById(R.id.shoppingCartbtn);
		shoppingCartbtn.setOnClickListener(controller);
		productviewpager = (ViewPager) instance.findViewById(R.id.productviewpager);
		oldprice = (TextView) instance.findViewById(R.id.oldprice);
		price = (TextView) instance.findViewById(R.id.price);
		name = (TextView) instance.findViewById(R.id.productname);
		category = (TextView) instance.findViewById(R.id.category);
		poster = (TextView) instance.findViewById(R.id.poster);
		description = (TextView) instance.findViewById(R.id.description);
		postertitle = (TextView) instance.findViewById(R.id.postertitle);
		categorytitle = (TextView) instance.findViewById(R.id.categorytitle);
		descriptiontitle = (TextView) instance.findViewById(R.id.descriptiontitle);
		descriptiontitle2 = (TextView) instance.findViewById(R.id.descriptiontitle2);
		descriptiontitle3 = (TextView) instance.findViewById(R.id.descriptiontitle3);
		description2 = (TextView) instance.findViewById(R.id.description2);
		description3 = (TextView) instance.findViewById(R.id.description3);
		productPrice = (TextView) instance.findViewById(R.id.productPrice);
		favortext= (TextView) instance.findViewById(R.id.favortext);
		sharetext= (TextView) instance.findViewById(R.id.sharetext);
		product_linearLayout= (LinearLayout) instance.findViewById(R.id.product_linearLayout);
		product_linearLayout2= (LinearLayout) instance.findViewById(R.id.product_linearLayout2);
		relativearea = (LinearLayout) instance.findViewById(R.id.relativearea);
		gallery = (Gallery) instance.findViewById(R.id.gallery);
		scrollinfo = (ScrollView)instance.findViewById(R.id.scrollinfo);
		// Gallery taps go to the controller's item-click handler, a separate path from the button
		// clicks.
		gallery.setOnItemClickListener(controller);
		buycount = (EditText) instance.findViewById(R.id.buycount);
		// Taps on the count field also reach the controller's onClick, alongside the buttons.
		buycount.setOnClickListener(controller);
		// Focusing the count selects its whole text, so typing replaces the old value instead of
		// adding digits to it.
		buycount.setSelectAllOnFocus(true);
		productCount = (TextView) instance.findViewById(R.id.productCount);
		// Spacing is in pixels: 40 between gallery items.
		gallery.setSpacing(40);
		shangpingxiajiatext = (TextView) instance.findViewById(R.id.shangpingxiajiatext);
	}
	
	@Override
	public void ViewDidUnLoad() {
		
	}
	
	@Override
	public String GetTitle() {
		// The same fixed title that ProductDetailContainer returns.
		return "商品详情";
	}

	@Override
	public View GetViewInstance() {
		return instance;
	}
	
	@Override
	public AbstractBaseController getController() {
		// Returns the controller given to the constructor, whereas ProductDetailContainer returns
		// null here.
		return controller;
	}
	
	/**
	 * Filled by InitController and read or updated by the controller; each field stays null if its
	 * id is absent from the layout.
	 */
	public ImageView chakanwuliu;
	public ImageView tuikuangbtn;
	public ImageView favorbtn ;
	public ImageView buybtn;
	public ImageView shoppingCartbtn ;
	public ViewPager productviewpager;
	public TextView oldprice;
	public TextView price;
	public TextView name;
	public TextView category;
	public TextView poster;
	public TextView description;
	public TextView postertitle;
	public TextView categorytitle;
	public TextView descriptiontitle;
	public TextView descriptiontitle2;
	public TextView descriptiontitle3;
	public TextView description2;
	public TextView description3;
	public TextView productPrice;
	public TextView favortext;
	public TextView sharetext;
	
	
	public LinearLayout pricearea;
	public LinearLayout product_linearLayout2;
	public LinearLayout product_linearLayout;
	public LinearLayout relativearea;
	public ImageView sharebtn;
	public Gallery gallery;
	public ScrollView scrollinfo;
	public EditText buycount;
	public TextView productCount;
	public TextView shangpingxiajiatext;
	
}
