/*
 * Shows a fixed layout under a title bar whose back icon closes the screen. onResume only calls
 * the superclass, and the screen has no other logic.
 */
package com.talriza.mo9.helper.functions;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;

public class ManagerIntroActivity extends BaseTitleActivity {

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_manager_intro;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTopLayout();
    }

    /**
     * The only setup: a fixed title, and a back icon that calls finish().
     */
    private void initTopLayout() {
        topTitleLayout.setTitleContent("管理员说明");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
