// Replacement for the AndroidPicker library's single-item picker (no published version of the
// library is served): a bottom dialog with a wheel of the items and a confirm button; confirming
// hands the chosen index and item to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import java.util.List;

public class SinglePicker<T> {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private int textColor = 0xff333333;
    private int submitTextColor = 0xff0071fb;
    private int cancelTextColor = 0xff999999;
    private int topLineColor = 0xff999999;
    private int dividerColor = 0xffaeaeae;
    private boolean cancelVisible = true;
    private boolean topLineVisible = true;
    private OnItemPickListener<T> listener;
    private Dialog dialog;
    private NumberPicker wheel;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
    }

    public void setLineSpaceMultiplier(float multiplier) {
        // the platform wheel keeps its own line spacing
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        // Only the colour is kept here, and the thickness and ratio are ignored, unlike
        // AndroidPicker, whose wheel draws its dividers with them.
        dividerColor = config.color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button("取消", cancelTextColor);
        cancel.setVisibility(cancelVisible ? View.VISIBLE : View.INVISIBLE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        TextView submit = button("确定", submitTextColor);
        submit.setGravity(Gravity.END);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemPicked(wheel.getValue(), items.get(wheel.getValue()));
            }
        });
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        View line = new View(activity);
        // With the top line turned off, this stub still draws the line, in the divider colour,
        // where AndroidPicker leaves the top line out.
        line.setBackgroundColor(topLineVisible ? topLineColor : dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(-1, 1));
        wheel = new NumberPicker(activity);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(selectedIndex);
        wheel.setTextColor(textColor);
        root.addView(wheel, new LinearLayout.LayoutParams(-1, -2));
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView b = new TextView(activity);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setPadding(40, 30, 40, 30);
        return b;
    }
}
