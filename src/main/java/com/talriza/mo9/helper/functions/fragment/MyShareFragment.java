/*
 * Shows the signed-in user's profile and a paged list of their own shares, and lets the user open,
 * edit, finish or cancel a share. initData starts three independent requests: user info, share
 * categories and one page of shares. The two list requests each set a flag and call setUI, so the
 * adapter is built whichever one returns last. Pull-to-refresh, load-more and EventBus integer
 * messages all go back through getMyShare. Actions picked in an adapter row come back through the
 * doWorkListener callbacks and pass through a confirm dialog before the server is called.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.adapter.MyShareAdapter;
import com.talriza.mo9.helper.bean.ShareCategory;
import com.talriza.mo9.helper.bean.ShareList;
import com.talriza.mo9.helper.bean.UserInfo;
import com.talriza.mo9.helper.business.BusinessMedicalShare;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.functions.ModifyShareActivity;
import com.talriza.mo9.helper.functions.ShareDetailActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the signed-in user's own shares, ten per page. The list adapter is only built once both
 * the categories and a share page (a non-empty one, or page 1) have loaded.
 */
public class MyShareFragment extends BaseLazyFragment implements MyShareAdapter.doWorkListener {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.rl_icon)
    AutoRelativeLayout rlIcon;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.lv_my_share)
    ListView lvMyShare;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page number sent to the server. Each successful response replaces the whole list, so
     * only one page is held at a time.
     */
    int pageCount = 1;
    List<ShareList> mShareLists = new ArrayList<>();
    MyShareAdapter mAdapter;
    /**
     * Row index of the last long press. It stays -1 until a row is long-pressed, and modify reads
     * it instead of the id it is passed.
     */
    int longPressPos = -1;
    /**
     * Set once categories arrive non-empty. onRefresh uses it to decide whether to ask for
     * categories again.
     */
    boolean isCateOk = false;
    /**
     * Set once a share page has been accepted. Together with isCateOk it gates setUI.
     */
    boolean isDetail = false;

    public static MyShareFragment newInstance() {
        MyShareFragment fragment = new MyShareFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        // The three requests run at the same time, and their completion order does not matter. For
        // example, if categories arrive first, setUI does nothing, and the share page that arrives
        // later builds the adapter.
        getUserInfo();
        getShareCategory();
        getMyShare(pageCount);
    }

    private void getShareCategory() {
        new BusinessMedicalShare(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<ShareCategory>>() {
            @Override
            public void onSuccess(List<ShareCategory> shareCategories) {
                if (shareCategories != null && shareCategories.size() > 0) {
                    mCategoryList.removeAll(mCategoryList);
                    mCategoryList.addAll(shareCategories);
                    isCateOk = true;
                    setUI();
                }
            }

            @Override
            public void onFail(String message) {

            }
        }).getShareCategory();

    }

    /**
     * Builds a new adapter every time both flags are true, including on each later page. The
     * adapter is given the same mShareLists and mCategoryList instances.
     */
    private void setUI() {
        if (isCateOk && isDetail) {
            mAdapter = new MyShareAdapter(getActivity(), mShareLists, mCategoryList);
            mAdapter.setWorkListener(this);
            lvMyShare.setAdapter(mAdapter);
            lvMyShare.setEmptyView(ivEmpty);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Filled in place by getShareCategory, so an adapter built from it sees later updates to it.
     */
    List<ShareCategory> mCategoryList = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("wyg", "我的");
        View rootView = inflater.inflate(R.layout.fragment_my_share, container, false);
        ButterKnife.bind(this, rootView);
        // Load-more moves forward one page and pull-to-refresh moves back one. For example, after
        // loading page 3, a refresh fetches page 2. At page 1 the refresh stays on page 1. Both
        // clear any row selection.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageCount++;
                getMyShare(pageCount);
                refreshAdapter();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (pageCount > 1)
                    pageCount--;
                else
                    pageCount = 1;
                // Categories that failed to load are asked for again.
                if (!isCateOk) getShareCategory();
                getMyShare(pageCount);
                refreshAdapter();
            }
        });

        lvMyShare.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                longPressPos = position;
                mAdapter.setSelectedPosition(position);
                // Consuming the long press keeps onItemClick from also firing for the same touch.
                return true;//不在向下传递
            }
        });

        lvMyShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelectedPosition(-1);
                Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
                // The id comes from the data list at the clicked position. The name is read from
                // the row's tv_title view as it is currently shown.
                intent.putExtra("id", mShareLists.get(position).getId());
                intent.putExtra("name", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
                startActivity(intent);
            }
        });
        return rootView;
    }

    private void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(-1);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so the guard prevents registering twice. The fragment stays
        // registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Messages 0 and 2 reload from page 1, and any other value is ignored. That includes 3, which
     * delShare posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(Integer msg) {
        Log.d("wyg", "my收到信息:" + msg);
        if (msg == 0 || msg == 2) {
            pageCount = 1;
            getMyShare(pageCount);
        }

    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        if (getActivity() != null)
            getActivity().finish();
    }

    private void getMyShare(int page) {
        // The page size of 10 and the page number are both sent as strings.
        new BusinessMedicalShare(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<ShareList>>() {
            @Override
            public void onSuccess(List<ShareList> shareLists) {
                // The refresh or load indicator is stopped before the data is checked, so it ends
                // even when the page is rejected.
                finishLoading(true);
                // An empty page 1 empties the list, so that iv_empty shows. A null result or an
                // empty later page leaves the previous rows on screen.
                if (shareLists != null && (shareLists.size() > 0 || page == 1)) {
                    mShareLists.removeAll(mShareLists);
                    mShareLists.addAll(shareLists);
                    isDetail = true;
                    setUI();
                }
            }

            @Override
            public void onFail(String message) {
                finishLoading(false);
            }
        }).getMyShareList(10 + "", page + "");
    }

    private void getUserInfo() {
        new BusinessUser(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                if (info != null) {
                    // Glide crops the avatar to a circle and falls back to the default photo
                    // drawable if loading fails.
                    Glide.with(mContext).load(info.getImg_url())
                            .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                            .error(R.drawable.myinfor_iv_photo)
                            .into(ivIcon);
                    tvName.setText(info.getName());
                }
            }

            @Override
            public void onFail(String message) {
            }
        }).getUserInfo();
    }


    /**
     * Finishes only whichever indicator is active, and passes on success so the layout can show
     * the result.
     */
    private void finishLoading(boolean success) {
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.finishRefresh(success);
        if (mRefreshLayout.isLoading())
            mRefreshLayout.finishLoadmore(success);
    }

    /**
     * After a share is finished, the list jumps back to page 1 rather than reloading the current
     * page.
     */
    private void refreshData() {
        pageCount = 1;
        getMyShare(pageCount);
    }

    @Override
    public void modify(int id) {
        // Status 1 opens the edit screen for that share. Any other status only shows a toast
        // saying the share is done and can't be modified.
        ShareList share = mShareLists.get(longPressPos);
        int status = share.getStatus();

        switch (status) {
            case 1:
                Intent intent = new Intent(getActivity(), ModifyShareActivity.class);
                intent.putExtra("modifyId", share.getId());
                startActivity(intent);
                break;
            default:
                Toast.makeText(mContext, "共享完成,无法修改!", Toast.LENGTH_SHORT).show();
                break;
        }
        refreshAdapter();
    }


    @Override
    public void finish(int id) {
        // Finishing needs no row position, because success reloads page 1 instead of removing a
        // row.
        showInfo(false, id, -1);
    }

    @Override
    public void del(int id, int position) {
        showInfo(true, id, position);

    }

    private void showInfo(boolean isDel, int id, int position) {
        // The isDel flag picks both the dialog title and its message string. The two buttons are
        // no and yes. Cancelling just clears the row selection.
        new ConfirmDialog().showDia(mContext, isDel ? "取消共享" : "完成共享", R.layout.dialog_esim_statement, "否", "是"
                , isDel ? getString(R.string.share_del) : getString(R.string.share_finish)
                , new ConfirmDialog.MOnClickListener() {
                    @Override
                    public void onCancel() {
                        refreshAdapter();
                    }

                    @Override
                    public void onConfirm() {
                        if (isDel) {
                            delShare(id, position);
                        } else {
                            finishShare(id);
                        }

                    }
                });
    }

    private void finishShare(int id) {
        new BusinessMedicalShare(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // The result is a comma-separated string, and its second field is shown as the
                    // toast text.
                    String[] split = result.split(",");

                    Toast.makeText(mContext, split[1], Toast.LENGTH_SHORT).show();
                    refreshData();

                }
            }

            @Override
            public void onFail(String message) {
                refreshAdapter();
            }
        }).updateShareState(id + "");
    }

    private void delShare(int id, int position) {
        new BusinessMedicalShare(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    String[] split = result.split(",");
                    Toast.makeText(mContext, split[1], Toast.LENGTH_SHORT).show();
                    // Posted as sticky, so a subscriber that registers later still receives the 3.
                    // This fragment's own update ignores it.
                    EventBus.getDefault().postSticky(3);
                    if (mShareLists != null) {
                        // The row is dropped from the local list by its adapter position, without
                        // asking the server for the page again.
                        mShareLists.remove(position);
                        mAdapter.setSelectedPosition(-1);
                    }

                }
            }

            @Override
            public void onFail(String message) {
                refreshAdapter();
            }
        }).cancelShareMsg(id + "");
    }
}
