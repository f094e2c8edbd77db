package banneradapter;

import banners.AppBannerAdapter;

import com.app.model.protocol.bean.Banner;

import java.util.List;

/**
 * The app's banner adapter as the family list names it.
 */
public class BannerAdapter2 extends AppBannerAdapter {
    public BannerAdapter2(List<Banner> banners) {
        super(banners, "");
    }
}
