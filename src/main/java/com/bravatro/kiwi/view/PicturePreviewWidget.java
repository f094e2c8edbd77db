/*
 * Builds a list of picture URLs from the widget's parameter and pages through them, one
 * full-screen image per page. onCreateContent loads the layout and finds the pager. onAfterCreate
 * then fills the URL list, attaches the adapter and a page listener, jumps to the starting page
 * and writes the page label. The adapter and the label both read the shared URL list.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.form.AlbumListForm;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Album;
import com.app.presenter.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen pictures of an AlbumListForm (its albums, else its images), one page each, starting
 * at the form's index; the page number shows as "n/total" and a tap on a picture closes.
 */
public class PicturePreviewWidget extends BaseWidget {
    public ViewPager viewPager;
    public List<String> urls = new ArrayList<>();
    public ImageLoader imageLoader = new ImageLoader();

    public PicturePreviewWidget(Context context) {
        super(context);
    }

    public PicturePreviewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicturePreviewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_picture_preview);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void onAfterCreate() {
        Object param = getParam();
        // Any other parameter, null included, closes the widget before anything is built.
        if (!(param instanceof AlbumListForm)) {
            finish();
            return;
        }
        AlbumListForm form = (AlbumListForm) param;
        // A non-null album list wins even when it is empty; the images array is read only when
        // there is no album list.
        if (form.getAlbums() != null) {
            for (Album album : form.getAlbums()) {
                urls.add(album.getFile_url());
            }
        } else if (form.images != null) {
            urls.addAll(Arrays.asList(form.images));
        }
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Clamps the start page into the list: index 7 with 5 URLs gives 4, a negative index gives
        // 0, and an empty list gives max(0, -1) = 0.
        int index = Math.max(0, Math.min(form.getIndex(), urls.size() - 1));
        viewPager.setCurrentItem(index, false);
        // Going to page 0 is no page change and fires no listener, so the label is set here for
        // every start page.
        showPage(index);
    }

    public void showPage(int position) {
        // Pages count from 1, so position 0 of 3 shows "1/3"; with no pictures the label is empty.
        setText(R.id.tv_page, urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    public class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity decides which
            // view belongs to a page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageLoader.display(urls.get(position), image);
            // A tap on any picture closes the whole preview.
            image.setOnClickListener(v -> finish());
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView added in instantiateItem, so removing it undoes that page.
            container.removeView((View) object);
        }
    }
}
