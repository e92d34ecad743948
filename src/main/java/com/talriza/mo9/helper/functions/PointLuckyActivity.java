/*
 * Runs the points lucky-draw screen. Wheel and pointer images are loaded from URLs in the
 * launching intent, and a counter shows the remaining draws. Tapping the pointer, when draws
 * remain, disables it and asks BusinessPoint for a draw. The reply's angle drives setRotate, and
 * its remaining count and description fill the counter and the tip. nowTimes starts from the
 * intent's times extra and is replaced by each reply, while lucky_times keeps the starting value
 * and picks the message for a tap with no draws. A separate button fetches past prizes into a
 * full-screen dialog.
 */
package com.talriza.mo9.helper.functions;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.LuckyRecord;
import com.talriza.mo9.helper.bean.PointLucky;
import com.talriza.mo9.helper.business.BusinessPoint;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 积分抽奖;
 */
public class PointLuckyActivity extends BaseTitleActivity {
    @ViewInject(R.id.iv_pointer)
    ImageView mIv_pointer;
    @ViewInject(R.id.iv_wheel)
    ImageView mIv_wheel;
    @ViewInject(R.id.btn_goods)
    Button mBtn_goods;
    @ViewInject(R.id.tv_back)
    ImageView mTv_back;
    @ViewInject(R.id.tv_times)
    TextView mTv_times;
    @ViewInject(R.id.tv_tip)
    TextView mTv_tip;
    /**
     * Draw count passed in at launch. Zero means no draws were granted at all, which selects a
     * different tip from the one for draws that are used up.
     */
    int lucky_times;
    String wheelUrl = "";
    String pointUrl = "";
    ConfirmDialog confirmDialog = new ConfirmDialog();

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        x.view().inject(this);
        topTitleLayout.setVisibility(View.GONE);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            wheelUrl = bundle.getString("wheel");
            pointUrl = bundle.getString("point");
            // The wheel image is cropped to a circle. Both images fall back to pic_wuneirong if
            // loading fails.
            Glide.with(mContext).load(wheelUrl).
                    bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .error(R.drawable.pic_wuneirong)
                    .into(mIv_wheel);
            Glide.with(mContext).load(pointUrl)
                    .error(R.drawable.pic_wuneirong)
                    .into(mIv_pointer);
            // A missing times extra defaults to 0, so every later pointer tap shows the "not
            // earned" tip.
            lucky_times = bundle.getInt("times", 0);
            nowTimes = lucky_times;
            mTv_times.setText("" + nowTimes);
        } else {
            Toast.makeText(mContext, "抱歉,暂时无法抽奖!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Spins the wheel around its own center by five full turns (1800 degrees) plus the server's
     * angle, over 3000 ms, easing in and out. For example, angle 90 ends at 1890 degrees, which
     * looks like 90. setFillAfter keeps the wheel at the final angle instead of letting it snap
     * back.
     */
    private void setRotate(int angle) {
        RotateAnimation ra = new RotateAnimation(0, 1800 + angle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(3000);
        ra.setRepeatCount(0);
        ra.setFillAfter(true);
        ra.setStartOffset(10);
        ra.setInterpolator(new AccelerateDecelerateInterpolator());
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hides the previous result and shows the new remaining count as the spin starts,
                // before the new description appears.
                mTv_tip.setVisibility(View.INVISIBLE);
                mTv_times.setText("" + nowTimes);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The pointer is re-enabled only when the spin ends, so another draw cannot start
                // mid-spin. The tip appears only if the reply carried a description.
                mIv_pointer.setEnabled(true);
                if (!TextUtils.isEmpty(desc)) {
                    mTv_tip.setVisibility(View.VISIBLE);
                    mTv_tip.setText(desc);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIv_wheel.startAnimation(ra);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_point_lucky;
    }

    /**
     * The title view is hidden, so only tip is visible, and callers pass an empty title.
     */
    private void showTip(final String title, final String tip) {
        confirmDialog.showDiaNoTitle(mContext, R.layout.dialog_check_tip, new ConfirmDialog.MOnInitListener() {
            @Override
            public void onInit(View view) {
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_tip = view.findViewById(R.id.tv_hint);
                tv_title.setText(title);
                tv_title.setVisibility(View.GONE);
                tv_tip.setText(tip);
            }
        });
    }

    /**
     * Sizes the dialog to the full screen width and to the screen height minus the top of the
     * visible frame. For example, a 1920-pixel screen with a frame top of 72 gives a height of
     * 1848.
     */
    private void showGoodsDialog(String record) {
        final Dialog dialog = new Dialog(this, R.style.checkdialog);
        View record_content = LayoutInflater.from(this).inflate(R.layout.layout_lucky_record, null);
        dialog.setContentView(record_content);
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        params.height = dm.heightPixels - rect.top;
        params.width = dm.widthPixels;
        record_content.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_records = record_content.findViewById(R.id.tv_records);
        tv_records.setText(record);
        // Skips showing when the activity is finishing, because the reply can arrive after the
        // user has left and the dialog would need a live window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Requests one draw. On success, the server's remaining count, description and angle replace
     * the local state and then start the spin. On failure only the pointer is re-enabled, so the
     * count stays as it was.
     */
    private void pointLucky() {
        new BusinessPoint(this, this, new BaseTask.ResponseListener<PointLucky>() {

            @Override
            public void onSuccess(PointLucky result) {
                if (result != null) {
                    nowTimes = result.getLucky_times();
                    desc = result.getDesc();
                    angle = result.getAngle();
                    setRotate(angle);
                }
            }

            @Override
            public void onFail(String error) {
                mIv_pointer.setEnabled(true);
            }
        }).pointLucky();

    }

    /**
     * Builds one line per record: the date, three spaces, then the prize name. A null or empty
     * list shows a "no prize record yet" message instead, and a failure shows nothing.
     */
    private void getLuckyRecord() {
        new BusinessPoint(this, this, new BaseTask.ResponseListener<List<LuckyRecord>>() {
            @Override
            public void onSuccess(List<LuckyRecord> records) {
                if (records != null && records.size() != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < records.size(); i++) {
                        LuckyRecord record = records.get(i);
                        sb.append(getYMDStr(record.getCreatedon())+"   "+record.getPrize_name()).append("\n");
                    }
                    showGoodsDialog(sb.toString());
                } else {
                    showGoodsDialog("还没有中奖记录!");
                }
            }

            @Override
            public void onFail(String s) {

            }
        }).getLuckyRecord();

    }

    int i = 1;
    /**
     * nowTimes, angle and desc hold the latest draw reply. pointLucky's success callback writes
     * them, and onClick and the animation listener read them.
     */
    int nowTimes;
    int angle;
    String desc = "";

    @Event({R.id.tv_back, R.id.iv_pointer, R.id.btn_goods})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_pointer:
                // lucky_times of 0 means nothing was granted at launch; otherwise a nowTimes of 0
                // means the draws are used up. The pointer is disabled before the request to block
                // repeat taps until the spin ends or the request fails.
                if (lucky_times == 0) {
                    showTip("", "您需要连续7天完成签到任务并分享成功.即可获取三次抽奖机会哦!");
                } else {
                    if (nowTimes == 0) {
                        showTip("", "本次抽奖机会已用完,下次再来!");
                    } else {
                        mIv_pointer.setEnabled(false);
                        pointLucky();
                    }
                }
                break;
            case R.id.btn_goods:
                getLuckyRecord();
                break;
        }
    }

    /**
     * Formats epoch milliseconds as year-month-day in the default locale and time zone. For
     * example, 0 gives 1970-01-01 when the zone is UTC.
     */
    private String getYMDStr(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }
}
