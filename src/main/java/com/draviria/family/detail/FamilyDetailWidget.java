/*
 * Shows a family's profile screen and turns taps into presenter and router calls. getPresenter
 * lazily builds the FamilyPresenter, which must exist before onCreateContent passes it the screen
 * parameter. onResume and pull-to-refresh ask the presenter to load the family, and the presenter
 * answers through the FamilyDetailView callbacks (showFamily, onFamilyUpdated, onFamilyExited and
 * the others), which redraw the views. The loaded Family from presenter.getFamily() is the shared
 * state: click, menu and dialog handlers read the member's role from it and sometimes set fields
 * on it before handing it to the router. Results from the image picker and from the dissolve
 * screen come back through onActivityResult.
 */
package com.draviria.family.detail;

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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.dialog.ActionSheetDialog;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.MessageDialog;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;
import com.app.n.ActionItem;
import com.app.o.EventBus2;
import com.app.o.PermissionCallback;
import com.app.o.PermissionItem;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import com.app.q.StatusBarHelper2;
import com.app.r.DialogConfirmCallback;
import com.app.r.ViewClickListener;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.views.LevelView;
import com.draviria.family.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.c.g;
import com.bravatro.kiwi.d.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyDetailWidget extends BaseWidget implements FamilyDetailView {

    private NestedScrollView scrollView;
    private RecyclerView membersView;

    private ImageView backButton;//返回按钮
    private ImageView moreButton;//更多按钮
    private ImageView avatarImage;//头像
    private ImageView coverImage;//封面
    private FamilyMembersAdapter membersAdapter;
    private LevelView levelView;
    private ProgressBar levelProgress;
    private TextView dailyBonusText;
    private FamilyPresenter presenter;
    private ImageLoader imageLoader;
    /**
     * Request code for the edit-info and rename screens; onActivityResult has no branch for it.
     */
    private int editInfoRequestCode = 20;
    private int avatarRequestCode = 21;
    /**
     * onActivityResult closes this screen when a RESULT_OK result comes back with this code.
     */
    private int dissolveRequestCode = 22;
    /**
     * Set by onApplySent; once true, the apply buttons show a toast instead of sending another
     * application.
     */
    private boolean applySent;
    /**
     * Built on first use in showExitDialog and reused afterwards.
     */
    private ConfirmDialog exitDialog;
    /**
     * Passed to loadFamily so the presenter can tell the first load from later reloads; cleared
     * after the first onResume.
     */
    private boolean firstResume = true;

    public FamilyDetailWidget(Context context) {
        super(context);
    }

    public FamilyDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_family_detail);
        // presenter is dereferenced here, so getPresenter must already have run.
        presenter.setParam(getParamStr());
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        membersView = (RecyclerView) findViewById(R.id.recyclerview_members);
        dailyBonusText = (TextView) findViewById(R.id.tv_daily_bonus);
        coverImage = (ImageView) findViewById(R.id.iv_family_cover);
        avatarImage = (ImageView) findViewById(R.id.iv_family_avatar);
        levelView = (LevelView) findViewById(R.id.iv_family_level);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        levelProgress = (ProgressBar) findViewById(R.id.pb_level);

        backButton = (ImageView) findViewById(R.id.iv_back);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.c(true);
        smartRefreshLayout.b(false);
        // Both top-bar icons are adjusted for the status bar so they sit below it.
        StatusBarHelper2.getInstance().adjustForStatusBar(mActivity, moreButton);
        StatusBarHelper2.getInstance().adjustForStatusBar(mActivity, backButton);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // A horizontal list that shows a strip of member avatars.
        membersView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the presenter rather than a list, so showFamily only has to call
        // notifyDataChanged after each load.
        membersView.setAdapter(membersAdapter = new FamilyMembersAdapter(presenter));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume passes true and every later resume passes false, because the flag is
        // cleared right after.
        presenter.loadFamily(firstResume);
        firstResume = false;
    }

    @Override
    protected void addViewAction() {
        setViewOnClick(R.id.iv_back, clickListener);
        setViewOnClick(R.id.iv_more, clickListener);
        setViewOnClick(R.id.iv_members_right, clickListener);
        setViewOnClick(R.id.rl_members_container, clickListener);
        setViewOnClick(R.id.tv_chat, clickListener);
        setViewOnClick(R.id.tv_family_label, clickListener);
        setViewOnClick(R.id.tv_apply_member, clickListener);
        setViewOnClick(R.id.tv_edit_info, clickListener);
        setViewOnClick(R.id.tv_daily_bonus, clickListener);
        setViewOnClick(R.id.tv_apply, clickListener);
        setViewOnClick(R.id.iv_family_doubt, clickListener);
        setViewOnClick(R.id.ll_apply, clickListener);
        setViewOnClick(R.id.ll_chat, clickListener);
        smartRefreshLayout.a((g) this);
    }

    /**
     * One listener serves every clickable view registered in addViewAction and picks the action by
     * view id.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_more) {//更多
                showMoreMenu();
            } else if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.iv_members_right || id == R.id.rl_members_container) {
                // Most branches return early while no family is loaded, because they pass the
                // family or its data to the router.
                if (null == presenter.getFamily()) {
                    return;
                }
                presenter.router().openMembers(presenter.getFamily());
            } else if (id == R.id.tv_chat || id == R.id.ll_chat) {
                // The two chat views run the same action.
                submitFamily();
            } else if (id == R.id.tv_edit_info) {//编辑资料
                if (null == presenter.getFamily()) {
                    return;
                }
                presenter.router().openEditInfo(presenter.getFamily(), editInfoRequestCode);
            } else if (id == R.id.tv_apply_member) {//加族申请(族长、族老可见)
                if (null == presenter.getFamily()) {
                    return;
                }
                presenter.router().applyToFamily(presenter.getFamilyId());
            } else if (id == R.id.tv_family_label) {//修改昵称
                if (null == presenter.getUser()) {
                    return;
                }
                // Logs a tracking event before opening the nickname editor, which is filled with
                // the current nickname.
                presenter.getTracker().track("edit_nickname_show_commit_btn", "true");
                presenter.router().editNickname(presenter.getUser().getNickname());
            } else if (id == R.id.tv_daily_bonus) {//每日签到
                // The bonus is claimed only for a member; showFamily hides this view once the
                // family reports the day as signed in.
                if (presenter.getFamily().isInFamily()) {
                    presenter.claimDailyBonus();
                }
            } else if (id == R.id.tv_apply || id == R.id.ll_apply) {
                if (applySent) {
                    showToast("申请已发出，等待族长审核");
                } else {
                    presenter.applyFamily();
                }
            } else if (id == R.id.iv_family_doubt) {
                presenter.router().openUrl("url://m/product_channels/family_member_explain", true);
            }
        }
    };

    /**
     * Acts on the tag of the chosen sheet item, not on its position; a tag with no branch, such as
     * "cancle", does nothing.
     */
    private ActionSheetDialog.ActionItemClickListener menuItemListener = new ActionSheetDialog.ActionItemClickListener() {
        @Override
        public void itemClick(int viewId, ActionItem item) {
            if (TextUtils.equals(item.getTag(), "family_apply")) {
                presenter.router().applyToFamily(presenter.getFamilyId());
            } else if (TextUtils.equals(item.getTag(), "family_update_avatar")) {
                chooseAvatar();
            } else if (TextUtils.equals(item.getTag(), "family_update_nickname")) {
                if (null == presenter.getFamily()) {
                    return;
                }
                // Sets the update type on the presenter's shared Family object before handing it
                // to the request screen, so that screen sees the type.
                presenter.getFamily().setUpdate_type("update_name");
                presenter.router().openRequest(presenter.getFamily(), editInfoRequestCode);
            } else if (TextUtils.equals(item.getTag(), "family_dissolve")) {
                if (null == presenter.getFamily()) {
                    return;
                }
                presenter.getFamily().setUpdate_type("family_dissolve");
                // Uses dissolveRequestCode so that a RESULT_OK return makes onActivityResult close
                // this screen.
                presenter.router().openRequest(presenter.getFamily(), dissolveRequestCode);
            } else if (TextUtils.equals(item.getTag(), "family_exit")) {
                showExitDialog();
            } else if (TextUtils.equals(item.getTag(), "report")) {
                // The report form holds only the family id and the "report_family" source.
                UserForm form = new UserForm();
                form.setFamily_id(presenter.getFamilyId());
                form.setFrom("report_family");
                presenter.router().reportFamily(form);
            }
        }
    };

    private ConfirmDialog.ConfirmCallback exitConfirmListener = new ConfirmDialog.ConfirmCallback() {
        @Override
        public void onConfirm(String tag, String value) {
            // Only the "exit" tag, which showExitDialog sets, leads to the exit request.
            if (!TextUtils.equals(tag, "family_dissolve") && TextUtils.equals("exit", tag)) {
                presenter.exitFamily();
            }
        }

        @Override
        public void onCancel(String tag) {
        }
    };

    public void submitFamily() {
        // Without a loaded family, a placeholder Family holding only the id is sent, which needs
        // getFamilyId to parse as an int.
        Family family = presenter.getFamily() == null ? new Family() : presenter.getFamily();
        if(presenter.getFamily() == null){
            family.setId(Integer.parseInt(presenter.getFamilyId()));
        }
        presenter.router().submitFamilyInfo(family);
    }

    @Override
    public void shareFamily() {
        // The share request holds only the family id and the "family" type.
        ShareParam p = new ShareParam();
        p.setId(presenter.getFamilyId());
        p.setType("family");
        presenter.router().share(p);
    }

    /**
     * Builds the sheet from the member's role. A patriarch gets dissolve and cancel. An elder or a
     * member gets exit, report and cancel. A non-member gets report and cancel.
     */
    private void showMoreMenu() {
        if (null == presenter.getFamily()) {
            return;
        }
        List<ActionItem> items = new ArrayList<>();
        if (presenter.getFamily().isPatriarch()) {
            items.add(new ActionItem("", "family_dissolve", -1));
        } else if (presenter.getFamily().isElder()) {
            items.add(new ActionItem("", "family_exit", -1));
        } else if (presenter.getFamily().isInFamily()) {
            items.add(new ActionItem("", "family_exit", -1));
        }
        if (!presenter.getFamily().isPatriarch()) {
            items.add(new ActionItem("", "report", -1));
        }
        items.add(new ActionItem("", "cancle", -1));
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity, items);
        dialog.setItemClickListener(menuItemListener);
        dialog.show();
    }

    private void showExitDialog() {
        // The dialog is reused, so the else branch resets message, title and tag in case they were
        // changed since the last show.
        if (null == exitDialog) {
            exitDialog = new ConfirmDialog(mActivity, "确定要退出家族吗？本家族贡献记录会被清零哦", "exit", exitConfirmListener);
        } else {
            exitDialog.setMessage("确定要退出家族吗？本家族贡献记录会被清零哦");
            exitDialog.setTitle("");
            exitDialog.setTag("exit");
        }
        exitDialog.show();
    }


    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once, but each call makes a new ImageLoader.
        if (null == presenter) {
            presenter = new FamilyPresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return presenter;
    }


    @Override
    public void showFamily(Family family) {
        // A dissolved family only gets a message dialog; the return skips the step that makes the
        // root view visible.
        if (family.isFamilyDissolution()) {
            showMessageDialog(family.getStatus_text());
            return;
        }
        setVisibility(R.id.root_view, View.VISIBLE);
        imageLoader.load(family.getAvatar_url(), coverImage);
        imageLoader.load(family.getAvatar_url(), avatarImage);
        setText(R.id.tv_family_name, family.getName());
        setText(R.id.tv_family_id, family.getId() + "");
        // The week rank, the rank and the active score are each turned into a string and formatted
        // in the same way.
        setText(R.id.tv_week_rank, TextFormatter.format(String.valueOf(family.getWeek_rank()), "", "", "", 17, 12));
        setText(R.id.tv_rank, TextFormatter.format(String.valueOf(family.getRank()), "", "", "", 17, 12));
        setText(R.id.tv_active, TextFormatter.format(String.valueOf(family.getActive_score_text()), "", "", "", 17, 12));
        List<User> members = family.getMembers();
        if (null != members) {//如果有成员
            setText(R.id.tv_family_members, String.format("", family.getUser_num()));
        }
        levelView.setLevel(family.getLevel_info());
        // The members row depends on the presenter's member list, not on family.getMembers().
        setVisibility(R.id.rl_members_container, (presenter.getMembers().size() > 0));
        membersAdapter.notifyDataChanged();
        if (family.isInFamily()) {
            // Members see the daily bonus button only while the family has no sign-in recorded for
            // them.
            setVisibility(dailyBonusText, family.isSign_in() ? View.GONE : View.VISIBLE);
            setVisibility(R.id.ll_family_edit, View.VISIBLE);
        }
        // Patriarchs get both the applications and edit-info entries, and elders only the
        // applications entry. This method only sets these views to VISIBLE and never hides them.
        if (family.isPatriarch()) {
            setVisibility(R.id.tv_apply_member, View.VISIBLE);
            setVisibility(R.id.tv_edit_info, View.VISIBLE);
        } else if (family.isElder()) {
            setVisibility(R.id.tv_apply_member, View.VISIBLE);
        }
        setText(R.id.tv_announcement, TextUtils.isEmpty(family.getDescriptions()) ? "" : family.getDescriptions());
        // Members see the chat bar and everyone else sees the apply bar; setBottomButton sets both
        // views each time.
        setBottomButton(family);
        updateLevel(family.getLevel_info());
    }

    /**
     * Exactly one of the two bottom bars stays visible.
     */
    private void setBottomButton(Family family) {
        if(family.isInFamily()){
            setVisibility(R.id.ll_chat,View.VISIBLE);
            setVisibility(R.id.ll_apply,View.GONE);

        }else{
            setVisibility(R.id.ll_chat,View.GONE);
            setVisibility(R.id.ll_apply,View.VISIBLE);
        }
    }

    private void showMessageDialog(String content) {
        MessageDialog d = new MessageDialog(getContext(), content);
        d.setButtonText(getString(R.string.got_it));
        d.setCallback(dialogConfirmListener);
        d.show();
    }

    /**
     * Confirming a message dialog, such as the dissolution or disband notice, asks the router to
     * reload the family with an empty argument.
     */
    private DialogConfirmCallback dialogConfirmListener = new DialogConfirmCallback() {
        @Override
        public void confirm(Dialog that) {
            presenter.router().reloadFamily("");
        }
    };

    /**
     * Fills the level bar with the ratio of molecule to fraction, rounded up to a whole percent.
     * For example, 3 of 8 gives 0.375, then 37.5, then 38. A null level or a fraction of 0 sets 0
     * and avoids the division.
     */
    private void updateLevel(Level l) {
        if (null != l && l.getFraction() != 0) {
            setText(R.id.tv_pb_level, l.getDescriptions());
            float num = (float) l.getMolecule() / (float) l.getFraction();
            MLog.i("zalbert", "progress" + num);
            levelProgress.setProgress((int) Math.ceil(num * 100));
        } else {
            levelProgress.setProgress(0);
        }
    }

    public void chooseAvatar() {
        // Asks for permission first; the avatar picker opens only on grant, and a denial does
        // nothing.
        EventBus2.getInstance().requestPermission(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                PictureSelectUtil.selectAvatar();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {

            }

            @Override
            public void onForceDenied(int requestCode) {

            }
        }, true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 15 is the picker result: each selected item is shown in the cover image and
        // uploaded through the presenter.
        if (requestCode == 15) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia item : selectList) {
                String url = item.a();
                // The URL comes from one accessor unless the other returns a non-empty value,
                // which then replaces it.
                if (!TextUtils.isEmpty(item.c())) {
                    url = item.c();
                }
                imageLoader.display(url, coverImage);
                presenter.uploadAvatar(url);
            }
        } else if (requestCode == dissolveRequestCode) {//从解散家族界面回来
            finish();
        }
    }

    @Override
    public void onFamilyUpdated(Family family) {
        // After an update, the bonus button is hidden and the level bar and active score are
        // redrawn from the new family data.
        setVisibility(dailyBonusText, View.GONE);
        updateLevel(family.getLevel_info());
        setText(R.id.tv_active, TextFormatter.format(String.valueOf(family.getActive_score_text()), "", "", "", 17, 12));
        // Posts the integer 19 on the default EventBus for other subscribers.
        EventBus.getDefault().post(19);
    }

    @Override
    public void onApplySent() {
        applySent = true;
    }

    @Override
    public void onFamilyReady(Family family) {
        // The reload is posted 200 ms later instead of running at once.
        refreshAfterDelay(200);
    }

    @Override
    public void onFamilyExited() {
        // Deletes the chat-list entries stored under the family's id and under id 3, then posts 24
        // on the default EventBus.
        ChatListDM.deleteByUserId(Integer.parseInt(presenter.getFamilyId()));
        ChatListDM.deleteByUserId(3);
        EventBus.getDefault().post(24);
        // Clears the user's family before the router reload, so later code does not see the old
        // membership.
        presenter.getUser().setFamily(null);
        presenter.router().reloadFamily("");
    }

    @Override
    public void onMemberGroupChanged(MemberGroup grp) {
        // A kick reloads the family with false, a disband shows its content in a dialog whose
        // confirm reloads, and a rename changes the stored family name and the header text.
        if (grp.isKick()) {
            presenter.loadFamily(false);
        } else if (grp.isDisband()) {
            showMessageDialog(grp.getContent());
        } else if (grp.isUpdateName()) {
            if (null != presenter.getFamily()) {
                presenter.getFamily().setName(grp.getContent());
            }
            setText(R.id.tv_family_name, grp.getContent());
        }
    }

    public void refreshAfterDelay(long delay) {
        // The Runnable is posted on this view, so it runs on the UI thread after the given delay.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.router().reloadFamily("");
            }
        }, delay);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The null check covers a call made before onCreateContent has set the refresh layout.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.c();
        }
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.a.f refreshLayout) {
        // Pull-to-refresh passes the current firstResume value, which is false after the first
        // onResume.
        presenter.loadFamily(firstResume);
    }
}
