/*
 * Offers six fixed recharge amounts in a two-column grid and sends the chosen amount on to the
 * cashier screen. onCreateView runs initView, initData, setData and setListener in that order.
 * initView builds the list, adapter and views and requests the recharge history, and initData
 * fills in the amount labels. setData and setListener then bind the grid and wire up the clicks. A
 * grid tap stores an amount in money, the button reads it, and the history response adds one row
 * per record under the ll_jilu layout.
 */
package com.talriza.mo9.helper.communication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.PhoneRechargeTime;
import com.talriza.mo9.helper.business.BusinessCommunication;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.communication.activity.CashierActivity;
import com.talriza.mo9.helper.communication.adapter.PhoneRechargeAdapter;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Person page phone recharge
 */

public class PhoneRechargeFragment extends Fragment {
    private GridView mGridView;
    private List<String> mData;
    private PhoneRechargeAdapter mAdapter;
    private String mTitle;
    private Button mButton;
    /**
     * Amount in yuan picked from the grid; -1 means nothing has been picked yet.
     */
    private int money = -1;
    private String imei;
    private String phoneNum;
    private LinearLayout linearLayoutJiLu;
    private BusinessCommunication businessCommunication;

    /**
     * Fields are assigned directly rather than through arguments, so a fragment re-created by the
     * system loses the phone and imei values.
     */
    public static PhoneRechargeFragment getInstance(String title, String phone, String imei) {
        PhoneRechargeFragment pf = new PhoneRechargeFragment();
        pf.mTitle = title;
        pf.phoneNum = phone;
        pf.imei = imei;
        return pf;
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_phonerecharge, null);
        initView(view);
        initData();
        setData();
        setListener();
        return view;
    }

    private void setListener() {
        mGridView.setSelector(R.drawable.icon_jinekuang_active);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions map to the labels added in initData, e.g. position 3 is "100元" and
                // sets 100, so the two lists must stay in the same order.
                if (position == 0) {
                    money = 10;
                }
                if (position == 1) {
                    money = 20;
                }
                if (position == 2) {
                    money = 50;
                }
                if (position == 3) {
                    money = 100;
                }
                if (position == 4) {
                    money = 200;
                }
                if (position == 5) {
                    money = 500;
                }
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no amount is picked, only a toast is shown. Otherwise the cashier gets an
                // empty order id and the amount as a string, e.g. "50".
                if (money != -1) {
                    Intent intent = new Intent(getActivity(), CashierActivity.class);
                    intent.putExtra("orderid", "");
                    intent.putExtra("amount", "" + money);
                    intent.putExtra("imei", imei);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您未选择充值金额", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void setData() {
        mGridView.setAdapter(mAdapter);
        mGridView.setNumColumns(2);
    }

    private void initData() {
        mData.add("10元");
        mData.add("20元");
        mData.add("50元");
        mData.add("100元");
        mData.add("200元");
        mData.add("500元");
        // The adapter was built over this same list in initView, so the added labels appear once
        // the grid is bound.
        mAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        mData = new ArrayList<>();
        mGridView = view.findViewById(R.id.gv_person_phone);
        mAdapter = new PhoneRechargeAdapter(getActivity(), mData);
        mButton = view.findViewById(R.id.btn_phonerecharge_chongzhi);
        linearLayoutJiLu = view.findViewById(R.id.ll_jilu);
        // jiLuListener is a field set up while the fragment is constructed, so it already exists
        // when the request starts here; imei must be set by getInstance beforehand.
        businessCommunication = new BusinessCommunication(getActivity(), (BaseActivity) getActivity(), jiLuListener);
        businessCommunication.getPhoneRechargeTime(imei);

    }

    BaseTask.ResponseListener<List<PhoneRechargeTime>> jiLuListener = new BaseTask.ResponseListener<List<PhoneRechargeTime>>() {
        @Override
        public void onSuccess(List<PhoneRechargeTime> phoneRechargeTimes) {
            Log.d("wyg", "充值记录成功:" + phoneRechargeTimes);
            // The response can arrive after the fragment has left its activity, in which case
            // getActivity() is null and no rows are added.
            if (getActivity() != null) {
                for (int i = 0; i < phoneRechargeTimes.size(); i++) {

                    View view = View.inflate(getActivity(), R.layout.item_chongzhijilu, null);
                    TextView textViewTime = view.findViewById(R.id.tv_chongzhijilu_time);
                    TextView textViewJine = view.findViewById(R.id.tv_chongzhijilu_jine);
                    textViewTime.setText(phoneRechargeTimes.get(i).getDate());
                    // Division happens before concatenation and uses integers, so the amount is
                    // read in hundredths and truncated, e.g. "1050" shows as 10元; a non-numeric
                    // amount throws NumberFormatException.
                    textViewJine.setText("充值金额" + Integer.parseInt(phoneRechargeTimes.get(i).getAmount()) / 100 + "元");
                    linearLayoutJiLu.addView(view);

                }
            }
        }

        @Override
        public void onFail(String message) {
            Log.d("wyg", "充值记录失败:" + message);
        }
    };

}
