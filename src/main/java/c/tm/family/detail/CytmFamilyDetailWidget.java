/*
 * Runs a family detail screen: the widget looks up its views, then asks FamilyDetailPresenter to
 * refresh on every resume and on pull-to-refresh. The presenter calls back through the
 * FamilyDetailView methods (showFamilyInfo, onFamilyDataLoaded, markApplied, onFamilySaved,
 * onMemberGroupEvent), which fill views from a Family object. The presenter also keeps the current
 * Family, which the click handlers read. One shared click listener turns taps into navigator calls
 * or presenter actions by view id. getPresenter creates the presenter that onCreateContent uses,
 * and onAfterCreate builds the members adapter that showFamilyInfo refreshes.
 */
package c.tm.family.detail;

import skin.SkinHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.tm.family.R;

import com.app.activity.BaseWidget;
import com.app.dialog.TipDialog;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.GuideInfo;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.ShareParam;
import com.app.util.PictureSelectUtil;
import com.app.views.LevelView;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import listener.BaseClickListener;
import listener.RealNameDialogListener;

import familydetail.FamilyDetailPresenter;
import familydetail.FamilyDetailView;
import familydetail.FamilyMembersAdapter;

import org.greenrobot.eventbus.EventBus;

import com.app.presenter.ImageLoader;
import core.MineDynamicContract;

import textstyle.StyledTextUtil;

public class CytmFamilyDetailWidget extends BaseWidget implements FamilyDetailView {

    /**
     * Created once in getPresenter. It holds the loaded Family, its id, the member list, the
     * navigator and the storage that every handler here reads.
     */
    public FamilyDetailPresenter presenter;
    /**
     * Passed as the second argument to openFamilyUpdateInfo when the edit-info button is tapped.
     */
    public int pageSize = 20;
    /**
     * An activity result with this request code and RESULT_OK finishes the widget.
     */
    public int closeRequestCode = 22;

    /**
     * Stays true until the first onResume has run. Only that first resume passes true to
     * refreshFamily; pull-to-refresh passes the current value, which is false after the first
     * resume.
     */
    public boolean firstResume = true;
    public RecyclerView membersList;
    public TextView dailyBonusView;
    public ImageView coverView;
    public ImageView avatarView;
    public LevelView levelView;
    public ImageView moreView;
    public ProgressBar levelProgress;
    public ImageView backView;

    public ImageLoader imageLoader;
    public FamilyMembersAdapter membersAdapter;
    /**
     * Set by markApplied and never reset here. Once it is true, tapping tv_apply shows a toast
     * instead of sending another join request.
     */
    public boolean applied;

    public CytmFamilyDetailWidget(Context context) {
        super(context);
    }

