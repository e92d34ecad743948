/*
 * Screen for creating or editing a care reminder for the device named by the intent's imei: the
 * user enters message text (typed or picked from a quick-phrase popup), up to three HH:mm times, a
 * reminder way and a set of repeat weekdays. When a Schedules bean arrives in the intent, getData
 * pre-fills the fields and updateDayBar ticks its weekdays; otherwise the form starts blank. The
 * weekday grid's adapter recomputes the shared trigger_day string on every row bind. The save
 * button's addRemind reads that string together with the text views to build the request. A
 * successful create or update through BusinessRemind finishes the screen with result code 10.
 */
package com.talriza.mo9.helper.functions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.Schedules;
import com.talriza.mo9.helper.bean.WeekDay;
import com.talriza.mo9.helper.business.BusinessRemind;
import com.talriza.mo9.helper.common.adapter.CommonAdapter;
import com.talriza.mo9.helper.common.adapter.ViewHolder;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.TrigerDayUtils;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.widget.dialog.RemindDialog;
import com.talriza.mo9.helper.widget.dialog.SelectTimeDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 关爱提醒
 */
public class RemindSetActivity extends BaseTitleActivity {

    @BindView(R.id.view_bg)
    View mView;
    @BindView(R.id.et_remind)
    EditText mEtRemind;
    @BindView(R.id.tv_first_plus)
    TextView mTvFirstPlus;
    @BindView(R.id.tv_second_plus)
    TextView mTvSecondPlus;
    @BindView(R.id.tv_third_plus)
    TextView mTvThirdPlus;
    @BindView(R.id.tv_remind_way)
    TextView mTvRemindWay;
    @BindView(R.id.tv_remind_period)
    TextView mTvRemindPeriod;
    @BindView(R.id.ll_remind)
    AutoLinearLayout mLlRemind;
    @BindView(R.id.iv_remind_arrows)
    ImageView mIvRemindArrows;
    @BindView(R.id.ll_remind_way)
    AutoLinearLayout mLLRemindWay;
    @BindView(R.id.ll_remind_period)
    AutoLinearLayout mLLRemindPeriod;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.mGridView)
    GridView mGridView;

    /**
     * Seven weekday entries in grid order, Sunday first with flag 7, then flags 1 to 6; the
     * adapter and both label builders read and change their selection flags.
     */
    List<WeekDay> allDay = new ArrayList<>();
    /**
     * Flags of ticked days, rebuilt during row binding and kept deduplicated and sorted so that
     * trigger_day joins them in ascending order.
     */
    private List<String> dayList = new ArrayList<>();
    /**
     * Scratch set used only to remove duplicate flags from dayList.
     */
    private Set<String> daySet = new HashSet<>();
    private RemindDialog mDialog;

    /**
     * Repeat days sent to the server, either as comma-separated flags or as "0" for a one-time
     * reminder; it stays empty until the grid binds, and the save check rejects an empty value.
     */
    private String trigger_day = "";
    CommonAdapter mAdapter;
    /**
     * Set once the period dialog returns "0", so that an edited reminder with no ticked days saves
     * as one-time instead of keeping its old trigger_day.
     */
    private boolean isClick = false;
    /**
     * Read from the intent extra, defaulting to true; false turns on the view_bg view in
     * setDisabled.
     */
    private boolean isAdmin=true;
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before getData fills them, and getData sets
        // isAdmin and bean before setDisabled and updateDayBar read them. initWeekDay and then
        // initDayBar must run before updateDayBar, which calls notifyDataSetChanged on mAdapter.
        ButterKnife.bind(this);
        getData();
        setDisabled();
        initTopLayout();
        initWeekDay();
        initDayBar();
        mDialog = new RemindDialog();
        if (bean != null) {

            updateDayBar(bean.getTrigger_day());
        }


    }


    private void initDayBar() {

        mGridView.setAdapter(getAdapter());
    }

    private void initWeekDay() {

        // Sunday carries flag 7 but sits first in the grid; the label builders still place it
        // last.
        allDay.add(new WeekDay(7, "日", false));
        allDay.add(new WeekDay(1, "一", false));
        allDay.add(new WeekDay(2, "二", false));
        allDay.add(new WeekDay(3, "三", false));
        allDay.add(new WeekDay(4, "四", false));
        allDay.add(new WeekDay(5, "五", false));
        allDay.add(new WeekDay(6, "六", false));
    }

    private void setDisabled(){
        if(!isAdmin){
            mView.setVisibility(View.VISIBLE);
            // An empty listener makes the view clickable, so taps landing on it are consumed
            // without effect.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else {
            mView.setVisibility(View.GONE);
        }
    }
    /**
     * Reminder being edited, or null when creating a new one; it decides between careSet and
     * updateCare.
     */
    Schedules bean;

    private void getData() {

        isAdmin=getIntent().getBooleanExtra("isAdmin",true);
        imei = getIntent().getStringExtra("imei");
        bean = (Schedules) getIntent().getSerializableExtra("bean");



        if (bean != null) {
            mEtRemind.setText(bean.getMsg_content());
            mEtRemind.setSelection(bean.getMsg_content().length());

            String time = bean.getTrigger_time();
            // Stored times are comma-separated, so "08:00,12:00,20:00" fills all three slots,
            // while a value without a comma fills only the first slot; each filled slot gets the
            // highlighted background and text color.
            if (time.contains(",")) {
                String[] times = time.split(",");
                if (times.length == 2) {
                    mTvFirstPlus.setText(times[0]);
                    mTvSecondPlus.setText(times[1]);
                    setTimeBackGround(mTvFirstPlus);
                    setTimeBackGround(mTvSecondPlus);
                } else {
                    mTvFirstPlus.setText(times[0]);
                    mTvSecondPlus.setText(times[1]);
                    mTvThirdPlus.setText(times[2]);
                    setTimeBackGround(mTvFirstPlus);
                    setTimeBackGround(mTvSecondPlus);
                    setTimeBackGround(mTvThirdPlus);
                }
            } else {
                mTvFirstPlus.setText(time);
                setTimeBackGround(mTvFirstPlus);
            }
            // Trigger type codes 0, 1 and 2 become the three way labels; addRemind maps the label
            // back to a code on save.
            int type = bean.getTrigger_type();
            if (type == 0) {
                mTvRemindWay.setText("仅振动提醒");
            } else if (type == 1) {
                mTvRemindWay.setText("仅响铃提醒");
            } else if (type == 2) {
                mTvRemindWay.setText("响铃+振动提醒");
            }

        }
        setKeyBoardOn(mEtRemind);
    }

    private void setTimeBackGround(TextView tv) {
        tv.setBackgroundResource(R.drawable.text_remind_time_selector);
        tv.setTextColor(Color.parseColor("#ed4134"));
    }

    /**
     * Checks the fields in the order content, time, way, days, toasts only the first one that is
     * missing, and returns true so the caller aborts the save.
     */
    private boolean isEmpty(String content, String time, String type, String trigger_day) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(RemindSetActivity.this, "请填写提醒内容");
            return true;
        } else if (TextUtils.isEmpty(time)) {
            ToastUtil.show(RemindSetActivity.this, "请添加提醒时间");

            return true;
        } else if (TextUtils.isEmpty(type)) {
            ToastUtil.show(RemindSetActivity.this, "请选择提醒方式");

            return true;
        } else if (TextUtils.isEmpty(trigger_day)) {
            ToastUtil.show(RemindSetActivity.this, "请选择重复方式");

            return true;
        }
        return false;
    }

    private void updateDayBar(String beanStr) {
        String selectedDayStr = "";
        boolean contain7 = false;
        // Null, empty or "0" means a one-time reminder: the label shows once and every day is
        // unticked.
        if (TextUtils.isEmpty(beanStr) || "0".equals(beanStr)) {
            mTvRemindPeriod.setText("一次");
            for (int j = 0; j < allDay.size(); j++) {
                allDay.get(j).setSelected(false);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Each day is reset, then ticked if any flag matches its dayFlag; a flag that is not
            // an integer makes parseInt throw. Example "1,3,7": Sunday sets contain7, Monday and
            // Wednesday append "周一," and "周三,", and "周日" is appended afterwards, giving
            // "周一,周三,周日".
            String[] flags = beanStr.split(",");
            for (int j = 0; j < allDay.size(); j++) {
                allDay.get(j).setSelected(false);
                for (int i = 0; i < flags.length; i++) {
                    if (Integer.parseInt(flags[i]) == allDay.get(j).getDayFlag()) {
                        allDay.get(j).setSelected(true);
                        if (Integer.parseInt(flags[i]) == 7) {
                            contain7 = true;
                        } else {
                            selectedDayStr += "周" + allDay.get(j).getDayName() + ",";
                        }
                    }
                }
            }
            if (contain7) {
                selectedDayStr += "周日";
            } else if (selectedDayStr.lastIndexOf(",") != -1) {
                selectedDayStr = selectedDayStr.substring(0, selectedDayStr.lastIndexOf(","));
            }

            TrigerDayUtils.setWeek(selectedDayStr, mTvRemindPeriod);
            mAdapter.notifyDataSetChanged();

        }

    }

    private String imei;

    /**
     * Joins the non-empty time slots in slot order and skips blanks: an empty first slot, "08:00"
     * in the second and "20:00" in the third give "08:00,20:00". If all three are empty, time is
     * the empty third slot, which isEmpty rejects.
     */
    private void addRemind() {
        String content = mEtRemind.getText().toString().trim();
        String time;
        String time1 = mTvFirstPlus.getText().toString();
        String time2 = mTvSecondPlus.getText().toString();
        String time3 = mTvThirdPlus.getText().toString();
        if (!TextUtils.isEmpty(time1)) {
            if (TextUtils.isEmpty(time2) && TextUtils.isEmpty(time3)) {
                time = time1;
            } else if (!TextUtils.isEmpty(time2) && TextUtils.isEmpty(time3)) {
                time = time1 + "," + time2;
            } else if (TextUtils.isEmpty(time2) && !TextUtils.isEmpty(time3)) {
                time = time1 + "," + time3;
            } else {
                time = time1 + "," + time2 + "," + time3;
            }
        } else {
            if (!TextUtils.isEmpty(time2)) {
                if (TextUtils.isEmpty(time3)) {
                    time = time2;
                } else {
                    time = time2 + "," + time3;
                }
            } else {
                time = time3;
            }

        }
        String remindWay = mTvRemindWay.getText().toString();
        String type;
        // The vibrate-only label maps to "0", the ring-only one to "1". Every other label,
        // including one never set, is sent as "2".
        if ("仅振动提醒".equals(remindWay)) {
            type = "0";
        } else if ("仅响铃提醒".equals(remindWay)) {
            type = "1";
        } else {
            type = "2";
        }

        if (isEmpty(content, time, type, trigger_day))
            return;
        // The bean's id is passed as a string, so the existing reminder is updated rather than a
        // new one created.
        if (bean == null) {
            addCareSet(content, time, type, trigger_day);
        } else {
            updateCare("" + bean.getId(), content, time, type, trigger_day);
        }
    }

    /**
     * Sends result code 10 with an empty intent back to the caller before closing.
     */
    private void finishWithResult() {
        Intent mIntent = new Intent();
        setResult(10, mIntent);
        finish();
    }

    private void updateCare(String id, String content, String time, String type, String trigger_day) {
        // Only success is acted on; onFail adds no handling of its own, so the screen stays open
        // with the form unchanged.
        new BusinessRemind(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {

                finishWithResult();


            }

            @Override
            public void onFail(String message) {

            }
        }).updateCare(imei, content, time, type, trigger_day, id);
    }

    private void addCareSet(String content, String time, String type, String trigger_day) {

        new BusinessRemind(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                finishWithResult();

            }

            @Override
            public void onFail(String message) {

            }
        }).careSet(imei, content, time, type, trigger_day);
    }

    private void initTopLayout() {
        topTitleLayout.setTitleContent("关爱提醒");
        topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleTvRight().setText("保存");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title text acts as the save button.
        topTitleLayout.getTitleTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRemind();
            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {

        return R.layout.activity_remind_set;
    }

    @OnClick({R.id.ll_remind, R.id.tv_first_plus, R.id.tv_second_plus, R.id.tv_third_plus,
            R.id.ll_remind_way, R.id.ll_remind_period})
    public void onViewClicked(View view) {
        // Time slots open the picker on the tapped slot, and the way and period rows open the
        // shared RemindDialog. The content row opens the quick-phrase popup and hides the
        // keyboard.
        switch (view.getId()) {
            case R.id.ll_remind:
                initPopwindow();
                hideInput(view);
                break;
            case R.id.tv_first_plus:
                showSelectTimeDialog(mTvFirstPlus);
                break;
            case R.id.tv_second_plus:
                showSelectTimeDialog(mTvSecondPlus);
                break;
            case R.id.tv_third_plus:
                showSelectTimeDialog(mTvThirdPlus);
                break;
            case R.id.ll_remind_way:
                setTextContent(mTvRemindWay, 1);
                break;
            case R.id.ll_remind_period:
                setTextContent(mTvRemindPeriod, 2);

                break;
            default:
                break;
        }
    }

    /**
     * The listener on the shared mDialog is replaced on each call, so the confirmed result goes to
     * the row just tapped. For the way row the chosen label is shown as it is; for the period row
     * the content is a trigger-day string passed to updateDayBar.
     */
    private void setTextContent(final TextView tv_content, final int type) {

        if (type == 1) {
            mDialog.showRemindWayDialog(this);
        } else if (type == 2) {
            mDialog.showRemindPeriodDialog(this);
        }
        mDialog.setOnSureListener(new RemindDialog.DialogSureListener() {
            @Override
            public void onSureListener(String content) {
                if (type == 1) {
                    tv_content.setText(content);
                } else if (type == 2) {
                    // A "0" result records that one-time was picked explicitly, which the
                    // adapter's bean branch checks.
                    if("0".equals(content)){
                        isClick=true;
                    }
                    updateDayBar(content);
                }
            }

            @Override
            public void onDeleteListener() {

            }
        });
    }

    private List<String> mList;

    /**
     * Rebuilds the fixed quick-phrase list each time the popup opens.
     */
    private void initData() {
        mList = new ArrayList<>();
        mList.clear();
        mList.add("今天天冷，多穿点衣服");
        mList.add("记得要吃药");
        mList.add("我今天有点事，您去接孩子吧");
        mList.add("生日快乐");
        mList.add("父亲节快乐");
        mList.add("母亲节快乐");
        mList.add("今天天气不错，您可以出去走走");
    }

    private PopupWindow popupWindow;
    private View view;

    /**
     * A new popup is inflated on every open; tapping a phrase copies it into the edit text with
     * the cursor at its end and closes the popup.
     */
    private void initPopwindow() {
        initData();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_remind_quick, null);
        AutoLinearLayout layout_pop = view.findViewById(R.id.layout_pop);
        ListView mListView = view.findViewById(R.id.mListView);
        mListView.setAdapter(new CommonAdapter(mContext, R.layout.inflate_pop_remind_quick, mList) {
            @Override
            public void convert(ViewHolder holder, int position, final Object object) {
                final String content = (String) object;

                final TextView tv_content = holder.getView(R.id.tv_content);
                tv_content.setText(content);
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEtRemind.setText(content);
                        mEtRemind.setSelection(content.length());
                        setKeyBoardOn(mEtRemind);
                        if (popupWindow != null) {
                            updatePopupArrow();
                            popupWindow.dismiss();
                        }
                    }
                });

            }
        });
        Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_pop);
        layout_pop.startAnimation(mAnimation);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable, has a background drawable and allows outside touches, so
        // touching outside it or pressing back dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The dismiss listener restores the arrow icon whatever closed the popup, including a
        // phrase tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updatePopupArrow();
            }
        });
        // Shown 10 pixels below the remind title text; the arrow then switches to its active icon
        // because the popup is now showing.
        popupWindow.showAsDropDown(mTvRemind, 0, 10);
        updatePopupArrow();
    }

    /**
     * Picks the arrow icon from whether the popup is showing, and does nothing before the first
     * popup exists.
     */
    private void updatePopupArrow() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                mIvRemindArrows.setImageResource(R.drawable.tixing_icon_kuaijietixing_active);
            } else {
                mIvRemindArrows.setImageResource(R.drawable.tixing_icon_kuaijietixing_normal);
            }
        }
    }

    /**
     * An existing slot value such as "08:30" is split into hour 8 and minute 30 to preset the
     * picker, and the cancel button becomes delete. An empty slot opens the picker with its
     * defaults. Either way, cancel clears the slot and restores the add-time background.
     */
    private void showSelectTimeDialog(final TextView tv_time) {
        SelectTimeDialog mSelectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnClickListener() {
            @Override
            public boolean onSure(int hour, int minute, int setTimeType) {
                // Hours and minutes are zero-padded, so 8 and 5 become "08:05", the form that
                // addRemind and the split below expect.
                String result = String.format("%02d:%02d", hour, minute);
                tv_time.setText(result);
                tv_time.setBackgroundResource(R.drawable.text_remind_time_selector);
                tv_time.setTextColor(Color.parseColor("#ed4134"));
                return false;
            }

            @Override
            public boolean onCancel() {
                tv_time.setText("");
                tv_time.setBackgroundResource(R.drawable.tixing_icon_tianjiashijian_normal);
                return false;
            }
        });
        String time = tv_time.getText().toString().trim();
        String[] content = time.split(":");
        if (!TextUtils.isEmpty(time)) {
            mSelectTimeDialog.getCancelBtn().setText("删除");
            mSelectTimeDialog.show(Integer.parseInt(content[0]), Integer.parseInt(content[1]), 1);
        } else {
            mSelectTimeDialog.getCancelBtn().setText("取消");
            mSelectTimeDialog.show();
        }
    }


    /**
     * Builds the weekday grid adapter and stores it in mAdapter for updateDayBar.
     */
    public CommonAdapter getAdapter() {

        mAdapter = new CommonAdapter(mContext, R.layout.inflate_date_item, allDay) {
            @Override
            public void convert(ViewHolder holder, final int position, Object object) {
                final WeekDay wDay = allDay.get(position);
                CheckBox ck = holder.getView(R.id.cb);
                holder.setText(R.id.cb, wDay.getDayName());
                ck.setChecked(wDay.isSelected());
                // Each bind adds its day's flag if the day is ticked; the set pass below removes
                // duplicates left by repeated binds.
                if (ck.isChecked()) {
                    dayList.add("" + wDay.getDayFlag());
                }

                // A tick change updates the model, the period label and dayList, then rebinds the
                // grid, which recomputes trigger_day.
                ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        wDay.setSelected(isChecked);
                        updateTvRemindPeriod();
                        if (wDay.isSelected()) {
                            dayList.add("" + wDay.getDayFlag());
                        } else {
                            dayList.remove("" + wDay.getDayFlag());
                        }
                        notifyDataSetChanged();
                    }
                });
                // Duplicates are removed through daySet and the list is sorted; flags are single
                // digits, so string order matches numeric order.
                daySet.clear();
                daySet.addAll(dayList);
                dayList.clear();
                dayList.addAll(daySet);
                Collections.sort(dayList);
                // When editing with no ticked days, the stored trigger_day is kept unless one-time
                // was chosen; a new reminder with no ticked days becomes "0".
                if (bean != null) {
                    if (dayList.size() == 0) {
                        if(isClick) {
                            trigger_day = "0";
                        }else{
                            trigger_day = bean.getTrigger_day();
                        }
                    } else {
                        // Example: ticked flags 1, 3 and 7 give "1,3,7".
                        trigger_day = listToString(dayList, ',');
                    }
                } else {
                    if (dayList.size() == 0) {
                        trigger_day = "0";
                    } else {
                        trigger_day = listToString(dayList, ',');
                    }
                }
                Log.e("resultttt", "天：" + trigger_day);
                // Runs on every bind, so the extra time slots follow the current trigger_day.
                hideAndShowRemindTimeByTriggerDaySelected();


            }
        };
        return mAdapter;
    }

    /**
     * 如果选择的是一次，则只留一个提醒时间，若是重复方式则多加了两个时间
     */
    private void hideAndShowRemindTimeByTriggerDaySelected() {
        // Clearing the text of the hidden slots keeps them out of the time string that addRemind
        // builds.
        if("0".equals(trigger_day)){
            mTvSecondPlus.setVisibility(View.GONE);
            mTvThirdPlus.setVisibility(View.GONE);
            mTvThirdPlus.setText("");
            mTvSecondPlus.setText("");
            mTvSecondPlus.setBackgroundResource(R.drawable.tixing_icon_tianjiashijian_normal);
            mTvThirdPlus.setBackgroundResource(R.drawable.tixing_icon_tianjiashijian_normal);
        }else{
            mTvSecondPlus.setVisibility(View.VISIBLE);
            mTvThirdPlus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends each item followed by the separator, then cuts the last character, so ["1","3"]
     * gives "1,3". It is called here only with a non-empty list; an empty one would make substring
     * throw.
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Rebuilds the period label from the current selection with the same Sunday-last rule as
     * updateDayBar; with nothing ticked, an empty string is passed to TrigerDayUtils.setWeek.
     */
    private void updateTvRemindPeriod() {
        String selectedDayStr = "";
        boolean contain7 = false;
        for (int j = 0; j < allDay.size(); j++) {
            if (allDay.get(j).isSelected()) {
                if (allDay.get(j).getDayFlag() == 7) {
                    contain7 = true;
                } else {
                    selectedDayStr += "周" + allDay.get(j).getDayName() + ",";
                }
            }
        }
        if (contain7) {
            selectedDayStr += "周日";
        } else if (selectedDayStr.lastIndexOf(",") != -1) {
            selectedDayStr = selectedDayStr.substring(0, selectedDayStr.lastIndexOf(","));
        }

        TrigerDayUtils.setWeek(selectedDayStr, mTvRemindPeriod);
    }


    private void hideInput(View view) {
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token from an attached view, and the clicked row
        // supplies it.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

}
