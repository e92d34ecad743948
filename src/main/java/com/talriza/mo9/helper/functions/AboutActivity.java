package com.talriza.mo9.helper.functions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;

/**
 * About page, opened from the side menu of HomeActivity: the app's name and its installed version.
 */
public class AboutActivity extends BaseTitleActivity {

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        topTitleLayout.setTitleContent("关于我们");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + getVersionName());
    }

    /**
     * The versionName of this package, or "" if the package manager does not know it.
     */
    private String getVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
