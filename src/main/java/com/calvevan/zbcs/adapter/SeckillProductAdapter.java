/*
 * Backs a list of flash-sale products with recycled rows cached in ViewHolder. getView binds each
 * product's small poster, name, market and sale prices and a discount in tenths. It then picks the
 * status label, colours, sold/total text and countdown visibility from the product's state code.
 * The countdown is computed once per bind from the finish time against the device clock, so it
 * only changes when the list redraws rows. The list passed to the constructor is kept and changed
 * in place by addData and clearData, and the caller shares it.
 */
package com.calvevan.zbcs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.bean.home.SeckillProduct;
import com.calvevan.zbcs.utils.CalendarHelper;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.ImageDisplayer;
import com.calvevan.zbcs.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SeckillProductAdapter extends BaseAdapter {

    private String TAG = "SeckillProductAdapter";
    private LayoutInflater mInflater;
    /**
     * The caller's list is held directly, so changes made through getData, addData or clearData
     * show up in the rows on the next redraw.
     */
    private ArrayList<SeckillProduct> mList;
    private Context context;

    public SeckillProductAdapter(Context con, ArrayList<SeckillProduct> tempArr) {
        super();
        mInflater = LayoutInflater.from(con);
        this.mList = tempArr;
        this.context = con;
    }

    public ArrayList<SeckillProduct> getData() {
        return mList;
    }

    /**
     * Appends in place without notifying the list view; the caller has to trigger the refresh.
     */
    public void addData(ArrayList<SeckillProduct> datas) {
        mList.addAll(datas);
    }

    public void clearData() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches every child view of a row so that recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public RelativeLayout list_item;
        public ImageView item_image;
        public TextView item_name;
        public TextView item_discount;
        public TextView item_status;
        public TextView item_martPrice;
        public TextView item_seckillPrice;
        public TextView item_remaintime;
        public TextView item_buyCount;
        public RelativeLayout list_remaintime_layout;
        public TextView tv_counttime_hour;
        public TextView tv_counttime_min;
        public TextView tv_counttime_second;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new row is inflated and its holder stored as the tag; a recycled row reads the holder
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_seckillproducts_new, null);
            mViewHolder = new ViewHolder();
            mViewHolder.list_item = (RelativeLayout) convertView
                    .findViewById(R.id.seckillproduct_list_item);
            mViewHolder.item_image = (ImageView) convertView
                    .findViewById(R.id.seckillproduct_item_image);
            mViewHolder.item_name = (TextView) convertView
                    .findViewById(R.id.seckillproduct_item_name);
            mViewHolder.item_remaintime = (TextView) convertView
                    .findViewById(R.id.seckillproduct_item_remaintime);
            mViewHolder.item_martPrice = (TextView) convertView
                    .findViewById(R.id.seckillproduct_item_price);
            mViewHolder.item_seckillPrice = (TextView) convertView
                    .findViewById(R.id.seckillproduct_item_seckillprices);
            mViewHolder.item_buyCount = (TextView) convertView
                    .findViewById(R.id.seckillproduct_item_buyCount);
            mViewHolder.item_discount = (TextView) convertView
                    .findViewById(R.id.seckillproduct_item_discount);
            mViewHolder.item_status = (TextView) convertView
                    .findViewById(R.id.seckillproduct_item_status);
            mViewHolder.list_remaintime_layout = (RelativeLayout) convertView
                    .findViewById(R.id.seckillproduct_item_remaintime_layout);
            mViewHolder.tv_counttime_hour = (TextView) convertView
                    .findViewById(R.id.tv_counttime_hour);
            mViewHolder.tv_counttime_min = (TextView) convertView
                    .findViewById(R.id.tv_counttime_min);
            mViewHolder.tv_counttime_second = (TextView) convertView
                    .findViewById(R.id.tv_counttime_second);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            // The recycled row is cleared first so that the previous product's image and countdown
            // do not show while the new poster loads or when this product has no finish time.
            clearViewHolder(mViewHolder);
        }

        SeckillProduct seckillProduct = mList.get(position);
        // For a null product the row keeps the cleared holder's blanks, and fields not reset by
        // clearViewHolder, such as the status, keep their old values.
        if (seckillProduct != null) {
            CustomLog.i(TAG, "product = " + seckillProduct.toString());

            // Size code 1 selects the small poster variant, as with the banner pictures.
            String posters = ImageUtils.replaceUrlChar(seckillProduct.getPosters(), 1);
            loadImage(mViewHolder.item_image, posters);

            mViewHolder.item_name.setText(seckillProduct.getActivityName());
            mViewHolder.item_martPrice.setText("￥" + seckillProduct.getPrice());
            mViewHolder.item_seckillPrice.setText("￥" + seckillProduct.getSeckillPrice());
            // The ratio is rounded to two places with HALF_UP and then scaled by 10. For example
            // 0.666 becomes 0.67, which shows as "6.7折".
            double discount = seckillProduct.getSeckillPrice() / seckillProduct.getPrice();
            BigDecimal b = new BigDecimal(discount);
            discount = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double value = discount * 10;
            mViewHolder.item_discount.setText(String.format("%.1f", value) + "折");
            switch (seckillProduct.getState()) {// 10 (抢购中)，5(预热中)，-2(已售罄)，-5(已结束)
                case -5:// 已结束
                    mViewHolder.item_status.setText("已结束");
                    mViewHolder.item_status.setTextColor(context.getResources().getColor(
                            R.color.white));
                    mViewHolder.item_status
                            .setBackgroundResource(R.color.seckillproduct_end_status_bg);
                    mViewHolder.item_buyCount.setText("已秒杀 " + seckillProduct.getBuyCount()
                            + " / 总数" + seckillProduct.getMax());
                    mViewHolder.list_remaintime_layout.setVisibility(View.GONE);
                    break;
                case -2:// 已售罄
                    mViewHolder.list_remaintime_layout.setVisibility(View.VISIBLE);
                    mViewHolder.item_remaintime.setText("距离结束");
                    mViewHolder.item_status.setText("已售罄 ");
                    mViewHolder.item_status.setTextColor(context.getResources().getColor(
                            R.color.white));
                    mViewHolder.item_status
                            .setBackgroundResource(R.color.seckillproduct_end_status_bg);
                    mViewHolder.item_buyCount.setText("已秒杀 " + seckillProduct.getBuyCount()
                            + "/ 总数" + seckillProduct.getMax());
                    mViewHolder.list_remaintime_layout.setVisibility(View.GONE);
                    break;
                case 10:// 抢购中
                    mViewHolder.list_remaintime_layout.setVisibility(View.VISIBLE);
                    mViewHolder.item_remaintime.setText("距离结束");
                    mViewHolder.item_status.setText("抢购中");
                    mViewHolder.item_status.setTextColor(context.getResources().getColor(
                            R.color.white));
                    mViewHolder.item_status
                            .setBackgroundResource(R.color.seckillproduct_begin_status_bg);
                    mViewHolder.item_buyCount.setText("已秒杀 " + seckillProduct.getBuyCount()
                            + "/ 总数" + seckillProduct.getMax());
                    // Without a finish time the countdown fields stay as clearViewHolder left
                    // them, empty on a recycled row.
                    if (seckillProduct.getFinishTime() != null) {
                        long finishTime = Long
                                .parseLong(CalendarHelper.getUnixDate(seckillProduct
                                        .getFinishTime()));
                        // Milliseconds are divided down to seconds so they match the parsed finish
                        // time; a finish in the past gives a negative difference.
                        long nowTime = System.currentTimeMillis() / 1000;
                        long timeDifference = finishTime - nowTime;
                        // Slots 1 to 3 hold hours, minutes and seconds, the same reading
                        // getDataTime uses. The day slot 0 is not shown here.
                        long[] datas = CalendarHelper.getFormatData(timeDifference);

                        // Each part is left-padded to two digits, so a split of 1 hour, 2 minutes
                        // and 5 seconds reads 01, 02, 05.
                        mViewHolder.tv_counttime_hour.setText(""
                                + addZeroForNum("" + datas[1], 2));
                        mViewHolder.tv_counttime_min.setText("" + addZeroForNum("" + datas[2], 2));
                        mViewHolder.tv_counttime_second.setText(""
                                + addZeroForNum("" + datas[3], 2));
                    }
                    break;
                case 5:// 预热中
                    mViewHolder.list_remaintime_layout.setVisibility(View.VISIBLE);
                    mViewHolder.item_remaintime.setText("距离开始");
                    mViewHolder.item_status.setText("预热中");
                    mViewHolder.item_status.setTextColor(context.getResources().getColor(
                            R.color.white));
                    mViewHolder.item_status
                            .setBackgroundResource(R.color.seckillproduct_begin_status_bg);
                    // Before the sale opens only the total quantity is shown, with no sold count.
                    mViewHolder.item_buyCount.setText("总数" + seckillProduct.getMax());
                    if (seckillProduct.getFinishTime() != null) {
                        long finishTime = Long
                                .parseLong(CalendarHelper.getUnixDate(seckillProduct
                                        .getFinishTime()));
                        long nowTime = System.currentTimeMillis() / 1000;
                        long timeDifference = finishTime - nowTime;
                        long[] datas = CalendarHelper.getFormatData(timeDifference);
                        mViewHolder.tv_counttime_hour.setText(""
                                + addZeroForNum("" + datas[1], 2));
                        mViewHolder.tv_counttime_min.setText("" + addZeroForNum("" + datas[2], 2));
                        mViewHolder.tv_counttime_second.setText(""
                                + addZeroForNum("" + datas[3], 2));
                    }
                    break;
                // Any unlisted state code gets the ended styling and a hidden countdown.
                default:
                    mViewHolder.item_status.setText("未知");
                    mViewHolder.item_status.setTextColor(context.getResources().getColor(
                            R.color.white));
                    mViewHolder.item_status
                            .setBackgroundResource(R.color.seckillproduct_end_status_bg);
                    mViewHolder.item_buyCount.setText("已秒杀 " + seckillProduct.getBuyCount()
                            + " / 总数" + seckillProduct.getMax());
                    mViewHolder.list_remaintime_layout.setVisibility(View.GONE);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Resets the image and the text fields that can differ per product or be skipped for it. The
     * status, discount and buy count are overwritten in every non-null bind.
     */
    private void clearViewHolder(ViewHolder mViewHolder) {
        mViewHolder.item_image.setImageBitmap(null);
        mViewHolder.item_image.setBackgroundColor(context.getResources().getColor(R.color.white));
        mViewHolder.item_martPrice.setText("");
        mViewHolder.item_name.setText("");
        mViewHolder.item_remaintime.setText("");
        mViewHolder.tv_counttime_hour.setText("");
        mViewHolder.tv_counttime_min.setText("");
        mViewHolder.tv_counttime_second.setText("");
    }

    /**
     * 
     * @param imageUrl 图片地址
     */
    public void loadImage(final ImageView imageView, String imageUrl) {
        // The image goes in as the background after the foreground drawable is cleared, the same
        // as the home banner pages.
        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                ImageDisplayer.getDefaultOption(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageView.setImageDrawable(null);
                        imageView.setBackgroundDrawable(ImageUtils.bitmapToDrawable(context,
                                loadedImage));
                    }

                    // On failure nothing changes, so a recycled row keeps the white background set
                    // by clearViewHolder.
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    @SuppressWarnings("unused")
    private String getDataTime(SeckillProduct p) {
        // Builds text such as "2天3小时" from the time left. Zero parts are skipped, so a finish that
        // has already passed gives an empty string.
        if (p.getFinishTime() == null) {
            return "活动结束";
        }
        long finishTime = Long.parseLong(CalendarHelper.getUnixDate(p.getFinishTime()));
        long nowTime = System.currentTimeMillis() / 1000;
        long timeDifference = finishTime - nowTime;
        long[] datas = CalendarHelper.getFormatData(timeDifference);
        StringBuffer sb = new StringBuffer();
        long mday = datas[0];
        long mhour = datas[1];
        long mmin = datas[2];
        long msecond = datas[3];
        if (mday > 0) {
            sb.append(mday).append("天");
        }
        if (mhour > 0) {
            sb.append(mhour).append("小时");
        }
        if (mmin > 0) {
            sb.append(mmin).append("分钟");
        }
        if (msecond > 0) {
            sb.append(msecond).append("秒");
        }
        return sb.toString();
    }

    @SuppressWarnings("unused")
    private String getDataTimeNew(SeckillProduct p) {
        // Joins hours, minutes and seconds unpadded, for example "1 : 2 : 5". Days are dropped and
        // a null finish time gives an empty string.
        if (p.getFinishTime() == null) {
            return "";
        }
        long finishTime = Long.parseLong(CalendarHelper.getUnixDate(p.getFinishTime()));
        long nowTime = System.currentTimeMillis() / 1000;
        long timeDifference = finishTime - nowTime;
        long[] datas = CalendarHelper.getFormatData(timeDifference);
        StringBuffer sb = new StringBuffer();
        long mhour = datas[1];
        long mmin = datas[2];
        long msecond = datas[3];
        sb.append(mhour).append(" : ");
        sb.append(mmin).append(" : ");
        sb.append(msecond);
        return sb.toString();
    }

    /**
     * 将str前面补上0，弥补位数长度strLength
     */
    public static String addZeroForNum(String str, int strLength) {
        // Prepends one "0" per loop pass until the target length is reached. "7" with length 2
        // becomes "07", while "12" or anything longer comes back unchanged.
        int strLen = str.length();
        if (strLen < strLength) {
            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append("0").append(str);// 左补0
                str = sb.toString();
                strLen = str.length();
            }
        }
        return str;
    }

}
