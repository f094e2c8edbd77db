/*
 * Personal-center screen that shows the signed-in user's profile header, relationship counters and
 * two menu lists, acting as the view that PersonalPresenter drives. getPresenter lazily creates
 * the presenter and the avatar loader, and the click handler, both adapters and showUser all use
 * them. onCreateContent binds the header views, onAfterCreate builds a vertical menu list and a
 * four-column top grid, and addViewAction wires the clicks. Each time the fragment resumes or
 * becomes visible it asks the presenter to reload the user. The presenter answers through
 * showUser, which fills the header and counters and refreshes the list adapter.
 */
package c.y.t.a.person;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.User;
import com.app.views.WGridLayoutManager;
import com.app.views.WLinearLayoutManager;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;
import com.app.presenter.BasePresenter;

import personal.PersonalMenuAdapter;
import personal.PersonalPresenter;
import personal.PersonalView;

import app.chat.ChatBubbleUtil;

/**
 * 个人中心 页
 */
public class PersonAuCytFragment extends BaseFragment
        implements PersonalView {

    /**
     * Created on first getPresenter call and then shared by both menu adapters and the click
     * handler, so getPresenter has to run before onAfterCreate builds the adapters.
     */
    public PersonalPresenter presenter;
    public RecyclerView menus;
    public AnsenImageView avatarView;
    public PersonalMenuAdapter menuAdapter;
    public RecyclerView topMenus;
    public PersonalMenuAdapter topMenuAdapter;
    /**
     * Created together with the presenter in getPresenter; showUser dereferences it, so a user
     * delivered before getPresenter has run would fail here.
     */
    public ImageLoader avatarLoader;

    public AnsenTextView nicknameView;

    @Override
    public BasePresenter getPresenter() {
        // Repeated calls return the same presenter and loader, so onFirstLoad can call this again
        // without replacing the instances the adapters already hold.
        if (presenter == null) {
            presenter = new PersonalPresenter(this);
        }
        if (avatarLoader == null) {
            avatarLoader = new ImageLoader(R.mipmap.icon_circle_avatar_default);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super and before the lookups below, so every findViewById
        // resolves against this fragment's layout.
        setContentView(R.layout.fragment_person_au_cyt);
        super.onCreateContent(savedInstanceState);
        avatarView = (AnsenImageView) findViewById(R.id.iv_avatar);
        menus = (RecyclerView) findViewById(R.id.rv_menus);
        topMenus = (RecyclerView) findViewById(R.id.rv_top_menus);
        nicknameView = (AnsenTextView) findViewById(R.id.tv_nickname);
        AnsenTextView ageView = (AnsenTextView) findViewById(R.id.tv_age);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        // Both adapters share the presenter and differ only in the boolean flag; showUser
        // refreshes only this list adapter.
        menuAdapter = new PersonalMenuAdapter(presenter, false);
        // Item animations are off and the size is fixed, so notifyDataSetChanged rebinds rows in
        // place without animating.
        menus.setItemAnimator(null);
        menus.setHasFixedSize(true);
        menus.setLayoutManager(new WLinearLayoutManager(getContext()));
        menus.setAdapter(menuAdapter);

        topMenuAdapter = new PersonalMenuAdapter(presenter,true);
        // Four columns, laid out vertically: six items, for example, fill one row of 4 and a
        // second row of 2.
        topMenus.setLayoutManager(new WGridLayoutManager(getContext(), 4, LinearLayout.VERTICAL, false));
        topMenus.setItemAnimator(null);
        topMenus.setHasFixedSize(true);
        topMenus.setAdapter(topMenuAdapter);
    }

    @Override
    public void addViewAction() {
        // Every view shares one listener; the avatar and nickname are registered too, but
        // onNormalClick has no branch for their ids.
        setViewClickListener(avatarView, clickListener);
        setViewClickListener(R.id.tv_copy, clickListener);
        setViewClickListener(R.id.iv_editinfo, clickListener);
        setViewClickListener(R.id.tv_follow, clickListener);
        setViewClickListener(R.id.tv_fans, clickListener);
        setViewClickListener(R.id.tv_friends, clickListener);
        setViewClickListener(R.id.tv_likes, clickListener);
        setViewClickListener(R.id.tv_nickname, clickListener);
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Dispatch is by view id. Copy turns the numeric user id into a decimal string, so id
            // 1024 puts "1024" on the clipboard.
            if (v.getId() == R.id.tv_copy) {
                String shareId = "" + presenter.getUser2().getId();
                ChatBubbleUtil.copyToClipboard(shareId);
                showToast(R.string.copy_success);
            } else if (v.getId() == R.id.iv_editinfo) {
                presenter.getNavigator().openMyEditInfo();
            }  else if (v.getId() == R.id.tv_follow) {
                // Each counter opens the relationship screen with its own fragment key.
                presenter.getNavigator().openRelationship("follow_fragment");
            }else if (v.getId() == R.id.tv_fans) {
                presenter.getNavigator().openRelationship("fans_fragment");
            }else if (v.getId() == R.id.tv_friends) {
                presenter.getNavigator().openRelationship("friends_fragment");
            }else if (v.getId() == R.id.tv_likes) {
                presenter.getNavigator().openRelationship("dear_friend_fragment");
            }
        }
    };


    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads only when the fragment becomes visible; the null check covers visibility changes
        // that arrive before getPresenter has created the presenter.
        if (isVisible) {
            if (null != presenter) presenter.loadUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadUser();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // Makes sure the presenter and avatar loader exist before the first load, then shows
        // progress.
        getPresenter();
        showProgress();
    }

    @Override
    public void showUser(User user) {
        // A null user returns at once and leaves the previous header untouched.
        if (null == user) return;
        setVisibility(R.id.iv_editinfo, View.VISIBLE);
        avatarLoader.display(user.getAvatar_url(), avatarView, R.mipmap.icon_circle_avatar_default);


        setText(nicknameView, user.getNickname());
        // Uses the user's nickname colour when it is non-empty and otherwise a fixed grey;
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        if (!TextUtils.isEmpty(user.getNickname_color())) {
            nicknameView.setTextColor(Color.parseColor(user.getNickname_color()));
        } else {
            nicknameView.setTextColor(Color.parseColor("#CFCFCF"));
        }


        setText(R.id.tv_uid, "UID: " + user.getId());
        // One pair of colours and one pair of text sizes shared by all four counters, passed to
        // buildStyledText in the same order each time.
        String color_1 = "#6E6E8B";
        String color_2 = "#C2C2D3";
        int size_1 = 12;
        int size_2 = 15;

        setText(R.id.tv_likes, ChatBubbleUtil.buildStyledText("聊友  ", user.getIntimacy_num(), color_1, color_2, size_1, size_2));
        setText(R.id.tv_follow, ChatBubbleUtil.buildStyledText("关注  ", user.getMy_follow_num(), color_1, color_2, size_1, size_2));
        setText(R.id.tv_fans, ChatBubbleUtil.buildStyledText("粉丝  ", user.getFollow_me_num(), color_1, color_2, size_1, size_2));
        setText(R.id.tv_friends, ChatBubbleUtil.buildStyledText("好友  ", user.getFriend_num(), color_1, color_2, size_1, size_2));

        // The age view's selected state follows isMan, so its drawable state can differ for men
        // and women.
        setSelected(R.id.tv_age, user.isMan());
        setText(R.id.tv_age, user.getAge());
        // Only the list adapter is refreshed here; the top grid adapter is not notified.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }

        // The menu container becomes visible only after the first non-null user arrives.
        setVisibility(R.id.rl_menus, View.VISIBLE);
    }

}
