/*
 * Fills a list with rows of a title and a left icon, taken from the MoreObject entries in
 * moreInfoObjects.
 */
package com.calvevan.zbcs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.supermarket.more.DataObject.MoreObject;

import java.util.List;

public class MoreItemAdapter extends BaseAdapter {
    /**
     * Not set by the constructor, so it must be assigned before the list view calls getCount, or
     * size() throws.
     */
    public List<MoreObject> moreInfoObjects;
    private Context context;

    public MoreItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return moreInfoObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return moreInfoObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MoreObject object = moreInfoObjects.get(position);
        // A new row is inflated on every call and convertView is never reused, so no old row state
        // can leak between positions.
        View view = View.inflate(context, R.layout.activity_morecell, null);

        // Tags the row with the adapter itself rather than a view holder.
        view.setTag(this);

        TextView settingTitle = (TextView) view
                .findViewById(R.id.settingtitle);

        ImageView leftIcon = (ImageView) view.findViewById(R.id.lefticon);

        settingTitle.setText(object.getTitleText());
        leftIcon.setImageResource(object.getIconId());
        return view;
    }
}
