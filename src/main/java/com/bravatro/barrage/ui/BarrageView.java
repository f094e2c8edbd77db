/*
 * Scrolling comment overlay fed by an adapter through addBarrage. Each item is measured, placed in
 * a row by pickRow and findSlot, given a speed by calcSpeed, and moved right to left by a linear
 * ValueAnimator that lays it out on every frame. The row grid is fixed when the first item
 * arrives; rowViews and rowSpeeds keep the last view and speed for each row. Finished items go
 * into a per-type cache that obtainView reuses. Each finish that is not canceled sends a message
 * that counts cache adds and trims the cache once the count reaches 500. Builder and Options carry
 * settings into setOptions, and release stops everything.
 */
package com.bravatro.barrage.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.bravatro.barrage.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import adapters.BarrageAdapter;
import animation.BarrageAnimListener;
import common.BarrageListener;
import common.DensityUtil;
import models.BarrageItem;

public class BarrageView extends ViewGroup implements BarrageListener {
    public BarrageAdapter adapter;
    public int viewWidth;
    public int viewHeight;
    /**
     * Counts cache adds since the last trim. After a trim it is reset to the remaining cache size,
     * not to zero.
     */
    public int cacheCounter = 0;
    public SparseArray<LinkedList<View>> viewCache;
    public MessageHandler handler;
    /**
     * The value 2 gives each item a random speed. Any other value makes calcSpeed adapt the speed
     * to the previous view in the same row.
     */
    public int layoutMode = 2;
    public int maxSpeed = 200; // 运动速度，单位是 px/s,
    public int speedRange = 20; // 速度一半的波动范围
    public List<View> rowViews; // 用于记录每行的最右端的View
    public int[] rowSpeeds; // 用于记录每行的速度，速度是指View的速度，这个速度是每秒多少像素
    public int rowCount;
    public int rowSpacing; // 行间距，12dp
    public boolean canceled = false;
    /**
     * Bits 0, 1 and 2 enable the top, middle and bottom thirds. The default of 1 uses only the top
     * third.
     */
    public int lineCount = 1; // 按位表示使用上、中、下哪些区域

    /**
     * Only stored here and returned by getInterval. setOptions overwrites it only with positive
     * values.
     */
    public long interval; // 间隔频率
    /**
     * -1 means unset, in which case the first item's height is used. setSingleLineHeight overrides
     * this.
     */
    public int lineHeight = -1; // 单行弹幕View的高度
    public boolean intercept = false; // 是否拦截所有的点击事件
    public int repeat; // 显示的重复次数
    public Random random = new Random();

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("HandlerLeak")
    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        CountDownLatch latch = new CountDownLatch(1);

