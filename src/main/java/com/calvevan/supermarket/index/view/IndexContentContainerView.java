/*
 * Inflates the index screen, sends title-bar clicks to the activity, and swaps the flipper's
 * content when a tab is chosen. ShowChildView first unloads the child on display: it takes that
 * child's right button out of the title bar and calls ViewDidUnLoad. It then refills the flipper
 * with the given views, highlights the chosen tab and appends a statistics point to
 * Vars.statisticsUrl. Last, it shows the final child, calls its ViewDidLoad, puts its controller's
 * right button in the title bar and sets the title. Each child must carry its BaseViewInterface as
 * the view tag, the same way this class tags its own root.
 */
package com.calvevan.supermarket.index.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.List;

public class IndexContentContainerView implements BaseViewInterface {

    public IndexAcitivity controller;
    public View           instance;

    public RelativeLayout titlebar;
    public RelativeLayout tabBar;
    public RelativeLayout maincontentcontainer;

    public LinearLayout   btn_gzb;
    public LinearLayout   btn_wd;
    public LinearLayout   btn_fj;
    public LinearLayout   btn_gd;

    public ImageView      iv_gzb;
    public ImageView      iv_wd;
    public ImageView      iv_fj;
    public ImageView      iv_gd;

    public ImageView      backbtn;
    public ImageView      searchbtn;

    public ImageView      redbottom1;
    public ImageView      redbottom2;
    public ImageView      redbottom3;
    public ImageView      redbottom4;

    public TextView       titletext;

    public ViewFlipper    flipper;
    Context               context;

    /**
     * Tagging the root with this object follows the convention ShowChildView relies on when it
     * reads tags from flipper children; initControllers must run before initListeners because the
     * listeners use the buttons found there.
     */
    public IndexContentContainerView(IndexAcitivity indexAcitivity) {
        context = indexAcitivity.context;
        controller = indexAcitivity;
        instance = View.inflate(controller.context, R.layout.activity_index, null);
        instance.setTag(this);

        initControllers();
        initListeners();
    }

    public void initControllers() {
        titlebar = (RelativeLayout) instance.findViewById(R.id.titlebar);
        tabBar = (RelativeLayout) instance.findViewById(R.id.tabBar);
        maincontentcontainer = (RelativeLayout) instance.findViewById(R.id.maincontentcontainer);

        btn_gzb = (LinearLayout) instance.findViewById(R.id.btn_gzb);
        btn_wd = (LinearLayout) instance.findViewById(R.id.btn_wd);
        btn_fj = (LinearLayout) instance.findViewById(R.id.btn_fj);
        btn_gd = (LinearLayout) instance.findViewById(R.id.btn_gd);

        iv_gzb = (ImageView) instance.findViewById(R.id.iv_gzb);
        iv_wd = (ImageView) instance.findViewById(R.id.iv_wd);
        iv_fj = (ImageView) instance.findViewById(R.id.iv_fj);
        iv_gd = (ImageView) instance.findViewById(R.id.iv_gd);

        backbtn = (ImageView) instance.findViewById(R.id.backbtn);
        searchbtn = (ImageView) instance.findViewById(R.id.searchbtn);

        redbottom1 = (ImageView) instance.findViewById(R.id.redbottom1);
        redbottom2 = (ImageView) instance.findViewById(R.id.redbottom2);
        redbottom3 = (ImageView) instance.findViewById(R.id.redbottom3);
        redbottom4 = (ImageView) instance.findViewById(R.id.redbottom4);

        titletext = (TextView) instance.findViewById(R.id.titletext);
        // The title text shares the activity as click listener with the back and search buttons,
        // but it is wired here rather than in initListeners.
        titletext.setOnClickListener(controller);

        flipper = (ViewFlipper) instance.findViewById(R.id.flipper);
    }

    public void initListeners() {
        backbtn.setOnClickListener(controller);
        searchbtn.setOnClickListener(controller);
    }

