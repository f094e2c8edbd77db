/*
 * Displays a chat list inside a fragment that runs in either main mode or dialog (tourist) mode,
 * with a ChatListPresenter doing the loading and this class drawing what it returns through the
 * ChatListView callbacks. getPresenter creates the presenter lazily, onBeforeCreate reads the mode
 * from the arguments, onCreateContent picks a layout and wires the views, and addViewAction
 * installs the listeners. The scroll listener pages data through the presenter and slides the
 * encounter and online-pairing views in and out. EventBus integer flags, the lifecycle callbacks
 * and pull-to-refresh share the resumed, needRefresh and refreshPending flags to decide when the
 * list is redrawn.
 */
package t.m.chatlist;

import dialogs.ChatOperateDialog;
import app.ui.dialogs.OnlineMatchingDialog;

import app.chatlist.view.ChatListView;
import chatlistview.ChatListHeaderAdapter;
import app.chatlist.view.ChatListAdapter;

import app.chat.ChatBubbleUtil;
import app.chat.MainThreadHelper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.TipDialog;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ExtInfo;
import com.app.model.form.UserForm;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.Menu;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.NotificationUtil;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.kiwi.view.DraggableFrameLayout;
import com.bravatro.kiwi.view.WsTipView;
import com.bravatro.kiwi.view.group.GroupView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.app.presenter.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表fragment
 */
