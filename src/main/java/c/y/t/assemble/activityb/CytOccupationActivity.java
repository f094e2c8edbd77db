/*
 * Hosts the occupation picker. onCreateWidget starts the CytOccupationWidget found in the layout,
 * and addViewAction, after the base class's own setup, sets the title and a back icon that uses
 * closeListener.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.auth.subinfo.occupation.CytOccupationWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

public class CytOccupationActivity extends BaseActivity {

    public CytOccupationWidget occupationWidget;
    /**
     * Shared back-icon listener; it only finishes the activity, which returns to the previous
     * screen.
     */
    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CytOccupationActivity.this.finish();
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle(R.string.title_select_occupation);
        setLeftPic(R.mipmap.icon_title_back, closeListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_occupation);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Kept in a field as well as returned, so the activity can reach the started widget later.
        occupationWidget = (CytOccupationWidget) findViewById(R.id.widget);
        occupationWidget.start(this);
        return occupationWidget;
    }
}
