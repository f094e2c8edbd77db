/*
 * Lists one user's guard relations, fetched once when the content is created. The guard type and
 * user id are read from the fragment arguments and sent to the room API. A successful answer
 * replaces the guards list, which the inline adapter draws as nickname and level. A scroll
 * listener swaps the two tab rows and the selected state of the back and question icons. It does
 * so only for the views setTitleViews has handed in.
 */
package valrivik.t.mguard.guard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseFragment;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.bean.GuardInfo;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One guard list, by type (GuardInfo.MY_GUARD: those the user guards, GUARD_ME: those who guard
 * the user), of the logged-in user. While the list is scrolled off its top, the screen's second
 * tab row stands in for the first and the title icons are marked selected.
 */
public class TmGuardFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public final List<GuardInfo> guards = new ArrayList<>();
    public SlidingTabLayout firstTabLayout;
    public SlidingTabLayout secondTabLayout;
    public ImageView backImage;
    public ImageView questionImage;

    /**
     * Creates the arguments bundle on first use, so setters can store values before the fragment
     * is attached; getUserId then reads 0 when no id was stored.
     */
    protected Bundle arguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    public void setGuardType(String guardType) {
        arguments().putString("guard_type", guardType);
    }

    public void setTitleViews(SlidingTabLayout first, SlidingTabLayout second, ImageView back, ImageView question) {
        firstTabLayout = first;
        secondTabLayout = second;
        backImage = back;
        questionImage = question;
    }

    /**
     * Whose guards are listed; 0 is the logged-in user.
     */
    public int getUserId() {
        return arguments().getInt("user_id");
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relation_list);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(-1) is false only when the list can't move further up. For
                // example, after scrolling 10 px down top is false, the second tab row shows and
                // both icons turn selected.
                boolean top = !view.canScrollVertically(-1);
                // Either pair of views may be missing when setTitleViews was never called; each
                // pair is skipped alone.
                if (firstTabLayout != null && secondTabLayout != null) {
                    firstTabLayout.setVisibility(top ? View.VISIBLE : View.INVISIBLE);
                    secondTabLayout.setVisibility(top ? View.INVISIBLE : View.VISIBLE);
                }
                if (backImage != null && questionImage != null) {
                    backImage.setSelected(!top);
                    questionImage.setSelected(!top);
                }
            }
        });
        GuardListP query = new GuardListP();
        // Null when setGuardType was never called; the query is then sent with no type.
        query.type = arguments().getString("guard_type");
        ServiceLocator.roomApi().refreshGuardList(getUserId(), query, new RequestDataCallback<GuardListP>() {
            @Override
            public void dataCallback(GuardListP obj) {
                if (obj != null && obj.isErrorNone()) {
                    // Old rows are dropped before the new ones go in, so a success without a guard
                    // list leaves the list empty.
                    guards.clear();
                    if (obj.getGuards() != null) {
                        guards.addAll(obj.getGuards());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null response gets a fixed network-failure message; any other failure
                    // shows the server's error_reason.
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                }
            }
        });
    }

    /**
     * Built with the fragment object, before onCreateContent attaches it to the list. It reads
     * guards directly, so each change to that list must be followed by a notify call.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation_user, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row shows the nickname and the level after Lv., e.g. level 12 gives Lv.12.
            GuardInfo guard = guards.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_nickname)).setText(guard.getNickname());
            ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText("Lv." + guard.getLevel());
        }

        @Override
        public int getItemCount() {
            return guards.size();
        }
    };
}
