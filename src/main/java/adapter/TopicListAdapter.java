package adapter;

import android.view.View;

import c.t.m.dynamiclist.R;

import com.app.model.protocol.bean.TopicSquare;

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
        return R.layout.item_dynamic_topic;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        TopicSquare topic = topics.get(position);
        holder.setText(R.id.tv_topic_name, "#" + topic.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(topic);
                }
            }
        });
    }
}
