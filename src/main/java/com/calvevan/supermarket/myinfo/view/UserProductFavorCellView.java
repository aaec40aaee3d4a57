/*
 * Builds one favorite-product cell and tracks which quantity box has focus: the constructor
 * inflates the favorites cell layout, tags the root with this wrapper and binds the name, times,
 * image container, quantity box, discount and delete icons. The quantity box sends clicks to the
 * controller, selects its whole text on focus and records itself in the shared Vars.tmpEditText
 * whenever its focus changes. Unlike the other cells, loading this view forwards to the
 * controller's ViewDidLoad.
 */
package com.calvevan.supermarket.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.myinfo.controller.UserProductFavorCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * UserProductFavorCellController的View层
 */
public class UserProductFavorCellView implements BaseViewInterface {

    /** application context */
    Context context;

    /** cell的主控制器 */
    public UserProductFavorCellController controller ;
    /** view */
    public View instance ;

    /*****************************************************************************************************/
    /** cell的组件 */
    public TextView productname;
    public TextView starttime;
    public LinearLayout  productImage;
    public TextView endtime;

    public EditText buycount;

    public ImageView zhekouimg;
    public ImageView deletecheckbox;

    /**打标记是否已经被删除*/
    public boolean isDeleted  = false ;
    public ImageView qianicon ;


    public UserProductFavorCellView(UserProductFavorCellController controller)
    {
        this.context = controller.context;
        this.controller = controller;
        this.instance = View.inflate(this.controller.context , R.layout.activity_userfavorcell , null);
        this.instance.setTag(this);
        initController();
    }

    @Override
    public void ViewDidLoad() {
        // Forwards the load event so the controller can run its own setup; nothing else happens
        // here.
        this.controller.ViewDidLoad();
    }

    @Override
    public void ViewDidUnLoad() {

    }


    public void initController()
    {
        productname = (TextView)this.instance.findViewById(R.id.productname);
        starttime = (TextView)this.instance.findViewById(R.id.starttime);
        productImage = (LinearLayout) this.instance.findViewById(R.id.productimg);
        endtime = (TextView)this.instance.findViewById(R.id.endtime);
        buycount = (EditText)this.instance.findViewById(R.id.buycount);
        buycount.setOnClickListener(controller);

        // Selecting all on focus means typing replaces the old count instead of appending to it.
        buycount.setSelectAllOnFocus(true);

        // 记录当前获得焦点的输入框
        buycount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so after the box loses focus the global
                // still points at it until another box takes focus; the cast holds because this
                // listener is set only on buycount.
                Vars.tmpEditText = (EditText)v;
                // Moves the cursor to the start of the count text when the box loses focus.
                if (!hasFocus) {
                    Vars.tmpEditText.setSelection(0);
                }
            }
        });

        /**优惠图标初始化*/
        zhekouimg = (ImageView)this.instance.findViewById(R.id.zhekouimg);

        /**删除checkbox 初始化*/
        deletecheckbox= (ImageView)this.instance.findViewById(R.id.deletecheckbox);

        qianicon = (ImageView)this.instance.findViewById(R.id.qianicon);
    }

    @Override
    public AbstractBaseController getController() {
        return controller;
    }
    @Override
    public String GetTitle(){
        return "";
    }
    @Override
    public View GetViewInstance(){
        return instance  ;
    }

}
