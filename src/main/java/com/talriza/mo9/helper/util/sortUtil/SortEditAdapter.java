package com.talriza.mo9.helper.util.sortUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.UpContactBean;

import java.util.List;

/**
 * The watch's contacts, sorted by sort letter: each letter group starts with a header (the group
 * "!" of the emergency contact is headed "紧急联系人"); a row shows name and number.
 */
public class SortEditAdapter extends SortContactsAdapter {

    private ListView sortListView;

    public SortEditAdapter(Context context, List<UpContactBean.ContactsListBean> list) {
        super(context, list);
    }

    /**
     * The list showing this adapter: it is hidden while there is no contact, so that the hint
     * behind it shows.
     */
    public void setSortListView(ListView listView) {
        this.sortListView = listView;
        updateListVisibility();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateListVisibility();
    }

    private void updateListVisibility() {
        if (sortListView != null) {
            sortListView.setVisibility(getCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_edit, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = convertView.findViewById(R.id.tv_sort_letter);
            holder.tvName = convertView.findViewById(R.id.tv_sort_name);
            holder.tvTel = convertView.findViewById(R.id.tv_sort_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UpContactBean.ContactsListBean contact = list.get(position);
        if (isFirstOfSection(position)) {
            String letters = contact.getSortLetters();
            holder.tvLetter.setText("!".equals(letters) ? "紧急联系人" : letters);
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(contact.getName());
        holder.tvTel.setText(contact.getTel());
        return convertView;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvTel;
    }
}
