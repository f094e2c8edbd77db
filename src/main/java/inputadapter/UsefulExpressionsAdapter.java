/*
 * Shows each expression string in a row's tv_item. Every row shares a single click listener, which
 * receives the tapped TextView. A null list shows no rows.
 */
package inputadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.R;

import java.util.List;

/**
 * The row of useful expressions above the input; a tap goes to the input's click listener, which
 * sends the expression (the row's tv_item).
 */
public class UsefulExpressionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> expressions;
    public Context context;
    /**
     * One listener for all rows. It must be set before rows are bound, because binding copies it
     * onto each row.
     */
    public android.view.View.OnClickListener itemClickListener;

    public UsefulExpressionsAdapter(List<String> expressions, Context context) {
        this.expressions = expressions;
        this.context = context;
    }

    public void setItemClickListener(android.view.View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_useful_expressions_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Looked up on every bind, because the holder keeps no reference to the text view.
        TextView item = holder.itemView.findViewById(R.id.tv_item);
        item.setText(expressions.get(position));
        // The listener gets the TextView, whose text is the expression just set.
        item.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows rather than throwing.
        return expressions == null ? 0 : expressions.size();
    }
}
