/*
 * Lists the presenter's topics as "#name" rows, and a tap opens that topic's details through the
 * presenter's router. The rows read the presenter's list directly, so a change to that list shows
 * only after the adapter is notified.
 */
package adapter;

import android.view.View;

import c.t.m.dynamiclist.R;

import com.app.model.protocol.bean.TopicSquare;

import dynamic.DynamicPresenter;

/**
 * The topic strip of the moments tab; a tap opens the topic.
 */
public class TopicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final DynamicPresenter presenter;

    public TopicAdapter(DynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dynamic_topic;
    }

    @Override
    public int getItemCount() {
        return presenter.getTopics().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        TopicSquare topic = presenter.getTopics().get(position);
        holder.setText(R.id.tv_topic_name, "#" + topic.getName());
        // Each bind sets a new listener that captures this row's topic, so a recycled row opens
        // its current topic and not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getRouter().openPritaDexDetails(topic);
            }
        });
    }
}
