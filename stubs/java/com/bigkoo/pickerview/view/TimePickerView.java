// Stands in for Android-PickerView's TimePickerView: a dialog with year and month wheels kept within the
// given range; 确定 hands the first day of the chosen month to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker year, month;
    private final Calendar start, end;
    private View clickView;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] label,
                          Calendar date, Calendar start, Calendar end, int submitColor, int cancelColor) {
        this.start = start;
        this.end = end;
        year = new NumberPicker(context);
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(date.get(Calendar.YEAR));
        month = new NumberPicker(context);
        bound();
        month.setValue(date.get(Calendar.MONTH) + 1);
        year.setOnValueChangedListener((p, oldVal, newVal) -> bound());

        dialog = new Dialog(context);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(text(context, "取消", cancelColor, v -> dialog.dismiss()), new LinearLayout.LayoutParams(0, -2, 1));
        TextView ok = text(context, "确定", submitColor, v -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            // The day is always the 1st and the time midnight, because this stub has no day or
            // time wheels, while the library passes the day and time chosen on its wheels.
            c.set(year.getValue(), month.getValue() - 1, 1);
            listener.onTimeSelect(c.getTime(), clickView);
            dialog.dismiss();
        });
        ok.setGravity(Gravity.END);
        bar.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker[] pickers = {year, month};
        // Only the first two entries of type are read, so the day, hour, minute and second flags
        // are ignored, while the library builds a wheel for each of the six.
        for (int i = 0; i < 2; i++) {
            if (type[i]) {
                wheels.addView(pickers[i]);
                wheels.addView(text(context, label[i], Color.DKGRAY, null));
            }
        }
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.addView(bar);
        container.addView(wheels);
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(-1, -2);
    }

    private void bound() {
        int y = year.getValue();
        month.setMaxValue(12);
        month.setMinValue(y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
    }

    private static TextView text(Context context, String s, int color, View.OnClickListener click) {
        TextView t = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(16);
        t.setOnClickListener(click);
        return t;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }
}
