/*
 * Shows each banner as a full-size, center-cropped image loaded from its image_url, one image per
 * banner page; from is only kept as a public field for callers.
 */
package banners;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Banner;
import com.app.presenter.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The app's banners, one image a page; from names the page that shows them.
 */
public class AppBannerAdapter extends BannerAdapter<Banner, AppBannerAdapter.ImageHolder> {
    public String from;
    private final ImageLoader imageLoader = new ImageLoader(-1);

    public AppBannerAdapter(List<Banner> banners, String from) {
        super(banners);
        this.from = from;
    }

    public void setBanners(List<Banner> banners) {
        // Swaps the whole banner list and redraws every page.
        setDatas(banners);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a plain ImageView made in code that fills the pager, which is why
        // onBindView can cast itemView back to it.
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(image);
    }

    @Override
    public void onBindView(ImageHolder holder, Banner banner, int position, int size) {
        imageLoader.load(banner.getImage_url(), (ImageView) holder.itemView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(ImageView view) {
            super(view);
        }
    }
}
