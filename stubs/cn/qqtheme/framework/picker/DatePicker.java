// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker: a year-month-day picker within a range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A dialog with year, month and day wheels offering only dates within the range; the months and days are given as
 * two digits ("03"). "确定" hands the date to the pick listener; turning a wheel tells the wheel listener.
 */
public class DatePicker {
    private final Activity activity;
    private int[] start = {1900, 1, 1};
    private int[] end = {2100, 12, 31};
    private final int[] selected = new int[3];
    private final int[] minimums = new int[3];
    private int topPadding;
    private CharSequence title = "";
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;
    private Dialog dialog;
    private TextView titleView;
    private final NumberPicker[] wheels = new NumberPicker[3];

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** Space in pixels above the title bar. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
        refresh(-1);
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
        refresh(-1);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
        refresh(-1);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.wheelListener = listener;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selected[0]);
    }

    public String getSelectedMonth() {
        return twoDigits(selected[1]);
    }

    public String getSelectedDay() {
        return twoDigits(selected[2]);
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        refresh(-1);
        dialog.show();
    }

    private void build() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(0, topPadding, 0, 0);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bar.addView(cancel);
        titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button submit = new Button(activity);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (pickListener != null) {
                    pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < wheels.length; i++) {
            final int index = i;
            wheels[i] = new NumberPicker(activity);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
                    selected[index] = minimums[index] + newVal;
                    refresh(index);
                    if (wheelListener == null) {
                        return;
                    }
                    if (index == 0) {
                        wheelListener.onYearWheeled(newVal, getSelectedYear());
                    } else if (index == 1) {
                        wheelListener.onMonthWheeled(newVal, getSelectedMonth());
                    } else {
                        wheelListener.onDayWheeled(newVal, getSelectedDay());
                    }
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Bounds year, month and day in turn by the range where the fields above equal the range's ends, moves the
     * selection within them, and shows the wheels below the one that changed (-1: all).
     */
    private void refresh(int changed) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 3; i++) {
            int natural = i == 0 ? end[0] : i == 1 ? 12
                    : new GregorianCalendar(selected[0], selected[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            int min = atStart ? start[i] : 1;
            int max = Math.max(min, atEnd ? Math.min(end[i], natural) : natural);
            selected[i] = Math.max(min, Math.min(max, selected[i]));
            atStart = atStart && selected[i] == start[i];
            atEnd = atEnd && selected[i] == end[i];
            minimums[i] = min;
            if (wheels[i] != null && i > changed) {
                String[] texts = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    texts[v - min] = i == 0 ? String.valueOf(v) : twoDigits(v);
                }
                wheels[i].setDisplayedValues(null);
                wheels[i].setMinValue(0);
                wheels[i].setMaxValue(texts.length - 1);
                wheels[i].setDisplayedValues(texts);
                wheels[i].setValue(selected[i] - min);
                wheels[i].setWrapSelectorWheel(false);
            }
        }
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