    /**
     * Only the last element of controllerView ends up displayed, so order matters; index 0 to 3
     * picks a tab, and any other value leaves every tab in its default look and records no
     * statistics point.
     */
    public void ShowChildView(List<View> controllerView, int index) {
        BaseViewInterface baseViewInterface = null;
        // On the first call the flipper has no children, getCurrentView returns null and the tag
        // lookup throws, so this unload block is skipped; exceptions from a child's ViewDidUnLoad
        // are caught here too.
        try {
            baseViewInterface = (BaseViewInterface) flipper.getCurrentView().getTag();
            AbstractBaseController abstractBaseController = baseViewInterface.getController();
            ImageView rightBtn = abstractBaseController.GetRightBtn();
            if (rightBtn != null) {
                rightBtn.setVisibility(View.GONE);
                // The button must leave the title bar before the next child's button is added,
                // since a View with a parent cannot be added again.
                titlebar.removeView(rightBtn);
            }
            baseViewInterface.ViewDidUnLoad();
        } catch (Exception e) {
        }

        if (flipper.getChildCount() > 0) {
            flipper.removeAllViews();
        }

        for (int i = 0; i < controllerView.size(); i++) {
            flipper.removeView(controllerView.get(i));
            flipper.addView(controllerView.get(i));
        }

        // Resetting all four tabs first means at most one tab is highlighted after the switch.
        backDefaultBtnImage();
        switch (index) {
            case 0:
                iv_gzb.setImageResource(R.drawable.icon_guangzhongbai01);
                redbottom1.setVisibility(View.VISIBLE);
                Vars.statisticsUrl.add(Configs.statisticsPoint[0]);
                break;
            // 我的
            case 1:
                // Both branches show the same highlight; only the statistics point differs, index
                // 1 when logged in and index 12 otherwise.
                if (controller.CheckUserLogin()) {
                    iv_wd.setImageResource(R.drawable.icon_wode01);
                    redbottom2.setVisibility(View.VISIBLE);
                    Vars.statisticsUrl.add(Configs.statisticsPoint[1]);
                } else {
                    iv_wd.setImageResource(R.drawable.icon_wode01);
                    redbottom2.setVisibility(View.VISIBLE);
                    Vars.statisticsUrl.add(Configs.statisticsPoint[12]);
                }
                break;
            case 2:
                iv_fj.setImageResource(R.drawable.icon_fujin01);
                redbottom3.setVisibility(View.VISIBLE);
                Vars.statisticsUrl.add(Configs.statisticsPoint[2]);
                break;
            case 3:
                iv_gd.setImageResource(R.drawable.icon_gengduo01);
                redbottom4.setVisibility(View.VISIBLE);
                Vars.statisticsUrl.add(Configs.statisticsPoint[3]);
                break;
            default:
                break;
        }

        // With this off, the first child shown in a freshly filled flipper appears without the
        // in-animation.
        flipper.setAnimateFirstView(false);
        // controllerView must not be empty: with no children getChildAt returns null and the tag
        // lookup on the next lines throws outside any try.
        flipper.setDisplayedChild(flipper.getChildCount() - 1);
        baseViewInterface = (BaseViewInterface) flipper.getChildAt(flipper.getChildCount() - 1).getTag();
        baseViewInterface.ViewDidLoad();
        // After setDisplayedChild the current view is that same last child, so this fetches the
        // same interface again.
        baseViewInterface = (BaseViewInterface) flipper.getCurrentView().getTag();
        try {
            AbstractBaseController abstractBaseController = baseViewInterface.getController();
            ImageView rightBtn = abstractBaseController.GetRightBtn();
            if (rightBtn != null) {
                rightBtn.setId(39320);
                rightBtn.setOnClickListener((View.OnClickListener) abstractBaseController);
                // The right button is sized 58 by 45 dp with a 10 dp right margin, converted to
                // pixels, and pinned to the right edge, vertically centred in the title bar.
                int width = Dp2Px.dip2px(context, 58);
                int height = Dp2Px.dip2px(context, 45);
                int rightMargin = Dp2Px.dip2px(context, 10);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        width,
                        height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = rightMargin;
                rightBtn.setLayoutParams(layoutParams);
                rightBtn.setVisibility(View.VISIBLE);
                titlebar.addView(rightBtn);
            }
            // If the child's getController returns null, as this class's own does, GetRightBtn
            // throws and the title stays unchanged.
            controller.setTitleText(baseViewInterface.GetTitle());
        }
        catch (Exception e) {

        }
    }

    public void ViewDidLoad() {

    }

    public void ViewDidUnLoad() {

    }

    @Override
    public AbstractBaseController getController() {
        return null;
    }

    @Override
    public String GetTitle() {
        return "";
    }

    @Override
    public View GetViewInstance() {
        return this.instance;
    }

    /**
     * Puts every icon back to its 02 drawable and hides all four red bars; ShowChildView then
     * switches one tab to its 01 drawable and shows its bar.
     */
    private void backDefaultBtnImage() {
        iv_gzb.setImageResource(R.drawable.icon_guangzhongbai02);
        iv_wd.setImageResource(R.drawable.icon_wode02);
        iv_fj.setImageResource(R.drawable.icon_fujin02);
        iv_gd.setImageResource(R.drawable.icon_gengduo02);

        redbottom1.setVisibility(View.GONE);
        redbottom2.setVisibility(View.GONE);
        redbottom3.setVisibility(View.GONE);
        redbottom4.setVisibility(View.GONE);

    }

}
