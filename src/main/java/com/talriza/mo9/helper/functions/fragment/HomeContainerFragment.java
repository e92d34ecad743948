/*
 * Builds a home-screen area with a tab strip over a pager of six child pages for one bound watch.
 * getInstance stores the watch, its IMEI and the shared title bar on a new instance. initView
 * inflates the layout and binds the pager. When a watch is set, it also fills mFragments and links
 * the pager to the tab strip. The chosen tab index is kept in TalrizaApp.currThirContainerTab so a
 * rebuild reopens the same tab, and each selection is passed to the host activity's homeFragment.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.MSlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.base.TopTitleLayout;
import com.talriza.mo9.helper.customwidget.NoScrollViewPager;
import com.talriza.mo9.helper.functions.HomeActivity;

import java.util.ArrayList;

/**
 * 主页-功能容器-tablayout-viewpager-fragment
 */
public class HomeContainerFragment extends BaseLazyFragment {

    View view;
    String watchImei;
    UserBindWatch bindWatch;
    // 二级3级列表项名称集，要和正式fragment名称对应起来，保证同步
    private final String[] mTitles = {
            "home",
            "提醒",
            "计步",
            "定位手表",
            "SIM卡",
            "手表设置"
    };
    /**
     * Icons for a selected tab, matched index by index with mTitles; the first two entries use the
     * same image.
     */
    Integer[] mSelectedIcons = {
            R.drawable.home_tab_hint_active,
            R.drawable.home_tab_hint_active,
            R.drawable.home_tab_step_active,
            R.drawable.home_tab_location_active,
            R.drawable.home_tab_sim_active,
            R.drawable.home_tab_set_active,
    };
    /**
     * Icons for an unselected tab, in the same index order as mSelectedIcons.
     */
    Integer[] mUnSelectedIcons = {
            R.drawable.home_tab_hint_normal,
            R.drawable.home_tab_hint_normal,
            R.drawable.home_tab_step_normal,
            R.drawable.home_tab_location_normal,
            R.drawable.home_tab_sim_normal,
            R.drawable.home_tab_set_normal,
    };
    /**
     * Filled by ButterKnife in initView; the tab strip below is looked up by hand instead.
     */
    @BindView(R.id.vp_function)
    NoScrollViewPager vpFunction;
    public MSlidingTabLayout tlFunction;
    /**
     * Pages in tab order: index i pairs with mTitles[i] and both icon arrays. The adapter reads
     * its count and items from this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    LocationWatchFragment locationWatchFragment;
    MpayFragment mpayFragment;
    TopTitleLayout topTitleLayout;
    private Unbinder unbinder;

    /**
     * 获取当前 fragment 实例
     */
    public static HomeContainerFragment getInstance(UserBindWatch bindWatch, TopTitleLayout topTitleLayout) {
        // bindWatch must not be null here, because its IMEI is read at once.
        HomeContainerFragment sf = new HomeContainerFragment();
        sf.watchImei = bindWatch.getImei();
        sf.bindWatch = bindWatch;
        sf.topTitleLayout = topTitleLayout;
        return sf;
    }


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_container, null);
        // Binding has to happen before initFunctionTab, which uses vpFunction.
        unbinder = ButterKnife.bind(this, view);
        tlFunction = view.findViewById(R.id.tl_function);
        // Without a bound watch, no pages or tabs are set up and the pager stays empty.
        if (bindWatch != null) {
            initFunctionTab();
        }
        return view;
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all
            // pages rather than keeping old ones.
            return POSITION_NONE;//刷新fragment
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instance already created in initFunctionTab instead of building a new
            // page.
            return mFragments.get(position);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {

    }

    View mRootView;

    /**
     * Moves to the first tab. If tlFunction was never found, it is looked up in mRootView first;
     * if neither is available, nothing happens.
     */
    public void toMain() {
        if (tlFunction == null && mRootView != null) {
            tlFunction = mRootView.findViewById(R.id.tl_function);
        }
        if (tlFunction != null) {
            tlFunction.setCurrentTab(0);
        }
    }

    /**
     * 二级tab栏列表
     */
    private void initFunctionTab() {
        // 先移除原元素
        mFragments.removeAll(mFragments);
        /**
         * 创建子fragment
         */
        locationWatchFragment = LocationWatchFragment.getInstance(bindWatch);
        mpayFragment = MpayFragment.getInstance(bindWatch);
        // The order of these adds fixes the page order and must match mTitles and the icon arrays.
        // For example, mpayFragment lands at index 4, under the fifth title.
        mFragments.add(MainFragment.getInstance(bindWatch));
        mFragments.add(RemindFragment.getInstance(bindWatch));
        mFragments.add(StepFragment.getInstance(watchImei)); // 计步
        mFragments.add(SimpleCardFragment.getInstance(""));
        mFragments.add(mpayFragment);
        mFragments.add(WearSettingFragment.getInstance(bindWatch));
        // The child fragment manager makes these pages belong to this fragment. The pager needs
        // its adapter before setViewPager is called on the tab strip.
        vpFunction.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        tlFunction.setViewPager(vpFunction, mTitles, mSelectedIcons, mUnSelectedIcons);
        // Restores the last tab chosen anywhere in the app, so a rebuild opens on that tab.
        tlFunction.setCurrentTab(TalrizaApp.currThirContainerTab);
        tlFunction.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The index is saved before the host is told. The cast requires the host activity
                // to be a HomeActivity.
                TalrizaApp.currThirContainerTab = position;
                ((HomeActivity) getActivity()).homeFragment.updateUIByMapPosition(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the current tab again, at any index, goes back to the first tab.
                turnToMainFragment();
            }
        });
    }

    /**
     * Resets both the saved index and the visible tab to 0, then restores the title bar for the
     * home page. It needs the topTitleLayout given to getInstance.
     */
    private void turnToMainFragment() {
        // tab 选择第一项
        TalrizaApp.currThirContainerTab = 0;
        tlFunction.setCurrentTab(0);
        topTitleLayout.setBackgroundColors(R.color.app_common_bg);
        topTitleLayout.getCenterTvTitle().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvRight2().setVisibility(View.INVISIBLE);
        topTitleLayout.getTitleIvRight().setImageResource(R.drawable.qita);
    }

    @Override
    protected void onInvisible() {

    }
}
