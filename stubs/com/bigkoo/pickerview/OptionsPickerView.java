// Stand-in for Android-PickerView 3.2's com.bigkoo.pickerview.OptionsPickerView: a linked three-level option picker.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Three wheels: the first shows the first-level options, the second the options under the chosen first one, the
 * third those under the chosen first and second. "确定" hands the three positions to the listener.
 */
public class OptionsPickerView {
    private final Builder builder;
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private int selected1;
    private int selected2;
    private int selected3;
    private PickerDialog picker;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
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
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Wheel styling is not reproduced by this stand-in. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /** The options: first level, second level per first option, third level per first and second option. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1 = options1Items == null ? Collections.emptyList() : options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
        refresh(0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected1 = option1;
        selected2 = option2;
        selected3 = option3;
        refresh(0);
    }

    public void show() {
        if (picker == null) {
            picker = new PickerDialog(builder.context, builder.title, builder.submitColor, builder.cancelColor);
            wheel1 = picker.addWheel(false);
            wheel2 = picker.addWheel(false);
            wheel3 = picker.addWheel(false);
            NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
                    selected1 = wheel1.getValue();
                    selected2 = wheel2.getValue();
                    selected3 = wheel3.getValue();
                    refresh(wheel == wheel1 ? 1 : wheel == wheel2 ? 2 : 3);
                }
            };
            wheel1.setOnValueChangedListener(onChange);
            wheel2.setOnValueChangedListener(onChange);
            wheel3.setOnValueChangedListener(onChange);
            picker.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.dialog.dismiss();
                    if (builder.listener != null) {
                        // FlycoTabLayout's counterpart in Android-PickerView, OptionsPickerView,
                        // hands the listener the view that was clicked to confirm, while this stub
                        // always passes null as the view, so a listener must not rely on that
                        // argument here.
                        builder.listener.onOptionsSelect(selected1, selected2, selected3, null);
                    }
                }
            });
        }
        refresh(0);
        picker.dialog.show();
    }

    /**
     * Keeps each selection within the options under the levels above it and shows the wheels below the level that
     * changed (0: all of them).
     */
    private void refresh(int changedLevel) {
        if (options1.isEmpty()) {
            return;
        }
        selected1 = clamp(selected1, options1.size());
        List<?> level2 = options2 != null && selected1 < options2.size() ? options2.get(selected1)
                : Collections.emptyList();
        selected2 = clamp(selected2, level2.size());
        List<?> level3 = Collections.emptyList();
        if (options3 != null && selected1 < options3.size() && selected2 < options3.get(selected1).size()) {
            level3 = options3.get(selected1).get(selected2);
        }
        selected3 = clamp(selected3, level3.size());
        if (wheel1 != null) {
            if (changedLevel < 1) {
                PickerDialog.setTexts(wheel1, texts(options1), selected1);
            }
            if (changedLevel < 2) {
                PickerDialog.setTexts(wheel2, texts(level2), selected2);
            }
            if (changedLevel < 3) {
                PickerDialog.setTexts(wheel3, texts(level3), selected3);
            }
            wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
            wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        }
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item));
        }
        return texts;
    }
}
