/*
 * Shows a fixed-title screen whose body comes from activity_contact_intro; the back icon in the
 * title bar closes the activity.
 */
package com.talriza.mo9.helper.functions;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;

public class ContactIntroActivity extends BaseTitleActivity {
    @Override
    protected void onResume() {
        // Adds nothing beyond the base class's onResume.
        super.onResume();
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_contact_intro;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTopLayout();
    }

    private void initTopLayout() {
        topTitleLayout.setTitleContent("联系人说明");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
