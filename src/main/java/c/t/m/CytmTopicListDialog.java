/*
 * Bottom-anchored dialog that lists topics and reports the one tapped. Its window spans the full
 * width and half the real window height. Tapping a topic forwards it to the registered listener
 * and closes the dialog, while the cancel button only closes it. showTopics switches between the
 * list and an empty message.
 */
package c.t.m;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.t.m.dynamiclist.R;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.TopicSquare;
import com.app.util.DisplayHelper;

import java.util.List;

import adapter.TopicListAdapter;

public class CytmTopicListDialog extends BaseDialog {

    public TextView cancelButton;
    public RecyclerView topicRecycler;
    public TopicListAdapter topicAdapter;
    public OnTopicSelectListener listener;
    public TextView emptyView;

    public CytmTopicListDialog(@NonNull Context context) {
        // Uses the bottom_dialog style by default.
        this(context, R.style.bottom_dialog);
    }

    public void setListener(OnTopicSelectListener listener) {
        this.listener = listener;
    }

    public CytmTopicListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_topic_list_cytm);
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int realHeight = DisplayHelper.getWindowRealHeight(context);
        // The height is half the real window height, truncated to an int; for example, 2341 px
        // gives 1170.
        attributes.height = (int) ((float) realHeight * .5d);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        cancelButton = findViewById(R.id.tv_cancel);
        emptyView = findViewById(R.id.tv_empty);
        topicRecycler = findViewById(R.id.rv_topic);
        topicRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Field initializers run before this constructor body, so both listener fields are already
        // non-null when they are attached here.
        topicRecycler.setAdapter(topicAdapter = new TopicListAdapter());
        topicAdapter.setItemClickListener(itemClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
    }

    public TopicListAdapter.OnTopicClickListener itemClickListener = new TopicListAdapter.OnTopicClickListener() {
        @Override
        public void onItemClick(TopicSquare topic) {
            // setListener must be called before any item is tapped, since listener is used without
            // a null check; the dialog is dismissed after forwarding the topic.
            listener.onTopicSelected(topic);
            dismiss();
        }
    };

    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // This listener is attached only to the cancel button, so the id check always matches
            // it.
            if (id == R.id.tv_cancel) {
                dismiss();
            }
        }
    };

    public void showTopics(List<TopicSquare> pritaDexList) {
        // A null or empty list shows the empty message and hides the list, while the adapter keeps
        // whatever data it held before.
        if (pritaDexList != null && pritaDexList.size() > 0) {
            setVisibility(emptyView, View.GONE);
            setVisibility(topicRecycler, View.VISIBLE);
            topicAdapter.setData(pritaDexList);
        } else {
            setVisibility(emptyView, View.VISIBLE);
            setVisibility(topicRecycler, View.GONE);
        }
    }

    public interface OnTopicSelectListener {
        void onTopicSelected(TopicSquare pritaDex);
    }
}
