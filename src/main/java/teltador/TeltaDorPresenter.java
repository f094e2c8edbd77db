/*
 * Loads, pages and edits a blacklist of users through the family API, using a request tag set by
 * setRequestTag. The userList protocol object acts as the paging cursor: each request sends it,
 * and each successful response replaces it and appends its members to the users list the adapter
 * reads. Deleting asks the server to remove one user and drops that user locally only on success.
 * Results reach the view as empty-state or toast updates.
 */
package teltador;

import widget.BaseView;

import app.api.FamilyApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import com.app.presenter.BasePresenter;

public class TeltaDorPresenter extends BasePresenter {
    /**
     * 数据回调
     */
    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>() {
        @Override
        public void dataCallback(UserListP userListP) {
            // Loading ends before the response is checked, so a rejected or failed response still
            // clears the view's loading state.
            view.requestDataFinish();
            if (!checkCallbackData(userListP,true)){
                return;
            }
            if (userListP.getError() == 0){
                // The cursor checked here is still the one that was sent. Because reloadUsers
                // nulls its members, a reload clears the old rows before the new page is added,
                // while a next-page request keeps them.
                if (userList.getMembers()==null){
                    users.clear();
                }
                userList = userListP;
                if (userListP.getMembers() !=null) {
                    users.addAll(userListP.getMembers());
                }
                view.showEmptyState(users.isEmpty());
            }else{
                view.showToast(userListP.getError_reason());
            }
        }
    };

    public TeltaDorView view;
    public List<User> users;
    public UserListP userList;
    public FamilyApi model;

    public TeltaDorPresenter(TeltaDorView view){
        this.view = view;
        userList = new UserListP();
        users = new ArrayList<>();
        model = ServiceLocator.familyApi();
    }

    /**
     * 获取指定的用户信息
     */
    public User getUser(int position){
        if (position <0 || position>= users.size()){
            return null;
        }else{
            return users.get(position);
        }
    }

    public List<User> getUsers(){
        return this.users;
    }
    public UserListP getUserList() {
        return userList;
    }

    /**
     * 重新加载用户列表
     */
    public void reloadUsers(){
        // Marks the cursor as a fresh start for the callback; the request still sends this same
        // cursor object.
        userList.setMembers(null);
        model.requestFamilyBlacklist(tag, userList, userListCallback);
    }

    /**
     * 加载分页数据
     */
    public void loadNextPage(){
        // On the last page no request is made, but the view is still told that loading finished.
        if (userList.isLastPaged()){
            view.requestDataFinish();
        }else{
            model.requestFamilyBlacklist(tag, userList, userListCallback);
        }
    }

    /**
     * 点击了头像
     */
    public void onAvatarClick(int pos){
        view.showProfile(pos);
    }

    /**
     * 删除用户
     */
    public void deleteUser(int position){
        User user = users.get(position);
        if (user ==null){
            return;
        }
        // The tag is parsed as an int here, so it must be set to a numeric string before any
        // delete.
        model.removeFromFamilyBlacklist(Integer.parseInt(tag), user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!checkCallbackData(baseProtocol,true)){
                    return;
                }
                if (baseProtocol.isSuccess()){
                    // This removes the User object captured when the request was sent, not the
                    // index.
                    users.remove(user);
                    view.showEmptyState(users.isEmpty());
                }else{
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    /**
     * Item 点击
     */
    public void onItemClick(int position){
        view.onItemClick(position);
    }
    public String tag;
    public void setRequestTag(String requestTag){
        this.tag = requestTag;
    }
    @Override
    public BaseView getView() {
        return view;
    }
}
