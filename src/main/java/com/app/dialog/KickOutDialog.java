/*
 * Adapts SelectMenuDialog's single item listener to two other listener shapes. Each setter wraps
 * the given listener as the sheet's OnItemSelectListener, so only the setter called last hears
 * taps.
 */
package com.app.dialog;

import android.content.Context;

import java.util.List;

import menu.SelectCategoryItem;

/**
 * The option sheet under the name the profile page uses, with its listener.
 */
public class KickOutDialog extends SelectMenuDialog {

    public interface OptionListener {
        void onOptionSelected(int position, SelectCategoryItem item);
    }

    public KickOutDialog(Context context, List<SelectCategoryItem> items) {
        super(context, items);
    }

    public void setOptionListener(OptionListener listener) {
        // The position and item pass through unchanged, with no other work done.
        setOnItemSelectListener(listener::onOptionSelected);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SelectCategoryItem item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnItemSelectListener(listener::onItemClick);
    }
}
