/*
 * Shows a bottom sheet of topic suggestions grouped under category tabs, acting as the view for a
 * TopicPresenter. The constructor shows progress and calls presenter.init with the initial
 * content. The presenter answers through showTopics, which fills the tabs, selects the flagged one
 * and only then shows the dialog. Switching tabs or pressing change-batch reloads page 1 of
 * topics, and onDataChanged refreshes the list. Picking a topic passes its content to the
 * TopicSelectListener and then dismisses, which fires onDismiss.
 */
package app.ui.dialogs;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;
import com.app.util.MLog;
import com.flyco.tablayout.CommonTabLayout;
import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;

import adapter.TopicListAdapter;
import presenter.TopicPresenter;
import tabentity.TabEntity;
import tabselect.OnTabSelectedListener;
import topic.TopicView;

public class TopicSelectDialog extends BaseDialog implements TopicView, View.OnClickListener {

    public TopicPresenter presenter;


    public RecyclerView topicList;
    public TopicListAdapter topicAdapter;
    public CommonTabLayout tabLayout;

    public TopicSelectListener topicListener;

    public TopicSelectDialog(AppCompatActivity activity, String content) {
        this(activity, R.style.bottom_dialog, content);
    }

    /**
     * Positions past the end of the presenter's tab list are ignored. Otherwise the tab's category
     * becomes current and its first page is loaded.
     */
    public OnTabSelectedListener tabSelectListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelect(int position) {
            MLog.d("mira", "选中的position:" + position);
            List<TopicTab> data = presenter.getTabs();
            if (data.size() > position) {
                TopicTab currentTab = data.get(position);

                presenter.setCategoryId(currentTab.getCategory_id());
                presenter.loadTopics(1);
            }

        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    @Override
    public void showTopics(List<TopicTab> data) {
        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        // currentIndex stays -1 when no tab has is_select 1, which leaves the tab layout's own
        // default. If several tabs are flagged, the last one wins for both the index and the
        // category id.
        int currentIndex = -1;
        for (int index = 0; index < data.size(); index++) {
            TopicTab tab = data.get(index);
            tabEntities.add(new TabEntity(tab.getName(), tab.getCategory_id()));
            if (tab.getIs_select() == 1) {
                presenter.setCategoryId(tab.getCategory_id());
                currentIndex = index;
            }
        }

        //更新tab
        tabLayout.setTabData(tabEntities);
        if (currentIndex != -1) {
            tabLayout.setCurrentTab(currentIndex);

        }
        topicAdapter.notifyDataSetChanged();
        // The dialog becomes visible here, once the tab data has arrived, rather than in the
        // constructor.
        show();
    }

    @Override
    public synchronized void dismiss() {
        // onDismiss fires on every dismissal, including after a topic pick. In that case the
        // listener sees onTopicChosen first and onDismiss after it.
        super.dismiss();
        if (topicListener != null) {
            topicListener.onDismiss();
        }
    }

    /**
     * A listener that takes the chosen topic as onTopicSelected.
     */
    public interface SelectListener extends TopicSelectListener {
        void onTopicSelected(String topic);

        @Override
        default void onTopicChosen(String topicContent) {
            onTopicSelected(topicContent);
        }
    }

    public interface TopicSelectListener {

        //监听弹窗消失的时机
        void onDismiss();

        //选择话题的回调
        void onTopicChosen(String topicContent);
    }

    /**
     * Full-width window at the bottom of the screen that the user can close with back or an
     * outside tap.
     */
    public TopicSelectDialog(AppCompatActivity activity, int themeResId, String content) {
        super(activity, themeResId);
        setContentView(R.layout.dialog_select_topic);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        topicList = (RecyclerView) findViewById(R.id.recyclerview);
        topicList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the presenter so it reads its topic rows from the presenter.
        topicAdapter = new TopicListAdapter(presenter);
        topicList.setAdapter(topicAdapter);
        tabLayout = findViewById(R.id.commonTabLayout);
        tabLayout.setOnTabSelectListener(tabSelectListener);
        findViewById(R.id.tv_change_batch).setOnClickListener(this);
        // Progress is shown before the request starts; the dialog itself is shown later, by
        // showTopics.
        showProgress("", false);
        presenter.init(content);


    }

    @Override
    public void onDataChanged(boolean isEmpty) {
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTopicSelected(int position) {
        // A null topic skips the callback, but the dialog still closes.
        Topic topic = presenter.getTopic(position);
        if (this.topicListener != null && topic != null) {
            this.topicListener.onTopicChosen(topic.getContent());
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change_batch) {
            // Reloads page 1 using whatever category id the presenter currently holds.
            presenter.loadTopics(1);
        }
    }

    @Override
    public TopicPresenter getPresenter() {
        // The presenter is created on the first call and reused afterwards.
        if (presenter == null) {
            presenter = new TopicPresenter(this);
        }
        return presenter;
    }

    public void setTopicListener(TopicSelectListener topicListener) {
        this.topicListener = topicListener;
    }
}
