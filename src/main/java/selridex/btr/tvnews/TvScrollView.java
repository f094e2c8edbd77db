package selridex.btr.tvnews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The TV ticker: a list that shows one item at a time and steps to the next on request, telling
 * its listener which item is selected and which one is left.
 */
public class TvScrollView extends RecyclerView {

    public interface OnItemScrollListener {
        void onItemSelected(RecyclerView parent, int position);

        void onItemUnselected(RecyclerView parent, int position);
    }

    public static class SmoothScrollLayoutManager extends LinearLayoutManager {
        public SmoothScrollLayoutManager(Context context) {
            super(context, VERTICAL, false);
        }
    }

    private OnItemScrollListener callBack;
    private int current = -1;
    private boolean stoped = true;

    public TvScrollView(@NonNull Context context) {
        super(context);
    }

    public TvScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(OnItemScrollListener callBack) {
        this.callBack = callBack;
    }

    /** Starts at the first item. */
    public void startScroll() {
        current = -1;
        scrollToNext();
    }

    /** Leaves the current item for the next one; past the last item the ticker stops. */
    public void scrollToNext() {
        Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (current + 1 >= adapter.getItemCount()) {
            stoped = true;
            return;
        }
        final int left = current;
        final int next = ++current;
        stoped = false;
        scrollToPosition(next);
        post(() -> {
            if (callBack != null) {
                if (left >= 0) {
                    callBack.onItemUnselected(this, left);
                }
                callBack.onItemSelected(this, next);
            }
        });
    }

    public boolean isStoped() {
        return stoped;
    }

    public void setStoped(boolean stoped) {
        this.stoped = stoped;
    }
}
