/*
 * Lists plan entries as rows, each with a letter badge, the plan name and a one-line price
 * summary, and draws the chosen row in a selected style. The selection is an index kept in a
 * field. setSelectedPosition updates it and triggers a redraw, and getView compares each row's
 * position against it to pick the drawables and text colours. Rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.talriza.mo9.helper.communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.CommunicationTaoCan;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TaoCanAdapter extends BaseAdapter {
    Context mContext;
    List<CommunicationTaoCan> mTaoCanList;

    /**
     * Index of the selected plan; -1 means none is selected, which is the starting state.
     */
    int position = -1;

    public TaoCanAdapter(Context context, List<CommunicationTaoCan> taoCanList) {
        this.mContext = context;
        this.mTaoCanList = taoCanList;
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int pos) {
        // Indexes at or past the end of the list are ignored and keep the earlier selection.
        if (mTaoCanList != null && pos < mTaoCanList.size()) {
            this.position = pos;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mTaoCanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTaoCanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_taocan, parent, false);
            holder = new ViewHolder();
            holder.iv_taocan = convertView.findViewById(R.id.iv_taocan);
            holder.tv_taocan_name = convertView.findViewById(R.id.tv_taocan_name);
            holder.tv_taocaninfo = convertView.findViewById(R.id.tv_taocaninfo);
            holder.layout_taocan = convertView.findViewById(R.id.layout_taocan);
            convertView.setTag(holder);
            // Runs only when a row is first inflated, so recycled rows are scaled once rather than
            // on every bind.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunicationTaoCan taoCan = mTaoCanList.get(position);
        // The summary joins the base price and incoming-call text, then the voice, data and SMS
        // prices, with Chinese punctuation between the parts.
        String info = taoCan.getBase_price() + "，" + taoCan.getIncoming_call() + "，" +
                "语音：" + taoCan.getVoice_price() + "；流量：" + taoCan.getData_price() +
                "；短信：" + taoCan.getSms_price() + "。";
        holder.tv_taocan_name.setText(taoCan.getName());
        // The field is read as this.position because the getView parameter of the same name
        // shadows it.
        if (this.position != -1 && this.position == position) {
            //选中状态
            holder.iv_taocan.setBackgroundResource(R.drawable.circle_orage);
            holder.iv_taocan.setTextColor(Color.rgb(1, 1, 1));
            holder.iv_taocan.setText(getStr(position));
            // The second setTextColor call wins, so the selected badge text ends up white.
            holder.iv_taocan.setTextColor(Color.WHITE);

            holder.tv_taocan_name.setTextColor(Color.rgb(1, 1, 1));
            holder.tv_taocaninfo.setText(info);
            holder.tv_taocaninfo.setTextColor(Color.rgb(1, 1, 1));
            holder.layout_taocan.setBackgroundResource(R.drawable.shape_opencard_taocana);
        } else {
            //未选中状态
            holder.iv_taocan.setBackgroundResource(R.drawable.circle_grey);
            holder.iv_taocan.setText(getStr(position));
            holder.tv_taocan_name.setTextColor(Color.rgb(153, 153, 153));
            holder.tv_taocaninfo.setText(info);
            holder.tv_taocaninfo.setTextColor(Color.rgb(153, 153, 153));
            holder.layout_taocan.setBackgroundResource(R.drawable.shape_opencard_taocan);
        }
        return convertView;
    }

    /**
     * 利用ABCD区分
     */
    private String getStr(int i) {
        // Converts an index to spreadsheet-style letters: 0 to 25 map to A to Z, and larger values
        // recurse on quotient and remainder, e.g. 27 gives getStr(0) + getStr(1) = "AB", and 26
        // gives "AA".
        if (i < 0 || i > 25) {
            return getStr(i / 26 - 1) + getStr(i % 26);
        } else {
            char c = (char) (65 + i);
            return String.valueOf(c);
        }

    }

    class ViewHolder {
        TextView iv_taocan, tv_taocan_name, tv_taocaninfo;
        AutoLinearLayout layout_taocan;
    }
}
