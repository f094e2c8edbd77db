/*
 * A ViewFlipper that builds one child per ListAdapter item and cycles through them with vertical
 * scroll animations. setAdapter registers a DataSetObserver, so any change or invalidation of the
 * data rebuilds all children through refreshViews, which then starts flipping. Timing comes from
 * XML attributes read in the constructor; configureAnimations applies them together with the
 * animations, and the constructor does not call it.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.app.util.MLog;
import com.bravatro.kiwi.R;

import java.util.Objects;

public class VerticalScrollLayout extends ViewFlipper {

    public ListAdapter adapter;
    /**
     * Milliseconds; applied to both animations only when customDuration is true, otherwise the
     * animation resources keep their own durations.
     */
    public int animDuration = 200;
    public boolean customDuration = false;
    /**
     * Milliseconds each child stays visible, passed to setFlipInterval.
     */
    public int sleepTime = 1800;
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            refreshViews();
        }
    };

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public void configureAnimations(){
        // Returns early once an in animation exists, so repeated calls never replace animations or
        // reset the interval.
        if (getInAnimation() != null){
            MLog.i("ansen","动画已开启");
            return;
        }
        setFlipInterval(sleepTime);
        Animation inAnim = AnimationUtils.loadAnimation(getContext(),R.anim.anim_scroll_in);
        Animation outAnim = AnimationUtils.loadAnimation(getContext(),R.anim.anim_scroll_out);
        if (customDuration){
            inAnim.setDuration(animDuration);
            outAnim.setDuration(animDuration);
        }
        setInAnimation(inAnim);
        setOutAnimation(outAnim);
    }
    public final void refreshViews(){
        // A null or empty adapter leaves the current children and the flipping state as they were.
        if (adapter != null && adapter.getCount() != 0){
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView is passed, so every rebuild inflates fresh views after all old
                // children were removed.
                View view = adapter.getView(i,null,this);
                Objects.requireNonNull(view,"View can't be null");
                addView(view);
            }
            startFlipping();
        }
    }
    public final void readAttributes(AttributeSet attrs){
        // attrs is null from the one-argument constructor; the fields then keep their defaults.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalScrollLayout);
        animDuration = array.getInt(R.styleable.VerticalScrollLayout_vsl_animDuration,animDuration);
        customDuration = array.getBoolean(R.styleable.VerticalScrollLayout_vsl_isCusDuration,false);
        sleepTime = array.getInt(R.styleable.VerticalScrollLayout_vsl_sleepTime,sleepTime);
        array.recycle();
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaching the observer from the old adapter stops its later changes from rebuilding this
        // view.
        if (this.adapter != null){
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null){
            this.adapter.registerDataSetObserver(dataObserver);
        }
        refreshViews();
    }
}
