// Replacement for the image slider library's SliderLayout (AndroidImageSlider): a pager of slides
// that turns to the next one every few seconds, with a dot indicator. JP14 and mS4 keep the names
// the app's code calls them by (no published version has them).
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Indicators.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

import slider.SliderItemView;

public class SliderLayout extends RelativeLayout {
    private static final long CYCLE_MS = 4000;

    private final List<SliderItemView> slides = new ArrayList<>();
    private final ViewPager pager;
    private PagerIndicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cycling = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                // After the last slide this turns back to index 0 (with 3 slides: 0, 1, 2, 0),
                // while the library's layout keeps moving forward through an endless pager.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size());
            }
            handler.postDelayed(this, CYCLE_MS);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = slides.get(position).getView();
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottom.addRule(ALIGN_PARENT_BOTTOM);
        indicator = new PagerIndicator(context);
        addView(indicator, bottom);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.show(slides.size(), position);
            }
        });
    }

    /** The slides shown. */
    public List<SliderItemView> getSlides() {
        return slides;
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    public void removeAllSliders() {
        slides.clear();
        changed();
    }

    /** Turning starts again. */
    public void addSlider(SliderItemView slide) {
        slides.add(slide);
        cycling = true;
        changed();
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(next);
    }

    /** The layout is done with: no more turning. */
    public void JP14() {
        stopAutoCycle();
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setVisibility(visibility == PagerIndicator.IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    private void changed() {
        adapter.notifyDataSetChanged();
        indicator.show(slides.size(), pager.getCurrentItem());
        handler.removeCallbacks(next);
        if (cycling && slides.size() > 1) {
            handler.postDelayed(next, CYCLE_MS);
        }
    }

    /** The dots are shown by the given indicator, in place of the layout's own. */
    public void setCustomIndicator(PagerIndicator custom) {
        removeView(indicator);
        indicator = custom;
        indicator.show(slides.size(), pager.getCurrentItem());
    }

    public void startAutoCycle() {
        if (!slides.isEmpty()) {
            cycling = true;
            changed();
        }
    }

    /** The layout is done with (as JP14). */
    public void mS4() {
        JP14();
    }
}
