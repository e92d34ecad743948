// Stand-in for Android-PickerView 3.2's com.bigkoo.pickerview.TimePickerView: a date/time picker within a range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One wheel per shown field (year, month, day, hour, minute, second), each offering only values that keep the date
 * within the range and the day within its month. "确定" hands the date to the listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final int[] minimums = new int[FIELDS.length];
    private PickerDialog picker;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /** Wheel styling is not reproduced by this stand-in. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Wheel styling is not reproduced by this stand-in. */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Every wheel entry carries its label here. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** The picker always shows in a dialog. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(Builder builder) {
        this.builder = builder;
        if (builder.startDate == null) {
            builder.startDate = Calendar.getInstance();
            builder.startDate.set(1900, 0, 1, 0, 0, 0);
        }
        if (builder.endDate == null) {
            builder.endDate = Calendar.getInstance();
            builder.endDate.set(2100, 11, 31, 23, 59, 59);
        }
        if (builder.date != null) {
            date.setTimeInMillis(builder.date.getTimeInMillis());
        }
        refresh(-1);
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
        refresh(-1);
    }

    public void show() {
        if (picker == null) {
            picker = new PickerDialog(builder.context, "", builder.submitColor, builder.cancelColor);
            for (int i = 0; i < FIELDS.length; i++) {
                final int index = i;
                wheels[i] = picker.addWheel(builder.cyclic);
                wheels[i].setVisibility(builder.type.length > i && builder.type[i] ? View.VISIBLE : View.GONE);
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
                        setField(FIELDS[index], minimums[index] + newVal);
                        refresh(index);
                    }
                });
            }
            picker.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.dialog.dismiss();
                    if (builder.listener != null) {
                        builder.listener.onTimeSelect(date.getTime(), null);
                    }
                }
            });
        }
        refresh(-1);
        picker.dialog.show();
    }

    /** Sets one field, keeping the day within the month (31 January to February gives the 28th or 29th). */
    private void setField(int field, int value) {
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /**
     * Field by field from the year down, bounds each field by the range where the fields above equal the range's
     * ends, moves the date within them, and shows the wheels below the one that changed (-1: all).
     */
    private void refresh(int changed) {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : field == Calendar.DAY_OF_MONTH ? 1 : 0;
            int max = atEnd ? end.get(field) : field == Calendar.MONTH ? 11
                    : field == Calendar.DAY_OF_MONTH ? date.getActualMaximum(field)
                    : field == Calendar.HOUR_OF_DAY ? 23 : 59;
            max = Math.max(min, max);
            int value = Math.max(min, Math.min(max, date.get(field)));
            if (value != date.get(field)) {
                setField(field, value);
            }
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            minimums[i] = min;
            if (wheels[i] != null && i > changed) {
                List<String> texts = new ArrayList<>();
                for (int v = min; v <= max; v++) {
                    texts.add((field == Calendar.MONTH ? v + 1 : v) + builder.labels[i]);
                }
                PickerDialog.setTexts(wheels[i], texts, value - min);
            }
        }
    }
}
