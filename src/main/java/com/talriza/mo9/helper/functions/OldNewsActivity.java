/*
 * Screen for elderly-user messages that hosts OldNewsFragment inside the shared title layout. It
 * reuses activity_main's container id for the fragment and sets the title from a string resource,
 * with a back button that finishes the screen.
 */
package com.talriza.mo9.helper.functions;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.functions.fragment.OldNewsFragment;

/**
 * 关爱功能下老人消息界面
 */
public class OldNewsActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placing the fragment and setting up the title both come after super.onCreate.
        intoOldNewsFragment();
        initTop();
    }

    private void initTop() {
        topTitleLayout.setTitleContent(getResources().getString(R.string.show_love_function0));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Left empty because the setup is done in onCreate instead.
     */
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_main;//仅复用id
    }

    public void intoOldNewsFragment() {
        FragmentManager fgManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fgManager.beginTransaction();
        // replace swaps out any fragment already in the container; the meaning of the false
        // argument is defined by OldNewsFragment.
        fragmentTransaction.replace(R.id.activity_main, OldNewsFragment.getInstance(false));
        // commit is asynchronous, so the fragment is attached later on the main thread, not before
        // this method returns.
        fragmentTransaction.commit();
    }
}
