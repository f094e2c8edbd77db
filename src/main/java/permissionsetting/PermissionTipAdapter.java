/*
 * Shows each string of the tips list as one row inflated from item_permission_tip, whose root view
 * holds the text.
 */
package permissionsetting;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.m.permissionset.R;

import java.util.List;

/**
 * The permission tips, one card each.
 */
public class PermissionTipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> tips;

    public PermissionTipAdapter(List<String> tips) {
        this.tips = tips;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; the row
        // keeps no other views.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission_tip, parent, false)) {
        };
    }

    /**
     * The row's root must be a TextView, or this cast fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(tips.get(position));
    }

    @Override
    public int getItemCount() {
        // Read from the list on each call, so the count follows the list as it is now.
        return tips.size();
    }
}
