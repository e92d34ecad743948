/*
 * Shows a list of phone numbers in a grid and highlights the one matching the last selection.
 * setSelectedPosition stores the chosen row's number text and asks for a redraw. getView then
 * compares each row's number with that text to choose the accent colour or grey for the number and
 * its bottom line. Rows are recycled through a holder kept in each view's tag.
 */
package com.talriza.mo9.helper.communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.PhoneNumber;

import java.util.List;

/**
 * Pick number gridview adapter
 */

public class PickNumberAdapter extends MyBaseAdapter {

    private Context mContext;
    private List<PhoneNumber> mData;
    /**
     * Selection is held as the number string, not the index, so every row with the same number is
     * highlighted together.
     */
    private String selectedText = "";

    public PickNumberAdapter(Context context, List data) {
        super(context, data);
        mContext = context;
        mData = data;
    }

    /**
     * Set selected position
     */
    public void setSelectedPosition(int pos) {
        // Positions at or past the end of the list are ignored, and the previous selection stays
        // in place.
        if (mData != null && pos < mData.size()) {
            selectedText = mData.get(pos).getTel();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PickNumberClassHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_picknumber_number, null);
            holder = new PickNumberClassHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PickNumberClassHolder) convertView.getTag();
        }
        // The view_picknumber_item view is hidden on even positions and shown on odd ones, e.g.
        // position 0 hides it and position 1 shows it.
        if (position % 2 == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.textViewPhoneNumber.setText(mData.get(position).getTel());
        if (selectedText != null && selectedText.equals(mData.get(position).getTel())) {
            holder.viewBottom.setBackgroundColor(mContext.getResources().getColor(R.color.esim_common));
            holder.textViewPhoneNumber.setTextColor(mContext.getResources().getColor(R.color.esim_common));
        } else {
            holder.viewBottom.setBackgroundColor(Color.rgb(201, 201, 201));
            holder.textViewPhoneNumber.setTextColor(Color.rgb(102, 102, 102));
        }
        return convertView;
    }

    /**
     * Setup class holder
     */
    class PickNumberClassHolder {
        View view;
        TextView textViewPhoneNumber;
        View viewBottom;

        public PickNumberClassHolder(View convertView) {
            view = convertView.findViewById(R.id.view_picknumber_item);
            viewBottom = convertView.findViewById(R.id.view_picknumber_bottom);
            textViewPhoneNumber = convertView.findViewById(R.id.tv_picknumber_phonenumber);
        }
    }
}
