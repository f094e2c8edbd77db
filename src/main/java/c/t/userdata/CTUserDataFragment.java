/*
 * Displays a user's profile data and acts as the UserDataView for a UserDataPresenter.
 * getPresenter creates the presenter and an ImageLoader on first use. addViewAction wires eight
 * rows or buttons to one shared click handler, which dispatches on the clicked view's id. What
 * each row does depends on isSelf: most actions open editing, authentication or noble pages only
 * for the user's own profile, while others open read views. onCreateContent inflates the profile
 * layout and looks up its tag groups, gift list, SVGA views, level view and family name view.
 */
package c.t.userdata;

import app.chat.ChatBubbleUtil;

import profile.UserDataPresenter;
import profile.UserDataView;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.userdetail.R;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.views.LevelView;
import com.bravatro.kiwi.view.TagGroup;

import com.app.presenter.ImageLoader;
import com.app.presenter.BasePresenter;

import listener.BaseClickListener;

/**
 * 个人资料Fragment
 */
public class CTUserDataFragment extends BaseFragment implements UserDataView {
    /**
     * While this is null, every click in the shared handler is ignored.
     */
    public User user;

    public UserDataPresenter presenter;

    /**
     * Decides between own-profile actions and actions for viewing someone else.
     */
    public boolean isSelf;

    public ImageLoader store;

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The same handler serves all eight views; behaviour is chosen by view id inside it.
        setViewClickListener(R.id.rl_personal_info, clickListener);
        setViewClickListener(R.id.rl_personal_tag, clickListener);
        setViewClickListener(R.id.rl_hobbies, clickListener);
        setViewClickListener(R.id.rl_live, clickListener);
        setViewClickListener(R.id.rl_authentication, clickListener);
        setViewClickListener(R.id.rl_noble, clickListener);
        setViewClickListener(R.id.tv_copy_uid, clickListener);
        setViewClickListener(R.id.rl_family, clickListener);

    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (user == null) {
                return;
            }
            if (id == R.id.rl_personal_info || id == R.id.rl_personal_tag || id == R.id.rl_hobbies) {
                if (isSelf) {
                    presenter.getRouter().openMyEditInfo();
                } else {
                    if (id == R.id.rl_personal_tag || id == R.id.rl_hobbies) {
                        // Only for the tag and hobby rows, a flag is put into the presenter's app
                        // data before the edit-info screen opens for another user.
                        presenter.getAppData().put("AutoScroolPosition", Boolean.TRUE);
                    }
                    presenter.getRouter().openEditInfo(user);
                }
            } else if (id == R.id.rl_authentication) {
                if (!isSelf) {
                    return;
                }
                // Only status -1 or 2 opens real-person authentication; any other status does
                // nothing.
                if (user.getReal_person_status() == -1 || user.getReal_person_status() == 2) {
                    presenter.getRouter().openRealPersonAuth();
                }
            } else if (id == R.id.rl_noble) {
                if (!isSelf) {
                    return;
                }

                // Noble page opens only from the user's own profile.
                presenter.getRouter().openUrl("url://m/users/my_noble");
            } else if (id == R.id.tv_copy_uid) {
                //复制id到粘贴板 并提示用户
                ChatBubbleUtil.copyToClipboard("" + user.getId());
                showToast(R.string.copy_success);
            } else if (id == R.id.rl_family) {
                // 跳转界面
                if (user.getFamily() != null) {
                    presenter.getRouter().openFamilyDetail(String.valueOf(user.getFamily().getId()));
                }
            }
        }
    };


    @Override
    public BasePresenter getPresenter() {
        // Created lazily, and the ImageLoader is made alongside it on the first call, so store
        // stays null until getPresenter runs.
        if (presenter == null) {
            presenter = new UserDataPresenter(this);
        }
        if (store == null) {
            store = new ImageLoader(-1);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before any findViewById lookup below.
        setContentView(R.layout.ct_fragment_user_data);
        TagGroup imvInfoTag = (TagGroup) findViewById(R.id.personal_info_tags);
        TagGroup hobbies = (TagGroup) findViewById(R.id.tag_hobbies);
        RecyclerView imvGist = (RecyclerView) findViewById(R.id.gift_recyclerview);
        SVGAImageView svgaLiveStatus = (SVGAImageView) findViewById(R.id.svga_live_status);
        LevelView ivFamilyLevel = (LevelView) findViewById(R.id.iv_family_level);
        AutoSvgaImageView svgaTag = (AutoSvgaImageView) findViewById(R.id.svga_tag);
        SVGAImageView svgaUidTag = (SVGAImageView) findViewById(R.id.svga_uid_tag);
        ImageView ivVoiceRoomStatus = (ImageView) findViewById(R.id.iv_voice_room_status);
        TextView tv_family_name = (TextView) findViewById(R.id.tv_family_name);

    }
}
