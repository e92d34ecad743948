/*
 * Hosts the phone recharge fragment for one watch. The fragment is built from the intent's "tel"
 * and "imei" extras and placed in the container view. The activity also stores itself in the
 * static instance field. The return arrow simply finishes it.
 */
package com.talriza.mo9.helper.communication.activity;

import android.os.Bundle;
import android.view.View;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.fragment.PhoneRechargeFragment;

public class ReChargeActivity extends BaseTitleActivity {
    /**
     * Set on each creation and never cleared here, so it points to the most recently created
     * instance.
     */
    public static ReChargeActivity instance;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        instance = this;
        topTitleLayout.setTitleContent("手表充值");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReChargeActivity.this.finish();
            }
        });
        String imei = getIntent().getStringExtra("imei");
        String tel = getIntent().getStringExtra("tel");
        // replace leaves this fragment as the only one in the container, and the first argument is
        // passed as an empty string.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_recharge_container, PhoneRechargeFragment.getInstance("", tel, imei)).commit();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_re_charge;
    }
}
