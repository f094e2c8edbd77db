/*
 * Shows a paged, pull-to-refresh list of users to greet, plus a remaining chat card count sent to
 * the host activity. SayHelloPresenter holds the user list and page data, and the adapter reads
 * from that same presenter. After each load, onUsersLoaded redraws the rows, the empty label and
 * the count text. A single reused SayHelloDialog sends greetings, and its callback drops the
 * greeted user and stores the new free chat count.
 */
package c.t.sayhello;

import greeting.SayHelloAdapter;
import greeting.SayHelloPresenter;
import greeting.SayHelloView;

import dialogs.SayHelloDialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import c.t.sayhello.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.app.presenter.BasePresenter;

import listener.BaseClickListener;

public class SayHelloWidgetCT extends BaseWidget implements SayHelloView {
    public SayHelloAdapter adapter;
    public SayHelloDialog dialog;
    public SayHelloPresenter presenter;
    public RecyclerView recyclerView;

    // A click listener is created here but never attached to any view
    {
        new BaseClickListener() {
            @Override
            public void onNormalClick(View view) {

            }
        };
    }
    /**
     * Callback handed to the dialog; onNavigate opens the common-words screen through the
     * presenter's router.
     */
    public SayHelloDialog.Callback dialogListener = new SayHelloDialog.Callback() {
        @Override
        public void onNavigate() {
            SayHelloWidgetCT.this.presenter.getRouter().openCommonWords();
        }

        @Override
        public void onGreetingSent(User user, int freeChatNum) {
            // Removing the user and then calling onUsersLoaded redraws the list and shows the
            // empty label once the last user is gone. onUsersLoaded writes the count text from the
            // old page value, so the next two steps must follow: with 5 stored and freeChatNum 4,
            // the text reads 5 and is then rewritten to 4.
            SayHelloWidgetCT.this.presenter.getUsers().remove(user);
            SayHelloWidgetCT.this.onUsersLoaded(SayHelloWidgetCT.this.presenter.getUsers().isEmpty());
            SayHelloWidgetCT.this.presenter.getPageData().setFree_chat_num(freeChatNum);
            ((SayHelloBaseActivityCT) SayHelloWidgetCT.this.getActivity()).setRemainingText(SayHelloWidgetCT.this.buildRemainingChatText(freeChatNum));
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Pull-down then reaches onRefresh (first page) and pull-up reaches onLoadMore (next
        // page).
        this.smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public SayHelloWidgetCT(Context context) {
        super(context);
    }

    public SayHelloWidgetCT(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SayHelloWidgetCT(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Built lazily and reused; onCreateContent passes this.presenter to the adapter, so this
        // must have run by then or the adapter receives null.
        if (this.presenter == null) {
            this.presenter = new SayHelloPresenter(this);
        }
        return this.presenter;
    }

    @Override
    public void onUsersLoaded(boolean isEmpty) {
        // Passes whether the page data marks the last page, then redraws every row because the
        // presenter's list may have grown, shrunk or been replaced.
        requestDataFinish(this.presenter.getPageData().isLastPaged());
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ((SayHelloBaseActivityCT) getActivity()).setRemainingText(buildRemainingChatText(this.presenter.getPageData().getFree_chat_num()));
        if (isEmpty) {
            setVisibility(R.id.tv_empty, View.VISIBLE);
        } else {
            setVisibility(R.id.tv_empty, View.INVISIBLE);
        }
    }

    @Override
    public void showSayHelloDialog(int position, String text) {
        // Only one dialog is built; later calls refresh its user and text before showing it again.
        if (this.dialog == null) {
            this.dialog = new SayHelloDialog(getContext(), this.presenter.getUser(position), text, this.dialogListener);
        } else {
            this.dialog.refresh(this.presenter.getUser(position), text);
        }
        this.dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK, so cancelled results are ignored.
        if (resultCode != -1) {
            return;
        }
        // Request 28 returns a string under the "str" extra that replaces the dialog text; an
        // empty string or no dialog leaves it unchanged.
        if (requestCode == 28) {
            String stringExtra = intent.getStringExtra("str");
            if (!TextUtils.isEmpty(stringExtra) && this.dialog != null) {
                this.dialog.setText(stringExtra);
                return;
            }
            return;
        }
        if (requestCode == 29) {
            this.presenter.loadFirstPage();
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        showProgress();
        this.presenter.loadFirstPage();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_say_hello_ct);
        this.smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.smartRefreshLayout.setEnableRefresh(true);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // A null item animator turns off change animations, so notifyDataSetChanged redraws rows
        // without cross-fades.
        this.recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
        // A span count of 1 gives a single column.
        this.recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 1));
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, 0));
        SayHelloAdapter sayHelloAdapter = new SayHelloAdapter(this.presenter);
        this.adapter = sayHelloAdapter;
        this.recyclerView.setAdapter(sayHelloAdapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.presenter.loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.presenter.loadFirstPage();
    }

    public SpannableString buildRemainingChatText(int count) {
        // Only the number is coloured; count 3 gives "剩余聊天卡 : 3 张" with the 3 in #FF2E2E.
        SpannableString spannableString = new SpannableString(Html.fromHtml("剩余聊天卡 : <font color='#FF2E2E'>" + count + "</font> 张"));
        // Sizes the whole text at 12 dip (true selects dip units); flag 33 is
        // SPAN_INCLUSIVE_INCLUSIVE.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), 33);
        return spannableString;
    }
}
