/*
 * Shows a row of daily check-in cells, one per string in the list, where "0" and "1" mark a day as
 * open or done. getView reuses recycled cells through a tag-held ViewHolder whose views xUtils
 * injects, labels each cell with its day number, and picks images by position: the first six cells
 * show the point reward or a tick, the seventh uses bonus images and hides the tip. Positions past
 * the seventh, and values other than "0" or "1", leave the cell's image and tip as they were.
 */
package com.talriza.mo9.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*  ListView的适配器
 创建所需要的ListView的内部类,以及加入数据*/
public class CheckAdapter extends BaseAdapter {
    Context mContext;
    List<String> mCheckList;
    /**
     * Points shown as "+n" on each open day among the first six.
     */
    int checkin_point;

    public CheckAdapter(Context context, List<String> checkList, int checkin_point) {
        mContext = context;
        this.mCheckList = checkList;
        this.checkin_point = checkin_point;
    }

    @Override
    public int getCount() {
        return mCheckList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCheckList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = mCheckList.get(position);
        // Day labels count from one: position 0 shows "1天", position 6 shows "7天".
        holder.mTv_date.setText((position + 1) + "天");
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // The tip is made visible again because a recycled seventh-day cell may have
                // hidden it.
                holder.mTv_check_tip.setVisibility(View.VISIBLE);
                if ("0".equals(item)) {
                    holder.mIv_check.setBackgroundResource(R.drawable.everyday_unsel);
                    // For example, checkin_point 5 shows "+5" under an open day.
                    holder.mTv_check_tip.setText("+" + checkin_point);
                } else if ("1".equals(item)) {
                    holder.mIv_check.setBackgroundResource(R.drawable.everyday_sel);
                    holder.mTv_check_tip.setText("√");
                }
                break;
            // The seventh cell uses the bonus drawables and never shows a tip.
            case 6:
                holder.mTv_check_tip.setVisibility(View.GONE);
                if ("0".equals(item)) {
                    holder.mIv_check.setBackgroundResource(R.drawable.bonus_unsel);
                } else if ("1".equals(item)) {
                    holder.mIv_check.setBackgroundResource(R.drawable.bonus_sel);
                }
                break;
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_check)
        ImageView mIv_check;
        @ViewInject(R.id.tv_check_tip)
        TextView mTv_check_tip;

        @ViewInject(R.id.tv_date)
        TextView mTv_date;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
