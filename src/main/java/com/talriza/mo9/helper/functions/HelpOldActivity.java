/*
 * Menu screen of help services for older users, made of four image buttons. One opens an external
 * web page in H5Activity and another opens MedicalShareActivity. The remaining two only show an
 * in-development toast.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.ToastUtil;

/**
 * 功能：助老服务界面
 */

public class HelpOldActivity extends BaseTitleActivity {
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTopLayout();
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_help_old;
    }

    /**
     * 初始化标题栏
     */
    private void initTopLayout() {
        topTitleLayout.setTitleContent("助老服务");
        // The back arrow simply closes this screen.
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.iv_helpold_didi, R.id.iv_helpold_share_wheelchair, R.id.iv_helpold_public_service, R.id.iv_helpold_community_interaction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //去滴滴的页面
            case R.id.iv_helpold_didi:
                // H5Activity reads "url" and "title" from the intent, so both extras are needed
                // for the page and its heading.
                startActivity(new Intent(HelpOldActivity.this, H5Activity.class).putExtra("url","http://wap.didijz.com/homepage").putExtra("title","滴滴家政"));
                break;
            //爱心分享轮椅
            case R.id.iv_helpold_share_wheelchair:
                startActivity(new Intent(HelpOldActivity.this, MedicalShareActivity.class));
                break;
            // These two entries have no screen yet and only show a toast.
            case R.id.iv_helpold_public_service:
                ToastUtil.show(this,"开发中······");
                break;
            case R.id.iv_helpold_community_interaction:
                ToastUtil.show(this,"开发中······");
                break;
        }
    }
}
