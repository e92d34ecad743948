/*
 * Generic list adapter: getView takes a ViewHolder for the row, either reusing a recycled row's
 * holder or inflating layoutId, then hands the holder, position and item to the subclass's
 * convert. Subclasses only bind data, and inflation and view lookup live in ViewHolder.
 */
package com.talriza.mo9.helper.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Called on every bind, recycled rows included, so it has to set every view the row shows
     * rather than only those that differ from a default.
     */
    public abstract void convert(ViewHolder holder, int position, T item);
}
