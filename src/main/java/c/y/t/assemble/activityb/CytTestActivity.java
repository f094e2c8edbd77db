/*
 * Test screen that plays an SVGA asset once per pass and reloads it after each pass, binding three
 * avatar bitmaps from a rotating window over a shared URL list, and builds a guide overlay when
 * the text view is tapped. onCreateContent inflates the layout, fills a three-tab bar, binds the
 * SVGA view and starts loadSvga, then starts the ConfigBuilder loads. loadSvga and
 * loadAvatarBitmaps share avatarIndex and the static imageUrls, and loadSvga fills the list before
 * loadAvatarBitmaps indexes it. addGuideViews places five views in guideView as pixel rectangles
 * computed from dp constants and the guide view's current bottom edge.
 */
package c.y.t.assemble.activityb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ImageLoader;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.model.net.RequestDataCallback;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.views.GuideView;
import com.flyco.tablayout.CommonTabLayout;

import app.config2.ConfigBuilder;
import factory.ImageLoaderFactory;
import listener.BaseClickListener;
import svga.DynamicEntity;
import svga.LikeAnimationListener;
import tab.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class CytTestActivity extends BaseActivity{


    /**
     * Bound in onCreateContent before the first loadSvga call; every later play dereferences it
     * again from onFinished.
     */
    public SVGAImageView svgaView;

    /**
     * Target of addGuideViews, whose getBottom() at call time sets where the lower mask ends.
     */
    public GuideView guideView;
    public CommonTabLayout tabLayout;
    /**
     * Start of the three-URL window read by loadAvatarBitmaps; it moves forward by one each time
     * the animation plays, wrapping back at the end of the list.
     */
    public int                    avatarIndex          = 0;



    /**
     * Static, so entries outlive this activity and carry over to later instances. loadSvga appends
     * four URLs only while the list is empty, and the window reads wrap around the list, so they stay in range.
     */
    public static List<String>           imageUrls  = new ArrayList<>();

    /**
     * Field initializers run before any lifecycle method, so this listener exists when
     * addViewAction registers it for the back icon and tv_text; clicks on any other id do nothing.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            // view_top_left is the left title icon set through setLeftPic in addViewAction.
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.tv_text) {
                addGuideViews();
            }
        }
    };

    /**
     * Plays the asset once, then reloads itself from onFinished. The URLs are appended once, then
     * each play binds the next avatar window, so the cycle repeats for as long as the view keeps finishing.
     */
    public final void loadSvga() {

        // The empty check keeps the list at four entries across replays and across instances,
        // because the list is static; without it each pass would append four more URLs.
        if (imageUrls.isEmpty()) {
        imageUrls.add("https://cdn.example/upload/user/avatar_1_1080X1080.png@!small");
        imageUrls.add("https://cdn.example/users/avatar/avatar_2.jpg@!small");
        imageUrls.add("https://cdn.example/upload/user/avatar_3.jpg@!small");
        imageUrls.add("https://cdn.example/upload/user/avatar_4_1080X1080.png@!small");
        }
               // Built before playback starts; the loader callbacks attach bitmaps to this same
               // entity whenever they are delivered.
               DynamicEntity dy = loadAvatarBitmaps();
        svgaView.setDynamicEntity(dy);
        // One loop per play, so onFinished fires after every pass and drives the next reload with
        // a shifted avatar window.
        svgaView.setLoops(1);
        svgaView.playAssetFile("bjmoliao_.svga");
        svgaView.setCallback(new LikeAnimationListener() {
            @Override
            public void onFinished() {
                // Replay with the next set of avatars once the animation ends
                loadSvga();
            }

            // Step, pause and repeat events are ignored; only completion matters to the replay
            // cycle.
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }
        });

    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be inflated before the findViewById calls below, which read views from
        // it.
        setContentView(R.layout.activity_cyt_test);
        super.onCreateContent(savedInstanceState);

        TextView tv_text = (TextView) this.findViewById(R.id.tv_text);
        guideView = (GuideView) this.findViewById(R.id.guide_view);


        tabLayout = findViewById(com.bravatro.kiwi.R.id.commonTabLayout);

        // Three entries titled tab0, tab1 and tab2, built from the loop index.
        ArrayList tabEntities = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tabEntities.add(new TabEntity("tab" + i, "tab" + i));
        }
        tabLayout.setTabData(tabEntities);

        // Must be assigned before loadSvga, which uses svgaView directly.
        svgaView = this.findViewById(R.id.svga);
        loadSvga();

        // Schema and settings loads are started first and the token is built last, each through
        // its own newInstance() call.
        ConfigBuilder.newInstance().getSchema().load();
        ConfigBuilder.newInstance().getSettings().load();
        ConfigBuilder.newInstance().buildToken();
    }

    /**
     * Lays out, top to bottom: a translucent 180dp band, a 300x115dp guide image 44dp down and
     * 10dp from the right edge, a transparent 115dp band, a translucent band down to guideView's
     * bottom, and a 100x45dp image centred 20dp below that band's top. With a 1080px-wide screen
     * and dp2px scaling by 3, the guide image left edge is 1080 - 30 - 900 = 150 and the lower
     * band starts at dp2px(295) = 885.
     */
    public final void addGuideViews() {
        // Both offsets are zero, so every band starts at the left edge and the top band starts at
        // the top.
        float topAreaDpOffset   = 0;
        float guideSpaceDpValue = 0;
        float topMaskViewHeightDp     = 180;
        float guideImageViewHeightDp  = 115;
        // Equal to the guide image height, so the lower mask starts exactly where the transparent
        // band ends and no gap is left between them.
        float maskViewInterval  = 115;
        int guideWidgetWidthPixel        = DisplayHelper.getWidthPixels();
        // getBottom() is read at call time. If it is smaller than the lower mask's top, that
        // rectangle has a negative height.
        int guideWidgetHeightPixel       = guideView.getBottom();
        // The casts to int drop any fractional dp; every constant here is a whole number, so
        // nothing is lost.
        int topMaskTopPixel     = DisplayHelper.dp2px((int) topAreaDpOffset);
        int topMaskLeftPixel    = DisplayHelper.dp2px((int) guideSpaceDpValue);
        ImageView topAreaView  = new ImageView(this);
        topAreaView.setBackgroundColor(0x99000000);
        // Translucent mask over the top area
        guideView.addGuideView(
                new Rect(topMaskLeftPixel,
                        topMaskTopPixel,
                        topMaskLeftPixel + guideWidgetWidthPixel,
                        topMaskTopPixel + DisplayHelper.dp2px((int) topMaskViewHeightDp)),
                topAreaView);

        int                                     guideImageViewTopPixel     = DisplayHelper.dp2px(44);
        // Right-aligns the 300dp-wide image with a 10dp margin; on a screen narrower than 310dp
        // the left edge goes negative.
        int                                     guideImageViewLeftPixel    = guideWidgetWidthPixel - DisplayHelper.dp2px(10) - DisplayHelper.dp2px(300) ;
        ImageView                               guideImageView             = new ImageView(this);
        guideImageView.setImageResource(R.mipmap.icon_videocytm_goddess_guide);
        guideView.addGuideView(new Rect(guideImageViewLeftPixel,
                        guideImageViewTopPixel,
                        guideImageViewLeftPixel + DisplayHelper.dp2px(300),
                        guideImageViewTopPixel + DisplayHelper.dp2px((int) guideImageViewHeightDp)),
                guideImageView);

        // Starts at 180dp, where the top band ends, so the transparent band adjoins it.
        int maskView2TopPixel       = DisplayHelper.dp2px((int) topMaskViewHeightDp);
        int maskView2LeftPixel      = DisplayHelper.dp2px((int) guideSpaceDpValue);
        ImageView hightLandAreaView = new ImageView(this);
        // Transparent view that leaves the highlighted area uncovered
        guideView.addGuideView(new Rect(maskView2LeftPixel,
                        maskView2TopPixel,
                        maskView2LeftPixel + guideWidgetWidthPixel,
                        maskView2TopPixel + DisplayHelper.dp2px((int) guideImageViewHeightDp)),
                hightLandAreaView);

        // 180dp + 115dp = 295dp, the bottom edge of the transparent band.
        int kowViewTopPixel    = DisplayHelper.dp2px((int) (topMaskViewHeightDp + maskViewInterval));
        int kowViewTopLeftPixel   = DisplayHelper.dp2px((int) guideSpaceDpValue);
        ImageView bottomMaskView = new ImageView(this);
        bottomMaskView.setBackgroundColor(0x99000000);
        // Translucent mask from below the highlighted area to the bottom of the guide view
        guideView.addGuideView(
                new Rect(kowViewTopLeftPixel,
                        kowViewTopPixel,
                        kowViewTopLeftPixel + guideWidgetWidthPixel,
                        guideWidgetHeightPixel),
                bottomMaskView);


        // Placed 20dp below the top of the lower mask, so it sits on top of that band.
        int zhidaoImageViewTopPixel    = kowViewTopPixel + DisplayHelper.dp2px((int) 20);
        // Centres the 100dp-wide image: (width - dp2px(100)) / 2, for example (1080 - 300) / 2 =
        // 390.
        int zhidaoImageViewTopLeftPixel   = (guideWidgetWidthPixel - DisplayHelper.dp2px((int) 100 )) / 2;
        ImageView zhidaoImageView = new ImageView(this);
        zhidaoImageView.setImageResource(R.mipmap.icon_cytmvideo_goddess_know_guide);
        guideView.addGuideView(
                new Rect(zhidaoImageViewTopLeftPixel,
                        zhidaoImageViewTopPixel,
                        zhidaoImageViewTopLeftPixel + DisplayHelper.dp2px((int) 100),
                        zhidaoImageViewTopPixel + DisplayHelper.dp2px((int) 45)),
                zhidaoImageView);
    }


    @Override
    public void addViewAction() {
        // Sets the title, makes the back icon finish the activity through clickListener, and makes
        // tv_text build the guide overlay.
        setTitle("引导图层");
        setLeftPic(R.mipmap.icon_title_back, clickListener);

        setViewOnClick(R.id.tv_text, clickListener);
    }

    /**
     * Requests the URLs at avatarIndex, avatarIndex + 1 and avatarIndex + 2, each taken modulo the
     * list size, and returns the entity at once; each callback binds its bitmap under its own key.
     * With four URLs and avatarIndex 3, it loads indexes 3, 0 and 1, and avatarIndex becomes 0.
     * imageUrls must be non-empty, because a zero size makes the modulo throw ArithmeticException.
     */
    public final DynamicEntity loadAvatarBitmaps() {
        // Final so the three anonymous callbacks can capture it and fill the entity after this
        // method has returned it.
        final   DynamicEntity video = new   DynamicEntity();
        ImageLoader imageLoader = ImageLoaderFactory.getImageLoader();
        imageLoader.loadBitmap(imageUrls.get((avatarIndex + 0) % imageUrls.size()), true, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                // When the loader yields no bitmap, the bundled default avatar is decoded and
                // bound instead, so the key is still filled.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.icon_default_avatar);
                }
                video.setDynamicImage(bitmap, "img_1");
            }
        });
                        imageLoader.loadBitmap(imageUrls.get((avatarIndex + 1) % imageUrls.size()), true, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.icon_default_avatar);
                }
                video.setDynamicImage(bitmap, "img_2");
            }
        });
                        imageLoader.loadBitmap(imageUrls.get((avatarIndex + 2) % imageUrls.size()), true, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.icon_default_avatar);
                }
                video.setDynamicImage(bitmap, "img_2s");
            }
        });
        // Moves the window forward by one, wrapping at the end of the list, so the next play
        // overlaps two of these three URLs.
        avatarIndex = (avatarIndex + 1) % imageUrls.size();
        return video;
    }



    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }

}
