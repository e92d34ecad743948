/*
 * Shows the current month as a calendar grid and highlights the days the user has checked in.
 * initCal builds the cell list cals, with weekday headers, leading blanks, day numbers and
 * trailing blanks, and attaches CheckAdapter. getCheckInList then fetches records through
 * BusinessPoint, sets the select flag on the matching cells and refreshes the adapter. The
 * check-in button calls goToCheckIn, which fetches the records again after a successful request.
 * The activity and the adapter share the same cals list, so flag changes show once
 * notifyDataSetChanged runs.
 */
package com.talriza.mo9.helper.functions;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.CalItem;
import com.talriza.mo9.helper.bean.PointRecord;
import com.talriza.mo9.helper.business.BusinessPoint;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckInActivity extends BaseTitleActivity {
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.btn_checkin)
    Button btnCheckin;
    CheckAdapter checkAdapter;
    /**
     * Shift from a day of month to its list index. initCal sets it and the record callback reads
     * it; it stays 0 until initCal has run.
     */
    int dayIndexOffset;
    /**
     * CheckAdapter holds this same list object, not a copy, so CalItem changes made here reach the
     * grid after a refresh.
     */
    List<CalItem> cals = new ArrayList<>();

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTitle();
        initCal();
        // Fetched after initCal so that cals and dayIndexOffset already exist when records arrive.
        getCheckInList();
    }

    private void initCal() {

        //日历 这里要测试一下
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the month number used in the date
        // strings.
        int month = cal.get(Calendar.MONTH) + 1;
        //获取该月的天数
        int end = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        //获取该月的第一天和最后一天（星期） ，第一天星期天为1
        int startW = getWeekOfDate(year + "/" + month + "/1");
        int endW = getWeekOfDate(year + "/" + month + "/" + end);


        // Offset from a day of month to its index in cals: 7 header cells plus startW-1 leading
        // blanks, minus one for zero-based indexing. For a month starting on Wednesday (startW=4),
        // dayIndexOffset=9, so day 1 sits at index 10.
        dayIndexOffset = (startW - 1 + 7) - 1;
        //总个数
        int total = (startW + 7 - 1) + end + (7 - endW);

        // total counts 7 headers, startW-1 leading blanks, end days and 7-endW trailing blanks, so
        // it always comes to a multiple of 7. Example: a 31-day month starting on Wednesday
        // (startW=4) ends on Friday (endW=6), which gives 10+31+1=42 cells. Positions 8–10 are
        // blank, positions 11–41 hold days 1–31 (i-10), and position 42 is blank.
        for (int i = 1; i <= total; i++) {
            // Positions 1 to 7 are the header cells, Sunday first, to match the DAY_OF_WEEK
            // numbering used for the blanks.
            if (i == 1) {
                cals.add(new CalItem(false, "日"));
            } else if (i == 2) {
                cals.add(new CalItem(false, "一"));
            } else if (i == 3) {
                cals.add(new CalItem(false, "二"));
            } else if (i == 4) {
                cals.add(new CalItem(false, "三"));
            } else if (i == 5) {
                cals.add(new CalItem(false, "四"));
            } else if (i == 6) {
                cals.add(new CalItem(false, "五"));
            } else if (i == 7) {
                cals.add(new CalItem(false, "六"));
            } else if (i > (startW - 1 + 7) && i < (startW + end + 7)) {
                //正常天数
                cals.add(new CalItem(false, (i - startW + 1 - 7) + ""));
            } else {
                //空天数
                cals.add(new CalItem(false, ""));
            }
        }
        checkAdapter = new CheckAdapter(this, cals);
        gv.setAdapter(checkAdapter);
    }

    /**
     * 判断星期几
     */
    public int getWeekOfDate(String dateStr) {

        // Parsing still accepts a month and day without leading zeros, which is the form initCal
        // passes in.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Returns 1 for Sunday through 7 for Saturday.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取某月的签到记录
     */

    private void getCheckInList() {
        new BusinessPoint(this, this, new BaseTask.ResponseListener<List<PointRecord>>() {
            @Override
            public void onSuccess(List<PointRecord> pointRecords) {
                // Flags are only ever set here, never cleared, so fetching again after a check-in
                // just adds any new day.
                if (pointRecords != null) {
                    Log.d("CheckIn", "签到记录");
                    if (pointRecords.size() > 0) {
                        for (int i = 0; i < pointRecords.size(); i++) {
                            //遍历签到记录 将太签到的日期 显示和背景改变
                            int date = getIntDate(pointRecords.get(i).getTime());
                            // Only the cell at dayIndexOffset + day of month matches; a day outside the grid
                            // marks nothing.
                            for (int j = 0; j < cals.size(); j++) {
                                //加一个偏移量 如果匹配 就进行更改isSelect
                                if (j == dayIndexOffset + date) {
                                    cals.get(j).setSelect(true);
                                }
                            }
                        }
                        // checkAdapter is created in initCal before the first fetch, so by now it
                        // is normally set; the refresh redraws the newly selected cells.
                        if (checkAdapter != null) {
                            checkAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        }).getCheckList();
    }

    /**
     * 点击立即签到
     */

    private void goToCheckIn() {
        // On success the records are fetched again so the new check-in shows in the grid; a
        // failure is only logged.
        new BusinessPoint(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("CheckIn", "签到成功");
                getCheckInList();
            }

            @Override
            public void onFail(String message) {
                Log.d("CheckIn", "签到失败");
            }
        }).checkIn();
    }

    /**
     * Converts epoch milliseconds to a day of month (1–31) in the device's default time zone; the
     * callback adds dayIndexOffset to this value.
     */
    private int getIntDate(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * topTitleLayout comes from BaseTitleActivity; its back icon closes this screen.
     */
    private void initTitle() {
        topTitleLayout.setTitleContent("签到");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_check_in;
    }

    /**
     * ButterKnife routes taps on btn_checkin here, and each tap sends a new check-in request.
     */
    @OnClick(R.id.btn_checkin)
    public void onViewClicked() {
        goToCheckIn();
    }


    /**
     * Draws each CalItem as one grid cell. It reads the shared list directly, so
     * notifyDataSetChanged must run after any flag changes.
     */
    class CheckAdapter extends BaseAdapter {
        private Context context;
        private List<CalItem> calItemList;

        public CheckAdapter(Context context, List<CalItem> calItemList) {
            this.context = context;
            this.calItemList = calItemList;
        }

        @Override
        public int getCount() {
            return calItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return calItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // The layout is inflated and the TextView looked up only when no recycled view is
            // passed in; otherwise the holder stored in the view's tag is reused.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_check_cal, viewGroup, false);
                holder = new ViewHolder();

                holder.item_cal = view.findViewById(R.id.tv_item_cal);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //赋值
            CalItem item = calItemList.get(position);
            holder.item_cal.setText(item.getDate());
            // Both branches set the background and the text color because a recycled cell may
            // still carry the styling of the other state.
            if (item.isSelect()) {
                //显示
                holder.item_cal.setBackgroundResource(R.drawable.cal_bg);
                holder.item_cal.setTextColor(Color.WHITE);
            } else {
                holder.item_cal.setBackgroundColor(Color.WHITE);
                holder.item_cal.setTextColor(Color.BLACK);
            }


            return view;
        }

        private class ViewHolder {
            TextView item_cal;

        }
    }
}
