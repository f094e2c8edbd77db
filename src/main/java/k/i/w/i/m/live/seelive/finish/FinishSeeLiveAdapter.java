/*
 * Shows rooms taken from the presenter. The item count and each item are read from the presenter's
 * room list whenever they are needed. Binding sets the nickname and avatar, and a click reports
 * the holder's current position to the presenter's view, cast to FinishSeeLiveView.
 */
package k.i.w.i.m.live.seelive.finish;

import android.view.View;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.app.model.protocol.bean.Room;
import com.app.presenter.ImageLoader;

import k.i.w.i.m.live.R;

import listener.BaseClickListener;

/**
 * The rooms on air on a watched room's end page, two to a row; a tap goes into the room.
 */
public class FinishSeeLiveAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final FinishSeeLivePresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(-1);

    public FinishSeeLiveAdapter(FinishSeeLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_finish_see_live;
    }

    @Override
    public int getItemCount() {
        // Has no null guard, so the presenter's room list and its rooms must exist before the
        // adapter is measured.
        return presenter.getRoomList().getRooms().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        Room room = presenter.getItem(position);
        holder.setText(R.id.tv_nickname, room.getNickname());
        imageLoader.displayImage(room.getAvatar_url(), holder.getImageView(R.id.iv_avatar), R.mipmap.icon_default_avatar);
        // The position is read at click time, so an item that has moved reports its current index,
        // not the one it had when bound.
        holder.itemView.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                ((FinishSeeLiveView) presenter.getView()).selectItem(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Redraws every item; call it after the presenter's room list changes.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
