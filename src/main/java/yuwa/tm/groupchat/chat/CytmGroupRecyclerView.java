package yuwa.tm.groupchat.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The room's message list: it tells its listener when a scroll reaches the end of the list.
 */
public class CytmGroupRecyclerView extends RecyclerView {
    public interface EventListener {
        void onReachBottom(boolean atEnd);
    }

    private EventListener eventListener;

    public CytmGroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (eventListener != null && dy > 0) {
            eventListener.onReachBottom(!canScrollVertically(1));
        }
    }
}
