/*
 * Lists shared items page by page, with pull-to-refresh, load-more and text search, and shows the
 * list only after both the category list and a page of items have loaded. initData starts both
 * requests. Each success sets its flag (isCateOk or isDetail) and calls setUI, which builds the
 * adapter only when both flags are set. pageCount and searchText are shared by search, the 全部
 * button, refresh, load-more and the EventBus messages 0, 2 and 3, and each of these calls
 * getAllShare. Tapping a row opens ShareDetailActivity with the item's id and the row's title
 * text.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.adapter.AllShareAdapter;
import com.talriza.mo9.helper.bean.ShareCategory;
import com.talriza.mo9.helper.bean.ShareList;
import com.talriza.mo9.helper.business.BusinessMedicalShare;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.base.TopTitleLayout;
import com.talriza.mo9.helper.functions.ShareDetailActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllShareFragment extends BaseLazyFragment {
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_all_share)
    ListView mLvAllShare;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.top_title)
    TopTitleLayout mTopTitle;
    @BindView(R.id.title_iv_left_back)
    ImageView mIvLeftBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;

    AllShareAdapter mAdapter;
    /**
     * This same instance is given to the adapter and is refilled in place. Each accepted response
     * replaces all of its content, so after a load-more it holds only that page.
     */
    List<ShareList> mShareLists = new ArrayList<>();

    int pageCount = 1;// 页码
    String searchText = "";// 搜索内容
    List<ShareCategory> mCategoryList = new ArrayList<>();// 类别数据
    /**
     * Set true on the first non-empty category response and never reset.
     */
    boolean isCateOk = false;
    /**
     * Set true on the first accepted item response and never reset.
     */
    boolean isDetail = false;


    public static AllShareFragment newInstance() {
        AllShareFragment pf = new AllShareFragment();
        Bundle bundle = new Bundle();
        pf.setArguments(bundle);
        return pf;
    }


    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // The two requests may answer in either order, since setUI waits for both flags.
        getShareCategory();
        getAllShare(searchText, pageCount);
    }

    // 获取类别
    private void getShareCategory() {

        BusinessMedicalShare business = new BusinessMedicalShare(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<ShareCategory>>() {
            @Override
            public void onSuccess(List<ShareCategory> shareCategories) {
                // A null or empty category response leaves isCateOk false. The list then stays
                // unshown until a refresh asks for categories again.
                if (shareCategories != null && shareCategories.size() > 0) {
                    // removeAll with the list itself as argument empties it.
                    mCategoryList.removeAll(mCategoryList);
                    mCategoryList.addAll(shareCategories);
                    isCateOk = true;
                    setUI();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
        business.getShareCategory();

    }

    // 获取详情
    private void getAllShare(String search, int page) {

        BusinessMedicalShare business = new BusinessMedicalShare(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<ShareList>>() {
            @Override
            public void onSuccess(List<ShareList> shareLists) {

                // Runs before the checks below, so the spinner stops even when the response is not
                // shown.
                finishLoading(true);

                // An empty page 1 (a search, 全部, a reload) empties the list, so that iv_empty
                // shows. A null result or an empty later page keeps the previous list on screen,
                // but pageCount keeps the value that was requested.
                if (shareLists != null && (shareLists.size() > 0 || page == 1)) {
                    mShareLists.removeAll(mShareLists);
                    mShareLists.addAll(shareLists);

                    // Before this flag is set, a null response keeps the list hidden.
                    isDetail = true;
                    setUI();
                }
            }

            @Override
            public void onFail(String message) {
                // A failed load-more keeps the shown page as the current one.
                if (mRefreshLayout.isLoading()) pageCount--;
                finishLoading(false);
            }
        });
        // The page number is sent as a string, so page 3 goes as "3".
        business.getAllShareList("", search, "10", page + "");
    }

    private void setUI() {
        if (isCateOk && isDetail) {
            // A new adapter is built on every update. The empty view makes iv_empty appear
            // whenever mShareLists is empty.
            mAdapter = new AllShareAdapter(getActivity(), mShareLists, mCategoryList);
            mLvAllShare.setAdapter(mAdapter);
            mLvAllShare.setEmptyView(ivEmpty);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void finishLoading(boolean success) {
        // Either gesture may have started the request, so both states are checked. Calls from
        // search, 全部 or EventBus find neither state active, and nothing changes.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(success);
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore(success);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.d("wyg", "所有");
        View rootView = inflater.inflate(R.layout.fragment_all_share, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        mTopTitle.setBackgroundColors(R.color.app_common_bg);
        mTopTitle.getLl_search().setVisibility(View.VISIBLE);
        mTopTitle.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null when the fragment is detached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mTopTitle.setTitleTvRight("全部");
        mTopTitle.getTitleTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the search and returns to page 1, the same request as an empty search.
                searchText = "";
                pageCount = 1;
                getAllShare(searchText, pageCount);
            }
        });

        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. onFail moves it back if the load-more
                // fails.
                pageCount++;
                getAllShare(searchText, pageCount);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh steps back one page. For example, pageCount 3 after two load-mores
                // fetches page 2, and pageCount 1 stays at 1.
                if (pageCount > 1) {
                    pageCount--;
                } else {
                    pageCount = 1;
                }
                // Categories that failed to load are asked for again.
                if (!isCateOk) getShareCategory();
                getAllShare(searchText, pageCount);
            }
        });

        mLvAllShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
                // position indexes mShareLists directly, which is the adapter's own list. The name
                // is read from the row's tv_title view.
                intent.putExtra("id", mShareLists.get(position).getId());
                intent.putExtra("name", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
                startActivity(intent);
            }
        });


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground. The check avoids registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only in onDestroy, so messages still arrive while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(Integer msg) {
        Log.d("wyg", "all收到信息:" + msg);
        // Messages 0, 2 and 3 reset the search to page 1 and reload. Any other value is only
        // logged.
        if (msg == 0 || msg == 2 || msg == 3) {
            searchText = "";
            pageCount = 1;
            getAllShare(searchText, pageCount);
        }
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // The text is used as typed. An empty field sends the same request as the 全部
                // button.
                searchText = mEtSearch.getText().toString();
                pageCount = 1;
                getAllShare(searchText, pageCount);
                break;
        }
    }

}
