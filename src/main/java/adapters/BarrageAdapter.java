/*
 * Buffers barrage items and feeds them to the attached BarrageListener one at a time. addAll
 * queues each item as many times as the view repeats and starts a main-thread runnable if none is
 * running. That runnable polls one item, shows it, then reposts itself after the view's interval.
 * It stops once the queue is empty or no view is attached. show reuses a view the listener hands
 * back for the item's type, or inflates one and keeps its holder in the view's tag. The queue and
 * running flag are guarded by this adapter's lock, so items may be added from any thread.
 */
package adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.bravatro.barrage.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import common.BarrageListener;
import models.BarrageItem;

/**
 * Feeds the barrage view: items wait in a queue and are handed over one per interval (each as
 * often as the view repeats them), in a view of their type that the view cached or a new one.
 */
public abstract class BarrageAdapter<T extends BarrageItem> {
    public Context context;
    public BarrageListener barrageView;
    /**
     * Every type shown so far is added here; getViewTypes returns this same set, not a copy.
     */
    public final Set<Integer> viewTypes = new HashSet<>();
    public final LinkedList<T> queue = new LinkedList<>();
    /**
     * Bound to the main looper, so next, and through it show, always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while next is posted or pending; it keeps addAll from posting a second runnable.
     */
    public boolean running;

    public BarrageAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemLayout(T item);

    public abstract ViewHolder<T> createViewHolder(View view, int viewType);

    public void attach(BarrageListener barrageView) {
        this.barrageView = barrageView;
    }

    public synchronized void addAll(List<T> items) {
        if (items == null) {
            return;
        }
        for (T item : items) {
            // With no view attached, or a repeat below 1, each item is queued once. With repeat 3,
            // items A and B queue as A, A, A, B, B, B.
            for (int i = 0; i < Math.max(1, barrageView == null ? 1 : barrageView.getRepeat()); i++) {
                queue.add(item);
            }
        }
        // The first add after the queue has drained restarts the cycle; later adds only extend the
        // queue.
        if (!running) {
            running = true;
            handler.post(next);
        }
    }

    public Set<Integer> getViewTypes() {
        return viewTypes;
    }

    public synchronized void release() {
        queue.clear();
        // Drops the pending next as well, so nothing more is shown until addAll is called again.
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            T item;
            synchronized (BarrageAdapter.this) {
                item = queue.poll();
                // Clearing running here lets the next addAll post the runnable again.
                if (item == null || barrageView == null) {
                    running = false;
                    return;
                }
            }
            // Runs outside the lock so that inflating and binding do not block addAll on other
            // threads.
            show(item);
            handler.postDelayed(this, barrageView.getInterval());
        }
    };

    public void show(T item) {
        int type = item.getType();
        viewTypes.add(type);
        // The listener returns a cached view of this type, or null when it has none to reuse.
        View view = barrageView.obtainView(type);
        ViewHolder<T> holder;
        if (view == null) {
            // Inflated without a parent because the barrage view adds it itself through
            // addBarrage.
            view = LayoutInflater.from(context).inflate(getItemLayout(item), null);
            holder = createViewHolder(view, type);
            view.setTag(R.id.barrage_view_holder, holder);
        } else {
            // A reused view always carries the holder set when it was first inflated.
            holder = (ViewHolder<T>) view.getTag(R.id.barrage_view_holder);
        }
        holder.item = item;
        holder.bind(item);
        barrageView.addBarrage(view);
    }

    public abstract static class ViewHolder<T> {
        /**
         * The item last bound into this holder's view.
         */
        public T item;
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void bind(T item);
    }
}
