/*
 * Shows a user's detail screen: header fields, a horizontal album strip and a vertical, paged list
 * of dynamics, all backed by one UserDetailPresenter that holds the current user and both lists.
 * onCreateContent inflates the layout and builds both adapters from the presenter. onAfterCreate
 * reads the UserForm parameter and hands its user id to the presenter, and every onResume reloads
 * the detail. The presenter calls back through the UserDetailView methods, which rebind the
 * header, switch the empty placeholders and refresh the adapters. Header taps go through one click
 * listener, and the overflow menu sends report, block and follow choices back to the presenter.
 */
package c.t.userdetail_zyc;

import menu.SelectCategoryItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatBubbleUtil;
import app.ui.dialogs.ChatDialogs;
import app.userdetail2.AlbumAdapter;
import app.userdetail2.DynamicAuthAdapter;
import app.userdetail2.UserDetailPresenter;
import app.userdetail2.UserDetailView;

import com.app.activity.BaseWidget;
import com.app.dialog.SelectMenuDialog;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;

import com.app.presenter.BasePresenter;

/**
 * 认证用户详情
 */
public class CTUserDetailWidgetAuth extends BaseWidget implements UserDetailView {
    /**
     * Created lazily by getPresenter; the adapters, click handlers and binders all read the
     * current user and list state from this one instance.
     */
    public UserDetailPresenter presenter;
    public RecyclerView dynamicView;
    public DynamicAuthAdapter dynamicAdapter;
    public RecyclerView albumView;
    public AlbumAdapter albumAdapter;
    /**
     * Holds the most recent remark dialog; each showRemarkDialog call replaces it with a new
     * instance.
     */
    public ChatDialogs moreDialog;
    /**
     * Parameter passed to this widget; only its userid is used here, to tell the presenter which
     * user to show.
     */
    public UserForm userForm;

    public CTUserDetailWidgetAuth(Context context) {
        super(context);
    }

