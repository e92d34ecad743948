/*
 * Lists share categories by name and marks one chosen row with orange text on a light background,
 * every other row dark text on white. The selection is only a position held here;
 * setSelectedPosition stores it and makes the list redraw.
 */
package com.talriza.mo9.helper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.ShareCategory;

import java.util.List;

/**
 * The share categories to choose from, one name per row; the selected row is highlighted.
 */
public class ShareTypeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ShareCategory> mList;
    /**
     * Starts at -1 so no position matches and nothing is highlighted until a selection is set.
     */
    private int selectedPosition = -1;

    public ShareTypeAdapter(Context context, List<ShareCategory> list) {
        mContext = context;
        mList = list;
    }

    /** Highlights the row at pos; -1 highlights none. */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        // No holder is kept here, so the name view is looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_type, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_share_type_name);
        name.setText(mList.get(position).getName());
        boolean selected = position == selectedPosition;
        // Both colours are set for every row, because a recycled row may still carry the highlight
        // of the position it showed before.
        name.setTextColor(selected ? Color.parseColor("#FF9A3C") : Color.parseColor("#333333"));
        convertView.setBackgroundColor(selected ? Color.parseColor("#FFF3E8") : Color.WHITE);
        return convertView;
    }
}
