/*
 * Lists the presenter's picked pictures followed by one add cell whenever fewer than the
 * presenter's maximum are picked. The picture list lives in the presenter and is read on every
 * bind, so refresh must be called after it changes. Taps on a cell and on a picture's delete mark
 * go to the presenter's callback with the position current at tap time.
 */
package com.dordabex.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.presenter.ImageLoader;

/**
 * The report's pictures, each with a remove mark, then an add cell while there is room.
 */
public class ReportImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ReportPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_report_add_image);

    public ReportImageAdapter(Context context, ReportPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_report_image, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        View delete = holder.itemView.findViewById(R.id.iv_delete);
        // The cell one past the last picture is the add cell; it exists only when getItemCount
        // counted it.
        boolean add = position == presenter.getImages().size();
        if (add) {
            image.setImageResource(R.mipmap.icon_report_add_image);
        } else {
            imageLoader.display(presenter.getImages().get(position).getPath(), image);
        }
        delete.setVisibility(add ? View.GONE : View.VISIBLE);
        // getAdapterPosition is read at click time rather than bind time, so the index stays right
        // after earlier rows are removed.
        holder.itemView.setOnClickListener(v -> presenter.getCallback().onImageClick(holder.getAdapterPosition()));
        delete.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // The picture is removed from the presenter's list here; the callback then gets the
            // removed index and whether the list is now empty, and is left to update the rows.
            presenter.getImages().remove(at);
            presenter.getCallback().onImageRemoved(at);
            presenter.getCallback().onImageDataChanged(presenter.getImages().isEmpty());
        });
    }

    @Override
    public int getItemCount() {
        int n = presenter.getImages().size();
        // Example: with a maximum of 4, three pictures give 4 rows (3 plus the add cell) and four
        // pictures give 4 rows with no add cell.
        return n < presenter.getMaxImageCount() ? n + 1 : n;
    }
}
