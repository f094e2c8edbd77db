/*
 * Scratch screen that brings three widgets together. A CommonTabLayout gets three placeholder
 * tabs, an SVGAImageView plays a bundled SVGA asset with three remote images swapped in, and a
 * GuideView stacks translucent bands and guide images when the text view is tapped.
 * onCreateContent binds the views and starts the first animation. Each time the player calls back
 * b(), startSvgaAnimation runs again with the image window shifted by one.
 */
package com.bravatro.assemble.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.controller.ImageController;
import com.app.controller.impl.ControllerFactory;
import com.app.listener.ViewClickListener;
import com.app.model.net.RequestDataCallback;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.views.GuideView;
import com.flyco.tablayout.CommonTabLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);
        super.onCreateContent(savedInstanceState);
        textView = (TextView) findViewById(R.id.tv_text);
        guideView = (GuideView) findViewById(R.id.guide_view);
        // This ID comes from another module's R class, com.bravatro.kiwi.R, not this app's.
        tabLayout = (CommonTabLayout) findViewById(com.bravatro.kiwi.R.id.commonTabLayout);
        // The raw list gets three entries, "tab0" to "tab2", and each entry is built with the same
        // string passed twice.
        ArrayList tabEntityList = new ArrayList<>();
        //Tab数据
        for (int i = 0; i < 3; i++) {
            com.flyco.tablayout.a.a_2 bean = new com.flyco.tablayout.a.a_2("tab" + i, "tab" + i);
            tabEntityList.add(bean);
        }
        //设置数据
        tabLayout.setTabData(tabEntityList);

        svgaImageView = (SVGAImageView) findViewById(R.id.svga);
        // The animation starts inside onCreateContent, so svgaImageView must be bound on the line
        // before.
        startSvgaAnimation();
    }

    /**
     * Static, so the list is shared by all instances; it is filled once.
     */
    private static List<String> imageUrls = new ArrayList<>();

    private SVGAImageView svgaImageView;

    /**
     * The four URLs are added once; index rises by one per build and wraps around the list.
     * First call: URLs 0 to 2. Second call: URLs 1 to 3. Third call: URLs 2, 3 and 0.
     */
    private void startSvgaAnimation() {
        if (imageUrls.isEmpty()) {
            imageUrls.add("https://mo-development.oss-cn-hangzhou.aliyuncs.com/upload/user/20201019/13147677/5f8cf7912a456_1080X1080.png@!small");
            imageUrls.add("https://mo-development.oss-cn-hangzhou.aliyuncs.com/users/avatar/13147513/5f64164c43ac5.jpg@!small");
            imageUrls.add("https://mo-development.oss-cn-hangzhou.aliyuncs.com/upload/user/20200917/13146982/5f630fe6d47bb.jpg@!small");
            imageUrls.add("https://mo-development.oss-cn-hangzhou.aliyuncs.com/upload/user/20200811/13145436/5f3266b7c9c48_1080X1080.png@!small");
        }
        // The entity is built, advancing index, before playAsset. The swapped images therefore
        // belong to this run, while the next run uses the following window.
        SVGADynamicEntity dynamicEntity = buildSvgaEntity();
        svgaImageView.setDynamicEntity(dynamicEntity);
        // One loop per call. Repeated playback comes only from b() calling this method again.
        svgaImageView.setLoops(1);
        svgaImageView.playAsset("bjmoliao_.svga");
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onStep(int currentFrame, double percentage) {

            }

            @Override
            public void a() {

            }

            @Override
            public void b() {
                // Re-entering startSvgaAnimation builds a fresh entity and replays the asset. The
                // list is not refilled, because it is no longer empty.
                startSvgaAnimation();
            }

            @Override
            public void c() {

            }
        });
    }

    /**
     * This counter belongs to each instance while the URL list is static. A new TestActivity
     * therefore starts again at URL 0 even if the list was filled earlier.
     */
    private int index = 0;

    /**
     * Issues three loadBitmap requests for consecutive URLs starting at index. Each callback
     * stores its bitmap on the same entity under its own key: "img_1", "img_2" or "img_2s". The
     * entity is returned once the requests are issued, and the images are set whenever each
     * callback runs.
     */
    private SVGADynamicEntity buildSvgaEntity() {
        final ImageController controller = ControllerFactory.getImageController();
        final SVGADynamicEntity svgaItem = new SVGADynamicEntity();
        // The modulo keeps the position inside the list. With index 3 and four URLs, the three
        // requests use URLs 3, 0 and 1.
        controller.loadBitmap(imageUrls.get((index + 0) % imageUrls.size()), true, new RequestDataCallback() {
            @Override
            public void dataCallback(Object obj) {
                onBitmap(((Bitmap) obj));
            }

            public void onBitmap(Bitmap userImage) {
                // A null result falls back to the bundled default avatar, so the key still gets an
                // image when the callback runs.
                if (userImage == null) {
                    userImage = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.icon_default_avatar);
                }
                svgaItem.setDynamicImage((userImage), "img_1");
            }
        });
        controller.loadBitmap(imageUrls.get((index + 1) % imageUrls.size()), true, new RequestDataCallback() {
            @Override
            public void dataCallback(Object obj) {
                onBitmap(((Bitmap) obj));
            }

            public void onBitmap(Bitmap userImage) {
                if (userImage == null) {
                    userImage = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.icon_default_avatar);
                }
                svgaItem.setDynamicImage((userImage), "img_2");
            }
        });
        controller.loadBitmap(imageUrls.get((index + 2) % imageUrls.size()), true, new RequestDataCallback() {
            @Override
            public void dataCallback(Object obj) {
                onBitmap(((Bitmap) obj));
            }

            public void onBitmap(Bitmap userImage) {
                if (userImage == null) {
                    userImage = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.icon_default_avatar);
                }
                svgaItem.setDynamicImage((userImage), "img_2s");
            }
        });


        // Advances the window by one and wraps at the list size. With four URLs, index goes 0, 1,
        // 2, 3, 0.
        index = (index + 1) % imageUrls.size();
        return svgaItem;
    }

    private CommonTabLayout tabLayout;

    @Override
    protected void addViewAction() {
        setTitle("引导图层");
        setLeftPic(R.mipmap.icon_back_black, clickListener);
        setViewOnClick(R.id.tv_text, clickListener);
    }

    private GuideView guideView;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.tv_text) {
                showGuide();
            }
        }
    };

    private void showGuide() {
        // Both values are in pixels. The guide view's bottom is read at click time, after layout
        // has given the view its bounds.
        final int width = DisplayHelper.getWidthPixels();
        int guideViewHeight = guideView.getBottom();
        {
            // The first band is translucent and runs from the top, 0, down to dp2px(180), across
            // the full width.
            int spaceHeight = DisplayHelper.dp2px(0);
            int spaceWidth = DisplayHelper.dp2px(0);
            ImageView space = new ImageView(TestActivity.this);
            // This is an ARGB color int: black with an alpha of 0x99, which gives a partly
            // see-through dimming layer.
            int colorSpace = 0x99000000;
            space.setBackgroundColor(colorSpace);
            Rect rectSpace = new Rect(
                    spaceWidth,
                    spaceHeight,
                    spaceWidth + width,
                    spaceHeight + DisplayHelper.dp2px(180));
            guideView.addGuide(rectSpace, space);

            int guideImageHeight = DisplayHelper.dp2px(44);
            // The image is 300 dp wide and its right edge sits 10 dp from the screen edge. For
            // example, on a 1080 px screen where dp2px(10) is 30 and dp2px(300) is 900, left is
            // 150 and right is 1050.
            int guideImageWidth = width - DisplayHelper.dp2px(10) - DisplayHelper.dp2px(300);
            ImageView guideImage = new ImageView(TestActivity.this);
            guideImage.setImageResource(R.mipmap.icon_video_goddess_guide);
            Rect rectGuide = new Rect(
                    guideImageWidth,
                    guideImageHeight,
                    guideImageWidth + DisplayHelper.dp2px(300),
                    guideImageHeight + DisplayHelper.dp2px(115));
            guideView.addGuide(rectGuide, guideImage);
        }

        {
            int spaceHeight = DisplayHelper.dp2px(180);
            int spaceWidth = DisplayHelper.dp2px(0);
            ImageView space = new ImageView(TestActivity.this);
            // This band from 180 dp to 295 dp uses an ImageView with no background or image, so it
            // draws nothing and leaves that strip of the screen undimmed.
            Rect rectSpace = new Rect(
                    spaceWidth,
                    spaceHeight,
                    spaceWidth + width,
                    spaceHeight + DisplayHelper.dp2px(115));
            guideView.addGuide(rectSpace, space);
        }

        {
            // 295 is 180 + 115, so the third band starts exactly where the clear band ends.
            int spaceHeight = DisplayHelper.dp2px(295);
            int spaceWidth = DisplayHelper.dp2px(0);
            ImageView space = new ImageView(TestActivity.this);
            space.setBackgroundColor(0x99000000);
            // The bottom edge is the guide view's bottom, so the dimming reaches down to the guide
            // view's bottom edge whatever the screen height.
            Rect rectSpace = new Rect(
                    spaceWidth,
                    spaceHeight,
                    spaceWidth + width,
                    guideViewHeight);
            guideView.addGuide(rectSpace, space);

            int guideImageHeight = spaceHeight + DisplayHelper.dp2px(20);
            // The image is centered horizontally. For example, if width is 1080 and dp2px(100) is
            // 300, left is 390 and right is 690, and the image sits dp2px(20) below the band's
            // top.
            int guideImageWidth = (width - DisplayHelper.dp2px(100)) / 2;
            ImageView guideImage = new ImageView(TestActivity.this);
            guideImage.setImageResource(R.mipmap.icon_video_goddess_know_guide);
            Rect rectGuide = new Rect(
                    guideImageWidth,
                    guideImageHeight,
                    guideImageWidth + DisplayHelper.dp2px(100),
                    guideImageHeight + DisplayHelper.dp2px(45));
            guideView.addGuide(rectGuide, guideImage);
        }

    }

    private TextView textView;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }
}
