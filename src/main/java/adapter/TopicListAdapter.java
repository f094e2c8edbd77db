/*
 * Lists topics in one of two modes, chosen by whether a TopicPresenter was given. With a
 * presenter, the layout, the count and each row's content come from it, and a tap reports the
 * row's position to the presenter's view. Without one, the rows show the list copied in by setData
 * as "#name", and a tap hands the topic to the click listener.
 */
package adapter;

import android.view.View;

import c.t.m.dynamiclist.R;

import com.app.model.protocol.bean.TopicSquare;

import presenter.TopicPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics to pick one from.
 */
public class TopicListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public interface OnTopicClickListener {
        void onItemClick(TopicSquare topic);
    }

    private final List<TopicSquare> topics = new ArrayList<>();
    private OnTopicClickListener listener;
    /** The chat's topic picker, when the list shows its presenter's topics to start a chat with. */
    public TopicPresenter presenter;

    public TopicListAdapter() {
    }

    public TopicListAdapter(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Copies the items, so later changes to the caller's list don't reach the rows; only the mode
     * without a presenter reads this list.
     */
    public void setData(List<TopicSquare> list) {
        topics.clear();
        topics.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId() {
        if (presenter != null) {
            return com.bravatro.kiwi.R.layout.item_topic;
        }
        return R.layout.item_dynamic_topic;
    }

    @Override
    public int getItemCount() {
        if (presenter != null) {
            return presenter.getTopicCount();
        }
        return topics.size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        if (presenter != null) {
            holder.setText(com.bravatro.kiwi.R.id.tv_content, presenter.getTopic(position).getContent());
            // The position is read when the tap happens, so it stays current after items shift
            // without a rebind.
            holder.itemView.setOnClickListener(v -> presenter.view.onTopicSelected(holder.getAdapterPosition()));
            return;
        }
        TopicSquare topic = topics.get(position);
        holder.setText(R.id.tv_topic_name, "#" + topic.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(topic);
                }
            }
        });
    }
}
