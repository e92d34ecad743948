/*
 * Shows the user's points screen: total points, member level, a seven-day check-in grid and six
 * task tiles. From it the user can check in, collect points earned per task, share, open the
 * lucky-draw screen and open the mall page. Each onResume, and each successful check-in, share
 * report or collect, calls getPointStatus. Its response writes the shared fields (tip texts,
 * show*Tip flags, canCheck, readyShare, checkin_point, lucky_times, image URLs) through
 * checkStatus, initEveryDay and initTree, and onClick reads those fields, so clicks made before
 * the first response see the field defaults. Each server call builds a fresh BusinessPoint with
 * its own listener.
 */
package com.talriza.mo9.helper.functions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.adapter.CheckAdapter;
import com.talriza.mo9.helper.bean.PointStatus;
import com.talriza.mo9.helper.business.BusinessPoint;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.util.ShareAllUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.view.GoodView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 孝心值界面
 */
public class Point2Activity extends BaseTitleActivity {

    ConfirmDialog confirmDialog = new ConfirmDialog();              //提示弹窗
    @ViewInject(R.id.gv_point)
    GridView mGv_point;
    @ViewInject(R.id.iv_luck)
    ImageView mIv_luck;
    @ViewInject(R.id.iv_mall)
    ImageView mIv_mall;
    @ViewInject(R.id.iv_share)
    ImageView mIv_share;
    @ViewInject(R.id.tv_back)
    ImageView mTv_back;
    @ViewInject(R.id.tv_point)
    TextView mTv_point;
    @ViewInject(R.id.tv_check)
    TextView mTv_check;
    @ViewInject(R.id.tv_check_grade)
    TextView mTv_check_grade;
    @ViewInject(R.id.tv_sport)
    TextView mTv_sport;
    @ViewInject(R.id.tv_sport_grade)
    TextView mTv_sport_grade;
    @ViewInject(R.id.tv_money)
    TextView mTv_money;
    @ViewInject(R.id.tv_money_grade)
    TextView mTv_money_grade;
    @ViewInject(R.id.tv_road)
    TextView mTv_road;
    @ViewInject(R.id.tv_road_grade)
    TextView mTv_road_grade;
    @ViewInject(R.id.tv_mall)
    TextView mTv_mall;
    @ViewInject(R.id.tv_mall_grade)
    TextView mTv_mall_grade;
    @ViewInject(R.id.tv_medical)
    TextView mTv_medical;
    @ViewInject(R.id.tv_medical_grade)
    TextView mTv_medical_grade;
    @ViewInject(R.id.tv_rank)
    TextView mTv_rank;
    @ViewInject(R.id.tv_tip)
    TextView mTv_tip;
    @ViewInject(R.id.rl_check)
    AutoRelativeLayout mRl_check;
    @ViewInject(R.id.rl_medical)
    AutoRelativeLayout mRl_medical;
    @ViewInject(R.id.rl_sport)
    AutoRelativeLayout mRl_sport;
    @ViewInject(R.id.rl_money)
    AutoRelativeLayout mRl_money;
    @ViewInject(R.id.rl_road)
    AutoRelativeLayout mRl_road;
    @ViewInject(R.id.rl_mall)
    AutoRelativeLayout mRl_mall;
    @ViewInject(R.id.rl_point)
    AutoRelativeLayout mRl_point;
    @ViewInject(R.id.btn_check)
    Button mBtn_check;
    /**
     * Replaced by a new adapter on every status refresh in initEveryDay.
     */
    CheckAdapter mCheckAdapter;
    Context mContext;
    /**
     * Created once in onCreatOverride and reused by showAdd for every collect animation.
     */
    GoodView goodView;
    /**
     * Starts true, so the check-in button works before the first status response; afterwards
     * checkStatus sets it from the last check-in day.
     */
    boolean canCheck = true;                 //是否能签到