    public CTUserDetailWidgetAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTUserDetailWidgetAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Routes taps on the header views by view id; ids with no branch are ignored.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_title_back) {
                exitWidget();
            } else if (id == R.id.iv_more) {
                // 用户详情未加载时不显示菜单
                if (presenter.getCurrentUser() != null) {
                    showMoreMenu();
                }
            } else if (id == R.id.tv_name) {
                showRemarkDialog();
            } else if (id == R.id.tv_uid) {
                copyUid();
            } else if (id == R.id.tv_send_message) {
                sendMessage();
            }
        }
    };

    /**
     * 显示更多菜单
     */
    public final void showMoreMenu() {
        buildMenu();
    }

    /**
     * 退出
     */
    public final void exitWidget() {
        // setResult is attempted only while an activity is attached, but finish runs either way.
        if (getActivity() != null) {
            getActivity().setResult();
        }
        finish();
    }

    @Override
    public void onFollowChanged() {

    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Registers clickListener on each view id that its onNormalClick handles.
        setViewOnClick(R.id.tv_name, clickListener);
        setViewOnClick(R.id.iv_title_back, clickListener);
        setViewOnClick(R.id.iv_more, clickListener);
        setViewOnClick(R.id.tv_name, clickListener);
        setViewOnClick(R.id.tv_uid, clickListener);
        setViewOnClick(R.id.tv_send_message, clickListener);
    }

    @Override
    public void onRemarkUpdated() {
        // A remark change affects only the name and the remark label, so only the name block is
        // rebound.
        bindName();
    }

    @Override
    public void notifyItemChanged(boolean isFirst, int size) {
        // Redraws the single row at position size, and only when isFirst is true and the list view
        // exists.
        if (dynamicView != null && isFirst) {
            dynamicAdapter.notifyItemChanged(size);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazy creation returns the same instance on every call, so the adapters and listeners all
        // share one presenter.
        if (presenter == null) {
            presenter = new UserDetailPresenter(this);
        }
        return presenter;
    }

    @Override
    public void getUserDetailSuccess() {
        // The detail can arrive after the screen is gone; views are not bound when the activity is
        // no longer usable.
        if (!Util.isActivityUseable(mActivity)) {
            return;
        }
        bindName();
        bindMonologue();
        bindAge();
        bindUid();
        bindAvatar();
        bindAlbum();
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        try {
            // getParam returns an untyped value; a failed cast or a null form finishes the widget
            // before the presenter gets any user id.
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            finish();
            return;
        }
        if (userForm == null) {
            finish();
            return;
        }
        // The presenter field is read directly rather than through getPresenter, so it must
        // already exist at this point.
        presenter.setUserId(userForm.userid);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_user_detail_auth);
        dynamicView = (RecyclerView) findViewById(R.id.rv_dynamic);
        // Item animations are off on both lists, so notifyItemChanged redraws rows in place; both
        // adapters are built from the shared presenter.
        dynamicView.setItemAnimator(null);
        dynamicView.setLayoutManager(new WLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // This listener drives paging of the dynamics list.
        dynamicView.addOnScrollListener(scrollListener);
        dynamicView.setAdapter(dynamicAdapter = new DynamicAuthAdapter(presenter));

        albumView = (RecyclerView) findViewById(R.id.rv_album);
        albumView.setItemAnimator(null);
        albumView.setLayoutManager(new WLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        albumView.setAdapter(albumAdapter = new AlbumAdapter(presenter));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first, so the header is rebound each time the
        // screen comes back.
        presenter.loadUserDetail();
    }

    @Override
    public void showDynamics(List<Dynamic> dynamicList, int page) {
        // Visibility follows presenter.getDynamicCount, not the dynamicList or page arguments: the
        // list shows when the count is positive and the empty label shows otherwise, so exactly
        // one is visible.
        setVisibility(dynamicView, presenter.getDynamicCount() > 0);
        setVisibility(R.id.tv_dynamic_empty, presenter.getDynamicCount() <= 0);
        if (dynamicAdapter != null) {
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast needs a LinearLayoutManager-compatible manager, as set in onCreateContent.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int curLast = manager.findLastCompletelyVisibleItemPosition();
            // Loads the next page once the last fully visible row is within one of the end and
            // scrolling has stopped. With 20 items and position 19, 20 - 19 = 1, so
            // loadMoreDynamics runs; position 17 gives 3 and nothing happens. An empty list with
            // no visible row gives 0 - (-1) = 1, which also requests more.
            if (presenter.getDynamicList().size() - curLast <= 1) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.loadMoreDynamics();
                }
            }
        }
    };

    /**
     * 显示备注编辑框
     */
    public final void showRemarkDialog() {
        // Skipped until the detail has loaded, since the dialog is built from the current user.
        if (presenter.getCurrentUser() == null) {
            return;
        }
        moreDialog = new ChatDialogs(getActivity(), presenter.getCurrentUser());
        moreDialog.setCallback(remarkListener);
        moreDialog.show();
    }

    /**
     * 备注编辑回调
     */
    public final ChatDialogs.RemarkCallback remarkListener = new ChatDialogs.RemarkCallback() {
        @Override
        public void onConfirm(String text) {
            // Saving is left to the presenter; this callback does not change any views itself.
            presenter.updateRemark(text);
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * 发消息
     */
    public final void sendMessage() {
        if (presenter.getCurrentUser() != null) {
            // The chat is opened with a fresh form holding only the user's id and avatar URL.
            UserForm form = new UserForm();
            form.setUserid(presenter.getCurrentUser().getId());
            form.setAvatar_url(presenter.getCurrentUser().getAvatar_url());
            presenter.getRouter().openChat(form);
        }
    }

    /**
     * 显示备注
     */
    public final void bindName() {
        User user = presenter.getCurrentUser();
        if (user == null) {
            return;
        }
        // tv_name shows getShowName; the second label appears only when a remark is set, and then
        // it holds the nickname, so both names are shown together.
        setText(R.id.tv_name, user.getShowName());
        if (TextUtils.isEmpty(user.getRemark())) {
            setVisibility(R.id.tv_have_remark, View.GONE);
        } else {
            setVisibility(R.id.tv_have_remark, View.VISIBLE);
            setText(R.id.tv_have_remark, user.getNickname());
        }
    }

    /**
     * 绑定UID
     */
    public final void bindUid() {
        User user = presenter.getCurrentUser();
        if (user == null) {
            return;
        }
        // Shown with a "UID: " prefix; copyUid copies the bare id without it.
        setText(R.id.tv_uid, "UID: " + user.getId());
    }

    /**
     * 绑定相册
     */
    public final void bindAlbum() {
        // Same either-or rule as the dynamics list: the strip shows when getAlbumCount is
        // positive, otherwise the empty label does.
        if (presenter.getAlbumCount() > 0) {
            setVisibility(R.id.rv_album, View.VISIBLE);
            setVisibility(R.id.tv_album_empty, View.GONE);
        } else {
            setVisibility(R.id.rv_album, View.GONE);
            setVisibility(R.id.tv_album_empty, View.VISIBLE);
        }
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定独白
     */
    public final void bindMonologue() {
        User user = presenter.getCurrentUser();
        if (user == null) {
            return;
        }
        // A null or empty monologue hides the label instead of showing blank text.
        if (TextUtils.isEmpty(user.getMonologue())) {
            setVisibility(R.id.tv_mou, View.GONE);
        } else {
            setVisibility(R.id.tv_mou, View.VISIBLE);
            setText(R.id.tv_mou, user.getMonologue());
        }
    }

    /**
     * 复制UID
     */
    public final void copyUid() {
        if (presenter.getCurrentUser() != null) {
            // Concatenating with an empty string turns the id into clipboard text.
            ChatBubbleUtil.copyToClipboard("" + presenter.getCurrentUser().getId());
            showToast(R.string.copy_success);
        }
    }

    /**
     * 绑定年龄
     */
    public final void bindAge() {
        User user = presenter.getCurrentUser();
        if (user == null) {
            return;
        }
        setText(R.id.tv_age, String.valueOf(user.getAge()));
        // The selected state of tv_age is true only when getSex() returns 1.
        setSelected(R.id.tv_age, user.getSex() == 1);
    }

    /**
     * 绑定头像
     */
    public final void bindAvatar() {
        User user = presenter.getCurrentUser();
        if (user == null) {
            return;
        }
        imagePresenter.displayImage(user.getAvatar_url(),
                (ImageView) findViewById(R.id.iv_avatar), R.mipmap.bg_user_detail);
    }

    /**
     * Dispatches on the value strings set in buildMenu; the "cancle" item matches no branch, so
     * choosing it does nothing here.
     */
    public final SelectMenuDialog.OnItemSelectListener menuListener = (pos, item) -> {
        if (TextUtils.equals(item.getValue(), "report")) {
            presenter.getRouter().openReportUser(presenter.getCurrentUser().getId());
        } else if (TextUtils.equals(item.getValue(), "change_black")) {
            presenter.toggleBlock();
        } else if (TextUtils.equals(item.getValue(), "change_follow")) {
            presenter.toggleFollow();
        }
    };

    /**
     * 新建菜单
     */
    public final void buildMenu() {
        List<SelectCategoryItem> menuList = new ArrayList<SelectCategoryItem>();
        menuList.add(new SelectCategoryItem(getString(R.string.report), "report", -1));
        // Labels reflect the block and follow state at the moment the menu opens, while the value
        // strings stay fixed so menuListener can match them; a loaded user is required, which the
        // iv_more click checks.
        menuList.add(new SelectCategoryItem(presenter.getCurrentUser().isBlacking() ? "移除黑名单" : "拉入黑名单", "change_black", -1));
        menuList.add(new SelectCategoryItem(presenter.getCurrentUser().isFollowing() ? "取消关注" : "关注TA", "change_follow", -1));
        menuList.add(new SelectCategoryItem(getString(R.string.cancel), "cancle", -1));
        SelectMenuDialog popupMenu = new SelectMenuDialog(mActivity, menuList);
        popupMenu.setOnItemSelectListener(menuListener);
        popupMenu.show();
    }

    @Override
    public void onDynamicViewed(int size) {
        // Redraws the row at position size after a dynamic is viewed.
        if (dynamicView != null) {
            dynamicAdapter.notifyItemChanged(size);
        }
    }
}
