/*
 * Hosts the red packet rain widget full screen. onBeforeCreate gives the window a nearly
 * transparent background, onCreateContent sets the layout and goes full screen before super, and
 * setRequestedOrientation is overridden with an empty body.
 */
package c.y.t.assemble.activityb;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.snn.giftrain.RedpacketRainWidget;

public class CytmRedPacketRainActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cytm_repacket_rain);
        // Full screen is applied before the base content setup, directly after the layout is set.
        StatusBarHelper.fullScreen(this);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        RedpacketRainWidget widget = (RedpacketRainWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void setRequestedOrientation() {
        //不用设置
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // 0x01000000 is black with alpha 1 out of 255, so the window background is almost fully
        // see-through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x01000000));
    }
}