    /**
     * Per-task flags set by initTree: true means the task has no points waiting (point is 0 or
     * less), so a tile click shows the tip dialog; false means points are waiting, so a click
     * animates them away and calls pickPoint.
     */
    boolean showCheckTip = true;
    boolean showSportTip = true;
    boolean showMoneyTip = true;
    boolean showRoadTip = true;
    boolean showMallTip = true;
    boolean showMedicalTip = true;
    /**
     * Server descriptions per task, shown in the tip dialog; while one is still null, onClick
     * falls back to a string resource.
     */
    String checkTip;
    String sportTip;
    String moneyTip;
    String roadTip;
    String mallTip;
    String mallType;                               //商城任务的积分类型
    String medicalTip;
    /**
     * Set when the status reports 6 check-in days; goToCheckIn reads it on success to show the
     * share dialog once and then clears it.
     */
    boolean readyShare;                    //连续签到7天才设置
    /**
     * Passed to the check-in grid adapter and shown in the tip for tomorrow's points.
     */
    int checkin_point;                             //签到获得的积分
    /**
     * Handed to the lucky-draw screen under the times key.
     */
    int lucky_times;                               //获得的抽奖次数
    /**
     * Both URLs start empty, and the lucky-draw click checks them, so a click before the first
     * status response shows a wait toast instead of opening the screen.
     */
    String wheelUrl = "";                          //转盘的图片路径
    String pointUrl = "";                         //指针的图片路径

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Injects the annotated views and binds the @Event click handler through xUtils before any
        // view is used; loading is left to onResume so it reruns each time the screen comes back
        // to the foreground.
        x.view().inject(this);
        mContext = this;
        initTitle();
        goodView = new GoodView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the status every time the screen becomes visible, for example after returning
        // from the lucky-draw or mall screen.
        getPointStatus();
    }

    /**
     * Reports a completed share to the server and, on success, reloads the status so any points it
     * grants appear; failures are silently ignored.
     */
    private void pointShare() {
        BusinessPoint businessPoint = new BusinessPoint(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                getPointStatus();//刷新
            }

            @Override
            public void onFail(String message) {
            }
        });
        businessPoint.pointShare();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20112 with result data is handled; a share status of 1 or 4 triggers
        // the report, and any other value, including the -1 default when the extra is absent, does
        // nothing.
        if (requestCode == 20112 && data != null) {
            data.getIntExtra("extra_show_channel", -1);
            int shareStatus = data.getIntExtra("extra_share_status", -1);
            if (shareStatus == 1 || shareStatus == 4) {
                pointShare();
            }
        }
    }

    /**
     * Builds a full-width dialog whose button closes it and opens the share flow with the bundled
     * share image.
     */
    private void showShareDialog() {
        final Dialog dialog = new Dialog(this, R.style.checkdialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_check_share_dialog, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Height is the screen height minus the top of this window's visible frame; a 1920-pixel
        // display whose visible frame starts at 60 gives a 1860-pixel dialog.
        params.height = dm.heightPixels - rect.top;
        params.width = dm.widthPixels;
        View btn = view.findViewById(R.id.btn_get_share);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new ShareAllUtil(Point2Activity.this, BitmapFactory.decodeResource(getResources(), R.drawable.point_share));
            }
        });
        // Skips showing when the activity is finishing, since the success callback that calls this
        // can arrive after the user has left.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Asks the server to collect the points of the given task type, then reloads the status;
     * showAdd has already changed the tile locally, and a failure leaves that change in place
     * until the next refresh.
     */
    private void pickPoint(String pointType) {
        BusinessPoint businessPoint = new BusinessPoint(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                getPointStatus();//刷新
            }

            @Override
            public void onFail(String message) {
            }
        });
        businessPoint.pickPoint(pointType);
    }

    //签到是否可点
    private void checkStatus(Long check_time) {
        // Null means no check-in is recorded, so checking in is allowed.
        if (check_time == null) {
            canCheck = true;
        } else {
            long nowTime = System.currentTimeMillis();
            // A last check-in at 23:50 yesterday and now at 00:10 give different day strings, so
            // checking in is allowed again.
            if (!getYMD(nowTime).equals(getYMD(check_time))) {
                canCheck = true;
            } else {
                canCheck = false;
            }
        }

    }

    //时间戳转指定格式
    private String getYMD(Long millSec) {
        // The yyyyMMdd pattern drops the time of day, so two timestamps give the same string
        // exactly when they fall on the same calendar day in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date(millSec));
    }

    private void getPointStatus() {
        BusinessPoint businessPoint = new BusinessPoint(this, this, new BaseTask.ResponseListener<PointStatus>() {
            @Override
            public void onSuccess(PointStatus pointStatus) {
                // A null body is ignored, which leaves the previous screen and fields untouched.
                if (pointStatus == null) {
                    return;
                }
                int checkin_day = pointStatus.getCheckin_day();                 //签到过的天数
                checkin_point = pointStatus.getCheckin_point();
                List<PointStatus.DetailsBean> details = pointStatus.getDetails();
                Long last_checkin = pointStatus.getLast_checkin();              //上一次签到的时间戳,毫秒
                PointStatus.SummaryBean summary = pointStatus.getSummary();     //积分,星级
                lucky_times = pointStatus.getLucky_times();                     //可用的抽奖次数
                wheelUrl = pointStatus.getWheel_url();                         //转盘的url
                pointUrl = pointStatus.getPointer_url();                        //指针的url
                mTv_point.setText(summary.getPoint() + "");
                mTv_rank.setText("" + summary.getStar_level() + "级会员)");
                mTv_tip.setText("明日签到可得" + checkin_point + "分");

                checkStatus(last_checkin);                                      //是否能点击
                // Runs after checkin_point is stored, because initEveryDay passes that value to
                // the new adapter.
                initEveryDay(checkin_day);
                initTree(details);
                // With 6 days recorded, the next successful check-in makes 7; readyShare is never
                // cleared here, only by goToCheckIn.
                if (checkin_day == 6) {                                         //再签到一次即连续7天
                    readyShare = true;
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
        businessPoint.getPointStatus();
    }

    /**
     * 判断积分是否为0,为0是未做
     *
     * @param details
     */
    private void initTree(List<PointStatus.DetailsBean> details) {
        // Routes each entry by type to one of six tiles. Any type outside the five named ones goes
        // to the mall tile and keeps its type string in mallType for pickPoint, so if several
        // entries fall through, the last one wins.
        for (int i = 0; i < details.size(); i++) {
            PointStatus.DetailsBean bean = details.get(i);
            String desc = bean.getDesc();
            int point = bean.getPoint();
            if ("DAILY_BONUS".equals(bean.getType())) {                     //签到
                checkTip = desc;
                // A positive value means points are waiting, so a later click should collect them
                // rather than show the tip.
                if (point > 0) {
                    showCheckTip = false;
                } else {
                    showCheckTip = true;
                }
                setState(point, mTv_check_grade, mTv_check);
            } else if ("SHARING".equals(bean.getType())) {                 //医共享
                medicalTip = desc;
                if (point > 0) {
                    showMedicalTip = false;
                } else {
                    showMedicalTip = true;
                }
                setState(point, mTv_medical_grade, mTv_medical);
            } else if ("STEP".equals(bean.getType())) {                 //运动计步
                sportTip = bean.getDesc();
                if (point > 0) {
                    showSportTip = false;
                } else {
                    showSportTip = true;
                }
                setState(point, mTv_sport_grade, mTv_sport);
            } else if ("BACKHOME".equals(bean.getType())) {           //爱在回家
                roadTip = desc;
                if (point > 0) {
                    showRoadTip = false;
                } else {
                    showRoadTip = true;
                }
                setState(point, mTv_road_grade, mTv_road);
            } else if ("CHARGE".equals(bean.getType())) {         //话费充值
                moneyTip = desc;
                if (point > 0) {
                    showMoneyTip = false;
                } else {
                    showMoneyTip = true;
                }
                setState(point, mTv_money_grade, mTv_money);
            } else {                                                        //商城
                mallTip = desc;
                mallType = bean.getType();
                if (point > 0) {
                    showMallTip = false;
                } else {
                    showMallTip = true;
                }
                setState(point, mTv_mall_grade, mTv_mall);
            }
        }
    }

    /**
     * Acts only for positive points: it shows the grade label as, for example, "+5" and swaps the
     * tile icon to the selected drawable. For zero or negative points nothing changes, so the
     * label and icon keep whatever state the layout or showAdd left.
     */
    private void setState(int point, TextView show, TextView change) {
        if (point > 0) {
            show.setVisibility(View.VISIBLE);
            show.setText("+" + point);
            Drawable img = getResources().getDrawable(R.drawable.ponit_sel);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            change.setCompoundDrawables(null, img, null, null);       //文字上方的图标
        }
    }


    /**
     * On success the share dialog is shown before the refresh, because readyShare still holds the
     * count loaded before this check-in; clearing the flag keeps the dialog to one showing.
     */
    private void goToCheckIn() {
        BusinessPoint businessPoint = new BusinessPoint(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                if (readyShare) {
                    showShareDialog();
                    readyShare = false;
                }
                getPointStatus();
            }

            @Override
            public void onFail(String message) {
            }
        });
        businessPoint.checkIn();
    }

    /**
     * Builds seven flags for the week grid, "1" for each of the first check days and "0" for the
     * rest; check = 3 gives 1,1,1,0,0,0,0, values of 7 or more mark all seven, and zero or
     * negatives mark none.
     */
    private void initEveryDay(int check) {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (i < check) {
                datas.add("1");
            } else {
                datas.add("0");
            }
        }
        mCheckAdapter = new CheckAdapter(this, datas, checkin_point);
        mGv_point.setAdapter(mCheckAdapter);
    }

    private void initTitle() {
        // Hides the base class's title bar; this layout has its own back view (tv_back).
        topTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_point2;
    }


    @Event(value = {R.id.tv_back, R.id.iv_share, R.id.btn_check, R.id.iv_luck, R.id.iv_mall,
            R.id.rl_check, R.id.rl_sport, R.id.rl_money, R.id.rl_road, R.id.rl_mall, R.id.rl_medical})
    private void onClick(View view) {
        // One handler for every clickable view listed in the @Event annotation, bound by the
        // inject call in onCreatOverride.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_share:// 分享
                new ShareAllUtil(this, BitmapFactory.decodeResource(getResources(), R.drawable.point_share));
                break;
            case R.id.btn_check:// 点击签到
                // canCheck reflects the last loaded status, or its true default before any status
                // has arrived.
                if (canCheck) {
                    goToCheckIn();
                } else {
                    Toast.makeText(mContext, "您已经签过到了!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_luck:// 去抽奖
                // Both image URLs must be loaded from the status response first; until then a wait
                // toast is shown and nothing opens.
                if (TextUtils.isEmpty(wheelUrl) || TextUtils.isEmpty(pointUrl)){
                    Toast.makeText(mContext, "暂时无法抽奖,请等待...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes the wheel and pointer image URLs and the remaining draw count under the
                // keys wheel, point and times.
                Intent intent = new Intent(Point2Activity.this, PointLuckyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("wheel", wheelUrl);
                bundle.putString("point", pointUrl);
                bundle.putInt("times", lucky_times);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.iv_mall://陪伴商城
                startActivity(new Intent(mContext, H5Activity.class)
                        .putExtra("url", "http://mall.example/app/index.php?i=3&c=entry&m=tshop&do=mobile&wxref=mp.weixin.qq.com#wechat_redirect")
                        .putExtra("title", "陪伴商城"));
                break;
            // Each task tile follows the same rule: with its show flag true it shows the server
            // description, or a string resource when none has loaded yet. Otherwise it animates
            // the points away locally through showAdd and then asks the server to collect them by
            // type.
            case R.id.rl_check:// 签到
                if (showCheckTip) {
                    showTip("签到", checkTip == null ? getString(R.string.point_check_tip) : checkTip);
                } else {
                    showAdd(mRl_check, mTv_check_grade, mTv_check);
                    pickPoint("DAILY_BONUS");
                }
                break;
            case R.id.rl_sport:// 运动计步
                if (showSportTip) {
                    showTip("运动计步", sportTip == null ? getString(R.string.point_sport_tip) : sportTip);
                } else {
                    showAdd(mRl_sport, mTv_sport_grade, mTv_sport);
                    pickPoint("STEP");
                }
                break;
            case R.id.rl_money:// 话费充值
                if (showMoneyTip) {
                    showTip("话费充值", moneyTip == null ? getString(R.string.point_money_tip) : moneyTip);
                } else {
                    showAdd(mRl_money, mTv_money_grade, mTv_money);
                    pickPoint("CHARGE");
                }
                break;
            case R.id.rl_road:// 爱在回家路
                if (showRoadTip) {
                    showTip("爱在回家路", roadTip == null ? getString(R.string.point_road_tip) : roadTip);
                } else {
                    showAdd(mRl_road, mTv_road_grade, mTv_road);
                    pickPoint("BACKHOME");
                }
                break;
            case R.id.rl_mall:// 商城
                // The mall tile always shows a fixed coming-soon text rather than mallTip, and
                // collects under whatever type initTree stored in mallType.
                if (showMallTip) {
                    showTip("商城", "              即将开始,敬请期待!");
                } else {
                    showAdd(mRl_mall, mTv_mall_grade, mTv_mall);
                    pickPoint(mallType);
                }
                break;
            case R.id.rl_medical:// 医共享
                if (showMedicalTip) {
                    showTip("医共享", medicalTip == null ? getString(R.string.point_medical_tip) : medicalTip);
                } else {
                    showAdd(mRl_medical, mTv_medical_grade, mTv_medical);
                    pickPoint("SHARING");
                }
                break;
            default:
                break;
        }
    }

    //显示抽奖次数的弹窗
    private void showLuckyTip() {
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_show_lucky_tip, null);
        // The popup is focusable, and it is placed below the lucky-draw icon shifted 370 pixels
        // left and 100 up.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(mIv_luck, -370, -100, Gravity.LEFT);

    }

    /**
     * Floats the grade label's current text, for example "+5", over the tile with GoodView. It
     * then hides that label and sets the unselected icon, undoing what setState drew.
     */
    private void showAdd(View on, TextView gone, TextView change) {
        goodView.reset();
        goodView.setText(gone.getText().toString());
        goodView.show(on);
        gone.setVisibility(View.GONE);
        Drawable img = getResources().getDrawable(R.drawable.point_unsel);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        change.setCompoundDrawables(null, img, null, null);       //文字上方的图标
    }

    /**
     * 显示提示
     *
     * @param title
     * @param tip
     */
    private void showTip(final String title, final String tip) {
        // Fills the title and hint views once ConfirmDialog has inflated the tip layout; the
        // parameters are final because the anonymous listener captures them.
        confirmDialog.showDiaNoTitle(mContext, R.layout.dialog_check_tip, new ConfirmDialog.MOnInitListener() {
            @Override
            public void onInit(View view) {
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_tip = view.findViewById(R.id.tv_hint);
                tv_title.setText(title);
                tv_tip.setText(tip);

            }
        });
    }
}
