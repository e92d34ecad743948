/*
 * Binds a list of point records to rows of item_point_record, each row showing a label, a
 * formatted time and a signed point count. Rows are recycled through a ViewHolder kept as the
 * row's tag, so the three TextViews are looked up only when a row is first inflated.
 */
package com.talriza.mo9.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.PointRecord;
import com.talriza.mo9.helper.common.util.DateUtils;

import java.util.List;

/**
 * The account's point changes: what for (desc, else type), when, and the points gained ("+5") or
 * lost ("-5").
 */
public class PointRecordAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PointRecord> mList;

    public PointRecordAdapter(Context context, List<PointRecord> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives and no
        // row is then asked for.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only for a fresh row; a recycled row already carries its holder as
        // the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_point_record, parent, false);
            holder = new ViewHolder();
            holder.tvDesc = convertView.findViewById(R.id.tv_point_record_desc);
            holder.tvTime = convertView.findViewById(R.id.tv_point_record_time);
            holder.tvPoint = convertView.findViewById(R.id.tv_point_record_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PointRecord record = mList.get(position);
        String desc = record.getDesc();
        // A null or empty desc falls back to the record's type, e.g. desc "" with type DAILY_BONUS
        // shows DAILY_BONUS.
        holder.tvDesc.setText(desc == null || desc.length() == 0 ? record.getType() : desc);
        holder.tvTime.setText(DateUtils.formatDate(record.getTime(), "yyyy-MM-dd HH:mm"));
        int point = record.getPoint();
        // Zero and positive values get an explicit plus: 5 shows "+5" and 0 shows "+0"; a negative
        // value keeps its own minus, so -5 shows "-5".
        holder.tvPoint.setText(point >= 0 ? "+" + point : String.valueOf(point));
        return convertView;
    }

    static class ViewHolder {
        TextView tvDesc;
        TextView tvTime;
        TextView tvPoint;
    }
}
