package adapter;

import com.bravatro.kiwi.R;

import presenter.TopicPresenter;

/**
 * The topics of the chosen category; a tap picks the topic.
 */
public class TopicListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public final TopicPresenter presenter;

    public TopicListAdapter(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_topic;
    }

    @Override
    public int getItemCount() {
        return presenter.getTopicCount();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_content, presenter.getTopic(position).getContent());
        holder.itemView.setOnClickListener(v -> presenter.view.onTopicSelected(holder.getAdapterPosition()));
    }
}
