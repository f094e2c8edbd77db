/*
 * Loads the paged group list through the repository and accumulates it in groupChats, which the
 * adapters read by position. listResponse carries paging state between requests. Setting its
 * groups to null marks a refresh, which makes the callback clear the list before appending.
 * enterGroup fetches one group's details and either opens it or shows the server's error.
 */
package app.groupchat;

import com.app.presenter.BasePresenter;

import android.os.Handler;

import app.api.GroupChatRequests;
import app.api.ServiceLocator;

import widget.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.bean.GroupChat;

import java.util.ArrayList;
import java.util.List;

public class GroupChatPresenter extends BasePresenter {

    public GroupChatListView view;
    public GroupChatRequests repository;

    public GroupChatListP listResponse;
    public List<GroupChat> groupChats;

    public GroupChatPresenter(GroupChatListView view) {
        this.view = view;
        this.repository = ServiceLocator.messageApi();
        this.listResponse = new GroupChatListP();
        groupChats = new ArrayList<>();
    }


    public GroupChat getGroupChat(int position) {
        return groupChats.get(position);
    }

    public List<GroupChat> getChatList() {
        return groupChats;
    }

    public GroupChatListP getListResponse() {
        return listResponse;
    }

    /*刷新数据*/
    public void refreshGroups() {
        // Null groups signal the callback to clear the old rows when this response arrives.
        listResponse.setGroups(null);
        repository.loadGroupList(listResponse, "2", groupCallback);
    }

    /*加载更多*/
    public void loadMore() {
        if (listResponse.isLastPaged()) {
            // On the last page no request is sent, but the view is still told loading finished
            // after 200 ms; new Handler() needs a Looper on the calling thread.
            finishLoadingDelayed();
            return;
        }
        // Passes the previous response so the repository can continue from its page.
        repository.loadGroupList(listResponse, "2", groupCallback);
    }

    /*停止*/
    public void finishLoadingDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200L);
    }

    /*进入群组*/
    public void enterGroup(int position) {
        GroupChat gChat = getGroupChat(position);
        // The group id is sent as a string, with an empty second argument.
        repository.loadGroupInfo(String.valueOf(gChat.getId()), "", new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat groupChat) {
                if (checkResponse(groupChat, true)) {
                    if (groupChat.isSuccess())
                        getRouter().openGroupChat(groupChat);
                    else {
                        view.showToast(groupChat.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }


    public RequestDataCallback<GroupChatListP> groupCallback = new RequestDataCallback<GroupChatListP>(this) {
        @Override
        public void dataCallback(GroupChatListP response) {
            // Loading ends before any check, so the indicator stops even on failure.
            view.requestDataFinish();
            if (checkResponse(response, true)) {
                if (response.getError() == 0) {
                    if (listResponse.getGroups() == null) {
                        groupChats.clear();
                    }
                    // Keeps this response as the paging state for the next loadMore.
                    listResponse = response;
                    if (null != response.getGroups()) {
                        groupChats.addAll(response.getGroups());
                    }
                    view.showEmptyState(groupChats.isEmpty());
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        }
    };
}
