/*
 * Shows a three-page first-run guide built in code. initPages makes one coloured text page per
 * entry of PAGE_TEXTS, initDots adds one dot per page to the bottom layout, and the pager's
 * adapter serves the pages from mPages. A page-change listener calls selectDot so the highlighted
 * dot follows the pager, and onCreatOverride highlights dot 0 itself. The bottom button ends the
 * guide.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide: three pages in a pager with one dot per page below it. The button stores that
 * the guide has been seen (FIRST_RUN IS_FIRST=false, read by WelcomeActivity) and opens the login.
 */
public class NaviActivity extends BaseTitleActivity {

    /**
     * Each text becomes one page. PAGE_COLORS is indexed by the same position, so both arrays must
     * stay the same length or initPages throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] PAGE_TEXTS = {
            "随时查看老人的位置", "设置提醒，关爱不缺席", "绑定手表，开始守护"};
    /**
     * ARGB values with full alpha, one background per page.
     */
    private static final int[] PAGE_COLORS = {0xFF3FA9F5, 0xFF35C28F, 0xFFF5A623};

    @BindView(R.id.vp_view)
    ViewPager mViewPager;
    @BindView(R.id.lyt_bottom)
    AutoLinearLayout mLinearLayout;
    @BindView(R.id.btn_welcome)
    ImageView mBtnBottom;

    /**
     * The page views live here for the activity's lifetime; the adapter adds them to the pager and
     * removes them, but never recreates them.
     */
    private final List<View> mPages = new ArrayList<>();
    private final List<View> mDots = new ArrayList<>();

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_navi;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Must run before the bound views are used, or mLinearLayout and mViewPager are still
        // null.
        ButterKnife.bind(this);
        // The guide fills the screen, so the shared title bar is hidden.
        topTitleLayout.getAllTitleRl().setVisibility(View.GONE);
        // Pages are built before dots because initDots takes its loop count from mPages.
        initPages();
        initDots();
        mViewPager.setAdapter(new GuidePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // Highlights the first dot directly, since setting the adapter does not deliver
        // onPageSelected for page 0.
        selectDot(0);
    }

    private void initPages() {
        // Clearing first keeps a repeat call from doubling the pages.
        mPages.clear();
        for (int i = 0; i < PAGE_TEXTS.length; i++) {
            TextView page = new TextView(this);
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.WHITE);
            page.setTextSize(22);
            page.setBackgroundColor(PAGE_COLORS[i]);
            page.setText(PAGE_TEXTS[i]);
            mPages.add(page);
        }
    }

    private void initDots() {
        // Removes any dots already in the layout so the dot count equals the page count.
        mLinearLayout.removeAllViews();
        mDots.clear();
        // Dot side in pixels. Margins of half that on each side leave a gap of one full dot
        // between neighbours; for example, 8 dp at density 2.0 is 16 px, with 8 px per side.
        int size = dp(8);
        for (int i = 0; i < mPages.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mLinearLayout.addView(dot, lp);
            mDots.add(dot);
        }
    }

    /**
     * The dot of the shown page is white, the others half transparent.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            View dot = mDots.get(i);
            // Every dot is reset on each call, so only the dot at position gets the selected
            // drawable; an out-of-range position leaves all dots unselected.
            dot.setBackgroundResource(i == position ? R.drawable.guide_dot_selected : R.drawable.guide_dot);
            dot.setSelected(i == position);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel by adding 0.5 before the int cast: 8 × 1.5 = 12.0 → 12, and
        // 8 × 1.33 = 10.64 → 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @OnClick(R.id.btn_welcome)
    void onBtnBottomClick(View view) {
        // Written before the login screen opens, so the flag is stored whether or not login is
        // completed.
        firstPreferencesUtil.put("IS_FIRST", false);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the guide from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            // A view can have only one parent; destroyItem removes it again, which lets the same
            // view be added back when its page returns.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
