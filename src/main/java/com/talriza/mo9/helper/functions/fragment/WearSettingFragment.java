/*
 * A settings screen for one bound watch. Five rows open management screens, passing the watch IMEI
 * and an admin flag. The reset and companion-mode rows first check admin rights, then ask for
 * confirmation in a dialog, then call BusinessBind. The fragment is BusinessBind's response
 * listener, so onSuccess must tell a reset result from a shutdown result by the response text.
 * Admin rights come from the logged-in user's list of bound watches, not from the bindWatch passed
 * in.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.bean.VolumeInfo;
import com.talriza.mo9.helper.business.BusinessBind;
import com.talriza.mo9.helper.business.BusinessWearSetting;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.functions.BindManagerActivity;
import com.talriza.mo9.helper.functions.ContactManagerActivity;
import com.talriza.mo9.helper.functions.ResetActivity;
import com.talriza.mo9.helper.functions.SpeakingSetActivity;
import com.talriza.mo9.helper.functions.UserInfoActivity;
import com.talriza.mo9.helper.functions.VolumeSetActivity;
import com.talriza.mo9.helper.util.RichTextUtil;
import com.talriza.mo9.helper.util.TextEntity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class WearSettingFragment extends BaseLazyFragment implements View.OnClickListener, BaseTask.ResponseListener<String> {

    private AutoRelativeLayout rl_contact;
    private AutoRelativeLayout rl_bind;
    private AutoRelativeLayout rl_volume;
    private AutoRelativeLayout rl_voice;
    private AutoRelativeLayout rl_wear_info;
    private AutoRelativeLayout rl_wear_reset;
    private AutoRelativeLayout rl_wear_shutdown;

    String  watchImei;
    private int mode;
    UserBindWatch bindWatch;

    /**
     * bindWatch must be non-null, since its IMEI is read at once. Both values are kept in plain
     * fields, not in the fragment arguments.
     */
    public static WearSettingFragment getInstance(UserBindWatch bindWatch) {
        WearSettingFragment sf = new WearSettingFragment();
        sf.watchImei = bindWatch.getImei();
        sf.bindWatch = bindWatch;
        return sf;
    }


    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {

    }

    private void getMode() {
        new BusinessWearSetting(getContext(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<VolumeInfo>() {
            @Override
            public void onSuccess(VolumeInfo info) {
                if (info != null)
                    mode = info.getMode();
            }

            @Override
            public void onFail(String message) {
            }
        }).getVolumeSet(watchImei);
    }

    @BindView(R.id.tv_test)
    TextView tvTest;
    Unbinder unbinder;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating against the container with attachToRoot false applies the container's layout
        // params to the root without attaching it.
        View view = inflater.inflate(R.layout.fragment_wear_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        checkReset(bindWatch);
        if(bindWatch != null) {
            // Shows the watch's relationship label and admin flag, comma-separated, in the tv_test
            // view.
            tvTest.setText(bindWatch.getRelationship() + "," + bindWatch.getIs_admin());
        }
        // This calls the private initView(View) overload below, which wires the seven rows, not
        // this method.
        initView(view);
        return view;
    }

    private void initView(View view) {
        rl_contact = view.findViewById(R.id.rl_contact);
        rl_bind = view.findViewById(R.id.rl_bind);
        rl_volume = view.findViewById(R.id.rl_volume);
        rl_voice = view.findViewById(R.id.rl_voice);
        rl_wear_info = view.findViewById(R.id.rl_wear_info);
        rl_wear_reset = view.findViewById(R.id.rl_wear_reset);
        rl_wear_shutdown = view.findViewById(R.id.rl_wear_shutdown);
        rl_contact.setOnClickListener(this);
        rl_bind.setOnClickListener(this);
        rl_volume.setOnClickListener(this);
        rl_voice.setOnClickListener(this);
        rl_wear_info.setOnClickListener(this);
        rl_wear_reset.setOnClickListener(this);
        rl_wear_shutdown.setOnClickListener(this);
        // Passing this as the listener makes reset and shutdown results arrive in onSuccess and
        // onFail of this fragment.
        mBusinessBind = new BusinessBind(getContext(), (BaseActivity) getActivity(), this);
    }


    @Override
    public void onClick(View view) {
        toActivity(view);
    }

    /**
     * Every target screen receives "imei" and "isAdmin". The admin flag is recomputed on each
     * click from the current login info.
     */
    private void toActivity(View view) {
        Intent intent = new Intent();
        intent.putExtra("imei", watchImei);
        intent.putExtra("isAdmin", isAdmin());
        switch (view.getId()) {
            case R.id.rl_contact:
                // The contacts screen also gets flag false and the relationship label; this
                // dereferences bindWatch, so it must be set.
                intent.setClass(getActivity(), ContactManagerActivity.class).putExtra("flag", false).putExtra("rel", bindWatch.getRelationship());
                startActivity(intent);
                break;
            case R.id.rl_bind:
                intent.setClass(getActivity(), BindManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_volume:
                intent.setClass(getActivity(), VolumeSetActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_voice:
                intent.setClass(getActivity(), SpeakingSetActivity.class).putExtra("flag", false);
                startActivity(intent);
                break;
            case R.id.rl_wear_info:
                intent.setClass(getActivity(), UserInfoActivity.class).putExtra("flag", false);
                startActivity(intent);
                break;
            // Non-admins only get a toast naming the watch. Admins get confirmation dialog type 1
            // for reset or type 2 for shutdown.
            case R.id.rl_wear_reset:
                if (!isAdmin()) {
                    ToastUtil.show(getContext(), "您不是\"" + bindWatch.getRelationship() + "\"手表的管理员，没有操作权限");
                } else {
                    showDia("请确认您是否要对\"" + bindWatch.getRelationship() + "\"手表重置，手表重置后会清除手表的所有用户信息并解除与所有人的绑定。", 1);
                }
                break;
            case R.id.rl_wear_shutdown:
                if (!isAdmin()) {
                    ToastUtil.show(getContext(), "您不是\"" + bindWatch.getRelationship() + "\"手表的管理员，没有操作权限");
                } else {
                    showDia("请确认是否要关闭\"" + bindWatch.getRelationship() + "\"手表的陪伴模式。", 2);
                }
                break;
        }
    }

    private BusinessBind mBusinessBind;

    private void resetWear() {
        mBusinessBind.resetWear(watchImei);
    }

    private void shutdownAccompany() {
        mBusinessBind.shutdownAccompany(watchImei, 0);
    }

    /**
     * Type 1 switches to the reset title and adds a SIM note as the second text line. Any other
     * type keeps the shutdown title with an empty second line.
     */
    private void showDia(String content, int type) {
        String title = "关闭陪伴模式";
        TextEntity first = new TextEntity(content, 16, getResources().getColor(R.color.common_hint_text), false);
        TextEntity sec = new TextEntity("", 14, getResources().getColor(R.color.common_sec_text_color), false);
        if (type == 1) {
            title = "手表重置";
            sec = new TextEntity("（注：SIM已开通信息和卡内余额不做清除）", 14, getResources().getColor(R.color.common_sec_text_color), false);
        }
        ConfirmDialog confirmDia = new ConfirmDialog();
        confirmDia.showHintDia(getActivity(), title, R.layout.dialog_content_cancelsos, "否", "是", RichTextUtil.getRichText(first, sec), new ConfirmDialog.MOnClickListener() {
            @Override
            public void onCancel() {
                confirmDia.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDia.dismiss();
                // Confirming runs the action matching the dialog type. A type other than 1 or 2
                // only closes the dialog.
                if(type == 1)
                    resetWear();
                else if(type== 2)
                    shutdownAccompany();

            }
        });
    }

    /**
     * Returns true only when an entry in the login info's list has an IMEI equal to watchImei and
     * is_admin equal to the string "1". An empty list gives false. watchImei must be non-null.
     */
    private boolean isAdmin() {
        List<UserBindWatch> list = TalrizaApp.getInstance().getLoginInfo().getList();
        for (int i = 0; i < list.size(); i++) {
            String imei = list.get(i).getImei();
            if (watchImei.equals(imei) && "1".equals(list.get(i).getIs_admin())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(String s) {
        // Only the first comma-separated field is checked. For example, "100,ok" yields "100" and
        // shows the shutdown message. Any other response is treated as a successful reset and
        // opens ResetActivity with the unbind-watch message type.
        if ("100".equals(s.split(",")[0])) {
            ToastUtil.show(getActivity(), "设置成功，您已退出陪伴模式");
        }else {
            ToastUtil.show(getActivity(), "手表重置成功");
            startActivity(new Intent(mContext, ResetActivity.class).putExtra("msgtype", ResetActivity.MSG_TYPE_UNBIND_WATCH));
        }

    }

    @Override
    public void onFail(String message) {

    }
}
