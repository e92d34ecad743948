/*
 * A ViewPager adapter that creates a full-screen ImageView for each file of a BigImageBean. Glide
 * loads the image into it. When the pager discards a page, the adapter cancels that page's load.
 */
package com.talriza.mo9.helper.functions.option.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One full-size picture per page, loaded with Glide from the files of a BigImageBean (the picked
 * images that OpinionActivity and TestShareActivity pass).
 */
public class PictureViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Starts empty, so the pager shows zero pages until setBigImageBean is called.
     */
    private List<File> mFiles = new ArrayList<>();

    public PictureViewPagerAdapter(Context context) {
        mContext = context;
    }

    public void setBigImageBean(BigImageBean bean) {
        mFiles = bean.getFileList();
        // Without this call the pager would keep its old page count after the list changes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the ImageView itself, so it is the page's key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide loads the image off the main thread and fills the view when it is ready; pages are
        // built only for positions below getCount.
        Glide.with(mContext).load(mFiles.get(position)).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Cancels any load still pending for this view and releases its image before the view
        // leaves the pager.
        Glide.clear(view);
        container.removeView(view);
    }
}
