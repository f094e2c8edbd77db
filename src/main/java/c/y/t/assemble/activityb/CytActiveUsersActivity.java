/*
 * Shows the active-guest list. After creation it reads the ACTIVE_USERS app config value to choose
 * the title and adds a back icon that finishes the activity. The CytmActiveUsersWidget from
 * activity_cyt_active_users is then found, started and returned.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import app.api.ServiceProvider;
import c.y.t.assemble.R;
import c.y.t.m.mysetting.aboutme.AboutMeCytBaseActivity;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

import yuwa.tm.groupchat.activeusers.CytmActiveUsersWidget;

/**
 * TM -> 显示活跃嘉宾的Activity
 */

public class CytActiveUsersActivity extends AboutMeCytBaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // getValue returns an Object that is cast to String here, so a stored value of any other
        // type would throw ClassCastException.
        String sex = (String)(ServiceProvider.getAppConfigService().getValue("ACTIVE_USERS",true));
        // The literal comes first, so a null value gives false instead of throwing. "MAN" gives
        // the active male guests title, "WOMEN" the active female guests title, and null or any
        // other string, such as "ALL", falls to the generic title.
        if("MAN".equals(sex)){
            setTitle("活跃男嘉宾");
        }else if("WOMEN".equals(sex)){
            setTitle("活跃女嘉宾");
        }else{
            setTitle("活跃嘉宾");
        }

        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_active_users);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytmActiveUsersWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
