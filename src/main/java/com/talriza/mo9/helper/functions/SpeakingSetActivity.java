/*
 * Edits a watch's hourly time announcement: an on/off switch, start and end hours on two wheels,
 * and a volume bar, all held in fields and sent together by saveSpeaking. onCreatOverride runs its
 * steps in a set order: read the extras, set up the title bar, find the views, apply the admin
 * lock, then load the current values. In normal mode the current settings are fetched by imei and
 * saved when leaving. In setup mode (the "flag" extra) nothing is fetched, the defaults are sent,
 * and a successful save moves on to HomeActivity.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.VolumeInfo;
import com.talriza.mo9.helper.business.BusinessWearSetting;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.view.WheelView;

/**
 * 语音设置
 */

public class SpeakingSetActivity extends BaseTitleActivity
        implements CompoundButton.OnCheckedChangeListener ,SeekBar.OnSeekBarChangeListener{

    private SeekBar seekBar_volume;
    private CheckBox mCbVoiceSet;
    WheelView mSelectTimeWheelLeft;
    WheelView mSelectTimeWheelRight;
    private String imei;
    /**
     * 1 when the announcement is on, 0 when off. It is kept in step with the checkbox by
     * onCheckedChanged and by the fetch result.
     */
    private int voiceSwitch;
    private int now_time_volume;//声音大小
    private String iccid;
    /**
     * Set from the "flag" extra. True means the screen is part of a setup flow, with a next button
     * in place of save-on-back.
     */
    private boolean isShow=false;
    private View view;
    /**
     * Defaults to true when the extra is absent, so only an explicit false locks the screen.
     */
    private boolean isAdmin = true;
    /**
     * Hours are used directly as wheel indexes, so these defaults select hour 8 and hour 18 until
     * a fetch replaces them. In setup mode they are sent unchanged.
     */
    private int startHour =8;
    private int endHour =18;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        getData();
        initTopLayout();
        initView();
        // Must follow initView, since it uses the overlay view found there.
        setEnabled();
        getVolumeSetInfo();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_speaking_set;
    }

    private void getData(){
        imei = getIntent().getStringExtra("imei");
        iccid = getIntent().getStringExtra("iccid");
        isShow = getIntent().getBooleanExtra("flag",false);
        isAdmin = getIntent().getBooleanExtra("isAdmin",true);
    }

    private void initTopLayout(){
        if (isShow){
            topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
            topTitleLayout.getTitleTvRight().setText("下一步");
            // In setup mode only an admin can save and move on; for anyone else the button does
            // nothing.
            topTitleLayout.getTitleTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAdmin){
                        saveSpeaking();
                    }
                }
            });
        }else {
            topTitleLayout.getTitleTvRight().setVisibility(View.GONE);
        }
        topTitleLayout.setTitleContent("整点报时设置");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }


    private void setEnabled() {
        if (!isAdmin){
            ToastUtil.show(this,"您不是管理员，没有操作权限");
            // The overlay is shown over the controls with a click listener that does nothing, so
            // it takes the taps and the settings cannot be changed.
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Leaving in setup mode never saves. In normal mode an admin's changes are saved and the
     * screen closes only once the save succeeds, while a non-admin simply leaves.
     */
    private void handleBack(){
        if (isShow){
            finish();
        }else {
            if (isAdmin){
                saveSpeaking();
            }else {
                finish();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does what the back arrow does; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据imei获取声音设置相关的信息
     */
    private void getVolumeSetInfo(){
        if (!isShow){
            new BusinessWearSetting(this, this, new BaseTask.ResponseListener<VolumeInfo>() {
                @Override
                public void onSuccess(VolumeInfo result) {
                    int now_time_set;
                    // Any non-zero switch value counts as on. setChecked fires onCheckedChanged
                    // only when the state changes, so voiceSwitch and the background are also set
                    // here directly.
                    if (result!=null){
                        now_time_set = result.getNow_time_set();//整点时间语音报时开关，关闭：0
                        if (now_time_set==0){
                            mCbVoiceSet.setChecked(false);
                            voiceSwitch = 0;
                            mCbVoiceSet.setBackgroundResource(R.drawable.yuyingbaoshi_icon_kaiuan_normal);
                        }else {
                            voiceSwitch = 1;
                            mCbVoiceSet.setChecked(true);
                            mCbVoiceSet.setBackgroundResource(R.drawable.yuyingbaoshi_icon_kaiuan_active);
                        }

                        startHour = result.getNow_time_start();//语音报时开启时间
                        endHour = result.getNow_time_end();//结束时间

                        now_time_volume = result.getNow_time_volume();//声音大小
                        // The fetched hours become wheel indexes, so a start of 7 selects index 7,
                        // the eighth item.
                        mSelectTimeWheelLeft.setCurrentItem(startHour);
                        mSelectTimeWheelRight.setCurrentItem(endHour);
                        seekBar_volume.setProgress(now_time_volume);
                    }
                }
                // The request shows the failure; the screen closes so that no fallback values are
                // saved over the watch's settings.
                @Override
                public void onFail(String errorMessage) {
                    finish();
                }
            }).getVolumeSet(imei);
        }
    }

    private void initView() {
        view = findViewById(R.id.view_bg);
        seekBar_volume = findViewById(R.id.seekBar_volume);
        mCbVoiceSet = findViewById(R.id.cb_voiceSet);
        mSelectTimeWheelLeft = findViewById(R.id.select_time_wheel_left);
        mSelectTimeWheelRight = findViewById(R.id.select_time_wheel_right);

        mSelectTimeWheelLeft.setWheelStyle(1);
        mSelectTimeWheelRight.setWheelStyle(1);
        mSelectTimeWheelRight.setTextAlign(2);
        mCbVoiceSet.setOnCheckedChangeListener(this);
        seekBar_volume.setOnSeekBarChangeListener(this);

        mSelectTimeWheelLeft.setCurrentItem(startHour);
        mSelectTimeWheelRight.setCurrentItem(endHour);

        // The selected index is stored as the hour, the same mapping setCurrentItem uses above.
        mSelectTimeWheelLeft.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String text) {
                startHour = index;
            }
        });
        mSelectTimeWheelRight.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String text) {
                endHour = index;
            }
        });

    }



    /**
     * 语音报时设置
     */
    private void saveSpeaking(){
        new BusinessWearSetting(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply text is not used. In normal mode the screen closes; in setup mode
                // HomeActivity opens with the iccid and its static isBind flag is set.
                if (!isShow){
                    finish();
                }else {
                    startActivity(new Intent(SpeakingSetActivity.this, HomeActivity.class).putExtra("iccid",iccid));
                    HomeActivity.isBind = true;
                }
            }
            @Override
            public void onFail(String errorMessage) {

            }
        }).setSpeaking(imei,voiceSwitch,startHour,endHour,now_time_volume);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b){
            voiceSwitch = 1;
            mCbVoiceSet.setBackgroundResource(R.drawable.yuyingbaoshi_icon_kaiuan_active);
        }else {
            voiceSwitch = 0;
            mCbVoiceSet.setBackgroundResource(R.drawable.yuyingbaoshi_icon_kaiuan_normal);
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Every change to the bar, whether made by the user or by setProgress, updates the volume
        // that the next save sends.
        now_time_volume = i;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
