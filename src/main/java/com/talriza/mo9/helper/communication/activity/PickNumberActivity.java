/*
 * Lets the user page through phone numbers 30 at a time in a two-column grid, pick one, and return
 * it to the caller. The number goes back in the "number" extra with result code 2001. initView
 * reads the "phone" and "imei" extras, requests page 1 and presets that result. Each successful
 * load replaces the grid adapter, and item taps record the chosen number. The next and previous
 * buttons change page before requesting it, and a failed load puts page back to shownPage.
 */
package com.talriza.mo9.helper.communication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.PhoneNumber;
import com.talriza.mo9.helper.business.BusinessCommunication;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.adapter.PickNumberAdapter;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.util.List;

public class PickNumberActivity extends BaseTitleActivity {

    @BindView(R.id.gv_picknumber)
    GridView mGridView;
    @BindView(R.id.btn_last)
    Button mBtnLast;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    private PickNumberAdapter mAdapter;
    BusinessCommunication businessCommunication;
    /**
     * The page most recently requested, which can be ahead of the page actually shown until a load
     * succeeds.
     */
    private int page = 1;
    /**
     * Counts grid taps on this screen; zero means the user has picked nothing here yet.
     */
    private int count = 0;
    /** The page the grid shows; a failed load sets page back to it. */
    private int shownPage = 1;
    /**
     * A placeholder that the confirm check compares against; initView replaces it with the "phone"
     * extra.
     */
    private String phone = "尚未选择号码";
    private String imei;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("选择号码");
        topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleTvRight().setText("确定");
        topTitleLayout.getTitleTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs both a non-placeholder number and at least one tap. A number
                // passed in from the caller is not enough while count is 0.
                if (phone.equals("尚未选择号码") || count == 0) {
                    Toast.makeText(mContext, "您还未选择手机号", Toast.LENGTH_SHORT).show();
                } else {
                    setSelectNumber();
                }
            }
        });
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow always returns the current phone, so it is the incoming number if
                // nothing was tapped.
                setSelectNumber();
            }
        });
        initView();
    }

    private void setSelectNumber() {
        Intent mIntent = new Intent();
        mIntent.putExtra("number", phone);
        // Both exits use result code 2001 with the "number" extra.
        setResult(2001, mIntent);
        finish();
    }

    private void initView() {
        phone = getIntent().getStringExtra("phone");
        imei = getIntent().getStringExtra("imei");
        businessCommunication = new BusinessCommunication(mContext, this, numberListener);
        // Loads the first page of 30 numbers, the same size used by the paging buttons.
        businessCommunication.getPhoneNumberPage(1, 30, "1", imei);
        mGridView.setNumColumns(2);
        Intent mIntent = new Intent();
        mIntent.putExtra("number", phone);
        // Presets the result so that leaving by another route still hands back the incoming
        // number.
        setResult(2001, mIntent);
    }

    BaseTask.ResponseListener<List<PhoneNumber>> numberListener = new BaseTask.ResponseListener<List<PhoneNumber>>() {
        @Override
        public void onSuccess(final List<PhoneNumber> phoneNumbers) {
            // shownPage advances only when a page actually arrives.
            shownPage = page;
            // A fresh adapter for each page drops the earlier highlight, while count and phone
            // keep the earlier pick.
            mAdapter = new PickNumberAdapter(mContext, phoneNumbers);
            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    count++;
                    mAdapter.setSelectedPosition(position);
                    // phoneNumbers is the list of the page this listener was attached for, so
                    // position indexes into that page.
                    phone = phoneNumbers.get(position).getTel();
                    Toast.makeText(mContext, phoneNumbers.get(position).getTel(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onFail(String message) {
            // For example, if page 2 is shown and page 3 fails, page goes back to 2, so next asks
            // for 3 again and previous asks for 1.
            page = shownPage;
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_picknumber;
    }

    @OnClick({R.id.btn_next, R.id.btn_last})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // There is no upper bound; page goes up before the response, and onFail rolls it
                // back.
                page++;
                businessCommunication.getPhoneNumberPage(page, 30, "1", imei);
                break;
            case R.id.btn_last:
                // Keeps page from dropping below 1.
                if (page == 1) {
                    Toast.makeText(mContext, "已经是第一页了!", Toast.LENGTH_SHORT).show();
                } else {
                    page--;
                    businessCommunication.getPhoneNumberPage(page, 30, "1", imei);
                }
                break;
        }
    }
}
