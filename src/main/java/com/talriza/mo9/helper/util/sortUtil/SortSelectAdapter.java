package com.talriza.mo9.helper.util.sortUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.UpContactBean;

import java.util.List;

/**
 * The phone's contacts to pick from, sorted by sort letter with a header per letter group. A row
 * shows name, number and its state by flag: 2 already on the watch ("已同步"), 3 picked (ticked),
 * 4 not picked. tvAll (the title bar's right text) shows how many are picked.
 */
public class SortSelectAdapter extends BaseAdapter implements SectionIndexer {

    private final Context mContext;
    private final List<UpContactBean.ContactsListBean> list;
    private final TextView tvAll;

    public SortSelectAdapter(Context context, List<UpContactBean.ContactsListBean> list, TextView tvAll) {
        this.mContext = context;
        this.list = list;
        this.tvAll = tvAll;
        updateSelectedCount();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        if (tvAll == null) {
            return;
        }
        int selected = 0;
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getFlag() == 3) {
                selected++;
            }
        }
        if (selected > 0) {
            tvAll.setText("已选" + selected);
            tvAll.setVisibility(View.VISIBLE);
        } else {
            tvAll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_select, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = convertView.findViewById(R.id.tv_sort_letter);
            holder.tvName = convertView.findViewById(R.id.tv_sort_name);
            holder.tvTel = convertView.findViewById(R.id.tv_sort_tel);
            holder.tvSynced = convertView.findViewById(R.id.tv_sort_synced);
            holder.cbSelect = convertView.findViewById(R.id.cb_sort_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UpContactBean.ContactsListBean contact = list.get(position);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setText(contact.getSortLetters());
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(contact.getName());
        holder.tvTel.setText(contact.getTel());
        boolean synced = contact.getFlag() == 2;
        holder.tvSynced.setVisibility(synced ? View.VISIBLE : View.GONE);
        holder.cbSelect.setVisibility(synced ? View.GONE : View.VISIBLE);
        holder.cbSelect.setChecked(contact.getFlag() == 3);
        return convertView;
    }

    /**
     * First position whose sort letter starts with the char section, or -1.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first char of the sort letter at position.
     */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.length() == 0 ? -1 : Character.toUpperCase(letters.charAt(0));
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvTel;
        TextView tvSynced;
        CheckBox cbSelect;
    }
}
