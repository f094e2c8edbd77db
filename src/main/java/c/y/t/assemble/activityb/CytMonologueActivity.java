/*
 * Hosts the monologue editing screen around a monologue widget from the layout. The left bar
 * button does not go back: its listener asks the widget to submit the entered text.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.auth.subinfo.monologue.CytMonologueWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

public class CytMonologueActivity extends BaseActivity {

    public CytMonologueWidget monologueWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_monologue);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        monologueWidget = findViewById(R.id.widget);
        monologueWidget.start(this);
        return monologueWidget;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_title_back, issueClickListener);
        setTitle(R.string.title_monologue);
    }

    public View.OnClickListener issueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The widget is null until onCreateWidget runs, so an early click does nothing instead
            // of throwing.
            if (getMonologueWidget(CytMonologueActivity.this) != null){
                getMonologueWidget(CytMonologueActivity.this).submitText();
            }
        }
    };

    /**
     * Static accessor the click listener uses to read the widget field of the enclosing activity.
     */
    public static CytMonologueWidget getMonologueWidget(CytMonologueActivity activity) {
        return activity.monologueWidget;
    }
}
