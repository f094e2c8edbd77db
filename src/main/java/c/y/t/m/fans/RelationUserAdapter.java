/*
 * Keeps its own list of users, replaced whole by setUsers. Each row shows the nickname and hides
 * the info line.
 */
package c.y.t.m.fans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of users (follows, fans, friends); a tap on a row goes to the listener.
 */
public class RelationUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnUserClickListener {
        void onUserClick(User user);
    }

    /**
     * setUsers copies into this list, so later changes to the caller's list do not reach the rows.
     */
    private final List<User> users = new ArrayList<>();
    private final OnUserClickListener listener;

    public RelationUserAdapter(OnUserClickListener listener) {
        this.listener = listener;
    }

    public void setUsers(List<User> list) {
        users.clear();
        // A null list empties the rows.
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation_user, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = users.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_nickname)).setText(user.getNickname());
        // The info line is hidden for every user.
        holder.itemView.findViewById(R.id.tv_info).setVisibility(View.GONE);
        // A null listener sets a null click handler, which clears any handler left on a recycled
        // row.
        holder.itemView.setOnClickListener(listener == null ? null : v -> listener.onUserClick(user));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
