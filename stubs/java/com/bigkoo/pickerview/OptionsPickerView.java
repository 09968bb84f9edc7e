// Stand-in for Android-PickerView's options picker (not served): a dialog with one, two or three
// linked wheels (Android's NumberPicker) whose selection reaches the listener on "确定".
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        Context context = builder.context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            root.addView(title);
        }
        LinearLayout row = new LinearLayout(context);
        int levels = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < levels; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh();
                }
            });
            row.addView(wheels[i]);
        }
        root.addView(row);
        // Only a confirm button here; the library also shows a cancel button.
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                builder.listener.onOptionsSelect(value(0), value(1), value(2), v);
            }
        });
        root.addView(ok);
        refresh();
        dialog.setContentView(root);
        dialog.show();
    }

    private int value(int level) {
        return wheels[level] == null ? 0 : wheels[level].getValue();
    }

    private void refresh() {
        fill(wheels[0], options1);
        if (wheels[1] != null) {
            fill(wheels[1], options2.get(value(0)));
        }
        if (wheels[2] != null) {
            fill(wheels[2], options3.get(value(0)).get(value(1)));
        }
    }

    private void fill(NumberPicker wheel, List<T> items) {
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            // Labels come only from toString here; the library asks IPickerViewData items for
            // getPickerViewText first.
            labels.add(String.valueOf(item));
        }
        if (labels.isEmpty()) {
            labels.add("");
        }
        int keep = Math.min(wheel.getValue(), labels.size() - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.size() - 1);
        wheel.setDisplayedValues(labels.toArray(new String[0]));
        wheel.setValue(keep);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * Colour and text-size settings are ignored in this stub; the library applies them to its
         * wheels.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
