// Stand-in for Android-PickerView's time picker (not served): a dialog with Android's DatePicker
// limited to the given range; the chosen date reaches the listener on "确定".
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final Builder builder;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void show() {
        final Dialog dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker picker = new DatePicker(builder.context);
        if (builder.start != null) {
            picker.setMinDate(builder.start.getTimeInMillis());
        }
        if (builder.end != null) {
            picker.setMaxDate(builder.end.getTimeInMillis());
        }
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        root.addView(picker);
        Button ok = new Button(builder.context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Calendar chosen = Calendar.getInstance();
                // Cleared, so the chosen date always comes back at midnight, whatever fields were
                // asked for.
                chosen.clear();
                chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                builder.listener.onTimeSelect(chosen.getTime(), v);
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final android.content.Context context;
        private final OnTimeSelectListener listener;
        private Calendar start;
        private Calendar end;

        public Builder(android.content.Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * Ignored: always a date-only picker, where the library shows just the fields flagged
         * here.
         */
        public Builder setType(boolean[] type) {
            return this;
        }

        /**
         * Ignored; DatePicker shows no custom labels.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