public class CytmChatListFragment extends BaseFragment implements ChatListView, View.OnClickListener {
    public GroupView groupView;
    public SwipeRecyclerView chatRecyclerView;
    public ChatListAdapter listAdapter;
    public WsTipView wsTipView;
    public View headerView, onlinePairingView;
    public RecyclerView headerRecyclerView;
    public TextView unreadTitleView;
    public ImageView noticeCancelView;
    public SVGAImageView encounterSvgaView;
    public View encounterView;
    public com.bravatro.kiwi.view.DraggableFrameLayout draggableLayout;
    public OnlineMatchingDialog onlineMatchingDialog;
    private OnlineMatching currentOnlineMatching;
    /**
     * Last visible adapter position seen by the scroll listener; starts at -1 so the first scroll
     * event always pages, and repeated events at the same position are skipped.
     */
    public int lastVisiblePosition = -1;
    /**
     * needRefresh defers a redraw while paused, refreshPending marks a pull-to-refresh in flight,
     * isFirstLoad stops onResume from loading menus before onFirstLoad, and the two show flags
     * mirror the menu switches.
     */
    public boolean needRefresh = false, refreshPending = false, isFirstLoad = true, isShowEncounter = false, isShowOnlineParing = true;
    /**
     * True between a fast scroll and the next idle state, so each gesture slides the floating
     * views out once and back in once.
     */
    public boolean isScrolledAway;
    public LinearLayoutManager lm;
    public ChatListHeaderAdapter headerAdapter;
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only at idle after a fast scroll are the encounter and online-pairing views slid
            // back in.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isScrolledAway) {
                    isScrolledAway = false;
                    if (isShowEncounter()) {
                        ChatBubbleUtil.slideInWithFlag(encounterView, true, false);
                    }
                    //此处触发控制在线配对展示
                    updateOnlinePairing(true);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A single scroll event moving more than 50 pixels counts as a fast scroll and hides
            // the floating views until the list settles.
            if (Math.abs(dy) > 50) {
                if (!isScrolledAway) {
                    isScrolledAway = true;
                    if (isShowEncounter()) {
                        ChatBubbleUtil.slideInWithFlag(encounterView, false, false);
                    }
                    //此处触发控制在线配对展示
                    updateOnlinePairing(false);
                }
            }
            {
                // Paging runs on every scroll event but stops early when the last visible position
                // is unchanged, e.g. two events both ending at position 12 page only once; -1
                // (nothing laid out) is never skipped.
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                if (lastVisibleItemPosition != -1 && lastVisibleItemPosition == lastVisiblePosition) {
                    return;
                }
                lastVisiblePosition = lastVisibleItemPosition;
                // Negative dy loads the previous page; zero or positive dy loads the next one,
                // both keyed by the last visible position.
                if (dy < 0) {
                    chatPresenter.prePage(lastVisiblePosition);
                } else {
                    //向下滑动
                    chatPresenter.loadNextPage(lastVisiblePosition);
                }
            }
        }
    };
    public ChatListPresenter chatPresenter;
    public boolean resumed = false;
    @Override
    public BasePresenter getPresenter() {
        // Created on first call so any caller, including onBeforeCreate and
        // onFragmentVisibleChange, gets the same presenter.
        if (chatPresenter == null) {
            chatPresenter = new ChatListPresenter(this);
        }
        return chatPresenter;
    }

    /**
     * The mode travels as a Serializable under the "from" key and is read back in onBeforeCreate.
     */
    public static CytmChatListFragment newInstance(ChatListPresenter.ViewMode mode) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("from", mode);
        CytmChatListFragment fragment = new CytmChatListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Bundle bd = getArguments();
        // Without arguments the fragment falls back to MAIN mode; chatPresenter is used directly
        // here, so getPresenter must already have run.
        if (bd == null) {
            chatPresenter.setMode(ChatListPresenter.ViewMode.MAIN);
        } else {
            ChatListPresenter.ViewMode mode = (ChatListPresenter.ViewMode) bd.getSerializable("from");
            chatPresenter.setMode(mode);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {

        // Main mode uses the full-page layout; any other mode uses the dialog layout.
        if (isMainMode()) {
            setContentView(R.layout.cytm_fragment_chat_list);
        } else {
            setContentView(R.layout.fragment_chat_list_dialog);
        }
        super.onCreateContent(savedInstanceState);

        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        wsTipView = findViewById(R.id.view_ws_tip);
        noticeCancelView = findViewById(R.id.iv_notice_cancel);
        encounterView = findViewById(R.id.rl_encounter);
        onlinePairingView = findViewById(R.id.tv_online_matching);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Load-more is off because the scroll listener does the paging; the refresh layout only
        // handles pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.EC42(Gravity.BOTTOM);
        chatRecyclerView = findViewById(R.id.recyclerview);
        // No item animator, so the frequent notifyDataSetChanged calls redraw without item
        // animations.
        chatRecyclerView.setItemAnimator(null);
        chatRecyclerView.setHasFixedSize(true);
        lm = new WLinearLayoutManager(getActivity());
        chatRecyclerView.setLayoutManager(lm);
        groupView = findViewById(R.id.group_view);
        // Inflated against the list for layout parameters but not attached; it is added as a list
        // header further down.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.cytm_header_fragment_chat_list, chatRecyclerView, false);
        headerRecyclerView = headerView.findViewById(R.id.rv_header);
        headerRecyclerView.setLayoutManager(new WLinearLayoutManager(getActivity()));
        headerAdapter = new ChatListHeaderAdapter(chatPresenter);
        headerRecyclerView.setAdapter(headerAdapter);

        unreadTitleView = findViewById(R.id.tv_title_unread);
        chatRecyclerView.addItemDecoration(new com.app.util.SpaceItemDecoration(com.app.util.Util.dip2px(1), 0, 0));
        listAdapter = new ChatListAdapter(getContext(), chatPresenter);
        chatRecyclerView.setAdapter(listAdapter);
        // The header shifts adapter positions by the header count, which scrollToPosition adds
        // back.
        chatRecyclerView.addHeaderView(headerView);
        // Tourist mode hides family chats in the adapter.
        listAdapter.setHideFamilyChats(isTouristMode());
        encounterSvgaView = findViewById(R.id.svga_encounter);
        draggableLayout = findViewById(R.id.draggableFrameLayout);
        if (isTouristMode()) {
            hideContactPerson();
        }
    }

    @Override
    public void addViewAction() {
        setViewClickListener(R.id.tv_go_open, this);
        setViewClickListener(R.id.tv_online_matching, this);
        setViewClickListener(noticeCancelView, this);
        setViewClickListener(R.id.rl_encounter, this);
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks this as a pull so requestDataFinish knows to stop the refresh animation.
                refreshPending = true;
                chatPresenter.reloadFirstPage();
                chatPresenter.refreshHeaderData();
            }
        });

        chatRecyclerView.addOnScrollListener(onScrollListener);
        // The group view exists only in some layouts, so it may be null.
        if (groupView != null)
            groupView.setGroupViewCallBack(new GroupView.GroupViewCallback() {
                @Override
                public void onGroupClick(String roomId, String familyId) {
                    chatPresenter.loadGroupChat(roomId, familyId);

                }
            });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer flag) {
        // Flag 24: when paused, only needRefresh is set and onPageStart does the redraw; when
        // resumed, the list is redrawn at once.
        if (flag == 24) {
            MLog.i("ChatListFragment", "onEventMainThread flag=" + flag + " isPageStart=" + isPageStart + " needRefresh=" + needRefresh);
            if (!resumed) {
                needRefresh = true;
            } else {
                setRefreshing(false);
            }
        } else if (flag == 40) {  // 删除家族聊天
            // Flag 40 deletes the shared family chat entry.
            ChatListDM dm = ChatListDM.getGalnoRioList();
            chatPresenter.deleteChat(dm);
        } else if (flag == 10) {
            if (isTouristMode()) {
                refreshUnreadCount();
            }
        }
    }

    /**
     * Tourist mode is the presenter's dialog mode; several display switches below are forced off
     * in it.
     */
    public final boolean isTouristMode() {
        return chatPresenter.isDialogMode();
    }

    public final boolean isMainMode() {
        return chatPresenter.isMainMode();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // The first page always loads; menus and banners only in main mode.
        chatPresenter.reloadFirstPage();
        if (isMainMode()) {
            chatPresenter.loadMenus();
            chatPresenter.loadBanners();
        }

        // From here on onResume reloads menus itself.
        isFirstLoad = false;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Makes sure the presenter exists before menus are loaded on becoming visible.
            getPresenter();
            chatPresenter.loadMenus();
        } else {
            // Hiding the fragment clears the static ChatListPresenter.enabled flag.
            ChatListPresenter.enabled = false;
        }
    }

    @Override
    public synchronized void onPageStart() {
        super.onPageStart();
        MLog.i("chatlist", "onPageStart " + isPageStart + " " + chatPresenter);
        // 切到前台更新未读数
        if ((isPageStart || needRefresh) && chatPresenter != null) {
            needRefresh = false;
            setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by onEventMainThread to choose between redrawing now and deferring.
        resumed = false;
        MLog.d("chatdebug", " chatlist onPause ");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refreshPermissionState();
        // While isFirstLoad is still true, menu loading is left to onFirstLoad.
        if (!isFirstLoad) {
            chatPresenter.loadMenus();
        }
        if (isTouristMode()) {
            refreshUnreadCount();
        }
        MLog.d("chatdebug", " chatlist onResume ");
    }

    public void refreshPermissionState() {
        // Without a context, notifications count as disabled.
        boolean notify = getContext() != null && NotificationUtil.isNotifyEnabled(getContext());
        boolean isOpenBatter = BaseUtil.isOpenBatteryOptimization(getContext());
        boolean permissionGranted = permissions.PermissionHelper.isPermissionGranted(getContext());
        boolean isAuthority = SPManager.getInstance().getBoolean("back_authority_setting", false);
        // Authority is 1 only when all four checks pass, e.g. notifications on, battery setting
        // and permission granted but the stored flag false gives authority 0 and notify 1.
        isAuthority = (notify && isOpenBatter && permissionGranted && isAuthority) ? true : false;
        int notifyInt = notify ? 1 : 0;
        chatPresenter.loadPurviewNotify(isAuthority ? 1 : 0, notifyInt);
    }

    public final void hideContactPerson() {
        setVisibility(R.id.iv_contact_person, View.GONE);
    }

    @Override
    public void onDataLoaded() {
        if (wsTipView != null)
            wsTipView.showStatus(2, 0);
    }

    @Override
    public void showLoading() {
        Activity activity = getActivity();
        if (!Util.isActivityUseable(activity))
            return;
        // Loading only redraws the header list, and only when the activity is usable.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        // The end of loading closes the online matching dialog if one was created.
        if (onlineMatchingDialog != null)
            onlineMatchingDialog.dismiss();
    }

    @Override
    public void showOnlineCount(int userCount) {
        if (wsTipView != null)
            wsTipView.setVisibility(View.GONE);
    }

    @Override
    public void showInterAction(InterAction interAction) {
        // The server can switch online pairing off; clearing the flag also makes
        // updateOnlinePairing skip later slides.
        if (interAction.isCloseOnlineParing()) {
            isShowOnlineParing = false;
            //关闭在线配对
            setVisibility(R.id.tv_online_matching, View.GONE);
        }
    }

    @Override
    public void showMenu(MenuListP menuListP) {
        // Status 1 means the feature is shown; any other value hides it.
        isShowEncounter = menuListP.getMeet_chance_status() == 1;
        isShowOnlineParing = menuListP.getOnline_pairing_status() == 1;
        // The getters return false in tourist mode whatever the menu says, so the views and
        // animation stay off there.
        setVisibility(R.id.rl_encounter, isShowEncounter());
        setVisibility(R.id.tv_online_matching, isShowOnlineParing());
        if (isShowEncounter()) {
            setVisibility(R.id.rl_encounter, View.VISIBLE);
            if (encounterSvgaView != null)
                encounterSvgaView.play("svga_encounter.svga");
        } else {
            setVisibility(R.id.rl_encounter, View.GONE);
            if (encounterSvgaView != null)
                encounterSvgaView.stopAnimation();
        }

    }

    @Override
    public void onChatTopChanged(ChatListDM dm) {
        if (dm == null)
            return;
        needRefresh = true;
        // Private chats open a one-to-one chat built from the entry's id, avatar and display name.
        if (!dm.isFamily() && !dm.isFamilyTourist()) {
            UserForm userForm = new UserForm();
            userForm.setUserid(dm.getUserId());
            userForm.setAvatar_url(dm.getAvatar_url());
            userForm.setNickName(dm.getShowName());
            chatPresenter.getRouter().openChat(userForm);
        } else {
            // Family entries are swapped for the shared family or family-tourist entry, whose
            // counters are then reset.
            if (dm.isFamily()) {
                dm = ChatListDM.getGalnoRioList();
            } else if (dm.isFamilyTourist()) {
                dm = ChatListDM.getFamilyTourist();
            }
            ExtInfo ext = dm.getExtInfo();
            // @ count is zeroed and the extra info re-serialized so the stored JSON matches the
            // reset count.
            if (ext.getAtCount() > 0) {
                dm.resetAtCount(0);
                // 更新extInfoToJsonString
                dm.extInfoToJsonString();
            }
            if (ext.getAtCount() > 0 || dm.getUnReadCount() > 0) {
                // 重置@消息数量、未读数量
                dm.resetUnReadCount();

            }
            Family voiceRoom = new Family();
            // 家族公聊、家族聊天
            if (dm.getUserId() == 4 || dm.getUserId() == 3) {
                voiceRoom.setId(ext.getFamily_id());
                if (dm.getUserId() == 4)
                    voiceRoom.setRole(4);
            } else if (dm.getUserId() > 3) {
                voiceRoom.setId(dm.getUserId());
            }
            voiceRoom.setAvatar_url(dm.getAvatar_url());
            // The room is always opened with status 1.
            voiceRoom.setStatus(1);
            chatPresenter.getRouter().openGalnoRio(voiceRoom);
        }

    }

    @Override
    public void openSecretlySee(ChatListDM dm) {
        // Opens a chat with empty name fields and the secretly-see flag set.
        UserForm userForm = new UserForm(dm.getUserId(), "", "");
        userForm.setAvatar_url(dm.getAvatar_url());
        userForm.setSecretlySee(true);
        chatPresenter.getRouter().openChat(userForm);
    }

    @Override
    public void onChatUpdated(final ChatListDM appChatDM) {

        // No dialog once the fragment is detached from its activity.
        if (getActivity() == null)
            return;
        // Confirming the dialog deletes the chat; cancelling does nothing.
        ChatOperateDialog chatDialog = new ChatOperateDialog(getContext(), appChatDM, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(String s, String id) {
                chatPresenter.deleteChat(appChatDM);
            }

            @Override
            public void onCancel(String s) {
            }
        });
        chatDialog.show();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_go_open) {
            // Without loaded permission info the button does nothing.
            if (chatPresenter.getPurviewNotify() == null)
                return;
            chatPresenter.openUrl(chatPresenter.getPurviewNotify().getClient_url());
        } else if (view.getId() == R.id.iv_notice_cancel) {
            findViewById(R.id.ll_open_notice).setVisibility(View.GONE);
            // Hides the notice bar locally and reports the close with value 0.
            chatPresenter.closePurviewSetting(0);
        } else if (view.getId() == R.id.rl_encounter) {
            chatPresenter.getRouter().openEncounter();
        } else if (view.getId() == R.id.tv_online_matching) {
            chatPresenter.loadOnlineMatching();
        }
    }

    @Override
    public void showUnreadCount(int unReadCount) {
        List<Menu> list = chatPresenter.getMenuItems();
        if (list == null) return;
        // The argument is used as an index into the menu items; e.g. with 3 menus, 2 opens the
        // third menu's URL while 3 or -1 does nothing.
        if (list.size() <= unReadCount || unReadCount < 0) {
            return;
        }
        Menu menuDM = list.get(unReadCount);
        chatPresenter.getRouter().openUrl(menuDM.getClick_url());
    }

    public void refreshData() {
        if (chatPresenter != null) {
            chatPresenter.refreshData();
        }
    }

    public DraggableFrameLayout getDraggableLayout() {
        return draggableLayout;
    }

    @Override
    public void scrollToPosition(int position) {
        // Adds the header count, e.g. position 0 with one header scrolls to adapter position 1.
        lm.scrollToPositionWithOffset(position + chatRecyclerView.getHeaderCount(), 0);
    }

    public void scrollToUnread() {
        if (chatRecyclerView == null)
            return;
        // Only runs on the main thread; calls from other threads are dropped.
        if (!Util.isMainThread())
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
        if (layoutManager == null)
            return;
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // The target is chosen from the fully visible window; -1 means no unread entry to move to.
        int pos = ChatListDM.unreadAtScroll(first, 1, last);
        if (pos != -1) {
            // Redraws first, then scrolls and pins the target row to the top with a zero offset.
            notifyDataChanged();
            chatRecyclerView.scrollToPosition(pos);
            layoutManager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    @Override
    public void showEmptyView() {
        if (wsTipView != null)
            wsTipView.showStatus(1, -1);
    }

    /**
     * Tourist mode always hides the encounter entry.
     */
    public final boolean isShowEncounter() {
        //隐私模式不显示邂逅和在线配对
        if (isTouristMode())
            return false;
        return isShowEncounter;
    }

    public final boolean isShowOnlineParing() {
        //隐私模式不显示邂逅和在线配对
        if (isTouristMode())
            return false;
        return isShowOnlineParing;
    }

    @Override
    public void showBanners(List<Banner> data) {
        // The banner list is not used here; the header adapter is redrawn to pick up new data.
        headerAdapter.notifyDataSetChanged();
    }

    public final void updateOnlinePairing(boolean show) {
        // Needs the menu list loaded, plus both the local flag and the menu's status being 1,
        // before sliding.
        if (chatPresenter.getMenuList() == null) return;
        if (!isShowOnlineParing() || chatPresenter.getMenuList().getOnline_pairing_status() != 1)
            return;
        ChatBubbleUtil.slideInWithFlag(onlinePairingView, show, false);
    }

    @Override
    public void showOnlineMatching(final OnlineMatching onlineMatching) {
        List<User> list = onlineMatching.getUsers();
        // An empty or missing user list shows a toast and no dialog.
        if (list == null || list.size() <= 0) {
            showToast("暂无匹配的小哥哥");
            return;
        }
        // Kept in a field because the dialog and its recording callback are made once; uploads
        // then go against the latest matching, not the first.
        currentOnlineMatching = onlineMatching;
        if (onlineMatchingDialog == null) {
            onlineMatchingDialog = new OnlineMatchingDialog(getContext(), new OnlineMatchingDialog.VoiceRecordListener() {
                @Override
                public void onRecorded(String localFile, int duration) {
                    chatPresenter.uploadAndSend(localFile, duration, currentOnlineMatching);
                }
            });
        }
        onlineMatchingDialog.updateData2(onlineMatching);
        onlineMatchingDialog.show();
    }

    @Override
    public void showPurviewNotify(PurviewNotify info) {
        // A missing info object or empty title hides the notice bar.
        if (info == null || TextUtils.isEmpty(info.getTitle())) {
            setVisibility(R.id.ll_open_notice, View.GONE);
        } else {
            setVisibility(R.id.ll_open_notice, View.VISIBLE);
            setText(R.id.tv_notice_tip, info.getTitle());
            setText(R.id.tv_notice_content, info.getSub_title());
            setText(R.id.tv_go_open, info.getButton_content());
            // Nested dialog info also shows a tip dialog whose confirm button opens the permission
            // settings.
            if (info.getDialog_info() != null) {
                final PurviewNotify dialog_info = info.getDialog_info();
                // 弹窗提示
                TipDialog tipDialog = new TipDialog(getActivity(), "", dialog_info.getContent());
                tipDialog.setListener(new listener.RealNameDialogListener() {
                    @Override
                    public void confirm(Dialog tipDialog) {
                        chatPresenter.getRouter().openPermissionSetting();
                    }
                });
                tipDialog.setConfirmText(dialog_info.getButton_content());
                tipDialog.setCancelable(true);
                tipDialog.setCanceledOnTouchOutside(true);
                tipDialog.show();
            }
        }
    }

    public final void notifyDataChanged() {
        // Logs the calling thread id, since redraws are posted from several places.
        MLog.i("chatlist", "datachanged:" + Thread.currentThread().getId());
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The refresh animation is stopped only for a pull; the pending flag is always cleared.
        if (smartRefreshLayout != null && refreshPending) {
            smartRefreshLayout.Cd35();
            smartRefreshLayout.finishRefresh();
        }
        refreshPending = false;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The empty view follows isEmptyState on every refresh, whatever the argument.
        boolean show = isEmptyState();
        setVisibility(R.id.ll_empty, show);
        if (listAdapter != null) {
            // Posted so any swiped-open row menu closes after the current frame.
            chatRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    chatRecyclerView.smoothCloseMenu();
                }
            });
            // Both branches post the same redraw after 100 ms, so it never runs while the list is
            // computing layout.
            if (chatRecyclerView.isComputingLayout()) {
                MainThreadHelper.postDelayed(chatRecyclerView, new Runnable() {
                    @Override
                    public void run() {
                        notifyDataChanged();
                    }
                }, 100);
            } else {
                MainThreadHelper.postDelayed(chatRecyclerView, new Runnable() {
                    @Override
                    public void run() {
                        notifyDataChanged();
                    }
                }, 100);
            }
        }
    }

    public final boolean isEmptyState() {
        // Main mode and more than 2 chats are never empty; otherwise empty when every chat is a
        // family entry in tourist mode, e.g. 2 family chats gives true, 0 chats gives true, 1
        // private chat gives false.
        if (isMainMode() || chatPresenter.getCount() > 2)
            return false;
        int count = 0;
        for (int i = 0; i < chatPresenter.getCount(); i++) {
            ChatListDM chatListDM = chatPresenter.getChat(i);
            if (chatListDM == null) continue;
            if (isTouristMode() && (chatListDM.isFamily() || chatListDM.isFamilyTourist())) {
                count++;
            }
        }
        return count == chatPresenter.getCount();
    }


    /**
     * Unread count text shown in the title, rebuilt by refreshUnreadCount.
     */
    public String unreadSuffix = "";

    public final void refreshUnreadCount() {

        // Posted to the list's queue so the count is read and shown on the main thread.
        chatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int unread = ChatListDM.getNoFamilyUnReadCount();
                // 0 gives an empty suffix, 5 gives "(5)", and 120 gives "(99+)".
                if (unread > 0) {
                    if (unread > 99)
                        unreadSuffix = "(99+)";
                    else
                        unreadSuffix = "(" + unread + ")";
                } else {
                    unreadSuffix = "";
                }
                if (unreadTitleView != null) {
                    // The title is made visible even when the suffix is empty.
                    unreadTitleView.setVisibility(View.VISIBLE);
                    unreadTitleView.setText(unreadSuffix);
                }
            }
        });
    }
}