    public CytmFamilyDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmFamilyDetailWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Dispatches by view id. Most branches return early while no Family is loaded, so navigator
     * calls never receive a null family.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.iv_more) {
                showFamilyMenu();
            } else if (view.getId() == R.id.iv_back) {
                finish();
            } else if (view.getId() == R.id.iv_members_right || view.getId() == R.id.rl_members_container) {
                if (presenter.getFamily() == null) {
                    return;
                }
                // A tourist cannot open the member list while tourist mode is enabled; in the same
                // case showFamilyInfo hides iv_members_right.
                if (presenter.getFamily().isTourist() && presenter.isTouristEnabled()) {
                    return;
                }

                presenter.getNavigator().openFamilyMembers(presenter.getFamily());
            } else if (view.getId() == R.id.tv_chat || view.getId() == R.id.all_tourist) {
                openChat();
            } else if (view.getId() == R.id.tv_edit_info) {
                if (presenter.getFamily() == null) {
                    return;
                }
                presenter.getNavigator().openFamilyUpdateInfo(presenter.getFamily(), pageSize);
            } else if (view.getId() == R.id.tv_apply_member) {
                if (presenter.getFamily() == null) {
                    return;
                }
                presenter.getNavigator().openFamilyApply(presenter.getFamilyId());
            } else if (view.getId() == R.id.tv_family_label) {
                if (presenter.getSelfUser() == null) {
                    return;
                }
                // Stores the string "true" under this key before the nickname editor opens.
                presenter.getStorage().putString("edit_nickname_show_commit_btn", "true");
                presenter.getNavigator().openNickName(presenter.getSelfUser().getNickname());
            } else if (view.getId() == R.id.tv_daily_bonus) {
                // Only members request the bonus. showFamilyInfo shows this button only to members
                // who are not signed in yet.
                if (presenter.getFamily().isInFamily()) {
                    presenter.receiveDailyBonus();
                }
            } else if (view.getId() == R.id.tv_apply) {
                // After a join request, markApplied sets applied, so a repeat tap only shows a
                // toast.
                if (applied) {
                    showToast("申请已发出，等待族长审核");
                } else {
                    presenter.applyToJoin();
                }
            } else if (view.getId() == R.id.iv_family_doubt) {
                presenter.getNavigator().openWeb("url://m/product_channels/family_member_explain", true);
            } else if (view.getId() == R.id.tv_share) {
                ShareParam shareParam = new ShareParam();
                shareParam.setId(presenter.getFamilyId());
                shareParam.setType("family");
                presenter.getNavigator().share(shareParam);
            } else if (view.getId() == R.id.iv_voice_room_guide) {
                // The guide URL is opened only when guide info exists and its redirect URL is
                // non-empty; otherwise the tap does nothing.
                GuideInfo guide_info = presenter.getFamily().getGuide_info();
                if (guide_info != null && !TextUtils.isEmpty(guide_info.getRedirect_url())) {
                    presenter.openGuideUrl(guide_info.getRedirect_url());
                }
            } else if (view.getId() == R.id.rl_voice_room) {
                // Needs both a loaded family and a voice room. A room with an empty redirect URL
                // ignores the tap.
                if (presenter.getFamily() == null || presenter.getFamily().getVoice_room() == null) {
                    return;
                }
                FamilyVoiceRoomP voice_room = presenter.getFamily().getVoice_room();
                if (!TextUtils.isEmpty(voice_room.getRedirect_url())) {
                    presenter.getNavigator().openUrl(voice_room.getRedirect_url());
                }
            }
        }
    };

    /**
     * Attached by showMessageDialog. Confirming closes the screen through finishWithMessage with
     * an empty message, so the disband and dissolution dialogs end the page.
     */
    public RealNameDialogListener confirmListener = new RealNameDialogListener() {

        @Override
        public void confirm(Dialog dialog) {
            presenter.getNavigator().finishWithMessage("");
        }
    };

    /**
     * Opens management only for a loaded family when the user is not a tourist. Unlike the
     * member-list branch, this check ignores isTouristEnabled.
     */
    public final void showFamilyMenu() {
        if (presenter.getFamily() == null) {
            return;
        }
        if (presenter.getFamily().isTourist()) {
            return;
        }
        presenter.getNavigator().openManagementFamily(presenter.getFamily());
    }

    /**
     * presenter.init gets the page parameter string before any view is looked up, so the presenter
     * must already exist from getPresenter.
     */
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_family_detail);

        String params = getParamStr();
        presenter.init(params);

        membersList = (RecyclerView) findViewById(R.id.recyclerview_members);
        dailyBonusView = (TextView) findViewById(R.id.tv_daily_bonus);
        coverView = (ImageView) findViewById(R.id.iv_family_cover);
        avatarView = (ImageView) findViewById(R.id.iv_family_avatar);
        levelView = (LevelView) findViewById(R.id.iv_family_level);
        moreView = (ImageView) findViewById(R.id.iv_more);
        levelProgress = (ProgressBar) findViewById(R.id.pb_level);
        backView = (ImageView) findViewById(R.id.iv_back);

        // Pull-down refresh is on and load-more is off. addViewAction registers this widget as the
        // refresh listener, and requestDataFinish stops the spinner.
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        SkinHelper.getInstance().apply(mActivity, moreView);
        SkinHelper.getInstance().apply(mActivity, backView);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.refreshFamily(firstResume);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.iv_back, clickListener);
        setViewOnClick(R.id.iv_more, clickListener);
        setViewOnClick(R.id.iv_members_right, clickListener); // 点击家族成员列表图标
        setViewOnClick(R.id.rl_members_container, clickListener); // 点击家族成员列表大框
        setViewOnClick(R.id.all_tourist, clickListener);
        setViewOnClick(R.id.tv_family_label, clickListener);
        setViewOnClick(R.id.tv_apply_member, clickListener);
        setViewOnClick(R.id.tv_edit_info, clickListener);
        setViewOnClick(R.id.tv_daily_bonus, clickListener);
        setViewOnClick(R.id.tv_apply, clickListener);
        setViewOnClick(R.id.iv_family_doubt, clickListener);
        setViewOnClick(R.id.tv_chat, clickListener);
        setViewOnClick(R.id.tv_share, clickListener);
        setViewOnClick(R.id.iv_voice_room_guide, clickListener);
        setViewOnClick(R.id.rl_voice_room, clickListener);

        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void shareFamily() {
        ShareParam shareParam = new ShareParam();
        shareParam.setId(presenter.getFamilyId());
        shareParam.setType("family");
        presenter.getNavigator().share(shareParam);
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new FamilyDetailPresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    /**
     * The argument goes to postDelayed as a delay in milliseconds. When it runs out, the screen
     * closes with an empty message; onFamilySaved passes 200.
     */
    public void refreshDelayed(long id) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getNavigator().finishWithMessage("");
            }
        }, id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 15) {
            List<LocalMedia> media = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia localMedia : media) {
                String path = localMedia.JP14();
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    path = localMedia.getCompressPath();
                }
                imageLoader.loadLocalImage(path, coverView);
                presenter.updateCover(path);
            }
        } else if (requestCode == closeRequestCode) {
            finish();
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        membersList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        membersAdapter = new FamilyMembersAdapter(presenter);
        membersList.setAdapter(membersAdapter);
    }

    @Override
    public void onFamilyDataLoaded(Family family) {
        setVisibility(dailyBonusView, View.GONE);
        updateLevelProgress(family.getLevel_info());
        setText(R.id.tv_week_rank, String.valueOf(family.getWeek_rank()));
        setText(R.id.tv_rank, String.valueOf(family.getRank()));
        setText(R.id.tv_active, StyledTextUtil.buildStyledText(String.valueOf(family.getActive_score_text()), "\n总活跃", "#CFCFCF", "#83838E", 17, 12));

        EventBus.getDefault().post(19);
    }

    @Override
    public void onMemberGroupEvent(MemberGroup memberGroup) {
        if (memberGroup.isKick()) {
            presenter.refreshFamily(false);
        } else if (memberGroup.isDisband()) {
            showMessageDialog(memberGroup.getContent());
        } else if (memberGroup.isUpdateName()) {
            if (presenter.getFamily() != null) {
                presenter.getFamily().setName(memberGroup.getContent());
            }
            setText(R.id.tv_family_name, memberGroup.getContent());
        }
    }

    public final void showMessageDialog(String msg) {
        TipDialog tipDialog = new TipDialog(getContext(), msg);
        tipDialog.setConfirmText(getString(R.string.got_it));
        tipDialog.setConfirmListener(confirmListener);
        tipDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshFamily(firstResume);
        firstResume = false;
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onFamilySaved(Family family) {
        refreshDelayed(200);
    }

    @Override
    public void markApplied() {
        applied = true;
    }

    /**
     * A null level or a zero fraction sets progress to 0, skips the division and leaves
     * tv_pb_level unchanged. Otherwise the percent is rounded up: molecule 1 over fraction 3 gives
     * 0.33333334, times 100 is 33.333336, and ceil gives 34.
     */
    public final void updateLevelProgress(Level level) {
        if (level == null || level.getFraction() == 0) {
            levelProgress.setProgress(0);
            return;
        }
        setText(R.id.tv_pb_level, level.getDescriptions());
        // 计算进度
        float progressValue = (float) level.getMolecule() / level.getFraction();
        int value = (int) Math.ceil(progressValue * 100);
        levelProgress.setProgress(value);
    }

    @Override
    public void showFamilyInfo(Family family) {
        if (family.isFamilyDissolution()) {
            showMessageDialog(family.getStatus_text());
            return;
        }
        setVisibility(R.id.root_view, View.VISIBLE);
        // Cover and avatar both load from avatar_url. A cover picked in onActivityResult is shown
        // from the local file instead.
        imageLoader.loadImage(family.getAvatar_url(), coverView);
        imageLoader.loadImage(family.getAvatar_url(), avatarView);
        setText(R.id.tv_family_name, family.getName());

        setText(R.id.tv_family_id, "ID:" + family.getId());
        setText(R.id.tv_week_rank, StyledTextUtil.buildStyledText(String.valueOf(family.getWeek_rank()), "\n周排名", "#666666", "#999999", 17, 12));
        setText(R.id.tv_rank, StyledTextUtil.buildStyledText(String.valueOf(family.getRank()), "\n月排名", "#666666", "#999999", 17, 12));
        setText(R.id.tv_active, StyledTextUtil.buildStyledText(String.valueOf(family.getActive_score_text()), "\n总活跃", "#666666", "#999999", 17, 12));
        // The label shows user_num, but only when the members list is non-null.
        if (family.getMembers() != null) {
            setText(R.id.tv_family_members,
                    String.format("家族成员(%d)", family.getUser_num()));
        }
        levelView.setLevel(family.getLevel_info());
        // The container's visibility follows the presenter's member list, not family.getMembers().
        setVisibility(R.id.rl_members_container, presenter.getMembers().size() > 0);
        membersAdapter.notifyDataSetChanged();
        if (family.isInFamily()) {
            setVisibility(dailyBonusView, family.isSign_in() ? View.GONE : View.VISIBLE);
            setVisibility(R.id.ll_family_edit, View.VISIBLE);
        }
        if (family.isPatriarch()) {
            setVisibility(R.id.tv_apply_member, View.VISIBLE);
            setVisibility(R.id.tv_edit_info, View.VISIBLE);
        } else if (family.isElder()) {
            setVisibility(R.id.tv_apply_member, View.VISIBLE);
        }

        String descriptions = family.getDescriptions();
        setText(R.id.tv_announcement, TextUtils.isEmpty(descriptions) ? "" : descriptions);

        setBottomButton(family);
        updateLevelProgress(family.getLevel_info());

        // 设置游客模式拦截
        if (family.isTourist() && presenter.isTouristEnabled()) {
            // The tourist overlay, the more icon and the member arrow swap visibility together, so
            // exactly one of the two states is ever shown.
            setVisibility(R.id.all_tourist, View.VISIBLE);
            setVisibility(R.id.iv_more, View.GONE);
            setVisibility(R.id.iv_members_right, View.GONE);
        } else {
            setVisibility(R.id.all_tourist, View.GONE);
            setVisibility(R.id.iv_more, View.VISIBLE);
            setVisibility(R.id.iv_members_right, View.VISIBLE);
        }

        FamilyVoiceRoomP voice_room = family.getVoice_room();
        // The room row is shown only for a room with a non-zero id. tv_is_private is visible when
        // the room is not open.
        if (voice_room != null && voice_room.getId() != 0) {
            setVisibility(R.id.rl_voice_room, View.VISIBLE);
            setVisibility(R.id.tv_is_private, !voice_room.isIs_open());
            imageLoader.loadImage(voice_room.getAvatar_url(), (ImageView) findViewById(R.id.iv_voice_room_avatar));
            setText(R.id.tv_voice_room_name, voice_room.getTheme());
            setText(R.id.tv_voice_room_content, voice_room.getDescription());
        } else {
            setVisibility(R.id.rl_voice_room, View.GONE);
        }

        GuideInfo guide_info = family.getGuide_info();
        // The guide icon depends only on a non-empty image URL; the click handler checks the
        // redirect URL separately.
        if (guide_info != null && !TextUtils.isEmpty(guide_info.getImage_url())) {
            setVisibility(R.id.iv_voice_room_guide, View.VISIBLE);
        } else {
            setVisibility(R.id.iv_voice_room_guide, View.GONE);
        }
    }

    /**
     * Exactly one of these is visible: members see ll_bottom, and everyone else sees the join
     * button tv_apply.
     */
    private void setBottomButton(Family family) {
        if (family.isInFamily()) {
            setVisibility(R.id.ll_bottom, View.VISIBLE);
            setVisibility(R.id.tv_apply, View.GONE);
        } else {
            setVisibility(R.id.ll_bottom, View.GONE);
            setVisibility(R.id.tv_apply, View.VISIBLE);
        }
    }

    /**
     * Before the family loads, this builds a bare Family holding only the id parsed from
     * getFamilyId. Integer.parseInt throws NumberFormatException if that id is not a decimal int.
     */
    public void openChat() {
        Family family = null;
        if (presenter.getFamily() == null) {
            family = new Family();
            family.setId(Integer.parseInt(presenter.getFamilyId()));
        } else {
            family = presenter.getFamily();
        }
        presenter.getNavigator().openGalnoRio(family);
    }
}
