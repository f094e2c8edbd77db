/*
 * Lists the voice quick replies of one type, which is passed in as the screen's string parameter.
 * The adapter reads the shared replies list directly for its count and binding. onAfterCreate
 * therefore refills that list from the server and then notifies the adapter, and the empty hint
 * shows when the refilled list has nothing.
 */
package c.y.t.m.quickreply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.bean.QuickReply;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's voice quick replies of the screen's type (its form): each with its text and length.
 */
public class QuickReplyWidget extends BaseWidget {
    public final List<QuickReply> replies = new ArrayList<>();
    public RecyclerView recyclerView;
    public View emptyView;

    public QuickReplyWidget(Context context) {
        super(context);
    }

    public QuickReplyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickReplyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_quick_reply);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new BaseRecyclerAdapter<BaseViewHolder>() {
            @Override
            public int getItemLayout() {
                return R.layout.item_quick_reply;
            }

            @Override
            public int getItemCount() {
                return replies.size();
            }

            @Override
            public void bindItem(BaseViewHolder holder, int position) {
                QuickReply reply = replies.get(position);
                holder.setText(R.id.tv_content, reply.getContent());
                // The duration is followed by a double quote mark, so 12 shows as 12".
                holder.setText(R.id.tv_duration, reply.getDuration() + "\"");
            }
        });
    }

    @Override
    public void onAfterCreate() {
        ServiceLocator.wishApi().loadQuickRepliesByType(getParamStr(), new RequestDataCallback<QuickReplyListP>() {
            @Override
            public void dataCallback(QuickReplyListP p) {
                // On failure the list and hint keep their previous state, and a null reply gives
                // an empty toast.
                if (p == null || !p.isSuccess()) {
                    showToast(p == null ? "" : p.getError_reason());
                    return;
                }
                // The list is cleared before refilling so a reload replaces entries instead of
                // appending; a null list from the server leaves it empty.
                replies.clear();
                if (p.getQuick_replies() != null) {
                    replies.addAll(p.getQuick_replies());
                }
                emptyView.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
                // This must come after the list change, since the adapter keeps no copy of its
                // own.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
