package com.talriza.mo9.helper.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.talriza.mo9.helper.R;

/**
 * The top-up amounts to choose from (labels such as "50元"), one cell each.
 */
public class PhoneRechargeAdapter extends MyBaseAdapter {

    public PhoneRechargeAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_phone_recharge, parent, false);
        }
        TextView amount = convertView.findViewById(R.id.tv_recharge_amount);
        amount.setText(String.valueOf(mData.get(position)));
        return convertView;
    }
}
