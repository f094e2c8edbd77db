/*
 * Shows one topic's entries in a vertical list. The fragment builds a RecyclerView whose adapter
 * shares the TopicPresenter, hands the topic id and name to that presenter and asks it for the
 * first page. The presenter then reports back through onDataChanged, which redraws the list.
 * topicId and topicName must be assigned before onCreateContent runs, because they are copied into
 * the presenter only there.
 */
package com.bravatro.kiwi.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.bravatro.kiwi.R;

import topic.TopicPresenter;

import topiclist.TopicListAdapter;

import contract.TopicView;

import com.app.presenter.BasePresenter;

public class TopicFragment extends BaseFragment implements TopicView {

    public TopicPresenter presenter;
    public RecyclerView recyclerView;
    public TopicListAdapter adapter;
    public String topicId;
    public String topicName;


    @Override
    public BasePresenter getPresenter() {
        // The presenter is created on the first request and reused afterwards, so the fragment and
        // the adapter work on one instance.
        if(presenter==null)
            presenter = new TopicPresenter(this);
        return presenter;
    }

    @Override
    public void addViewAction() {

    }


    @Override
    public void onDataChanged(boolean abnormal) {
        // The abnormal flag is not consulted, so every report redraws all rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_topic);
        recyclerView=findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopicListAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);

        presenter.setTopicId(topicId);
        presenter.setTopicName(topicName);
        presenter.loadPage(0);
    }

}
