/*
 * Shows the SIM card-opening state of a bound watch and sends taps to the matching next screen.
 * getInstance stores the watch and its IMEI, initView fills the hint texts and starts the main
 * button disabled, and each onResume asks BusinessCommunication for the current status. The
 * success callback saves tel, status and iccid into fields and redraws the panels and button for
 * that status. The click handlers later read those saved fields to choose and fill the Intent they
 * start. View fields come from ButterKnife bindings and are nulled in onDestroyView, so callbacks
 * check them before use.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.MPayStatus;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.business.BusinessCommunication;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.communication.activity.OpenCardActivity;
import com.talriza.mo9.helper.communication.activity.PersonalInFoActivity;
import com.talriza.mo9.helper.communication.activity.ReChargeActivity;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MpayFragment extends BaseLazyFragment {

    @BindView(R.id.tv_mpay_open_hint_fir)
    TextView tvMpayOpenHintFir;
    @BindView(R.id.tv_mpay_open_hint_sec)
    TextView tvMpayOpenHintSec;
    @BindView(R.id.bt_open_card)
    TextView btOpenCard;
    @BindView(R.id.ly_fail_other)
    AutoLinearLayout lyFailOther;
    @BindView(R.id.tv_mpay_open_success)
    TextView tvMpayOpenSuccess;
    @BindView(R.id.tv_query_deal)
    TextView tvQueryDeal;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.ly_success)
    AutoRelativeLayout lySuccess;

    private Unbinder unbinder;

    /**
     * IMEI of the bound watch, set by getInstance; it is sent with the status request and as the
     * "imei" extra of every screen this fragment starts.
     */
    String watchImei;
    UserBindWatch bindWatch;
    /**
     * iccid and tel are copied from the latest status reply, not from bindWatch, and stay null
     * until a reply arrives; they are then passed on as extras.
     */
    String iccid;
    /**
     * Last status from the server (-1, 0, 1, 2 or 3, see the switch below); it stays 0 until the
     * first successful reply, and onOpenCardClick branches on it.
     */
    int currStatus;
    String tel;

    /**
     * Needs a non-null bindWatch, since getImei is called on it at once.
     */
    public static MpayFragment getInstance(UserBindWatch bindWatch) {

        MpayFragment fragment = new MpayFragment();
        fragment.watchImei = bindWatch.getImei();
        fragment.bindWatch = bindWatch;

        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mpay, null);

        unbinder = ButterKnife.bind(this, view);
        // The hint texts are only filled when a watch was given; the status reply later rewrites
        // the first hint.
        if (bindWatch != null) {
            initView();
        }

        // The button stays unclickable with the disabled background until a status reply arrives
        // and onSuccess makes it clickable.
        btOpenCard.setClickable(false);
        btOpenCard.setBackground(getResources().getDrawable(R.drawable.shape_corner_mpay_bt_unenable));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the open-card, info or recharge screens
        // refreshes the shown status.
        if (isAdded() && isForward(bindWatch)) {
            getIccidStatus();
        }
    }

    private void initView() {
        tvMpayOpenHintFir.setText(String.format(getResources().getString(R.string.mpay_open_hint_fir), bindWatch.getRelationship()));
        tvMpayOpenHintSec.setText(String.format(getResources().getString(R.string.mpay_open_hint_sec), formatIccid(bindWatch.getIccid())));
    }

    // 格式化iccid
    private String formatIccid(String iccid) {
        // Example: "ABCDEFGHIJ" becomes "ABCD-EFGH-IJ". A dash goes before each index that is a
        // multiple of 4 except 0, so there is never a leading or trailing dash; "" gives "" and
        // null throws.
        char[] ch = iccid.toCharArray();
        String str = "";
        for (int i = 0; i < ch.length; i++) {

            if (i % 4 == 0 && i > 0) {
                str += "-";
            }
            str += ch[i];
        }

        return str;
    }

    // 获取开卡状态
    public void getIccidStatus() {

        // The cast needs the host activity to be a BaseActivity; the request itself is sent by the
        // getMpayOpenStatus call at the end.
        BusinessCommunication business = new BusinessCommunication(getContext(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<MPayStatus>() {
            @Override
            public void onSuccess(MPayStatus mpay) {
                // A null button means onDestroyView has already unbound the views, so the late
                // reply is dropped without touching any field.
                if (btOpenCard == null) {
                    return;
                }
                btOpenCard.setClickable(true);

                // These are saved before the isAdded check, so the click handlers see the newest
                // values even when the UI is not redrawn.
                tel = mpay.getTel();
                currStatus = mpay.getStatus();
                iccid = mpay.getIccid();
                Log.d("wyg", "iccid:" + iccid);
                // getResources and getString need the fragment attached to its activity.
                if (isAdded()) {
                    btOpenCard.setClickable(true);
                    // status:-1.未开卡，可操作；0.开卡失败，重新开卡;1.开卡成功;2.工单处理中；3.卡合格待确认，号码锁定
                    switch (mpay.getStatus()) {
                        // A status outside -1..3 matches no case and leaves the panels, texts and
                        // button as they were.
                        case -1://未开卡，可操作
                            updateUIByState(false);
                            tvMpayOpenHintFir.setText(String.format(getResources().getString(R.string.mpay_open_hint_fir), bindWatch.getRelationship()));
                            btOpenCard.setText("我要开卡");
                            btOpenCard.setBackground(getResources().getDrawable(R.drawable.sel_corner_mpay_bt));
                            break;
                        case 0://开卡失败，重新开卡
                            updateUIByState(false);
                            // Status 0 puts the server's remarks into the failure hint, so the
                            // user sees why opening failed.
                            tvMpayOpenHintFir.setText(String.format(getResources().getString(R.string.mpay_open_fail_hint), mpay.getRemarks()));
                            btOpenCard.setText("重新开卡");
                            btOpenCard.setBackground(getResources().getDrawable(R.drawable.sel_corner_mpay_bt));
                            break;
                        case 1://开卡成功;
                            // Only status 1 shows the success panel with the query and recharge
                            // links; every other case shows the other panel.
                            updateUIByState(true);
                            tvMpayOpenHintFir.setText("开卡成功!");
                            btOpenCard.setText("查询账单");
                            btOpenCard.setBackground(getResources().getDrawable(R.drawable.sel_corner_mpay_bt));
                            break;
                        // Status 2 and 3 show the disabled background but the button stays
                        // clickable. onOpenCardClick decides what a tap does.
                        case 2://工单处理中
                            updateUIByState(false);
                            tvMpayOpenHintFir.setText("审核中，请耐心等待!");
                            btOpenCard.setText("审核中");
                            btOpenCard.setBackground(getResources().getDrawable(R.drawable.shape_corner_mpay_bt_unenable));
                            break;
                        case 3://卡合格,待确认，号码锁定；
                            updateUIByState(false);
                            tvMpayOpenHintFir.setText("号码已经锁定，尚未提交开卡，为用户暂时保留!");
                            btOpenCard.setText("开卡中···");
                            btOpenCard.setBackground(getResources().getDrawable(R.drawable.shape_corner_mpay_bt_unenable));
                            break;

                    }
                }
            }

            @Override
            public void onFail(String message) {
                // currStatus keeps its previous value here, and the next successful refresh makes
                // the button clickable again.
                if (btOpenCard != null) {
                    btOpenCard.setText("网络不佳,请稍后再试!");
                    btOpenCard.setClickable(false);
                }
            }
        });

        business.getMpayOpenStatus(watchImei);
    }

    private void updateUIByState(boolean isSuccess) {
        // The two panels are always given opposite visibility.
        lySuccess.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        lyFailOther.setVisibility(isSuccess ? View.GONE : View.VISIBLE);

        if (isSuccess) {
            tvMpayOpenSuccess.setText(getString(R.string.mpay_success_hint, bindWatch.getRelationship()));
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases both bindings of the view (initView's and onCreateView's) and nulls the
        // view fields, which the async callbacks check for.
        unbinder.unbind();
        unbinder1.unbind();
    }

    private void skipToInfo(Intent intent) {
        // tel is null if no status reply has arrived yet.
        intent.setClass(mContext, PersonalInFoActivity.class);
        intent.putExtra("tel", tel);
        intent.putExtra("imei", watchImei);
        startActivity(intent);
    }


    private void skipToOpenCard(Intent intent) {
        intent.setClass(mContext, OpenCardActivity.class);
        intent.putExtra("homeflg", 0);
        intent.putExtra("iccid", iccid);
        intent.putExtra("imei", watchImei);
        startActivity(intent);
    }


    /**
     * Holds the second binding, made in onCreateView; onDestroyView releases it after unbinder.
     */
    Unbinder unbinder1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment to the superclass's root view and keeps a second Unbinder for it,
        // separate from the one made in initView.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.tv_query_deal, R.id.tv_recharge, R.id.bt_open_card})
    public void onViewClicked(View view) {
        // All three clickable views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.tv_query_deal:
                skipToInfo(new Intent());
                break;
            case R.id.tv_recharge:
                skipToReCharge();
                break;
            case R.id.bt_open_card:
                onOpenCardClick();
                break;
        }
    }

    /**
     * 点击充值
     */
    private void skipToReCharge() {
        // Recharge gets the same tel and imei extras as the info screen.
        Intent intent = new Intent(getActivity(), ReChargeActivity.class);
        intent.putExtra("tel", tel);
        intent.putExtra("imei", watchImei);
        startActivity(intent);
    }


    // 点击开卡
    private void onOpenCardClick() {
        // Only status 1 uses this Intent. Statuses -1, 0 and 3 first show the disclaimer, while 2
        // and any unknown value do nothing.
        Intent intent = new Intent();
        // status:-1.未开卡，可操作；0.开卡失败，重新开卡;1.开卡成功;2.工单处理中；3.卡合格待确认，号码锁定
        switch (currStatus) {
            case -1://未开卡，可操作
                showEsimStatement();
                break;
            case 0://开卡失败，重新开卡
                showEsimStatement();
                break;
            case 1://开卡成功;
                skipToInfo(intent);
                break;
            case 3://卡合格,待确认，号码锁定；
                showEsimStatement();
                break;
        }
    }

    /**
     * 显示eSim卡免责声明
     */
    private void showEsimStatement() {

        ConfirmDialog confirmDia = new ConfirmDialog();
        // Confirming opens OpenCardActivity with a fresh Intent; onCancel does nothing.
        confirmDia.showDia(mContext, "免责声明", R.layout.dialog_esim_statement, "取消", "确定", getString(R.string.esim_statement), new ConfirmDialog.MOnClickListener() {
            @Override
            public void onConfirm() {
                skipToOpenCard(new Intent());
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
