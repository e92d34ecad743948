package com.talriza.mo9.helper.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.talriza.mo9.helper.common.AppManager;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.customwidget.dialog.LoadingDialog;

/**
 * Subclasses supply the layout id; the content is set in onCreate, so a subclass can bind its
 * views right after super.onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    public TalrizaApp app;
    private LoadingDialog loading = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (TalrizaApp) getApplication();
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        initContentView();
    }

    /**
     * Sets the content from getContentViewLayoutResId().
     */
    protected void initContentView() {
        setContentView(getContentViewLayoutResId());
    }

    @Override
    protected void onDestroy() {
        hideHd();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Replaces any existing dialog with a new one; nothing is shown once finishing.
     */
    public void showHd(String msg) {
        if (!isFinishing()) {
            if (loading != null) {
                loading.dismiss();
                loading = null;
            }
            loading = new LoadingDialog(this);
            loading.setFocusable(true);
            loading.setText(msg);
            loading.show();
        }
    }

    public void hideHd() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public abstract int getContentViewLayoutResId();
}
