/*
 * A PopupWindow whose content is a vertical LinearLayout of TextView rows, one per PopupMenuItem
 * title. setItemLayout and setBackgroundLayout style it, setItems rebuilds the rows, and showAt
 * places the window at a point. A row tap closes the window first and then passes the row's index,
 * not the item's key, to the listener.
 */
package popup;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small menu shown at a point over a view: a column of items; a tap reports the item's index
 * and closes the menu.
 */
public class PopupMenu extends PopupWindow {
    public final Context context;
    public final View anchor;
    public final LinearLayout list;
    public PopupMenuListener listener;
    public List<PopupMenuItem> items = new ArrayList<>();

    public PopupMenu(Context context, View anchor) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFF333333);
        setContentView(list);
        // Focusable and outside-touchable together let the back key or a touch outside close the
        // menu.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnMenuItemClickListener(PopupMenuListener listener) {
        this.listener = listener;
    }

    public void setItems(List<PopupMenuItem> items) {
        this.items = items;
        // Old rows are removed, so calling setItems again replaces the rows instead of stacking
        // them.
        list.removeAllViews();
        // 12dp in pixels: at density 2.0 pad is 24, so each row gets 48px left and right and 24px
        // above and below.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            // With itemLayout still 0 a plain TextView is made; an inflated layout must have a
            // TextView root, and its text color and padding are overwritten below.
            TextView item = itemLayout != 0
                    ? (TextView) LayoutInflater.from(context).inflate(itemLayout, list, false) : new TextView(context);
            item.setText(items.get(i).getTitle());
            item.setTextColor(0xFFFFFFFF);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(v -> {
                // The menu closes before the listener runs, so the listener may open another
                // window.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(v, index);
                }
            });
            list.addView(item);
        }
    }

    public void showAt(Point point) {
        // x and y are offsets from the top-left of the window that holds the anchor.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, point.x, point.y);
    }

    public interface PopupMenuListener {
        void onItemClick(View view, int index);
    }

    /** The row layout of an item (a TextView); set before setItems. */
    public int itemLayout;

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    /** The menu takes the background of the layout. */
    public void setBackgroundLayout(int backgroundLayout) {
        // Only the inflated root's background drawable is kept; the inflated view itself is not
        // added anywhere.
        list.setBackground(LayoutInflater.from(context).inflate(backgroundLayout, list, false).getBackground());
    }
}
