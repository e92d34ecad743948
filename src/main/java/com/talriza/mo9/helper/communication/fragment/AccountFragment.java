/*
 * Shows a plan usage summary. The fragment is built through getInstance with a TaoCanUse object.
 * When its view is created, it writes the remaining, used, total and exceeded amounts for data in
 * MB and for voice in minutes into eight text views.
 */
package com.talriza.mo9.helper.communication.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.TaoCanUse;

public class AccountFragment extends Fragment {

    private String mTitle;

    TaoCanUse taoCanUse;

    /**
     * Values are set directly on fields rather than through fragment arguments, so a fragment
     * re-created by the system from its empty constructor has them unset.
     */
    public static AccountFragment getInstance(String title, TaoCanUse taoCanUse) {
        AccountFragment af = new AccountFragment();
        af.mTitle = title;
        af.taoCanUse = taoCanUse;
        return af;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_person_account, null);
        TextView textViewShengYu = view.findViewById(R.id.tv_account_sy);
        TextView textViewNeiYiYong = view.findViewById(R.id.tv_account_nyy);
        TextView textViewAllLiuLiang = view.findViewById(R.id.tv_account_allll);
        TextView textViewWaiYiYong = view.findViewById(R.id.tv_account_wyy);
        TextView textViewShengYuTongHua = view.findViewById(R.id.tv_account_syth);
        TextView textViewNeiTongHua = view.findViewById(R.id.tv_account_nyyth);
        TextView textViewAllTongHua = view.findViewById(R.id.tv_account_allth);
        TextView textViewWaiTongHua = view.findViewById(R.id.tv_account_wyyth);

        // With no usage object, the text views keep whatever the layout defines.
        if (taoCanUse != null) {
            // Each value is concatenated with its unit, e.g. a remaining data value of 512 shows
            // as "512MB".
            textViewShengYu.setText(taoCanUse.getData_remain() + "MB");
            textViewNeiYiYong.setText(taoCanUse.getData_used() + "MB");
            textViewAllLiuLiang.setText(taoCanUse.getData_all() + "MB");
            textViewWaiYiYong.setText(taoCanUse.getData_exceeded() + "MB");
            textViewShengYuTongHua.setText(taoCanUse.getVoice_remain() + "分钟");
            textViewNeiTongHua.setText(taoCanUse.getVoice_used() + "分钟");
            textViewAllTongHua.setText(taoCanUse.getVoice_all() + "分钟");
            textViewWaiTongHua.setText(taoCanUse.getVoice_exceeded() + "分钟");
        }
        return view;
    }
}
