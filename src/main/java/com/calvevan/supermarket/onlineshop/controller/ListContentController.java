/*
 * Shows the shop's category list and opens a category's product list on tap. ViewDidLoad
 * configures the activity's shared ImageFetcher and hands it to the adapter, fills the list from
 * the local category table, then requests categories from the server behind a loading dialog. The
 * handler stores categories not yet in the table and reloads the list from it. Tapping a row
 * passes the category id and name to the single ListContentController2 and pushes its view, and
 * flinging the list pauses image loading.
 */
package com.calvevan.supermarket.onlineshop.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageCache;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.onlineshop.DataObject.CategoryContainer;
import com.calvevan.supermarket.onlineshop.DataObject.CategoryObject;
import com.calvevan.supermarket.onlineshop.adapter.OnlineProductCategoryAdapter;
import com.calvevan.supermarket.onlineshop.database.OnlineProductCategoryTableHelper;
import com.calvevan.supermarket.onlineshop.view.ListContentView;
import com.calvevan.supermarket.onlineshop.webservice.GetCategoryList;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.List;

/**
 * 分类类别列表内容
 */
public class ListContentController extends AbstractBaseController implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    public ListContentView view;
    /**
     * Self reference used by the handler's anonymous class to reach this controller.
     */
    private ListContentController instance;
    public Context context;
    private OnlineProductCategoryAdapter onlineProductCategoryAdapter;
    /**
     * Created once and reused for every tapped category; onItemClick overwrites its id and title
     * each time.
     */
    public ListContentController2 listContentController2;
    private int contentType;
    private LoadingDialog mLoadingDialog = null;
    private static final String IMAGE_CACHE_DIR = "thumbs";

    public ListContentController(Context curcontext) {
        context = curcontext;
        initVars();
    }

    public void SetContentType(int contentType) {
        this.contentType = contentType;
    }

    private void initVars() {
        instance = this;
        view = new ListContentView(this);
        onlineProductCategoryAdapter = new OnlineProductCategoryAdapter(context);
        listContentController2 = new ListContentController2(context);
    }
    @Override
    public void ViewDidLoad() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory
        // The ImageFetcher takes care of loading images into our ImageView children asynchronously
        ((IndexAcitivity) context).mImageFetcher.setImageParams(cacheParams);
        int mImageThumbSize = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        ((IndexAcitivity) context).mImageFetcher.setImageSize(mImageThumbSize);
        ((IndexAcitivity) context).mImageFetcher.setLoadingImage(R.drawable.huancuntu);
        // This must happen before RefreshData attaches the adapter, because the adapter's getView
        // calls mImageFetcher.loadImage and catches nothing.
        onlineProductCategoryAdapter.mImageFetcher = ((IndexAcitivity) context).mImageFetcher;
        this.RefreshData();
        //此处加载数据到本地或刷新
        GetCategoryList productListService = new GetCategoryList(
                handler, context);
        // The result arrives later through handler, which also closes the dialog shown on the next
        // line.
        productListService.startRequest(0,100, Configs.partnerId, Configs.partnerKey);
        this.showLoadingDialog();
    }

    @Override
    public void ViewDidUnLoad() {
    }

    /**
     * Loads every stored category from the table, swaps the result into the adapter and
     * re-attaches the adapter, so the list matches the table after each call.
     */
    private void RefreshData() {
        OnlineProductCategoryTableHelper opcth = new OnlineProductCategoryTableHelper(context);
        List<CategoryObject> oplist = opcth.GetAllOnlineProductCategoryList();
        onlineProductCategoryAdapter.categoryObjectList = oplist;
        view.contentList.setAdapter(onlineProductCategoryAdapter);
        onlineProductCategoryAdapter.notifyDataSetChanged();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the loading dialog, including errors and unknown arg1 values.
            instance.cancelLoadingDialog();
            switch (msg.arg1) {
                // category list task result
                case GetCategoryList.GETCATEGORYQUEST:
                    CategoryContainer categoryContainer;
                    if (msg.obj != null) {
                        // A non-zero arg2 marks a failure whose obj is an error text. Zero means
                        // obj is the CategoryContainer.
                        if (msg.arg2 != 0) {
                            String msgstr = (String) msg.obj;
                            Toast.makeText(instance.context, msgstr, 1000).show();
                        } else {
                            categoryContainer = (CategoryContainer) msg.obj;
                            List<CategoryObject> clist = categoryContainer.getList();
                            if (clist != null) {
                                OnlineProductCategoryTableHelper opcth = new OnlineProductCategoryTableHelper(context);
                                for (int i = 0; i < clist.size(); i++) {
                                    CategoryObject ca = clist.get(i);
                                    CategoryObject checkobj = opcth.GetCategoryObjectById("" + ca.getId());
                                    // A looked-up category with no name counts as not stored and
                                    // is inserted. A category that is already stored keeps its
                                    // stored values.
                                    if (checkobj.getName() == null || checkobj.getName().length() == 0) {
                                        opcth.AddOnlineProductCategorySql(ca);
                                    }
                                }
                                // Reloads from the table rather than showing clist directly, so
                                // new and previously stored entries appear together.
                                instance.RefreshData();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Closes any open dialog first, so only one dialog is tracked at a time.
     */
    private void showLoadingDialog() {
        cancelLoadingDialog();
        mLoadingDialog = new LoadingDialog((Activity) (context));
        mLoadingDialog.show();
    }

    /**
     * mLoadingDialog is cleared only when it was showing. A dialog that is not showing stays
     * referenced until showLoadingDialog replaces it.
     */
    private void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    /**
     * Reads the tapped category from the adapter's current list and sets its id and name on the
     * shared ListContentController2 before pushing that view, so the pushed screen shows this
     * category.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CategoryObject> list = onlineProductCategoryAdapter.categoryObjectList;
        final CategoryObject categoryObject = list.get(position);
        listContentController2.setCategoryId(categoryObject.getId());
        listContentController2.view.viewTitle = categoryObject.getName();
        ((IndexAcitivity) context).PushViewController(listContentController2.view.instance);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Image loading pauses during a fling and resumes on any other scroll state, which avoids
     * decoding pictures for rows that are scrolling past quickly.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            ((IndexAcitivity) context).mImageFetcher.setPauseWork(true);
        } else {
            ((IndexAcitivity) context).mImageFetcher.setPauseWork(false);
        }
    }
}
