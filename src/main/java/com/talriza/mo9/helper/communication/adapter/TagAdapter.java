/*
 * Shows a list of string tags and marks the one picked through setSelectedPosition with a
 * different background drawable. The chosen item's string is remembered, and each redraw compares
 * every row against it, so the marking follows the text rather than the position.
 */
package com.talriza.mo9.helper.communication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriza.mo9.helper.R;

import java.util.List;

public class TagAdapter extends MyBaseAdapter {

    private Context mContext;
    private List<String> mDataList;
    /**
     * Starts as null, so no tag is marked until setSelectedPosition is called.
     */
    private String selectedText;

    public TagAdapter(Context context, List data) {
        super(context, data);
        mContext = context;
        mDataList = data;
    }

    /**
     * 设置选中位置
     * @param pos
     */
    public void setSelectedPosition(int pos){
        // Positions at or past the end of the list are ignored, and the earlier choice stays
        // marked.
        if (mData != null && pos < mData.size()) {
            selectedText = mData.get(pos).toString();
            notifyDataSetChanged();
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TagAdapterViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_opencard_jine, null);
            holder = new TagAdapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TagAdapterViewHolder) convertView.getTag();
        }

        //setData
        holder.textView.setText(mDataList.get(position));
        // Equal strings match, so duplicate tags are marked together; the huoquyanzhengma drawable
        // marks the chosen tag and chongfayanzhengma marks the rest.
        if(selectedText != null && selectedText.equals(mData.get(position).toString())) {
            holder.textView.setBackgroundResource(R.drawable.communication_huoquyanzhengma);
        } else {
            holder.textView.setBackgroundResource(R.drawable.communication_chongfayanzhengma);
        }
        return convertView;
    }

    class TagAdapterViewHolder {
        public TagAdapterViewHolder(View convertView) {
            this.textView = convertView.findViewById(R.id.tv_tag);
        }

        TextView textView;
    }
}
