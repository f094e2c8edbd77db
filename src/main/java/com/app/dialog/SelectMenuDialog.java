/*
 * Builds the sheet once, in the constructor. It inflates a LinearLayout, adds one TextView row per
 * item in list order, and pins the window to the bottom at full width and content height. Each
 * row's click closes the sheet, then passes its index and item to whatever listener is set at that
 * moment.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.y.t.assemble.R;

import java.util.List;

import menu.SelectCategoryItem;

/**
 * An option sheet at the bottom of the screen: one row per item; a tap tells the listener and
 * closes the sheet.
 */
public class SelectMenuDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelect(int position, SelectCategoryItem item);
    }

    private OnItemSelectListener listener;

    public SelectMenuDialog(Context context, List<SelectCategoryItem> items) {
        super(context);
        LinearLayout list = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_select_menu, null);
        for (int i = 0; i < items.size(); i++) {
            SelectCategoryItem item = items.get(i);
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_select_menu, list, false);
            row.setText(item.getTitle() + item.getSuffix());
            // A colour of 0 keeps the row layout's own text colour.
            if (item.getColor() != 0) {
                row.setTextColor(item.getColor());
            }
            // A positive icon resource id is drawn at the row's right end; 0 or less shows no
            // icon.
            if (item.getIconRes() > 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getIconRes(), 0);
            }
            // Copied into an effectively final local so each click reports its own row's index;
            // for example, the third row always reports 2.
            int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemSelect(position, item);
                }
            });
            list.addView(row);
        }
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
