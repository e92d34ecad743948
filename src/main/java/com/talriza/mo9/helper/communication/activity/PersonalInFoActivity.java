/*
 * Shows a watch's phone number and account balance, then fills a tab layout with an account
 * fragment once the package query answers. onCreatOverride binds the views, reads the "tel" and
 * "imei" extras, and starts getPersonData(imei), passing personListener as the callback. onSuccess
 * writes the balance and builds the fragment and tab lists together before handing them to the tab
 * layout. onFail only logs, so the balance and tabs stay empty.
 */
package com.talriza.mo9.helper.communication.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.TaoCanUse;
import com.talriza.mo9.helper.business.BusinessCommunication;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.fragment.AccountFragment;
import com.talriza.mo9.helper.bean.TabEntity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.util.ArrayList;

public class PersonalInFoActivity extends BaseTitleActivity {
    @BindView(R.id.tv_personinfo_tel)
    TextView mTextViewTel;
    @BindView(R.id.commontl_person)
    CommonTabLayout mTabLayout;
    @BindView(R.id.tv_personinfo_address)
    TextView mTextViewAddress;
    @BindView(R.id.tv_personinfo_yue)
    TextView mTextViewYuE;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Only one title is set, so the tab loop runs once and uses just the first entry of each icon
     * array. Adding titles needs matching icon entries, or the loop goes out of bounds.
     */
    private String[] mTitles = {""};
    private int[] mIconUnselectIds = {
            R.drawable.icon_chaxun_normal, R.drawable.icon_chongzhi_normal
    };
    private int[] mIconSelectIds = {
            R.drawable.icon_chaxun_active, R.drawable.icon_chongzhi_active
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    BusinessCommunication businessCommunication;
    private String phone;
    private String imei;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("查询账单");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalInFoActivity.this.finish();
            }
        });
        phone = getIntent().getStringExtra("tel");
        imei = getIntent().getStringExtra("imei");
        Log.d("wyg","手表串号:"+imei);
        mTextViewTel.setText(phone);
        // personListener is a field initializer, so it already exists when it is passed in here
        // during onCreatOverride.
        businessCommunication = new BusinessCommunication(mContext,this,personListener);
        businessCommunication.getPersonData(imei);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_personal_info;
    }
    BaseTask.ResponseListener<TaoCanUse> personListener = new BaseTask.ResponseListener<TaoCanUse>() {
        @Override
        public void onSuccess(TaoCanUse taoCanUse) {
            Log.d("wyg","获取套餐成功:"+taoCanUse.toString());
            // The amount is divided by 100 and printed with two decimals: 1234 becomes "12.34元".
            mTextViewYuE.setText(String.format("%.2f", taoCanUse.getAmounts() / 100.0f)+"元");
            // The fragment and tab lists are only appended to and never cleared. Each index i of
            // mTabEntities pairs with mFragments[i].
            mFragments.add(AccountFragment.getInstance(mTitles[0],taoCanUse));
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }
            // Fragments are shown in the fl_person container, one tab for each entry in
            // mTabEntities.
            mTabLayout.setTabData(mTabEntities, PersonalInFoActivity.this, R.id.fl_person, mFragments);
        }

        @Override
        public void onFail(String message) {
            Log.d("wyg","获取套餐失败:"+message);
        }
    };
}
