package com.talriza.mo9.helper.util.sortUtil;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.talriza.mo9.helper.bean.UpContactBean;

import java.util.List;

/**
 * Contacts sorted by sort letter, indexed by the first char of that letter: what SortEditAdapter
 * and SortSelectAdapter share.
 */
abstract class SortContactsAdapter extends BaseAdapter implements SectionIndexer {

    protected final Context mContext;
    protected final List<UpContactBean.ContactsListBean> list;

    SortContactsAdapter(Context context, List<UpContactBean.ContactsListBean> list) {
        this.mContext = context;
        this.list = list;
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

    /**
     * Whether the row at position starts its letter group (and so shows the group's header).
     */
    protected boolean isFirstOfSection(int position) {
        return position == getPositionForSection(getSectionForPosition(position));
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
}
