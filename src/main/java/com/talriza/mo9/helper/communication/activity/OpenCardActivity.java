/*
 * Drives the card-opening step. The screen shows the ICCID passed in, lets the user pick a phone
 * number on PickNumberActivity and a package from a list fetched through BusinessCommunication,
 * then opens OpenCardInFoActivity with every choice as an extra. The package list arrives
 * asynchronously in taoCanListener, which fills the list and records the tapped package's id, name
 * and price. The chosen number comes back through onActivityResult and lives only as the text of
 * mTextViewPhoneNum, where the literal 尚未选择号码 means no number is chosen yet. buttonBackground
 * redraws the Next button from these same fields whenever a number or a package is picked.
 */
package com.talriza.mo9.helper.communication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.CommunicationTaoCan;
import com.talriza.mo9.helper.business.BusinessCommunication;
import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.adapter.TagAdapter;
import com.talriza.mo9.helper.communication.adapter.TaoCanAdapter;
import com.talriza.mo9.helper.communication.widget.MyListView;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class OpenCardActivity extends BaseTitleActivity {

    @BindView(R.id.et_opencard_iccid)
    TextView mEditTextIccid;
    @BindView(R.id.tv_opencard_phonenumber)
    TextView mTextViewPhoneNum;
    @BindView(R.id.iv_opencard_tishi)
    ImageView mImageViewTiShi;
    @BindView(R.id.gv_opencard)
    GridView mGridView;

    @BindView(R.id.ll_kaika_xuanhao)
    LinearLayout mLinearLayoutXuanHao;
    @BindView(R.id.btn_kaika_next)
    Button mButtonNext;
    /**
     * Holds the pre-deposit options shown in the grid; the only entry is 暂不充值.
     */
    private List<String> mData;
    private TagAdapter mJinETagAdapter; // 金额适配器
    private String taoCanFeiYong;
    private String packageId = "";
    private String taoCanName;
    private BusinessCommunication businessCommunication;
    public static OpenCardActivity instance;
    private String phone;
    private String imei;
    private String iccId;
    /**
     * Pre-deposit amount forwarded as an extra. It starts at "0", and choosing the only grid
     * option sets it to "0" again.
     */
    private String yuChongZhi = "0";
    /**
     * The homeflg extra, 0 by default. It decides whether a package is preselected and is
     * forwarded unchanged to the next screen.
     */
    private int flg = 0;
    @BindView(R.id.getpackage)
    TextView getPackage;
    @BindView(R.id.lv_taocan)
    MyListView mLvTaocan;
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        instance = this;
        topTitleLayout.setTitleContent("开卡");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        initView();
    }

    private void initView() {

        // Captures the view's initial text, which later checks compare against 尚未选择号码.
        phone = mTextViewPhoneNum.getText().toString().trim();

        flg = getIntent().getIntExtra("homeflg", 0);
        iccId = getIntent().getStringExtra("iccid");
        imei = getIntent().getStringExtra("imei");
        // A missing iccid extra leaves the field blank instead of showing the label followed by
        // null.
        mEditTextIccid.setText(iccId == null ? "" : "ICCID: " + iccId);
        businessCommunication = new BusinessCommunication(this, this, taoCanListener);
        // The package request goes out before the rest of the screen is set up; its reply is
        // handled in taoCanListener.
        businessCommunication.getTaoCan();
        initJinEData();
        SpannableString ss = new SpannableString(getPackage.getText().toString());
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.main_xian_color));
        // Colours characters 0 to 4 of the existing text; the text needs at least five characters
        // or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(fcs, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        getPackage.setText(ss);
    }

    private void initJinEData() {
        mData = new ArrayList<String>();
        mData.add("暂不充值");
        mJinETagAdapter = new TagAdapter(this, mData);
        mGridView.setAdapter(mJinETagAdapter);
        // Selects the single option up front so a choice is always shown.
        mJinETagAdapter.setSelectedPosition(0);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mJinETagAdapter.setSelectedPosition(position);
                yuChongZhi = "0";
            }
        });
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opencard;
    }

    @OnClick({R.id.iv_opencard_tishi, R.id.ll_kaika_xuanhao, R.id.btn_kaika_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_opencard_tishi: // 弹出提示窗口
                showPopwindow();
                break;
            case R.id.ll_kaika_xuanhao: // 跳转到选择号码页面
                // Passes the current number text along; the picked number returns through
                // onActivityResult under the same request code.
                Intent intent = new Intent(this, PickNumberActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("imei", imei);
                startActivityForResult(intent, Constants.RequestCode.COMMUNICATION_PICKNUMBER);
                break;
            case R.id.btn_kaika_next:
                // Re-read because the text may have changed after returning from the picker. Only
                // the number is required here; iccId and packageId are passed on with whatever
                // values they hold.
                phone = mTextViewPhoneNum.getText().toString().trim();
                if (!phone.equals("尚未选择号码")) {
                    if (yuChongZhi.length() > 0) {
                        skipInfoAc();
                    } else {
                        Toast.makeText(mContext, "您尚未选择预存金额", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "您还未选择手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    BaseTask.ResponseListener<List<CommunicationTaoCan>> taoCanListener = new BaseTask.ResponseListener<List<CommunicationTaoCan>>() {

        @Override
        public void onSuccess(final List<CommunicationTaoCan> communicationTaoCan) {
            Log.d("wyg", "获取套餐成功" + communicationTaoCan);
            final TaoCanAdapter adapter = new TaoCanAdapter(OpenCardActivity.this, communicationTaoCan);
            mLvTaocan.setAdapter(adapter);
            mLvTaocan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads from the list captured by this listener, so the position always
                    // indexes the same rows that the adapter shows.
                    packageId = communicationTaoCan.get(position).getId() + "";
                    taoCanName = communicationTaoCan.get(position).getName();
                    taoCanFeiYong = communicationTaoCan.get(position).getBase_price();
                    adapter.setSelectedPosition(position);
                    buttonBackground();
                }
            });

            // Unless homeflg was passed, the first package is preselected when the list has one.
            // With a non-zero flag or an empty list, packageId stays "" until a row is tapped.
            if (flg == 0 && !communicationTaoCan.isEmpty()) {
                packageId = communicationTaoCan.get(0).getId() + "";
                taoCanName = communicationTaoCan.get(0).getName();
                taoCanFeiYong = communicationTaoCan.get(0).getBase_price();
            }

        }

        @Override
        public void onFail(String error) {
            Log.d("wyg", "获取套餐失败:" + error);

        }
    };

    /**
     * If no package was chosen, packageId is "" and taoCanName and taoCanFeiYong are null in the
     * extras.
     */
    private void skipInfoAc() {
        Intent intent = new Intent(this, OpenCardInFoActivity.class);
        intent.putExtra("tel", phone);
        intent.putExtra("imei", imei);
        intent.putExtra("iccid", iccId);
        intent.putExtra("packageId", packageId); //套餐id
        intent.putExtra("yuChongZhi", yuChongZhi);
        intent.putExtra("taoCanName", taoCanName);
        intent.putExtra("taoCanFeiYong", taoCanFeiYong);
        intent.putExtra("homeflg", flg);

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选号页面未返回数据（如直接返回）时不处理
        if (data == null) {
            return;
        }
        // Only the picker's request code updates the number; other request codes are ignored.
        String phoneNum = data.getStringExtra("number");
        switch (requestCode) {
            case Constants.RequestCode.COMMUNICATION_PICKNUMBER:
                mTextViewPhoneNum.setText(phoneNum);
                buttonBackground();
                break;
        }
    }

    /**
     * The selected background needs a chosen number, a non-empty iccId and a non-empty yuChongZhi;
     * if any is missing the normal background is used. The package choice is not checked here.
     */
    private void buttonBackground() {
        phone = mTextViewPhoneNum.getText().toString().trim();
        if (phone.equals("尚未选择号码")) {
            mButtonNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_nol);
        } else {
            if (iccId != null && iccId.length() > 0) {
                if (yuChongZhi.length() > 0) {
                    mButtonNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_sel);
                } else {
                    mButtonNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_nol);
                }
            } else {
                mButtonNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_nol);
            }
        }
    }

    private void showPopwindow() {
        View popupView = View.inflate(mContext, R.layout.popwindow_view, null);
        // The size is fixed at 700 by 600 pixels whatever the screen density.
        final PopupWindow popupWindow = new PopupWindow(popupView, 700, 600);
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the popup, or Back, dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Anchored 20 pixels below the hint icon.
        popupWindow.showAsDropDown(mImageViewTiShi, 0, 20);
    }

    /**
     * Binds the views again once super.onCreate has returned; onCreatOverride also calls
     * ButterKnife.bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
