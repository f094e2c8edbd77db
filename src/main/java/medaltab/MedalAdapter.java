/*
 * Binds medals the presenter holds, by position, into item views. A tap asks the presenter to load
 * that medal by its id, and the item count comes from the same presenter list, so the two always
 * agree.
 */
package medaltab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Medals;
import com.app.presenter.ImageLoader;
import com.tm.shipin.medal.R;

import listener.BaseClickListener;

import medal.MedalPresenter;

/**
 * The medals of a tab: a lit medal shows whole, one not yet lit shows faded; a tap opens its
 * details.
 */
public class MedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MedalPresenter presenter;
    /**
     * One loader serves every row and is built with the medal background drawable.
     */
    public ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_medal_bg);

    public MedalAdapter(MedalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough, and views
        // are looked up by id on each bind.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Medals medal = presenter.getMedal(position);
        ImageView icon = holder.itemView.findViewById(R.id.iv_medal);
        imageLoader.display(medal.getIcon_url(), icon);
        // Only status 1 gives full opacity, and any other value shows the icon at 0.3.
        icon.setAlpha(medal.getStatus() == 1 ? 1f : 0.3f);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(medal.getName());
        holder.itemView.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The medal is captured when the row is bound, so the tap loads whatever was in
                // that row at bind time.
                presenter.loadMedal(medal.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getMedalList().size();
    }
}
