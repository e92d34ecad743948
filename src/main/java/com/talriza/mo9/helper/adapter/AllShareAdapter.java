/*
 * Feeds a list of ShareList entries to a ListView, one item_share row per entry. getView reuses a
 * recycled row when it gets one, keeping its ViewHolder in the view's tag, then fills up to three
 * images through Glide, a category title that getName looks up in the category list, the detail
 * text and a status badge. Both lists are held by reference, so a caller that changes them has to
 * call notifyDataSetChanged to redraw. getCount reads the share list's size, so a null list fails
 * on first use.
 */
package com.talriza.mo9.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.ShareCategory;
import com.talriza.mo9.helper.bean.ShareList;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class AllShareAdapter extends BaseAdapter {

    Context mContext;
    List<ShareList> mShareLists;
    List<ShareCategory> mCategoryList;

    public AllShareAdapter(Context context, List<ShareList> shareLists, List<ShareCategory> categoryList) {
        mContext = context;
        mShareLists = shareLists;

        mCategoryList = categoryList;

    }

    //根据分类type 获取分类名称
    private String getName(int type) {
        String name;
        // Linear scan where the first category whose id equals type wins, so a later duplicate id
        // is never used; with no match or an empty list the title becomes an empty string.
        for (int i = 0; i < mCategoryList.size(); i++) {
            ShareCategory category = mCategoryList.get(i);
            if (category.getId() == type) {
                name = category.getName();
                return name;
            }
        }
        return "";
    }

    @Override
    public int getCount() {
        return mShareLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mShareLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse: inflate one, store its holder as
        // the tag, and scale it with AutoUtils once; reused rows keep their holder and scaling.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShareList shareList = mShareLists.get(position);

        // The first picture is loaded without an emptiness check; a failed load shows the
        // pic_wuneirong drawable.
        Glide.with(mContext)
                .load(shareList.getPic1())
                .centerCrop()
                .error(R.drawable.pic_wuneirong)
                .into(holder.mIvOne);
        // Visibility is set on both branches because a recycled row may still show the previous
        // entry's second picture.
        if (notEmpty(shareList.getPic2())) {
            holder.mIvTwo.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(shareList.getPic2())
                    .centerCrop()
                    .error(R.drawable.pic_wuneirong)
                    .into(holder.mIvTwo);
        } else
            holder.mIvTwo.setVisibility(View.GONE);

        if (notEmpty(shareList.getPic3())) {

            holder.mIvThree.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(shareList.getPic3())
                    .centerCrop()
                    .error(R.drawable.pic_wuneirong)
                    .into(holder.mIvThree);
        } else
            holder.mIvThree.setVisibility(View.GONE);

        holder.mTvTitle.setText(getName(shareList.getType()));
        holder.mTvDes.setText(shareList.getDetail());

        int state = shareList.getStatus();
        // Status 1 and 2 pick different badge drawables; any other value hides the badge, so
        // status 0 shows no icon.
        switch (state) {
            case 1:
                holder.mIv_state.setVisibility(View.VISIBLE);
                holder.mIv_state.setBackgroundResource(R.drawable.ic_weigongxiang);
                break;
            case 2:
                holder.mIv_state.setVisibility(View.VISIBLE);
                holder.mIv_state.setBackgroundResource(R.drawable.ic_yigongxiang);
                break;
            default:
                holder.mIv_state.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_one)
        ImageView mIvOne;
        @BindView(R.id.iv_two)
        ImageView mIvTwo;
        @BindView(R.id.iv_three)
        ImageView mIvThree;
        @BindView(R.id.iv_state)
        ImageView mIv_state;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_des)
        TextView mTvDes;
        @BindView(R.id.ll_parent)
        AutoRelativeLayout mLlParent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Treats null and the empty string alike; a string of spaces counts as content.
     */
    private boolean notEmpty(String content) {
        return content != null && !"".equals(content);
    }

}
