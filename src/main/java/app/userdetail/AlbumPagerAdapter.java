/*
 * Backs a ViewPager that shows one album image per page, filling the page with a center crop.
 * instantiateItem builds a fresh ImageView, adds it to the container and returns it as the page
 * key. isViewFromObject therefore compares by identity, and destroyItem removes that same view.
 * Pages use only the file URL, with bg_user_detail as placeholder and fallback. Page clicks report
 * their position when a listener is set. setAlbums swaps the list and refreshes the pager.
 */
package app.userdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.model.protocol.bean.Album;

import java.util.List;

import com.app.presenter.ImageLoader;

import pager.BasePagerAdapter;

public class AlbumPagerAdapter extends BasePagerAdapter {
    public List<Album> albums;
    public Context context;

    public void setListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    public OnPageClickListener listener;

    public ImageLoader imageLoader;

    public interface OnPageClickListener {
        void onItemClick(int position);
    }

    public AlbumPagerAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
        this.imageLoader = new ImageLoader(-1);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        if (albums == null)
            return 0;
        return albums.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = albums.get(position).getFile_url();
        if (!TextUtils.isEmpty(url)) {
            // The same bg_user_detail resource is passed as the placeholder while the image loads.
            imageLoader.displayImage(url, imageView, R.mipmap.bg_user_detail);
        } else {
            // With no URL, the placeholder is shown directly and nothing is loaded.
            imageView.setImageResource(R.mipmap.bg_user_detail);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is captured when the page is created, so each page always reports
                    // the index it was built for.
                    listener.onItemClick(position);
                }
            }
        });
        container.addView(imageView);
        // The view itself is the key object that isViewFromObject and destroyItem receive back.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setAlbums(List<Album> albums){
        this.albums = albums;
        // The pager must be told that the count and pages may have changed after the list is
        // replaced.
        notifyDataSetChanged();
    }
}
