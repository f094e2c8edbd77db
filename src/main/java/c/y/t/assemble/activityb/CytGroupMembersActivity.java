/*
 * Shows a group's member list with a two-mode top bar. In normal mode the left icon closes the
 * screen and the right text enters selection mode in the members widget. In selection mode the
 * left text button leaves it again. The bar views are looked up in onCreateContent, and the single
 * topBarClickListener switches their visibility together with the widget's select mode.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

import yuwa.tm.groupchat.members.CytmGroupMembersWidget;

public class CytGroupMembersActivity extends BaseActivity {

    public CytmGroupMembersWidget membersWidget;

    @Override
    public void onCreateContent(Bundle bundle) {
        setContentView(R.layout.activity_cyt_group_members);
        super.onCreateContent(bundle);
        setNeedStatistical(false);
        // These inherited bar fields are read by topBarClickListener, so they must be looked up
        // before any bar click arrives.
        btnLeft = findViewById(R.id.btn_top_left);
        viewLeft = findViewById(R.id.view_top_left);
        ivLeft = findViewById(R.id.iv_top_left);
        btnRight = findViewById(R.id.btn_top_right);
        viewRight = findViewById(R.id.view_top_right);
    }

    @Override
    public CoreWidget onCreateWidget() {
        membersWidget = findViewById(R.id.widget);
        membersWidget.start(this);
        return membersWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.members_list);
        setLeftPic(R.mipmap.icon_title_back, topBarClickListener);
        setRightText(R.string.send_gift, topBarClickListener);
    }

    /**
     * A field initializer runs during construction, so this listener already exists when
     * onAfterCreate passes it to both bar setters.
     */
    public BaseClickListener topBarClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                if (ivLeft.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    btnLeft.setVisibility(View.GONE);
                    ivLeft.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    membersWidget.setSelectMode(false);
                }
            } else if (v.getId() == R.id.view_top_right) {
                if (btnRight.getVisibility() == View.VISIBLE) {
                    membersWidget.setSelectMode(true);
                    btnLeft.setVisibility(View.VISIBLE);
                    ivLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                }
            }

        }
    };
}
