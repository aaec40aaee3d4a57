/*
 * Shows a countdown as three black hour, minute and second boxes split by two white ":" boxes.
 * setTimes loads the four counters. run() then ticks once a second on the view's own message
 * queue. Each tick subtracts a second, borrows from the larger units and writes the hours (days
 * included), minutes and seconds into the boxes. The count stops when all four counters reach
 * zero.
 */
package com.calvevan.zbcs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;


/**
 * 倒计时view
 *
 */
public class CountDownLayout extends LinearLayout implements Runnable {
	/**
	 * Each layout's own hour, minute and second boxes.
	 */
	private TextView tv_hour;
	private TextView tv_min;
	private TextView tv_second;
	/**
	 * These counters hold the remaining time. setTimes sets them and each tick of ComputeTime
	 * changes them.
	 */
	private long mday, mhour, mmin, msecond;//天，小时，分钟，秒
	/**
	 * run() sets this to true on its first tick and never clears it. setRun only changes the flag:
	 * it neither starts nor stops ticking.
	 */
	private boolean run = false; //是否启动了
	/**
	 * This keeps the array passed to setTimes. The counters are separate longs, so the array still
	 * holds the starting values while the count runs.
	 */
	private long[] times;
	Paint mPaint;

	public CountDownLayout(Context context)
    {
        super(context);

        this.setOrientation(LinearLayout.HORIZONTAL);

        // One params object is shared by the container and all three boxes, so each box asks for
        // 90dp by 48dp. A change to it reaches all four views.
        LayoutParams linelp = new LayoutParams(DisplayUtil.dip2px(context, 90f), DisplayUtil.dip2px(context, 48f));
        linelp.gravity = Gravity.CENTER;
        this.setLayoutParams(linelp);


        tv_hour = new TextView(context);
        tv_min = new TextView(context);
        tv_second = new TextView(context);

        tv_hour.setBackgroundColor(getResources().getColor(R.color.black));
        tv_min.setBackgroundColor(getResources().getColor(R.color.black));
		tv_second.setBackgroundColor(getResources().getColor(R.color.black));

		tv_hour.setTextColor(getResources().getColor(R.color.white));
		tv_min.setTextColor(getResources().getColor(R.color.white));
		tv_second.setTextColor(getResources().getColor(R.color.white));

        tv_hour.setLayoutParams(linelp);
        tv_min.setLayoutParams(linelp);
        tv_second.setLayoutParams(linelp);


        tv_hour.setGravity(Gravity.CENTER);
        tv_min.setGravity(Gravity.CENTER);
        tv_second.setGravity(Gravity.CENTER);
        tv_hour.setTextSize(18);
        tv_min.setTextSize(18);
        tv_second.setTextSize(18);

        // setPadding takes raw pixels, not dp, so these gaps shrink on denser screens.
        tv_hour.setPadding(2,0,2,0);
        tv_min.setPadding(2, 0, 2, 0);
        tv_second.setPadding(2, 0, 2, 0);


		// The separator swaps the colours of the boxes: black text on a white background.
		TextView tv_divide = new TextView(context);
		tv_divide.setText(":");
		tv_divide.setTextSize(18);
		tv_divide.setGravity(Gravity.CENTER);
		tv_divide.setBackgroundColor(getResources().getColor(R.color.white));
		tv_divide.setTextColor(getResources().getColor(R.color.black));
		tv_divide.setPadding(6, 0, 6, 0);

		// 一个View只能有一个父布局，第二个分隔符需要单独创建
		TextView tv_divide2 = new TextView(context);
		tv_divide2.setText(":");
		tv_divide2.setTextSize(18);
		tv_divide2.setGravity(Gravity.CENTER);
		tv_divide2.setBackgroundColor(getResources().getColor(R.color.white));
		tv_divide2.setTextColor(getResources().getColor(R.color.black));
		tv_divide2.setPadding(6, 0, 6, 0);

        this.addView(tv_hour);
        this.addView(tv_divide);
        this.addView(tv_min);
        this.addView(tv_divide2);
        this.addView(tv_second);

    }
	public CountDownLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		mPaint = new Paint();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView);
		ta.recycle();

		// From here the view tree is built the same way as in the one-argument constructor.
		this.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams linelp = new LayoutParams(DisplayUtil.dip2px(context, 90f), DisplayUtil.dip2px(context, 48f));
		linelp.gravity = Gravity.CENTER;
		this.setLayoutParams(linelp);

		tv_hour = new TextView(context);
		tv_min = new TextView(context);
		tv_second = new TextView(context);

		tv_hour.setBackgroundColor(getResources().getColor(R.color.black));
		tv_min.setBackgroundColor(getResources().getColor(R.color.black));
		tv_second.setBackgroundColor(getResources().getColor(R.color.black));

		tv_hour.setTextColor(getResources().getColor(R.color.white));
		tv_min.setTextColor(getResources().getColor(R.color.white));
		tv_second.setTextColor(getResources().getColor(R.color.white));

		tv_hour.setLayoutParams(linelp);
		tv_min.setLayoutParams(linelp);
		tv_second.setLayoutParams(linelp);

		tv_hour.setGravity(Gravity.CENTER);
		tv_min.setGravity(Gravity.CENTER);
		tv_second.setGravity(Gravity.CENTER);
		tv_hour.setTextSize(18);
		tv_min.setTextSize(18);
		tv_second.setTextSize(18);

		tv_hour.setPadding(2,0,2,0);
		tv_min.setPadding(2, 0, 2, 0);
		tv_second.setPadding(2, 0, 2, 0);


		TextView tv_divide = new TextView(context);
		tv_divide.setText(":");
		tv_divide.setTextSize(18);
		tv_divide.setGravity(Gravity.CENTER);
		tv_divide.setBackgroundColor(getResources().getColor(R.color.white));
		tv_divide.setTextColor(getResources().getColor(R.color.black));
		tv_divide.setPadding(6, 0, 6, 0);

		// 一个View只能有一个父布局，第二个分隔符需要单独创建
		TextView tv_divide2 = new TextView(context);
		tv_divide2.setText(":");
		tv_divide2.setTextSize(18);
		tv_divide2.setGravity(Gravity.CENTER);
		tv_divide2.setBackgroundColor(getResources().getColor(R.color.white));
		tv_divide2.setTextColor(getResources().getColor(R.color.black));
		tv_divide2.setPadding(6, 0, 6, 0);

		this.addView(tv_hour);
		this.addView(tv_divide);
		this.addView(tv_min);
		this.addView(tv_divide2);
		this.addView(tv_second);
	}

	public long[] getTimes()
	{
		return times;
	}
	/**
	 * The array needs at least four entries in the order day, hour, minute, second. A shorter
	 * array throws ArrayIndexOutOfBoundsException. This only loads the counters: nothing changes
	 * on screen until run() is called.
	 */
	public void setTimes(long[] times)
	{
		this.times = times;
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
	}
	/**
	 * Subtracts one second and borrows from the larger units. For example, 1d 0h 0m 0s becomes 0d
	 * 23h 59m 59s. It does not stop at zero (0d 0h 0m 0s would become day -1 at 23:59:59), so run()
	 * does not call it once the time is zero.
	 */
	private void ComputeTime()
	{
		msecond--;
		if (msecond < 0)
		{
			mmin--;
			msecond = 59;
			if (mmin < 0)
			{
				mmin = 59;
				mhour--;
				if (mhour < 0)
				{
					mhour = 23;
					mday--;
				}
			}
		}
	}
	public boolean isRun()
	{
		return run;
	}
	public void setRun(boolean run)
	{
		this.run = run;
	}
	/**
	 * Each tick reposts itself, so one call starts a chain that runs every second until the time
	 * reaches zero. Every extra call to run() starts another independent chain.
	 */
	@Override
	public void run()
	{
		// When all four counters are zero, the tick returns without reposting, which ends the
		// chain. If the count starts at zero, nothing is ever written to the boxes.
		if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0)
		{
			return;
		}
		run =true;
		// The second is subtracted before anything is shown. With times {0,0,1,0}, the first call
		// shows 0, 0, 59 straight away, not 0, 1, 0.
		ComputeTime();
		StringBuffer sb = new StringBuffer();
		if (mday > 0)
		{
			sb.append(mday + "天");
			sb.append(mhour + "小时");
			sb.append(mmin + "分钟");
			sb.append(msecond + "秒");
		}
		else
		if (mhour > 0)
		{
			sb.append(mhour + "小时");
			sb.append(mmin + "分钟");
			sb.append(msecond + "秒");
		}
		else
		if (mmin > 0)
		{
			sb.append(mmin + "分钟");
			sb.append(msecond + "秒");
		}
		else
		{
			sb.append(msecond + "秒");
		}

		// The boxes show the hour, minute and second counts, days counted into the hours (at 1d 2h:
		// 26), and 0 for a unit below the largest nonzero one (at 0h 5m 3s: 0, 5, 3).
		setText("" + (mday * 24 + mhour), "" + mmin, "" + msecond);
		// The tick reposts itself on this view's queue, so every tick runs on the UI thread.
		// Nothing here removes the callback, so only reaching zero ends the chain.
		postDelayed (this, 1000);
	}
	/**
	 * Writes the three boxes directly. When run() is ticking, the next tick overwrites any values
	 * set from outside.
	 */
	public void setText(String hour, String min, String second)
	{
		tv_hour.setText(hour);
		tv_min.setText(min);
		tv_second.setText(second);

	}

}
