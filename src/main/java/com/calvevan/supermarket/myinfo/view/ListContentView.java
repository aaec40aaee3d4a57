/*
 * A list screen whose title comes from controller.contentType (0 to 6). It inflates
 * activity_billlist2 and wires its buttons, list events and resize events to the same
 * ListContentController. ViewDidLoad and ViewDidUnLoad pass straight to the controller. When the
 * AutoRefreshListView reports that the end was reached, needLoadNextPage passes the page number to
 * the LoadDataNotify given through setLoadDataNotify; if none was set, the request is dropped.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.global.Layout.ResizeLayout;
import com.calvevan.supermarket.myinfo.controller.ListContentController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * 类别产品列表页面View
 *
 */
public class ListContentView implements BaseViewInterface, AutoRefreshListView.AutoScrollListenerCallback {
    /**
     * 控制器对象
     */
    public ListContentController    controller      = null;
    /**
     * 界面中的放置整个view的对象
     */
    public View                     instance        = null;
    /**
     * 上下文对象
     */
    Context                         context         = null;
    /**
     * 数据Load 完了之后的Notify Hope
     */
    private LoadDataNotify          loadDataNotify  = null;

    /**
     * 收藏为空时表示
     */
    public ImageView                empty_iv;
    /**
     * 列表描画
     */
    public AutoRefreshListView      contentList;
    public ImageView                gobuybtn;
    public RelativeLayout gopayll;
    public ImageView                deletebtn;
    public TextView                 totalprice;
    public ImageView                jin1yuebtn;
    public ImageView                jin3yuebtn;
    public ImageView                xinyuanbtn;
    public ImageView                jifenshangpinbtn;
    // 电子帐单地址选择栏
    public LinearLayout             topbtn;
    public LinearLayout             shoucantopbtn;


    //resize layout
    public ResizeLayout listrootresizelayout;


    public ListContentView(ListContentController controller) {
        super();
        this.context = controller.context;
        this.controller = controller;
        // The layout must contain every id looked up in initController; a missing id leaves a null
        // field and the following setOnClickListener throws NullPointerException.
        this.instance = View.inflate(this.controller.context, R.layout.activity_billlist2, null);
        this.instance.setTag(this);
        initController();
    }

    /**
     * 数据加载 完了之后的Notify Hope
     */
    public void setLoadDataNotify(LoadDataNotify loadDataNotify) {
        // Only one receiver is held; a later call replaces the earlier one, and passing null turns
        // off next-page loading.
        this.loadDataNotify = loadDataNotify;
    }

    @Override
    /**
     * 页面加载完成时调用
     */
    public void ViewDidLoad() {
        // The view has no load logic of its own; all work happens in the controller.
        this.controller.ViewDidLoad();
    }

    @Override
    /**
     * 页面关闭时调用
     */
    public void ViewDidUnLoad() {
        this.controller.ViewDidUnLoad();
    }

    @Override
    /**
     * 列表滚动到底时加载下一页
     */
    public void needLoadNextPage(int nextPage) {
        // Before setLoadDataNotify is called, end-of-list events are ignored rather than failing.
        if (this.loadDataNotify != null) {
            loadDataNotify.LoadDataPage(nextPage);
        }
    }

    /**
     * 初始化布局文件控件相关
     */
    public void initController() {

        // 显示购物车控件
        totalprice = (TextView) instance.findViewById(R.id.totalprice);

        deletebtn = (ImageView) instance.findViewById(R.id.deletebtn);
        // The controller must implement View.OnClickListener, as well as the list and resize
        // listener types wired below.
        deletebtn.setOnClickListener(controller);

        // 显示空图片
        empty_iv = (ImageView) instance.findViewById(R.id.emptyiv);

        jin1yuebtn = (ImageView) instance.findViewById(R.id.jin1yuebtn);
        jin3yuebtn = (ImageView) instance.findViewById(R.id.jin3yuebtn);
        // The two time-range buttons carry the string tags "1" and "0" next to their ids; both
        // clicks go to the same controller.
        jin1yuebtn.setTag("1");
        jin3yuebtn.setTag("0");
        jin1yuebtn.setOnClickListener(controller);
        jin3yuebtn.setOnClickListener(controller);

        xinyuanbtn = (ImageView) instance.findViewById(R.id.xinyuanbtn);
        jifenshangpinbtn = (ImageView) instance.findViewById(R.id.jifenshangpinbtn);
        // The same "1"/"0" tagging is used for the xinyuan and jifenshangpin buttons.
        xinyuanbtn.setTag("1");
        jifenshangpinbtn.setTag("0");
        xinyuanbtn.setOnClickListener(controller);
        jifenshangpinbtn.setOnClickListener(controller);



        contentList = (AutoRefreshListView) instance.findViewById(R.id.contentlist);
        // This view receives the auto-scroll callback itself, while popup scroll, item click and
        // long click go to the controller.
        contentList.setOnAutoScrollListener(this);
        contentList.setPopupScrollListener(controller);
        contentList.setOnItemClickListener(controller);
        contentList.setOnItemLongClickListener(controller);

        topbtn = (LinearLayout) instance.findViewById(R.id.topbtn);
        shoucantopbtn = (LinearLayout) instance.findViewById(R.id.shoucantopbtn);
        gopayll= (RelativeLayout) instance.findViewById(R.id.gopayll);
        gobuybtn = (ImageView) instance.findViewById(R.id.gobuybtn);
        gobuybtn.setOnClickListener(controller);

        listrootresizelayout = (ResizeLayout) instance.findViewById(R.id.listrootresizelayout);
        // Size changes of the root layout, such as from the soft keyboard, are reported to the
        // controller.
        listrootresizelayout.setOnResizeListener(controller);

    }

    @Override
    public String GetTitle() {
        // Values outside 0 to 6 fall to default and return this empty string, for example
        // contentType 7 gives "".
        String title = "";
        switch (controller.contentType) {
            case 0:
                title = "电子账单";
                break;

            case 1:
                title = "我的收藏";
                break;
            case 2:
                title = "积分消费记录";
                break;
            case 3:
                title = "积分商城";
                break;
            case 4:
                title = "最新推送";
                break;
            case 5:
                title = "我的订单";
                break;
            case 6:
                title = "我的购物车";
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public View GetViewInstance() {
        return this.instance;
    }

    @Override
    public AbstractBaseController getController() {
        return this.controller;
    }

}
