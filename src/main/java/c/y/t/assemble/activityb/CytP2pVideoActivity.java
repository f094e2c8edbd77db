/*
 * Hosts the one-to-one video list. The widget found in the layout is started with this activity,
 * which receives user lists and banners through VideoCategoryView and binds them with
 * UserListHelper. On every resume the toolbar's right action is rebuilt from the current user's
 * sex and video goddess status, and toolbarListener routes taps on it by that same status.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.ServiceLocator;
import app.video.UserListHelper;
import app.video.VideoCategoryView;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;

import java.util.List;

import listener.BaseClickListener;

public class CytP2pVideoActivity extends BaseActivity implements VideoCategoryView {

    /**
     * Applies only to users whose sex is 0: status 1 shows the goddess settings label, and any
     * other status shows the video goddess label. Other users get no right text.
     */
    public void updateGoddessButton()
    {
        User user = BaseRuntimeData.getInstance().getUser();
        if(user.getSex() == 0)
        {
            setRightTextColor(0xff9543fe, 15f);
            if(user.getVideo_goddess_status() != 1)
            {
                setRightText(R.string.video_goddess, toolbarListener);
            }
            else
            {
                setRightText(R.string.goddess_setting, toolbarListener);
            }
        }
    }

    /**
     * 点击事件监听
     */
    public BaseClickListener toolbarListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if(v.getId() == R.id.view_top_left){
                CytP2pVideoActivity.this.finish();
            }else if(v.getId() == R.id.view_top_right){
                User user = BaseRuntimeData.getInstance().getUser();
                // Status 0 means the application is under review and only shows a notice. Status 1
                // opens goddess settings, and any other value opens the video goddess screen.
                if(user.getVideo_goddess_status() == 0)
                {
                    CytP2pVideoActivity.this.showToast("入驻申请审核中，请耐心等待");
                }
                else if(user.getVideo_goddess_status() == 1)
                {
                    ServiceLocator.serviceRegistry().openGoddessSetting();
                }
                else
                {
                    ServiceLocator.serviceRegistry().openVideoGoddess();
                }
            }
        }
    };

    @Override
    public void addViewAction() {
        setTitle(R.string.p2pvideo);
        setLeftPic(R.mipmap.icon_title_back, toolbarListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_p2p_video);
        super.onCreateContent(savedInstanceState);
        // The right-hand toolbar views are bound here so setRightText has them when
        // updateGoddessButton runs in onResume.
        viewRight = findViewById(R.id.view_top_right);
        btnRight = (TextView) findViewById(R.id.btn_top_right);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CoreWidget w = (CoreWidget) findViewById(R.id.widget);
        w.start(this);
        return w;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateGoddessButton();
    }

    @Override
    public void showUserList(UserListP userListPp) {
        UserListHelper.bindUsers(this, userListPp);
    }

    @Override
    public void showBanners(List banners) {
        UserListHelper.bindList(this, banners);
    }

}
