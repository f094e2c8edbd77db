/*
 * Shows the found emoticons as 64 dp square pictures and reports a tap on one to the listener.
 * setEmoticons swaps the list and redraws every row. A null list shows no rows.
 */
package inputadapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.EmoticonImage;
import com.app.presenter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of picture emoticons found for the typed keyword; a tap picks one.
 */
public class EmoticonImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnImageClickListener {
        void onImageClick(EmoticonImage image);
    }

    public List<EmoticonImage> emoticons = new ArrayList<>();
    public OnImageClickListener onImageClickListener;
    public String keyword;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void highlightKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replaces the list reference itself; null is allowed and gives an empty strip.
     */
    public void setEmoticons(List<EmoticonImage> emoticons) {
        this.emoticons = emoticons;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Converts 64 dp to pixels, e.g. a density of 2.0 gives 128 px on each side.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and the row
        // needs no view lookups.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmoticonImage image = emoticons.get(position);
        ImageView view = (ImageView) holder.itemView;
        // The emoticon's content becomes the accessibility description of a row that has no text.
        view.setContentDescription(image.getContent());
        new ImageLoader(-1).displayImage(image.getImage_url(), view);
        // The listener is read at tap time, so one set after binding still gets taps; with none
        // set, a tap does nothing.
        view.setOnClickListener(v -> {
            if (onImageClickListener != null) {
                onImageClickListener.onImageClick(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return emoticons == null ? 0 : emoticons.size();
    }
}
