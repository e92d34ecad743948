/*
 * Base activity that applies the translucent theme, registers itself with the app's activity
 * manager, loads the shared preferences and inflates the subclass layout before it hands over to
 * onCreatOverride. It also shows and hides a single loading dialog.
 */
package com.talriza.mo9.helper.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.customwidget.dialog.LoadingDialog;
import com.talriza.mo9.helper.util.PreferencesUtil;

public abstract class BaseTitleImgActivity extends Activity {
    protected View contentView;
    private LayoutInflater mInflater;
    public static  PreferencesUtil firstPreferencesUtil;
    public static  PreferencesUtil normalPreferencesUtil;
    protected Context mContext;
    public TalrizaApp app;
    protected TopTitleLayout topTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies to the window.
        setTheme(R.style.TranslucentTheme);
        super.onCreate(savedInstanceState);
        app = (TalrizaApp) getApplication();
        TalrizaApp.getInstance().getAppManager().addActivity(this);
        mContext = this;
        // These static fields are reassigned each time an activity is created.
        normalPreferencesUtil=PreferencesUtil.getInstance(this,"public_share");
        firstPreferencesUtil=PreferencesUtil.getInstance(this,"FIRST_RUN");

        mInflater = LayoutInflater.from(this);
        contentView = mInflater.inflate(getContentViewLayoutResId(), null);
        setContentView(contentView);

        onCreatOverride(savedInstanceState);

    }
    /**
     * Calls with a layout id are ignored. onCreate uses the View overload, so subclasses supply
     * their layout through getContentViewLayoutResId.
     */
    @Override
    public void setContentView(int layoutResID) {
    }

    LoadingDialog loading = null;

    public void showHd(String msg){
        if (!isFinishing()) {
            // Any dialog still open is dismissed and replaced, so at most one is held at a time.
            if (loading!=null)
            {
                loading.dismiss();
                loading=null;
            }
            loading=new LoadingDialog(this);
            loading.setFocusable(true);
            loading.setText(msg);
            loading.show();
        }
    }
    public void hideHd()
    {
        // Dismisses the dialog but keeps the reference; the next showHd replaces it.
        if (loading!=null)
        {
            loading.dismiss();
        }
    }
    public abstract int getContentViewLayoutResId();
    protected abstract void onCreatOverride(Bundle savedInstanceState);
}
