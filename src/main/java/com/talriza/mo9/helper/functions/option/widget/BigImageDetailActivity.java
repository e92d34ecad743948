/*
 * Shows a BigImageBean's images in a swipeable pager with a "current/total" counter, starting at
 * the index passed as the "pos" extra. initData uses the pager and counter bound in initView, so
 * initView has to run first. Tapping the image_detail_linearLayout view closes the screen. The
 * counter's total comes from the bean's file list, so the "data" extra and its file list must be
 * non-null.
 */
package com.talriza.mo9.helper.functions.option.widget;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talriza.mo9.helper.R;

public class BigImageDetailActivity extends BaseActivity {
    private PictureViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TextView numTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_youjipicturedetail;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.image_detail_vp);
        numTv = findViewById(R.id.image_detail_image_num_tv);
        findViewById(R.id.image_detail_linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // 重新创建适配器
        adapter = new PictureViewPagerAdapter(this);
        Intent intent = getIntent();
        final int pos = intent.getIntExtra("pos", 0);
        final BigImageBean entity = (BigImageBean) intent.getSerializableExtra("data");
        adapter.setBigImageBean(entity);
        viewPager.setAdapter(adapter);
        // The page-change listener is attached only after this jump, so the starting counter is
        // worked out by hand below.
        viewPager.setCurrentItem(pos);

        int currentPos = (pos + 1);
        // Clamps a start index past the end: with 3 files, pos 1 shows 2/3 and pos 5 shows 3/3.
        if (pos + 1 >= entity.getFileList().size()) {
            currentPos = entity.getFileList().size();
        }
        numTv.setText(currentPos + "/" + entity.getFileList().size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so page 0 of 4 shows 1/4.
                numTv.setText((position + 1) + "/" + entity.getFileList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
