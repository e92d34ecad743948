/*
 * Renders pickable contact rows on top of SortContactsAdapter's letter lookup and keeps a count
 * label in step with the flags. The constructor and every notifyDataSetChanged recount the flag-3
 * rows. Code that changes a contact's flag must therefore call notifyDataSetChanged for the
 * checkboxes and label to update. Rows are recycled through ViewHolder, so getView sets every
 * view's state on each call.
 */
package com.talriza.mo9.helper.util.sortUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.UpContactBean;

import java.util.List;

/**
 * The phone's contacts to pick from, sorted by sort letter with a header per letter group. A row
 * shows name, number and its state by flag: 2 already on the watch ("已同步"), 3 picked (ticked),
 * 4 not picked. tvAll (the title bar's right text) shows how many are picked.
 */
public class SortSelectAdapter extends SortContactsAdapter {

    private final TextView tvAll;

    public SortSelectAdapter(Context context, List<UpContactBean.ContactsListBean> list, TextView tvAll) {
        super(context, list);
        this.tvAll = tvAll;
        // Counting here makes the label right before any change is made.
        updateSelectedCount();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // With no label passed in, nothing is counted or shown.
        if (tvAll == null) {
            return;
        }
        int selected = 0;
        // A linear scan over all rows, e.g. three flag-3 contacts give "已选3".
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getFlag() == 3) {
                selected++;
            }
        }
        if (selected > 0) {
            tvAll.setText("已选" + selected);
            tvAll.setVisibility(View.VISIBLE);
        } else {
            // With nothing picked the label is hidden rather than showing a zero count.
            tvAll.setVisibility(View.GONE);
        }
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
        // Only the first row of each letter group shows the header; the others hide it.
        if (isFirstOfSection(position)) {
            holder.tvLetter.setText(contact.getSortLetters());
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(contact.getName());
        holder.tvTel.setText(contact.getTel());
        // A synced row swaps the checkbox for the synced label; both visibilities are set every
        // time because a recycled view may hold either state.
        boolean synced = contact.getFlag() == 2;
        holder.tvSynced.setVisibility(synced ? View.VISIBLE : View.GONE);
        holder.cbSelect.setVisibility(synced ? View.GONE : View.VISIBLE);
        // The checkbox only mirrors the flag; the adapter sets no listener on it.
        holder.cbSelect.setChecked(contact.getFlag() == 3);
        return convertView;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvTel;
        TextView tvSynced;
        CheckBox cbSelect;
    }
}
