/*
 * Shows a title bar and two image tiles, and opens WebActivity for whichever tile is tapped,
 * passing a page title and a URL as the "title" and "url" extras.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;

public class KinshipActivity extends BaseTitleActivity {

    @BindView(R.id.iv_calculator)
    ImageView mIvCalculator;
    @BindView(R.id.iv_aerzi)
    ImageView mIvAerzi;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTopLayout();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_kinship;
    }

    /**
     * Sets the bar title and makes the bar's back icon close this screen instead of opening
     * anything new.
     */
    private void initTopLayout() {
        topTitleLayout.setTitleContent("亲情互动");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Both tiles share one Intent, and the switch only fills in its extras. A view id outside the
     * two cases would still start WebActivity, but with no title or URL.
     */
    @OnClick({R.id.iv_calculator, R.id.iv_aerzi})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        switch (view.getId()) {
            case R.id.iv_calculator:
                intent.putExtra("title", "亲情计算器");
                intent.putExtra("url", "http://kinship.example/index.html");

                break;
            case R.id.iv_aerzi:
                intent.putExtra("title", "阿尔兹海默症自测");
                intent.putExtra("url", "http://platform.example:8081/web/index");

                break;
        }
        startActivity(intent);
    }
}
