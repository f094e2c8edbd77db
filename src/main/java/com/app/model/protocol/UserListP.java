package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * A page of users. Its paging fields go out with the request for the next page.
 */
public class UserListP extends BaseListProtocol {
    public List<User> users;

    public List<User> getUsers() {
        return users;
    }

    /**
     * No users is a fresh list: the next request asks for the first page.
     */
    public void setUsers(List<User> users) {
        this.users = users;
        if (users == null) {
            current_page = 0;
        }
    }

    public int total_entries;

    public int getTotal_entries() {
        return total_entries;
    }

    /** The users of a family list (its blacklist). */
    public List<User> members;

    public List<User> getMembers() {
        return members;
    }

    /**
     * No members is a fresh list: the next request asks for the first page.
     */
    public void setMembers(List<User> members) {
        this.members = members;
        if (members == null) {
            current_page = 0;
        }
    }

    // my chat cards left, with the batch greetings list
    public int free_chat_num;

    public int getFree_chat_num() {
        return free_chat_num;
    }

    public void setFree_chat_num(int free_chat_num) {
        this.free_chat_num = free_chat_num;
    }

    // the 1v1 video list: its tabs, the address it came from and the user picked in it
    public List<com.app.model.protocol.bean.TabMenu> tabs;
    public transient String api_url;
    public transient int select_index;

    public List<com.app.model.protocol.bean.TabMenu> getTabs() {
        return tabs;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setApiUrl(String apiUrl) {
        this.api_url = apiUrl;
    }

    public void setSelectIndex(int selectIndex) {
        this.select_index = selectIndex;
    }

    public long expired_at;

    public long getExpired_at() {
        return expired_at;
    }
}
