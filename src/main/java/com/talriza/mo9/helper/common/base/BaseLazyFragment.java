/*
 * Defers a fragment's data loading until its view exists and it is visible: lazyLoad is tried once
 * the activity is created and again whenever visibility turns on, and it runs initData once per
 * created view. Subclasses supply initPrepare, called from onCreate, together with initView,
 * initData and onInvisible. Two helpers check a bound watch against the login info and the tab
 * being shown, and checkReset sends the user to ResetActivity when the watch is gone.
 */
package com.talriza.mo9.helper.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.functions.ResetActivity;
import com.talriza.mo9.helper.util.FindWatchUtil;

/**
 * A fragment that loads its data (initData) the first time it is both created and visible to
 * the user; onInvisible runs when it stops being visible.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context mContext;
    /**
     * Set in onCreateView and cleared in onDestroyView, so visibility changes that arrive before
     * the view exists do nothing.
     */
    private boolean isViewCreated;
    private boolean isDataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPrepare();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container, savedInstanceState);
        isViewCreated = true;
        // Reset with each new view, so a rebuilt view loads its data again.
        isDataLoaded = false;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment whose visible hint is already true, the default outside a pager, loads here.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // May run before onCreateView; lazyLoad then does nothing and onActivityCreated tries
            // again.
            lazyLoad();
        } else if (isViewCreated) {
            onInvisible();
        }
    }

    private void lazyLoad() {
        // All three must hold: the view is present, its data is not yet loaded and the fragment is
        // visible. The flag is set before initData, so a nested call cannot load twice.
        if (isViewCreated && !isDataLoaded && getUserVisibleHint()) {
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    protected void onSaveState(Bundle outState) {
    }

    /**
     * True while the watch is still bound and is the one whose tab is shown.
     */
    protected boolean isForward(UserBindWatch bindWatch) {
        // Compares the watch's position among the bound watches with the current tab index; a null
        // watch or no login gives false.
        return bindWatch != null && TalrizaApp.getInstance().getLoginInfo() != null
                && FindWatchUtil.getWatchIndex(bindWatch.getImei()) == TalrizaApp.currSecContainerTab;
    }

    /**
     * A watch that is gone (unbound elsewhere) sends the user through ResetActivity back home.
     */
    protected void checkReset(UserBindWatch bindWatch) {
        // A null watch, no login or an imei that is no longer found each opens the reset screen.
        if (bindWatch == null || TalrizaApp.getInstance().getLoginInfo() == null
                || FindWatchUtil.getWatchInfo(bindWatch.getImei()) == null) {
            Intent intent = new Intent(getActivity(), ResetActivity.class);
            intent.putExtra("msgtype", ResetActivity.MSG_TYPE_UNBIND_WATCH);
            startActivity(intent);
        }
    }

    protected abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initPrepare();

    protected abstract void onInvisible();

    protected abstract void initData();
}
