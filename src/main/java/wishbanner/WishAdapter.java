/*
 * Turns a list of wishes into banner pages, each a full-size TextView showing the wish's progress
 * text.
 */
package wishbanner;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.WishBanner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The room's wish banner: one page per wish, showing how far it has come.
 */
public class WishAdapter extends BannerAdapter<WishBanner, RecyclerView.ViewHolder> {

    public WishAdapter(List<WishBanner> wishes) {
        super(wishes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; the holder carries
        // nothing beyond its TextView.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    /**
     * Casts itemView to the TextView made in onCreateHolder and sets that wish's progress text.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, WishBanner wish, int position, int size) {
        ((TextView) holder.itemView).setText(wish.getProgress_text());
    }
}
