/*
 * Builds the screen that lists pushed DMs, with an AutoRefreshListView that pages as it scrolls.
 * Item clicks go to the controller, and load and unload events are passed on to it. When the list
 * asks for another page, the request goes to the LoadDataNotify listener if one has been set.
 */
package com.calvevan.supermarket.edm.view;

import android.content.Context;
import android.view.View;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.edm.controller.EDMListController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class EDMListView implements BaseViewInterface, AutoRefreshListView.AutoScrollListenerCallback{
    public EDMListController controller;
    Context context;
    public View instance;
    //变量区
    public AutoRefreshListView emList;
    //变量区

    /**
     * 准备好后加载所数据消息通知功能
     */
    private LoadDataNotify loadDataNotify = null;//系统消息通知监听器

    //设置数据加载通知消息
    public void setLoadDataNotify(LoadDataNotify loadDataNotify)
    {
        this.loadDataNotify = loadDataNotify;
    }

    public EDMListView(EDMListController controller)
    {
        this.controller=controller;
        this.context=controller.context;
        instance= View.inflate(this.controller.context, R.layout.activity_emlist, null);
        instance.setTag(this);
        //初始化控件和绑定控件
        this.InitController();
    }

    private void InitController()
    {
        emList=(AutoRefreshListView)instance.findViewById(R.id.emlist);
        // The controller is the click listener, so EDMListController must handle item clicks for
        // this list.
        emList.setOnItemClickListener(this.controller);
    }

    @Override
    public void ViewDidLoad() {
        this.controller.ViewDidLoad();
    }

    public void ViewDidUnLoad(){this.controller.ViewDidUnLoad();}

    @Override
    public void needLoadNextPage(int nextPage) {
        if (this.loadDataNotify!=null)
        {
            this.loadDataNotify.LoadDataPage(nextPage);
        }
    }

    @Override
    public String GetTitle() {
        // Fixed screen title, meaning "latest pushes".
        return "最新推送";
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
