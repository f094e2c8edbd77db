/*
 * Fills the "more" panel with one text row per item, its icon drawn above its title. A tap hands
 * the item's type to the item listener. Items of type "love_flower" are hidden unless
 * supportLoveTree is set. The list can be null, which means no rows.
 */
package inputadapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import inputmenu.EmoticonMenuItem;

/**
 * The input bar's "more" panel: one entry per item, a tap hands its type to the listener. The love
 * tree entry shows only while the partner supports it.
 */
public class EmoticonMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMenuClickListener {
        void onMenuClick(String text, int position);
    }

    /**
     * Receives the tapped item's type string, e.g. "love_flower".
     */
    public interface OnItemClickListener {
        void onClick(String type);
    }

    public Context context;
    public List<? extends EmoticonMenuItem> items;
    public OnItemClickListener itemClickListener;
    /**
     * False by default. The setter does not redraw, so rows change only when they are bound again.
     */
    public boolean supportLoveTree;

    public EmoticonMenuAdapter(Context context, List<? extends EmoticonMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setSupportLoveTree(boolean supportLoveTree) {
        this.supportLoveTree = supportLoveTree;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built from the adapter's context rather than the parent's.
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // A padding of 24 raw pixels on every side, not converted from dp.
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmoticonMenuItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.getTitle());
        // The icon is a drawable resource id placed above the text; the zeros leave the other
        // sides empty.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        // Example: a "love_flower" item with supportLoveTree false is hidden, while any other
        // type, or any type with the flag set, is shown.
        boolean shown = supportLoveTree || !"love_flower".equals(item.getType());
        // A hidden row still takes its position and still counts in getItemCount.
        view.setVisibility(shown ? TextView.VISIBLE : TextView.GONE);
        // The listener is read at tap time; with none set, the tap is ignored.
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(item.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
