package com.talriza.mo9.helper.functions.option.widget;

import android.app.Activity;
import android.os.Bundle;

/**
 * A bare screen for the picture viewer: the subclass names its layout, then finds its views in
 * initView and fills them in initData.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initData();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();
}