        rowViews = new ArrayList<>();
        viewCache = new SparseArray<>();
        handler = new MessageHandler(this);
    }

    public static class Builder {
        public Options options;

        public Builder() {
            options = new Options();
        }

        public Builder setLayoutMode(int gravity) {
            options.layoutMode = gravity;
            return this;
        }

        public Builder setInterval(long num) {
            options.interval = num;
            return this;
        }

        public Builder setSpeed(int upper, int wave) {
            // Throws for a non-positive upper, a negative wave, or a wave above upper; for
            // example, setSpeed(100, 150) throws.
            if (upper < wave || upper <= 0 || wave < 0) {
                throw new RuntimeException("duration or wavValue is not correct!");
            }

            options.speedMax = upper;
            options.speedMin = wave;
            return this;
        }

        public Builder setRepeat(int repeat) {
            options.repeat = repeat;
            return this;
        }

        public Builder setAllowOverlap(boolean allow) {
            // Stores the negation of allow. setOptions copies this value into intercept, so
            // setAllowOverlap(false) makes the view intercept every touch.
            options.allowOverlap = !allow;
            return this;
        }

        public Builder setLineCount(int count) {
            options.lineCount = count;
            return this;
        }
    }

    public static class Options {
        /**
         * 显示行间隔
         */
        public long interval;
        /**
         * 停靠模式
         */
        public int layoutMode;
        /**
         * 弹幕移动的基准速度
         */
        public int speedMax;
        /**
         * 弹幕移动速度的波动范围
         */
        public int speedMin;
        /**
         * -1 keeps the view's current lineCount.
         */
        public int lineCount = -1;
        public boolean allowOverlap = true;
        /**
         * 重复次数
         */
        public int repeat = 1;
    }

    /**
     * Empty because children are placed directly with item.layout in addBarrage and its animator.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) { }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // 记录当前控件的宽高
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Stores the sizes from the specs, not the measured size. Rows are later derived from
        // viewHeight.
        viewWidth = width;
        viewHeight = height;
    }

    public void setAdapter(BarrageAdapter adapter) {
        this.adapter = adapter;
        // attach hands this view to the adapter as its BarrageListener.
        adapter.attach(this);
    }

    public void setOptions(Builder options) {
        if (options != null) {
            Options setting = options.options;
            if (setting.lineCount != -1) {
                lineCount = setting.lineCount;
            }
            if (setting.interval > 0) {
                interval = setting.interval;
            }
            // Zero values keep the current settings, and speed needs both values to be non-zero.
            // For example, setSpeed(200, 0) keeps 200 and 20.
            if (setting.speedMax != 0 && setting.speedMin != 0) {
                maxSpeed = setting.speedMax;
                speedRange = setting.speedMin;
            }
            if (setting.layoutMode != 0) {
                layoutMode = setting.layoutMode;
            }
            if (setting.repeat != 0) {
                repeat = setting.repeat;
            }
            // Always overwritten. A Builder that never called setAllowOverlap still holds true, so
            // intercept becomes true.
            intercept = setting.allowOverlap;
        }
    }

    /**
     * Returns a speed in px per second for a new item on the given row. Random mode ignores the
     * row; the other mode reads that row's previous view and speed.
     */
    public final int calcSpeed(int row, int width) {
        int speedTemp = 0;
        if (layoutMode == 2) {
            // Picks from maxSpeed - speedRange up to just under maxSpeed + speedRange; the
            // defaults 200 and 20 give 180 to 219.
            speedTemp = maxSpeed - speedRange + random.nextInt(speedRange * 2);
        } else {
            // Returns 0 when the rows are not built yet or row is past the end.
            if (rowSpeeds == null || rowSpeeds.length <= row) {
                return 0;
            }
            // 拿到前一个速度，及新纪录将要使用的高度与速度
            // 获取这一行上一个特效View信息
            if (rowViews.size() < row) {
                return 0;
            }

            int speed = rowSpeeds[row];
            View preView = rowViews.get(row);
            if (preView != null) {
                int leftMargin = (int) (viewWidth - preView.getX()); // 上一个View左端到右边界的距离

                if (preView.getWidth() > leftMargin) {
                    // 右间距不够，速度必须和前面一样，否则会撞车
                    speedTemp = speed;
                } else {
                    // 当速度和前面相同时，左间距是否满足最小间距，不满足则速度减慢（当前View的速度不能跟前一个View相同，否则会一直接近前一个View，终究会撞到一起）
                    // 间距很短，根本不够放下当前View
                    int nTime = (int) ((preView.getX() + preView.getWidth()) / speed) + 1; // 这个距离速度时间内，能走多远
                    // nTime is the previous view's speed divided into the distance to its right
                    // edge, in whole seconds plus one; a right edge at 600 px and 200 px/s give 4.
                    // The new speed is capped so the item crosses viewWidth within that time: 1000
                    // / 4 = 250, which min reduces to 220.
                    int speedTemp0 = Math.min(viewWidth / nTime, maxSpeed + speedRange);
                    // A cap at or below the bottom of the range means the slowest speed. Otherwise
                    // the speed is random from the bottom up to just under the cap, for example
                    // 180 to 219.
                    if (speedTemp0 <= maxSpeed - speedRange) {
                        speedTemp = maxSpeed - speedRange;
                    } else {
                        speedTemp = maxSpeed - speedRange + random.nextInt(speedTemp0 - (maxSpeed - speedRange));
                    }
                }
            } else {
                // A row with no previous view gets a random speed over the full range.
                speedTemp = maxSpeed - speedRange + random.nextInt(speedRange * 2);
            }
        }
        return speedTemp;
    }

    /**
     * interval is the number of rows the item spans, so only rows that are multiples of it can
     * start an item.
     */
    public final int findSlot(int interval) {
        // 优先选择空行，否则选择尾部最靠左的行
        int rowIndex = 0;
        float minRight = Integer.MAX_VALUE; // 尾部距离父 view 左端最近的View
        // lineCount 按位表示是否使用上、中、下三个区域
        int a = lineCount % 2;
        int b = (lineCount / 2) % 2;
        int t = lineCount / 2;
        int c = (t / 2) % 2;

        // Thirds are rounded to the nearest row. With 10 rows, borderIndex is 3, giving top rows
        // 0–2, middle 3–5 and bottom 6–9.
        int borderIndex = (int) ((float) rowCount / 3 + 0.5f);
        List<Integer> valid = new ArrayList<>();
        if (a == 1) {
            for (int i = 0; i < borderIndex; i++) {
                if (i % interval == 0) {
                    valid.add(i);
                }
            }
        }
        // 中行
        if (b == 1) {
            for (int i = borderIndex; i < borderIndex * 2; i++) {
                if (i % interval == 0) {
                    valid.add(i);
                }
            }
        }
        // 下行
        if (c == 1) {
            for (int i = borderIndex * 2; i < rowCount; i++) {
                if (i % interval == 0) {
                    // Skips bottom rows that have fewer than interval rows from them to the end,
                    // so a tall item is not cut off.
                    if (i <= rowCount - interval) {
                        valid.add(i);
                    }
                }
            }
        }
        // First pass: the first empty aligned row in an enabled third is returned. An empty
        // aligned row outside those thirds is only kept as a fallback.
        for (int i = 0; i < rowCount; i++) {
            if (rowViews.get(i) == null) {
                if (i % interval == 0) {
                    if (valid.contains(i)) {
                        return i;
                    }
                    rowIndex = i;
                }
            }
        }
        // Second pass, from the bottom up: among enabled aligned rows, it takes the one whose last
        // view ends furthest left. Because of <=, a tie goes to the upper row. With no enabled
        // row, the result is the first-pass fallback or 0.
        for (int i = rowCount - 1; i >= 0; i--) {
            if (i % interval == 0) {
                if (i <= rowCount - interval) {
                    if (valid.contains(i)) {
                        if (rowViews.get(i).getX() + rowViews.get(i).getWidth() <= minRight) {
                            minRight = rowViews.get(i).getX() + rowViews.get(i).getWidth();
                            rowIndex = i;
                        }
                    }
                }
            }
        }
        return rowIndex;
    }

    public final int pickRow(int height) {
        // 计算弹幕占用的行数并选择起始行
        if (height <= lineHeight) {
            return findSlot(1);
        } else {
            // Span is height divided by lineHeight, rounded up. With lineHeight 40 and height 90
            // it is 2 + 1 = 3, so only rows 0, 3, 6 and so on can start the item.
            int interval = height / lineHeight;
            if ((lineHeight * interval) < height) {
                interval += 1;
            }
            return findSlot(interval);
        }
    }

    public final void initRows() {
        rowSpacing = DensityUtil.dp2px(getContext(), 12.0F);
        // Counts whole line-plus-12dp slots. For example, a height of 600 px with 60 px lines and
        // 36 px spacing gives 6 rows. Each row starts empty with speed 0.
        rowCount = viewHeight / (lineHeight + rowSpacing);
        for (int i = 0; i < rowCount; i++) {
            rowViews.add(i, null);
        }

        rowSpeeds = new int[rowCount];
        for (int i = 0; i < rowCount; i++) {
            rowSpeeds[i] = 0;
        }
    }

    @Override
    public View obtainView(int viewType) {
        // Returns null when the type has no cache entry or its list is empty.
        return getCachedView(viewType);
    }

    @Override
    public void addBarrage(final View item) {
        // Unspecified specs let the item report its natural size, which sets both the distance it
        // travels and the rows it spans.
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int width = item.getMeasuredWidth();
        final int height = item.getMeasuredHeight();

        // Rows are built once, on the first barrage, so the first barrage fixes the row grid.
        if (rowSpeeds == null) {
            if (lineHeight == -1) {
                // 用第一个弹幕的高度作为单行高度
                lineHeight = height;
            }
            initRows();
        }

        // Runs from the right edge until the item is fully off the left edge, a distance of
        // viewWidth + width.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(viewWidth, -width);

        final int row = pickRow(height);
        int speed = calcSpeed(row, width);
        // Duration is in whole seconds. For example, viewWidth 1000 and width 200 at 200 px/s give
        // (int)(6 + 1) = 7 s.
        int betweenTime = (int) ((float) (viewWidth + width) / speed + 1);
        valueAnimator.setDuration(betweenTime * 1000);
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = animation.getAnimatedFraction();
                // 停止，则取消动画
                if (canceled) {
                    valueAnimator.cancel();
                    removeView(item);
                }

                // Left edge moves linearly from viewWidth to -width. Top is the row offset plus
                // half the spacing, so rows stay rowSpacing apart.
                item.layout((int) (viewWidth - ratio * (viewWidth + width)),
                        row * (lineHeight + rowSpacing) + rowSpacing / 2,
                        (int) (viewWidth - ratio * (viewWidth + width)) + width,
                        row * (lineHeight + rowSpacing) + rowSpacing / 2 + height);
            }
        });

        valueAnimator.addListener(new BarrageAnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is removed in both cases, because cancel also ends the animator. Only
                // items that were not canceled go back to the cache, keyed by their type.
                removeView(item);
                if (canceled) {
                    return;
                }
                // Requires the adapter to have tagged the view with barrage_view_holder, holding a
                // BarrageItem.
                int type = ((BarrageItem) ((BarrageAdapter.ViewHolder) item.getTag(R.id.barrage_view_holder)).item)
                        .getType();
                cacheView(type, item);
                // Each cached view counts toward the 500 that trigger trimCache.
                handler.sendEmptyMessage(0);
            }
        });

        addView(item);
        rowSpeeds[row] = speed;
        // Initial position just past the right edge, which matches the animator's start value.
        item.layout(viewWidth, (lineHeight + rowSpacing) * row + rowSpacing / 2, width + viewWidth,
                (lineHeight + rowSpacing) * row + rowSpacing / 2 + height);

        // Marks every row the item covers so findSlot treats them as busy. Height 90 with
        // lineHeight 40 gives (90 + 39) / 40 = 3 rows, and the loop stops at rowCount.
        int span = height <= lineHeight ? 1 : (height + lineHeight - 1) / lineHeight;
        for (int i = row; i < row + span && i < rowCount; i++) {
            rowViews.set(i, item);
            rowSpeeds[i] = speed;
        }
        valueAnimator.start();
    }

    /**
     * Changes the row count only if called before the first item arrives. After that it still
     * changes the spans and row offsets.
     */
    public void setSingleLineHeight(int height) {
        lineHeight = height;
    }

    /**
     * Synchronized on this view, together with trimCache and getCachedView.
     */
    public synchronized void cacheView(int viewType, View view) {
        if (viewCache.get(viewType) == null) {
            LinkedList<View> list = new LinkedList<>();
            list.add(view);
            viewCache.put(viewType, list);
        } else {
            viewCache.get(viewType).add(view);
        }
    }

    public synchronized void trimCache() {
        for (Integer type : (Set<Integer>) adapter.getViewTypes()) {
            // 裁剪缓存的View，每种类型删除一半
            if (viewCache.indexOfKey(type) >= 0) {
                LinkedList<View> list = viewCache.get(type);
                int size = list.size();
                // Keeps about half, rounding up, and removes views from the head, which are the
                // oldest. For example, 5 views become 3 and 4 become 2.
                while (list.size() > (size / 2f + 0.5f)) {
                    list.pop();
                }
                viewCache.put(type, list);
            }
        }
    }

    public synchronized View getCachedView(int viewType) {
        if (viewCache.indexOfKey(viewType) >= 0) {
            return viewCache.get(viewType).poll();
        }
        return null;
    }

    /**
     * Counts only the types the adapter reports now.
     */
    public int getCacheSize() {
        int result = 0;
        for (Integer type : (Set<Integer>) adapter.getViewTypes()) {
            if (viewCache.indexOfKey(type) >= 0) {
                result += viewCache.get(type).size();
            }
        }
        return result;
    }

    @Override
    public long getInterval() {
        return interval;
    }

    @Override
    public int getRepeat() {
        return repeat;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is set, every touch stops at this view and none reaches the moving
        // items.
        if (intercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void release() {
        //释放资源
        canceled = true;
        adapter.release();
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    /**
     * Holds the view through a weak reference so queued messages do not keep it alive.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<BarrageView> viewRef;
        public MessageHandler(BarrageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // Once 500 adds have been counted, the cache is trimmed and the counter restarts
                // at the size that is left.
                if (viewRef.get().cacheCounter >= 500) {
                    viewRef.get().trimCache();
                    viewRef.get().cacheCounter = viewRef.get().getCacheSize();
                } else {
                    viewRef.get().cacheCounter += 1;
                }
            }
        }
    }
}
