package k.i.w.i.m.editinfo;

import android.content.Context;
import android.util.AttributeSet;

import c.y.t.m.auth.editinfo.CytEditInfoWidgetAuth;

/**
 * The profile editor of the normal mode: the same rows and saving as the review mode's; its
 * screen adds a save button.
 */
public class CytCytEditInfoWidget extends CytEditInfoWidgetAuth {

    public CytCytEditInfoWidget(Context context) {
        super(context);
    }

    public CytCytEditInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytCytEditInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
