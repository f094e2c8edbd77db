/*
 * Hosts the living-camera screen on the camera base activity: it inflates its layout and starts
 * the camera widget found there as the screen's widget. Implementing CancelAdapt opts this
 * activity out of the AutoSize library's screen adaptation, so its layout uses unscaled
 * dimensions.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;
import c.y.t.m.livingcamera.CytLivingCameraBaseActivity;
import c.y.t.m.livingcamera.CytLivingCameraWidget;

import com.app.widget.CoreWidget;

import me.jessyan.autosize.internal.CancelAdapt;

public class CytLivingCameraActivity extends CytLivingCameraBaseActivity implements CancelAdapt {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_living_camera);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytLivingCameraWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }
}
