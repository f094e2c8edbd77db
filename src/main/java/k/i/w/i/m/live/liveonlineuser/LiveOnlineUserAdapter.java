/*
 * Shows the users of a RoomRank as avatar images. setData swaps the rank and the anchor flag, then
 * redraws every item. A tap forwards the bound user, an empty room id and the isAnchor flag to the
 * TopCallback, but only if one is set at that moment.
 */
package k.i.w.i.m.live.liveonlineuser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImageLoader;

import k.i.w.i.m.live.views.LiveTopViewKiwi;

/**
 * The top bar's row of the room's first viewers (avatars); a tap shows the viewer's card.
 */
public class LiveOnlineUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public RoomRank roomRank;
    public boolean isAnchor;
    public LiveTopViewKiwi.TopCallback callback;
    public final ImageLoader imageLoader = new ImageLoader(-1);

    public LiveOnlineUserAdapter(RoomRank roomRank, Context context) {
        // The context argument is not kept; isAnchor stays false until setData is called.
        this.roomRank = roomRank;
    }

    public void setData(RoomRank roomRank, boolean isAnchor) {
        this.roomRank = roomRank;
        this.isAnchor = isAnchor;
        notifyDataSetChanged();
    }

    public void setCallBack(LiveTopViewKiwi.TopCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null rank or a null user list counts as zero items, so onBindViewHolder is never asked
        // to read them.
        return roomRank == null || roomRank.getUsers() == null ? 0 : roomRank.getUsers().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView avatar = new ImageView(parent.getContext());
        // 80 by 80 in raw pixels, so the avatar's visible size depends on screen density.
        avatar.setLayoutParams(new RecyclerView.LayoutParams(80, 80));
        return new RecyclerView.ViewHolder(avatar) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured per bind. A recycled view gets a new listener each time it is bound, so a tap
        // always reports the user now shown.
        final User user = roomRank.getUsers().get(position);
        imageLoader.displayImage(user.getAvatar_url(), (ImageView) holder.itemView);
        holder.itemView.setContentDescription(user.getNickname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, so the callback can be set after the rows exist or cleared
                // later.
                if (callback != null) {
                    callback.onUserClick(user, "", isAnchor);
                }
            }
        });
    }
}
