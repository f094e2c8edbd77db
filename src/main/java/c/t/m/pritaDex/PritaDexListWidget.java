/*
 * Shows the topic square as a vertical list. onCreateContent builds a RecyclerView with a
 * TopicListAdapter whose taps go through the presenter's router. onAfterCreate asks roomApi for
 * the "square" topics and hands them to the adapter. The presenter is an anonymous
 * MineDynamicContract whose one override returns this widget as its view, so its data checks and
 * router act on this screen. In the shown code the topics are requested only in onAfterCreate,
 * with no paging or pull-to-refresh.
 */
package c.t.m.pritaDex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TopicListAdapter;
import app.api.ServiceLocator;

import c.t.m.topic_square.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.TopicSquareP;

import listener.BaseClickListener;
import mvp.MineDynamicContract;
import widget.BaseView;

/**
 * The topic square: every topic, the busiest first; a tap opens the topic.
 */
public class PritaDexListWidget extends BaseWidget {
    public RecyclerView recyclerView;
    public TopicListAdapter adapter;

    /**
     * Built with the widget rather than on first use, so getPresenter never returns null.
     */
    public final MineDynamicContract presenter = new MineDynamicContract() {
        @Override
        public BaseView getView() {
            return PritaDexListWidget.this;
        }
    };

    public PritaDexListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MineDynamicContract getPresenter() {
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_topic_square_list_cytm);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopicListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new TopicListAdapter.OnTopicClickListener() {
            @Override
            public void onItemClick(TopicSquare topic) {
                // The tapped TopicSquare goes to the details screen as its parameter.
                presenter.getRouter().openPritaDexDetails(topic);
            }
        });
    }

    @Override
    public void addViewAction() {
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
        ServiceLocator.roomApi().fetchTopics("square", new RequestDataCallback<TopicSquareP>() {
            @Override
            public void dataCallback(TopicSquareP p) {
                // A reply that fails the presenter's check, or carries a null topic list, leaves
                // the adapter and the empty label as they were.
                if (presenter.checkCallbackData(p, true) && p.getTopics() != null) {
                    adapter.setData(p.getTopics());
                    // The empty label shows only when the server sends a list with no topics.
                    setVisibility(R.id.tv_empty, p.getTopics().isEmpty());
                }
            }
        });
    }
}
