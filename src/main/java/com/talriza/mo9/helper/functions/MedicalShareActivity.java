/*
 * Hosts three fragments in a ViewPager under a tab bar and keeps the two in sync in both
 * directions: a tab select moves the pager, and a page change marks the tab. It also listens on
 * EventBus for Integer messages that jump to a given page. The bus subscription lasts from
 * onCreatOverride until onDestroy, and the system title bar is hidden.
 */
package com.talriza.mo9.helper.functions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.TabEntity;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.functions.fragment.AllShareFragment;
import com.talriza.mo9.helper.functions.fragment.MyShareFragment;
import com.talriza.mo9.helper.functions.fragment.PostShareFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicalShareActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tl_share)
    CommonTabLayout mTlShare;
    @BindView(R.id.vp)
    ViewPager vpShow;
    /**
     * The three arrays and this list are indexed in parallel: position i uses titleArray[i], both
     * icon arrays at i, and the i-th fragment. All of them must keep the same length and order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();//fragment列表
    //tab标题
    private static String[] titleArray = {
            "医共享",
            "发布",
            "我的",
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();//tab集合

    private int[] mIconUnselectIds = {//tab未选中图片
            R.drawable.ic_yigongxiang_nol,
            R.drawable.ic_fabu_nol,
            R.drawable.ic_wode_nol
    };
    private int[] mIconSelectIds = {//tab选中图片
            R.drawable.ic_yigongxiang_sel,
            R.drawable.ic_fabu_sel,
            R.drawable.ic_wode_sel
    };

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initContainerTab();
        vpShow.addOnPageChangeListener(this);
        topTitleLayout.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.d("share", "医共享退出");
    }

    /**
     * Called on the main thread for any Integer posted to the default bus while this activity is
     * registered. Only 0 (the first page) and 2 (the last page) are acted on. A 1, or any other
     * value, is logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //接收切换页面的消息
    public void skip(Integer msg) {
        Log.d("share", "收到跳转信息:" + msg);
        if (msg == 0 || msg == 2) {//只针对跳转
            mTlShare.setCurrentTab(msg);
            vpShow.setCurrentItem(msg);
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_medical_share;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        mTlShare.setCurrentTab(position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one tab entry per title, then fills the fragment list, attaches the adapter, and
     * wires the tab bar back to the pager.
     */
    private void initContainerTab() {
        for (int i = 0; i < titleArray.length; i++) {
            mTabEntities.add(new TabEntity(titleArray[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Clearing first keeps the list at exactly three fragments even if this method runs again.
        mFragments.removeAll(mFragments);
        mFragments.add(AllShareFragment.newInstance());
        mFragments.add(PostShareFragment.newInstance());
        mFragments.add(MyShareFragment.newInstance());
        ShareAdapter mAdapter = new ShareAdapter(getSupportFragmentManager());
        vpShow.setAdapter(mAdapter);
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // kept alive.
        vpShow.setOffscreenPageLimit(0); //设置缓存页
        vpShow.setCurrentItem(0);
        //初始化配置
        mTlShare.setTabData(mTabEntities);
        mTlShare.setCurrentTab(0);
        mTlShare.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpShow.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Serves pages straight from mFragments, so the page count and order follow that list, and
     * titles come from titleArray at the same index.
     */
    private class ShareAdapter extends FragmentPagerAdapter {

        public ShareAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
