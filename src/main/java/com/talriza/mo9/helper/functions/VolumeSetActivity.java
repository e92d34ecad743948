/*
 * Shows and saves four volume levels for one watch: incoming call ring, message reminder, voice
 * call and time announcement. On open it loads the current levels into the four seek bars and
 * fields, and moving a bar copies its progress into its field. Admins save by leaving: the back
 * arrow or back key sends all four values, and the screen closes only when the save succeeds. For
 * non-admins an overlay covers the controls and leaving just closes the screen.
 */
package com.talriza.mo9.helper.functions;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.VolumeInfo;
import com.talriza.mo9.helper.business.BusinessWearSetting;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

/**
 * 功能：手表音量设置
 *
 */

public class VolumeSetActivity extends BaseTitleActivity implements SeekBar.OnSeekBarChangeListener {
    private SeekBar mIncomeCall;//来电铃声音量
    private SeekBar mRemind;//消息提醒声音量
    private SeekBar mCall;//语音音量
    private SeekBar mTime;//时间声音量
    private String imei;//手表的imei
    /**
     * These four fields are what setVolume sends. They stay 0 until the load succeeds.
     */
    private int incomeCallVolume;//来电铃声音量
    private int remindVolume;//消息提醒声音量
    private int callVolume;//语音通话声音量
    private int timeVolume;//时间播报音量
    private boolean isAdmin = true;
    /**
     * Overlay that covers the seek bars for non-admins.
     */
    private View mView;


    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // getData sets isAdmin before setEnabled reads it, and initView finds mView before
        // setEnabled uses it.
        getData();
        initView();
        initTopLayout();
        setEnabled();
        getVolumeSetInfo();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_volume_set;
    }

    /**
     * 获取数据
     */
    private void getData() {
        imei = getIntent().getStringExtra("imei");
        isAdmin =getIntent().getBooleanExtra("isAdmin",true);
    }

    private void initTopLayout() {
        topTitleLayout.setTitleContent("手表音量设置");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admins save on leaving. finish is called from setVolume's success callback, so a
                // failed save keeps the screen open.
                if(isAdmin) {
                    setVolume();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For admins the back key saves like the back arrow; other keys, and back for others, keep
        // their default handling.
        if(isAdmin && keyCode == KeyEvent.KEYCODE_BACK) {
            setVolume();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setEnabled() {
        if(isAdmin){
            mView.setVisibility(View.GONE);
        }else {
            ToastUtil.show(this,"您不是管理员，没有操作权限");
            mView.setVisibility(View.VISIBLE);
            // An empty listener makes the overlay clickable, so it takes the touches instead of
            // the seek bars beneath.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * 设置音量
     */
    private void setVolume() {
       // Arguments go in call, incoming call, remind, time order, which differs from the field
       // order; keep it when editing. A failed save is ignored and the screen stays.
       new BusinessWearSetting(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                finish();
            }

            @Override
            public void onFail(String errMessage) {

            }
        }).volumeSet(imei, callVolume, incomeCallVolume, remindVolume, timeVolume);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        mView = findViewById(R.id.view_bg);
        mIncomeCall = findViewById(R.id.seekBar_incomeCall);
        mRemind = findViewById(R.id.seekBar_remind);
        mCall = findViewById(R.id.seekBar_call);
        mTime = findViewById(R.id.seekBar_time);
        mIncomeCall.setOnSeekBarChangeListener(this);
        mRemind.setOnSeekBarChangeListener(this);
        mCall.setOnSeekBarChangeListener(this);
        mTime.setOnSeekBarChangeListener(this);

    }

    private void getVolumeSetInfo() {
        new BusinessWearSetting(this, this, new BaseTask.ResponseListener<VolumeInfo>() {
            @Override
            public void onSuccess(VolumeInfo info) {
                if (info != null) {
                    incomeCallVolume = info.getCall_ring_volume();
                    remindVolume = info.getMsg_ring_volume();
                    callVolume = info.getCall_volume();
                    timeVolume = info.getNow_time_volume();
                    // setProgress fires onProgressChanged for each bar whose value changes, which
                    // writes the same values back into the fields.
                    mIncomeCall.setProgress(incomeCallVolume);
                    mRemind.setProgress(remindVolume);
                    mCall.setProgress(callVolume);
                    mTime.setProgress(timeVolume);
                }
            }

            // The request shows the failure; the screen closes so that the fields' zeros are not
            // saved over the watch's settings.
            @Override
            public void onFail(String errMessage) {
                finish();
            }
        }).getVolumeSet(imei);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so changes made in code update the fields too.
        if (seekBar == mIncomeCall) {
            incomeCallVolume = progress;
        } else if (seekBar == mRemind) {
            remindVolume = progress;
        } else if (seekBar == mCall) {
            callVolume = progress;
        } else if (seekBar == mTime) {
            timeVolume = progress;
        }


    }

    /**
     * Maps level 0–5 to progress in steps of 20. For example, 3 becomes 60; any other number
     * leaves the bar unchanged.
     */
    private void setPosByNum(int num, SeekBar seekBar) {
        if (num == 0) {
            seekBar.setProgress(0);
        } else if (num == 1) {
            seekBar.setProgress(20);
        } else if (num == 2) {
            seekBar.setProgress(40);
        } else if (num == 3) {
            seekBar.setProgress(60);
        } else if (num == 4) {
            seekBar.setProgress(80);
        } else if (num == 5) {
            seekBar.setProgress(100);
        }
    }

    /**
     * Snaps the bar to the nearest multiple of 20, with bounds at 10, 30, 50, 70 and 90. progress
     * picks the field to set (1 incoming call, 2 remind, 3 call, 4 time) to level 0–5. For
     * example, bar 47 with progress 3 gives bar 40 and callVolume 2; other selectors only snap the
     * bar.
     */
    private void setPosition(SeekBar seekBar, int progress) {
        int seekProgress = seekBar.getProgress();
        if (seekProgress < 10) {
            seekBar.setProgress(0);
            if (progress == 1) {
                incomeCallVolume = 0;
            } else if (progress == 2) {
                remindVolume = 0;
            } else if (progress == 3) {
                callVolume = 0;
            } else if (progress == 4) {
                timeVolume = 0;
            }

        } else if (seekProgress >= 10 && seekProgress < 30) {
            seekBar.setProgress(20);
            if (progress == 1) {
                incomeCallVolume = 1;
            } else if (progress == 2) {
                remindVolume = 1;
            } else if (progress == 3) {
                callVolume = 1;
            } else if (progress == 4) {
                timeVolume = 1;
            }

        } else if (seekProgress >= 30 && seekProgress < 50) {
            seekBar.setProgress(40);
            if (progress == 1) {
                incomeCallVolume = 2;
            } else if (progress == 2) {
                remindVolume = 2;
            } else if (progress == 3) {
                callVolume = 2;
            } else if (progress == 4) {
                timeVolume = 2;
            }

        } else if (seekProgress >= 50 && seekProgress < 70) {
            seekBar.setProgress(60);
            if (progress == 1) {
                incomeCallVolume = 3;
            } else if (progress == 2) {
                remindVolume = 3;
            } else if (progress == 3) {
                callVolume = 3;
            } else if (progress == 4) {
                timeVolume = 3;
            }

        } else if (seekProgress >= 70 && seekProgress < 90) {
            seekBar.setProgress(80);
            if (progress == 1) {
                incomeCallVolume = 4;
            } else if (progress == 2) {
                remindVolume = 4;
            } else if (progress == 3) {
                callVolume = 4;
            } else if (progress == 4) {
                timeVolume = 4;
            }

        } else {
            seekBar.setProgress(100);
            if (progress == 1) {
                incomeCallVolume = 5;
            } else if (progress == 2) {
                remindVolume = 5;
            } else if (progress == 3) {
                callVolume = 5;
            } else if (progress == 4) {
                timeVolume = 5;
            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
