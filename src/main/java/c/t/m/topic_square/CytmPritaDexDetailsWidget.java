/*
 * Shows one topic's moments in a refreshable vertical list, the data held by
 * PritaDexDetailsPresenter, which the DynamicAdapter also reads. onCreateContent hands the
 * screen's TopicSquare parameter to the presenter, and onAfterCreate shows the topic's name and
 * starts the first load. Pulls and load-more gestures go to refresh and loadMore. The presenter
 * answers through showTopic, which rewrites the header, the moment count and the empty label from
 * its latest topic and redraws every row.
 */
package c.t.m.topic_square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pritadex.DynamicAdapter;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.TopicSquare;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import listener.BaseClickListener;
import mvp.MineDynamicContract;

/**
 * A topic: its name, how many moments it has, the moments, and a button to publish one on it.
 */
public class CytmPritaDexDetailsWidget extends BaseWidget {
    public PritaDexDetailsPresenter presenter;
    public RecyclerView recyclerView;
    public DynamicAdapter adapter;

    public CytmPritaDexDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MineDynamicContract getPresenter() {
        // Built on first call; the adapter created in onCreateContent gets this same instance.
        if (presenter == null) {
            presenter = new PritaDexDetailsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_topic_square_details_cytm);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        // The parameter must be a non-null TopicSquare: the cast fails on any other type, and
        // onAfterCreate reads its name.
        presenter.setTopic((TopicSquare) getParam());
    }

    @Override
    public void addViewAction() {
        // The widget itself is the listener, through its onRefresh and onLoadMore overrides.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        setViewOnClick(R.id.iv_publish, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.publish();
            }
        });
        setViewOnClick(R.id.iv_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The passed topic's name shows at once; showTopic rewrites it from the server's copy
        // after each good load.
        setText(R.id.tv_topic_name, "#" + presenter.getTopic().getName());
        presenter.refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Voice playing in a row is paused whenever the screen pauses.
        adapter.pauseAudio();
    }

    public void showTopic(TopicSquare topic, boolean empty) {
        setText(R.id.tv_topic_name, "#" + topic.getName());
        // The count is the topic's feed_num as the latest reply sent it, not the number of rows
        // loaded so far.
        setText(R.id.tv_feed_num, getContext().getString(R.string.topic_feed_num, topic.feed_num));
        setVisibility(R.id.tv_empty, empty);
        // A full redraw, because a refresh may have replaced every moment at once.
        adapter.notifyDataSetChanged();
    }
}
