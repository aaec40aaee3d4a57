/*
 * Builds a back button as a frame holding one back-arrow image, with its size set in dp through
 * DisplayUtil.dip2px so it looks the same at any screen density.
 */
package com.calvevan.zbcs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;

public class BackButtonView extends FrameLayout {

    private ImageView goback;
    private TextView textView;

	public BackButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The frame is 35dp wide and 48dp tall. It is given LinearLayout params, so its centre
        // gravity only takes effect inside a LinearLayout parent.
        LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35f), DisplayUtil.dip2px(context, 48f));
        linelp.gravity = Gravity.CENTER;
        this.setLayoutParams(linelp);


        goback = new ImageView(context);
        goback.setImageResource(R.drawable.header_back);
        // The image is 35dp square and centred in the frame, which leaves a 6.5dp gap above and
        // below it.
        LayoutParams imgaeplp = new LayoutParams(DisplayUtil.dip2px(context, 35f), DisplayUtil.dip2px(context, 35f));
        imgaeplp.gravity = Gravity.CENTER;
        goback.setLayoutParams(imgaeplp);




        this.addView(goback);
	}
}
