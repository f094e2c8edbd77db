/*
 * Shows a picture preview. The layout is set, the status bar takes the platform's dark background
 * color, and onCreateWidget starts the PicturePreviewWidget found by the id preview_widget.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.kiwi.view.PicturePreviewWidget;

public class CytPicturePreviewActivity extends BaseActivity{

    public PicturePreviewWidget previewWidget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before the base call so the base class's after-create work already sees this
        // name.
        className = "PreviewActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_preview);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this,
                android.R.color.background_dark, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        previewWidget = (PicturePreviewWidget)findViewById(R.id.preview_widget);
        previewWidget.start(this);
        return previewWidget;
    }
}
