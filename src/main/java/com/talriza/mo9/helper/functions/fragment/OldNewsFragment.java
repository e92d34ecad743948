/*
 * Shows a list of up to twenty news items fetched from the server, either from the all-news source
 * or the old-news source depending on a flag chosen at creation. Each row loads its picture with
 * Glide. Tapping the picture opens H5Activity with that item's jump URL and title. The adapter is
 * attached to the ListView only when a fetch succeeds, and only while the fragment is still added
 * and its view is bound.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.News;
import com.talriza.mo9.helper.business.BusinessNews;
import com.talriza.mo9.helper.common.adapter.CommonAdapter;
import com.talriza.mo9.helper.common.adapter.ViewHolder;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.functions.H5Activity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.util.List;

/**
 * isAllNews is kept in the arguments, so a fragment recreated by the system shows the same news.
 */
@SuppressLint("ValidFragment")
public class OldNewsFragment extends Fragment {
    @BindView(R.id.lv_old_news)
    ListView lvOldNews;

    Unbinder unbinder;
    private List<News> currNews;
    CommonAdapter currAdapter;
    boolean isAllNews;

    public static OldNewsFragment getInstance(boolean isAllNews) {
        OldNewsFragment fragment = new OldNewsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isAllNews", isAllNews);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments are missing, this defaults to false, which fetches old news.
        isAllNews = getArguments() != null && getArguments().getBoolean("isAllNews");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (isAllNews) {
            getNewsAll();
        } else {
            getNewsOld();
        }
        // This call only stores an adapter in currAdapter. The list view gets its adapter from the
        // fetch callback.
        getAdapter(currNews);
        return view;
    }

    private ListAdapter getAdapter(final List<News> newsList) {

        currAdapter = new CommonAdapter<News>(getActivity(), R.layout.item_old_news, newsList) {
            @Override
            public void convert(ViewHolder holder, final int position, News o) {
                // The row reads from the captured newsList by position rather than from the o
                // argument.
                Glide.with(mContext).load(newsList.get(position).getPicUrl()).into(((ImageView) holder.getView(R.id.iv_old_news)));
                holder.getView(R.id.iv_old_news).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), H5Activity.class).putExtra("url", newsList.get(position).getJumpUrl()).putExtra("title", newsList.get(position).getTitle()));
                    }
                });
            }
        };

        return currAdapter;
    }

    private void getNewsOld() {
        new BusinessNews(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<News>>() {
            @Override
            public void onSuccess(List<News> news) {
                // The response can arrive after the fragment has been detached or its view
                // destroyed. In that case no adapter is set.
                if (isAdded() && lvOldNews != null)
                    lvOldNews.setAdapter(getAdapter(news));
            }

            @Override
            public void onFail(String message) {
            }
        }).getNews_old(0, 20, 1);
    }

    private void getNewsAll() {
        new BusinessNews(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<News>>() {
            @Override
            public void onSuccess(List<News> news) {
                // Same guard as getNewsOld: the view may already be unbound by the time the
                // response arrives.
                if (isAdded() && lvOldNews != null)
                    lvOldNews.setAdapter(getAdapter(news));
            }

            @Override
            public void onFail(String message) {
            }
        }).getNews_all(0, 20, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets lvOldNews to null, which is what the null checks in the fetch callbacks
        // test for.
        unbinder.unbind();
    }
}
