/*
 * Pages through one family's users of a given type, with pull-to-refresh and load-more. setup must
 * run before the first load, since load reads type and family. The users list is what the inner
 * adapter draws. page is both the cursor sent with each request and the refresh marker: load(true)
 * clears page's users, the reply clears the list only while that marker is null, and then page
 * becomes the reply. A tap either opens the user or, when the family's action is "transfer", hands
 * the family over and closes the activity with RESULT_OK.
 */
package c.tm.family.members.list;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;

import c.tm.family.R;

import com.app.activity.BaseFragment;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;

/**
 * One tab of a family's members: its members (type 1) or its tourists (type 2), with their role.
 * A tap opens the user; when the family is being transferred, a tap hands it to that member.
 */
public class CytmFamilyMemberListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    public int type;
    public Family family;
    public RecyclerView recyclerView;
    /**
     * Cursor sent with each request; every good reply replaces it, so the next load sends the
     * server's latest paging state.
     */
    public UserListP page = new UserListP();
    /**
     * Rows in display order, grown by each page and read by the adapter.
     */
    public List<User> users = new ArrayList<>();
    public MemberAdapter adapter = new MemberAdapter();

    public void setup(int type, Family family) {
        this.type = type;
        this.family = family;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cytm_family_member_list);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onFirstLoad() {
        load(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        load(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        load(false);
    }

    public void load(boolean refresh) {
        if (refresh) {
            // A null users list marks this request as a refresh; the callback checks the marker
            // once a good reply arrives.
            page.setUsers(null);
        }
        ServiceLocator.familyApi().requestFamilyUserList(type, String.valueOf(family.getId()), page, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                // The refresh or load-more is ended before any check; a null reply counts as the
                // last page.
                requestDataFinish(obj == null || obj.isLastPaged());
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                // After load(true) page's users are null, so the old rows are dropped here, and
                // only once a good reply has come back.
                if (page.getUsers() == null) {
                    users.clear();
                }
                // The reply becomes the cursor for the next load-more.
                page = obj;
                if (obj.getUsers() != null) {
                    users.addAll(obj.getUsers());
                }
                adapter.notifyDataSetChanged();
                setVisibility(R.id.tv_empty, users.isEmpty());
            }
        });
    }

    public void transferTo(User user) {
        // The whole family object goes with the chosen user's id.
        ServiceLocator.familyApi().requestFamilyTransfer(user.getId(), family, new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family obj) {
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                showToast(R.string.family_transferred);
                Activity activity = getActivity();
                if (activity != null) {
                    // The caller receives RESULT_OK as the sign that the transfer went through,
                    // and the activity closes.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }

    public class MemberAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
        @Override
        public int getLayoutId() {
            return R.layout.item_cytm_family_member;
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's users list directly, so a notify must follow any change to it.
            return users.size();
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position) {
            User user = users.get(position);
            // The default avatar is chosen by the user's sex, for use when no image loads.
            holder.loadImage(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
            holder.setText(R.id.tv_nickname, user.getNickname());
            holder.setText(R.id.tv_role, user.getFamily_role_text());
            // The row's position goes with the listener; onNormalClick reads it back from the
            // view's tag under the view's id.
            holder.setClickListener(clickListener, position);
        }

        public BaseClickListener clickListener = new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The position comes from the last bind, so it must still index users when the tap
                // lands.
                User user = users.get((int) v.getTag(v.getId()));
                // The family's action is read at tap time, so the same list serves both browsing
                // and transfer.
                if ("transfer".equals(family.getAction())) {
                    transferTo(user);
                } else {
                    ServiceLocator.serviceRegistry().openUserDetailById(user.getId());
                }
            }
        };
    }
}
