/*
 * Feeds a banner widget one page per wish, each page a plain TextView holding the wish's progress
 * text.
 */
package wish;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.WishBanner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The host's wishes turning in a live room's banner: each wish's progress.
 */
public class WishBannerAdapter extends BannerAdapter<WishBanner, WishBannerAdapter.Holder> {

    public WishBannerAdapter(List<WishBanner> wishes) {
        super(wishes);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // -1 is MATCH_PARENT, so the text fills the banner page in both directions.
        text.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new Holder(text);
    }

    @Override
    public void onBindView(Holder holder, WishBanner wish, int position, int size) {
        ((TextView) holder.itemView).setText(wish.getProgress_text());
    }

    /**
     * Holds only the page's TextView, which onBindView gets back by casting itemView.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
