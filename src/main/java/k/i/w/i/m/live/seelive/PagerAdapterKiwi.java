/*
 * Turns the room list of a LiveRoomP into vertically swiped ViewPager2 pages. Binding only sets a
 * page's cover image and its top bar for that room. onSelected and onUnselected, which the adapter
 * itself never calls, attach the shared topCallback to the current page's bar and reset a page
 * that was left. Page actions go to the LivePresenter or to its view, which is cast to LiveView,
 * and once to SeeLiveWidgetKiwi. So the presenter's view must be that widget.
 */
package k.i.w.i.m.live.seelive;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImageLoader;

import java.util.List;

import k.i.w.i.m.live.R;
import k.i.w.i.m.live.views.ExitRoomLiveView;
import k.i.w.i.m.live.views.LiveCloseViewKiwi;
import k.i.w.i.m.live.views.LiveTopViewKiwi;
import k.i.w.i.m.live.views.SeeLivePKViewKiwi;

import liveroom.LivePresenter;
import liveroom.LiveView;

/**
 * The pages of the rooms a viewer swipes through, one room a page, up and down. A page holds what
 * belongs to its room (the host's bar, the cover shown while no video plays, the ended and blocked
 * overlays); the video itself and the room's chat are the widget's, shared by all pages.
 */
public class PagerAdapterKiwi extends RecyclerView.Adapter<PagerAdapterKiwi.LivePageHolder> {
    /**
     * Held by reference: the item count and each bind read its room list live, so a change to that
     * list shows only after a notify call.
     */
    private final LiveRoomP liveRoomData;
    private final Activity activity;
    private final LivePresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(-1);

    public PagerAdapterKiwi(LiveRoomP liveRoomData, Activity activity, LivePresenter presenter) {
        this.liveRoomData = liveRoomData;
        this.activity = activity;
        this.presenter = presenter;
    }

    /** Rooms are swiped up and down. */
    public void attach(ViewPager2 pager) {
        // Only sets the orientation; the adapter is not installed on the pager here.
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }

    @Override
    public int getItemCount() {
        // A null room list yields no pages.
        return liveRoomData.getRooms() == null ? 0 : liveRoomData.getRooms().size();
    }

    @NonNull
    @Override
    public LivePageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_see_live_page, parent, false);
        LivePageHolder holder = new LivePageHolder(view);
        // The holder is stored as the page view's tag, so code that has only the view can reach
        // its holder.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LivePageHolder holder, int position) {
        // The overlays are not touched while binding; onUnselected is what returns them to their
        // hidden state.
        Room room = liveRoomData.getRooms().get(position);
        // The default avatar mipmap is passed to the loader along with the room's avatar url.
        imageLoader.displayImage(room.getAvatar_url(), holder.offlineImage, R.mipmap.icon_default_avatar);
        holder.topView.setRoom(room, false);
    }

    /**
     * Casts on every call, so the presenter's view must implement LiveView when any of these
     * actions run.
     */
    private LiveView view() {
        return (LiveView) presenter.getView();
    }

    public class LivePageHolder extends RecyclerView.ViewHolder {
        public ImageView offlineImage;
        public SeeLivePKViewKiwi pkView;
        public View leaveLayout;
        public TextView leaveText;
        public LiveCloseViewKiwi endView;
        public ExitRoomLiveView blockView;
        public LiveTopViewKiwi topView;
        public HistoryView historyView;

        public LivePageHolder(View itemView) {
            super(itemView);
            offlineImage = itemView.findViewById(R.id.iv_offline);
            pkView = itemView.findViewById(R.id.pk_view);
            leaveLayout = itemView.findViewById(R.id.ll_leave);
            leaveText = itemView.findViewById(R.id.tv_leave);
            endView = itemView.findViewById(R.id.end_view);
            blockView = itemView.findViewById(R.id.block_view);
            topView = itemView.findViewById(R.id.live_top_view);
            historyView = itemView.findViewById(R.id.tv_history);
            // The end overlay's callbacks are set once per holder, not per bind, and act through
            // the presenter and the activity rather than through a particular room.
            endView.setCallBack(new LiveCloseViewKiwi.CloseCallback() {
                @Override
                public void onUnfollow(int uid) {
                    presenter.unfollow(uid);
                }

                @Override
                public void finish() {
                    activity.finish();
                }

                @Override
                public void onAvatarClick(int uid) {
                    view().onOpenAnchorCard();
                }

                @Override
                public void onFollow(int uid) {
                    presenter.followAndExit(uid, false);
                }
            });
            // The blocked overlay's only action closes the screen.
            blockView.setCallBack(activity::finish);
        }

        /** The page shows the room joined now: its bar hears the viewer. */
        public void onSelected() {
            // Only the selected page's bar forwards taps; bars of the other pages hold null.
            topView.setCallBack(topCallback);
        }

        /** The page's room was left: its overlays go, its bar hears no one. */
        public void onUnselected() {
            // Resets the page to its starting look: the end, blocked, leave and PK views are
            // hidden, the cover is shown again and the chat history is cleared. If the page is
            // swiped back, it shows the cover until video plays.
            topView.setCallBack(null);
            endView.hide();
            blockView.hide();
            leaveLayout.setVisibility(View.GONE);
            pkView.setVisibility(View.GONE);
            offlineImage.setVisibility(View.VISIBLE);
            historyView.setHistory(null);
        }
    }

    /**
     * Shared by every page and attached to one bar at a time. The user-card action takes its room
     * id from presenter.getRoomId() rather than from its argument.
     */
    private final LiveTopViewKiwi.TopCallback topCallback = new LiveTopViewKiwi.TopCallback() {
        @Override
        public void onCloseClick() {
            presenter.onCloseClick();
        }

        @Override
        public void onUserClick(User user, String roomId, boolean isAnchor) {
            ((SeeLiveWidgetKiwi) view()).showUserCardNoFollow(user, presenter.getRoomId());
        }

        @Override
        public void onRoomClick(Room room) {
            view().onOpenAnchorCard();
        }

        @Override
        public void onRankClick(Room room) {
        }

        @Override
        public void onOnlineUserClick() {
            view().showOnlineUsers();
        }

        @Override
        public void onStateChange(int userId) {
            // A follow-state change on the bar goes to the same followAndExit call the end
            // overlay's follow uses, with false.
            presenter.followAndExit(userId, false);
        }
    };

    /** The room's chat before the viewer came in, as plain lines. */
    public static class HistoryView extends TextView {
        public HistoryView(Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Each chat becomes "nickname：content" followed by a newline, and a chat with no sender
         * gives its content alone. For example, A "hi" then B "ok" gives "A：hi\nB：ok" once the
         * last newline is trimmed.
         */
        public void setHistory(List<RoomChat> chats) {
            StringBuilder text = new StringBuilder();
            if (chats != null) {
                for (RoomChat chat : chats) {
                    text.append(chat.getSender() == null ? "" : chat.getSender().getNickname() + "：").append(chat.getContent()).append('\n');
                }
            }
            setText(text.toString().trim());
            // A null or empty list leaves the builder at length 0, which hides the view.
            setVisibility(text.length() == 0 ? GONE : VISIBLE);
        }
    }
}
