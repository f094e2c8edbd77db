/*
 * Shares the ShareParam the page was opened with to a friend: the friends list is fetched on
 * create and fills the adapter, and tapping a friend posts the item's type and id with that
 * friend's id to the share endpoint. Success shows a toast naming the friend and closes the page;
 * a failure shows the reason and leaves the page open to try again.
 */
package k.i.w.i.share.select;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;
import c.y.t.m.fans.RelationUserAdapter;

import com.app.activity.BaseActivity;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;

/**
 * Shares a thing (the ShareParam the router passed) with a friend picked from the user's friends:
 * the server leaves it in their chat.
 */
public class ShareSelectActivity extends BaseActivity {
    public RelationUserAdapter adapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_select);
        super.onCreateContent(savedInstanceState);
        setTitle("分享给聊友");
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each row tap calls share() with that row's user.
        adapter = new RelationUserAdapter(this::share);
        list.setAdapter(adapter);
        ServiceLocator.roomApi().fetchFriends(new UserListP(), new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                // A null response is treated as a network failure; a response with an error shows
                // the server's reason.
                if (obj != null && obj.isErrorNone()) {
                    adapter.setUsers(obj.getUsers());
                } else {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                }
            }
        });
    }

    public void share(User user) {
        // The page's parameter must be a ShareParam, or this cast throws.
        ShareParam shareParam = (ShareParam) getParam();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("type", shareParam.getType()));
        params.add(new NameValuePair("id", shareParam.getId()));
        // The friend's id is sent as a string form field next to the item's type and id.
        params.add(new NameValuePair("user_id", String.valueOf(user.getId())));
        HTTPCaller.Instance().post(GeneralResultP.class, "/api/shares/send", params, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                // Null means a network failure, no error means success with the friend's nickname,
                // and anything else shows the server's reason.
                showToast(obj == null ? "网络连接失败" : obj.isErrorNone() ? "已分享给" + user.getNickname() : obj.getError_reason());
                if (obj != null && obj.isErrorNone()) {
                    finish();
                }
            }
        });
    }
}
