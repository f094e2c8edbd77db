package com.bravatro.assemble.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api.ServiceLocator;

import c.t.m.CytmDynamicTabFragment;
import c.y.t.a.person.PersonAuCytFragment;
import c.y.t.assemble.R;
import c.y.t.m.a.yuanfen.CytAuthYuanFenTabFragment;
import c.y.t.m.person.PersonCytFragment;

import com.app.activity.BaseWidget;
import com.app.controller.AppController;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;

import executor.ExecutorHolder;

import org.greenrobot.eventbus.EventBus;

import selridex.btr.fpvzp.BmxYuanFenTabFragment;

import t.m.chatlist.ChatListPresenter;
import t.m.chatlist.CytmChatListFragment;

/**
 * The home: the discovery home, moments, messages and me tabs (their review-mode twins in review
 * mode), one shown at a time; the messages tab shows the unread count of the conversations, the
 * moments tab the count of new notices.
 */
public class MainWidget extends BaseWidget {
    public static final int TAB_HOME = 0;
    public static final int TAB_DYNAMIC = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_ME = 3;

    private static final int[] TAB_IDS = {R.id.tv_main_home, R.id.tv_main_dynamic, R.id.tv_main_message, R.id.tv_main_me};

    public final Fragment[] fragments = new Fragment[TAB_IDS.length];
    public int currentTab = -1;

    public MainWidget(Context context) {
        super(context);
    }

    public MainWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            setViewOnClick(TAB_IDS[i], new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
    }

    @Override
    public void onAfterCreate() {
        selectTab(TAB_HOME);
    }

    @Override
    public void onResume() {
        refreshUnread();
    }

    public Fragment createTab(int tab) {
        boolean review = mActivity.isAuthBlockDistrict();
        switch (tab) {
            case TAB_HOME:
                return review ? new CytAuthYuanFenTabFragment() : new BmxYuanFenTabFragment();
            case TAB_DYNAMIC:
                return new CytmDynamicTabFragment();
            case TAB_MESSAGE:
                return CytmChatListFragment.newInstance(ChatListPresenter.ViewMode.MAIN);
            default:
                return review ? new PersonAuCytFragment() : new PersonCytFragment();
        }
    }

    /**
     * Shows the tab (made the first time it is chosen) and hides the one shown before.
     */
    public void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = createTab(tab);
            transaction.add(R.id.fl_main_content, fragments[tab], "main_tab_" + tab);
        } else {
            transaction.show(fragments[tab]);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        refreshUnread();
    }

    public boolean isChatTabSelected() {
        return currentTab == TAB_MESSAGE;
    }

    /**
     * The conversations' first page is read again from the server; the badges then show the
     * unread messages (families aside) and the new moment notices, whose count the server's
     * notices give and the moments tab hears of (16).
     */
    public void refreshUnread() {
        ExecutorHolder.getInstance().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ChatListDM.firstPage();
                post(new Runnable() {
                    @Override
                    public void run() {
                        showBadge(R.id.tv_main_message_unread, ChatListDM.getNoFamilyUnReadCount());
                        Integer notices = (Integer) AppController.getInstance().getValue("show_dynamic_notice_count", false);
                        showBadge(R.id.tv_main_dynamic_unread, notices == null ? 0 : notices);
                    }
                });
            }
        });
        ServiceLocator.roomApi().fetchDynamicNotices(new DynamicListP(), new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP p) {
                if (p != null && p.isSuccess()) {
                    AppController.getInstance().put("show_dynamic_notice_count", p.getTotal_entries());
                    showBadge(R.id.tv_main_dynamic_unread, p.getTotal_entries());
                    EventBus.getDefault().post(16);
                }
            }
        });
    }

    private void showBadge(int id, int count) {
        TextView badge = findViewById(id);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
