/*
 * The adapter reads the words list directly, and onResume refetches and refills it on each
 * showing. A failed fetch shows the reason and keeps the old rows. A successful one replaces the
 * rows and switches the empty text on or off. A tap on a row sets RESULT_OK with the phrase under
 * "str", then closes.
 */
package c.y.t.m.commonwords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.app.model.protocol.FastWordListP;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's quick phrases; a tap hands the phrase to the chat that opened the list (its result
 * "str"). The list is read again each time the screen shows, so an added phrase appears.
 */
public class CytCommonWordsWidget extends BaseWidget {
    /**
     * final and refilled in place, so the adapter always reads this same list.
     */
    public final List<String> words = new ArrayList<>();
    public RecyclerView recyclerView;
    public View emptyView;

    public CytCommonWordsWidget(Context context) {
        super(context);
    }

    public CytCommonWordsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytCommonWordsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cyt_commonwords);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new BaseRecyclerAdapter<BaseViewHolder>() {
            @Override
            public int getItemLayout() {
                return R.layout.item_cyt_commonwords;
            }

            @Override
            public int getItemCount() {
                return words.size();
            }

            @Override
            public void bindItem(BaseViewHolder holder, int position) {
                final String word = words.get(position);
                holder.setText(R.id.tv_content, word);
                // The phrase is captured per row, so the click returns this row's text.
                holder.itemView.setOnClickListener(v -> {
                    // The result is set before finish, so the opener receives it.
                    mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("str", word));
                    finish();
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the add-phrase screen.
        ServiceLocator.roomApi().refreshFastWords(new FastWordListP(), new RequestDataCallback<FastWordListP>() {
            @Override
            public void dataCallback(FastWordListP p) {
                // A null reply shows an empty message; the old list stays on screen.
                if (p == null || !p.isSuccess()) {
                    showToast(p == null ? "" : p.getError_reason());
                    return;
                }
                words.clear();
                if (p.getFast_words() != null) {
                    words.addAll(p.getFast_words());
                }
                // The empty text also shows when the server returns a null phrase list.
                emptyView.setVisibility(words.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
