/*
 * A simpler list view built from activity_billlist, with only the empty-state image and an
 * AutoRefreshListView. Item clicks go to ListContentController2, and end-of-list events are passed
 * to the LoadDataNotify set through setLoadDataNotify, if any. The title comes from contentType: 0
 * is the bill detail, 1 is the order detail, anything else is empty. ViewDidLoad forwards to the
 * controller, but ViewDidUnLoad does nothing.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.myinfo.controller.ListContentController2;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ListContentView2 implements BaseViewInterface, AutoRefreshListView.AutoScrollListenerCallback {
    /**
     * 控制器对象
     */
    public ListContentController2   controller      = null;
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

    public ListContentView2(ListContentController2 controller) {
        super();
        this.context = controller.context;
        this.controller = controller;
        // Uses a different layout from ListContentView, though the ids emptyiv and contentlist are
        // looked up the same way.
        this.instance = View.inflate(this.controller.context, R.layout.activity_billlist, null);
        this.instance.setTag(this);
        initController();
    }

    /**
     * 数据加载 完了之后的Notify Hope
     */
    public void setLoadDataNotify(LoadDataNotify loadDataNotify) {
        this.loadDataNotify = loadDataNotify;
    }

    @Override
    /**
     * 页面加载完成时调用
     */
    public void ViewDidLoad() {
        this.controller.ViewDidLoad();
    }

    @Override
    /**
     * 页面关闭时调用
     */
    public void ViewDidUnLoad() {
    }

    @Override
    /**
     * 列表滚动到底时加载下一页
     */
    public void needLoadNextPage(int nextPage) {
        // Next-page requests are dropped while no LoadDataNotify is set.
        if (this.loadDataNotify != null) {
            loadDataNotify.LoadDataPage(nextPage);
        }
    }

    /**
     * 初始化布局文件控件相关
     * 
     */
    public void initController() {

        // 显示空图片
        empty_iv = (ImageView) instance.findViewById(R.id.emptyiv);
        contentList = (AutoRefreshListView) instance.findViewById(R.id.contentlist);
        contentList.setOnAutoScrollListener(this);

        // Only item clicks go to the controller; there is no long click, popup scroll or button
        // wiring here.
        contentList.setOnItemClickListener(controller);
    }

    @Override
    public String GetTitle() {
        // Returned as is for any contentType other than 0 or 1.
        String title = "";
        switch (controller.contentType) {
            case 0:
                title = "电子账单详情";
                break;

            case 1:
                title = "订单详情";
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
