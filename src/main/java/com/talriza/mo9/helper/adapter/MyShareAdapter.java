/*
 * Lists the user's own share entries with the same row content as AllShareAdapter, plus an action
 * strip of modify, delete and finish icons on one selected row. setSelectedPosition records the
 * chosen index and redraws; getView then shows the strip only on that row and only when its status
 * is 1 or 2, and copies that entry's id into the shared id field. Each icon click reports that
 * shared id, plus the row position for delete, to the doWorkListener set through setWorkListener,
 * which has to be set before any icon is clicked.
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyShareAdapter extends BaseAdapter {
    /**
     * Selected row index, or -1 when no row is selected; getView compares each position against
     * it.
     */
    int pos = -1;
    /**
     * Id of the entry at pos, rewritten each time getView draws the selected row and read by all
     * three click handlers; it stays 0 until a selected row has been drawn.
     */
    int id = 0;

    Context mContext;
    List<ShareList> mShareLists;
    List<ShareCategory> mCategoryList;

    public MyShareAdapter(Context context, List<ShareList> shareLists, List<ShareCategory> categoryList) {
        mContext = context;
        mShareLists = shareLists;

        mCategoryList = categoryList;
    }

    //根据分类type 获取分类名称
    private String getName(int type) {
        String name;
        // Same lookup as in AllShareAdapter: the first matching category id wins and no match
        // gives an empty title.
        for (int i = 0; i < mCategoryList.size(); i++) {
            ShareCategory category = mCategoryList.get(i);
            if (category.getId() == type) {
                name = category.getName();
                return name;
            }
        }
        return "";
    }

    public void setSelectedPosition(int pos) {
        // Indexes at or past the size are ignored while smaller ones, including -1, are stored;
        // with 3 entries, 3 is dropped, 2 selects the last row and -1 clears the selection.
        if (mShareLists != null && pos < mShareLists.size()) {
            this.pos = pos;
            notifyDataSetChanged();
        }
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row is inflated, tagged with its holder and scaled once;
        // a reused row keeps both.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShareList shareList = mShareLists.get(position);

        Glide.with(mContext)
                .load(shareList.getPic1())
                .centerCrop()
                .error(R.drawable.pic_wuneirong)
                .into(holder.mIvOne);
        // Visibility is set on both branches because a recycled row may still show another entry's
        // picture.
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
        // The strip appears only on the selected row; every other row hides it so a recycled row
        // cannot keep the selected row's buttons.
        if (pos != -1 && position == pos) {

            switch (state) {
                case 1:
                case 2:
                    holder.ll_btn.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.ll_btn.setVisibility(View.GONE);
                    break;

            }
            // The shared id follows whichever entry sits at pos when that row is drawn, so clicks
            // on the strip refer to it.
            id = mShareLists.get(pos).getId();
        } else {
            holder.ll_btn.setVisibility(View.GONE);
        }

        // Status 1 and 2 pick different badge drawables; any other value hides the badge.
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

        // Handlers are reattached on every bind; each reads the shared id field at click time
        // rather than this row's entry id, while delete also passes this row's position, captured
        // as a final parameter.
        holder.iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setWorkListener must come first.
                listener.finish(id);
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.del(id, position);
            }
        });
        holder.iv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.modify(id);


            }
        });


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
        @BindView(R.id.ll_btn)
        AutoLinearLayout ll_btn;
        @BindView(R.id.iv_modify)
        ImageView iv_modify;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.iv_finish)
        ImageView iv_finish;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private boolean notEmpty(String content) {
        return content != null && !"".equals(content);
    }

    /**
     * Receives the row actions; null until setWorkListener is called.
     */
    doWorkListener listener;

    public void setWorkListener(doWorkListener listener) {
        MyShareAdapter.this.listener = listener;


    }

    /**
     * Callback for the three row actions, each given the selected entry's id; del also receives
     * the clicked row's position.
     */
    public interface doWorkListener {
        void del(int id, int position);

        void modify(int id);

        void finish(int id);

    }
}
