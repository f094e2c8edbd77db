package com.app.model.dao.bean;

import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.protocol.BaseListProtocol;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One conversation of the logged-in user's chat list: the partner, the last message, the unread
 * count and whether it is pinned. The list itself is the table of the user's conversations, read
 * from the server a page at a time (firstPage, nextPage) and kept in memory.
 */
public class ChatListDM {
    public static final int PAGE_SIZE = 20;
    private static final List<ChatListDM> table = Collections.synchronizedList(new ArrayList<>());
    public static int totalUnReadCount;
    private static int currentChatUserId;
    private static int loadedPage;

    public int user_id;
    public String nickname = "";
    public String remark = "";
    public String avatar_url = "";
    public int sex = -1;
    public String content = "";
    public String type = "";
    public int unread_count;
    public int status;
    public int msg_status;
    public long updated_at;
    public int group_id;
    public ExtInfo ext_info = new ExtInfo();

    /** A page of the chat list as the server answers it. */
    public static class PageP extends BaseListProtocol {
        public List<ChatListDM> chats = new ArrayList<>();
        public int total_unread;
    }

    public static int size() {
        return table.size();
    }

    public static ChatListDM get(int position) {
        synchronized (table) {
            return position >= 0 && position < table.size() ? table.get(position) : null;
        }
    }

    /** Reads the first page again from the server; it waits for the server, so it runs off the main thread. */
    public static void firstPage() {
        PageP p = load(1);
        if (p == null || !p.isSuccess()) {
            return;
        }
        synchronized (table) {
            table.clear();
            table.addAll(p.chats);
        }
        totalUnReadCount = p.total_unread;
        loadedPage = 1;
    }

    /** Appends the next page; true once the last page is in. */
    public static boolean nextPage() {
        PageP p = load(loadedPage + 1);
        if (p == null || !p.isSuccess()) {
            return false;
        }
        synchronized (table) {
            for (ChatListDM c : p.chats) {
                if (findByUserId(c.user_id) == null) {
                    table.add(c);
                }
            }
        }
        if (!p.chats.isEmpty()) {
            loadedPage++;
        }
        return p.isLastPaged() || p.chats.isEmpty();
    }

    private static PageP load(int page) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("page", String.valueOf(page)));
        params.add(new NameValuePair("per_page", String.valueOf(PAGE_SIZE)));
        return HTTPCaller.Instance().postNow(PageP.class, "/api/chats/list", params);
    }

    /** Keeps the first `count` rows. */
    public static void removeAfter(int count) {
        synchronized (table) {
            while (table.size() > count && count >= 0) {
                table.remove(table.size() - 1);
            }
        }
        loadedPage = (Math.max(count, 0) + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public static void clear() {
        table.clear();
        totalUnReadCount = 0;
        loadedPage = 0;
    }

    public static ChatListDM findByUserId(int userId) {
        synchronized (table) {
            for (ChatListDM c : table) {
                if (c.user_id == userId) {
                    return c;
                }
            }
        }
        return null;
    }

    public static void deleteByUserId(int userId) {
        ChatListDM c = findByUserId(userId);
        if (c != null) {
            table.remove(c);
        }
    }

    /** The family chat (group -3). */
    public static ChatListDM getGalnoRioList() {
        return byGroup(-3);
    }

    /** The family a tourist looks into (group -4). */
    public static ChatListDM getFamilyTourist() {
        return byGroup(-4);
    }

    private static ChatListDM byGroup(int groupId) {
        synchronized (table) {
            for (ChatListDM c : table) {
                if (c.group_id == groupId) {
                    return c;
                }
            }
        }
        return null;
    }

    public static int getNoFamilyUnReadCount() {
        int count = 0;
        synchronized (table) {
            for (ChatListDM c : table) {
                if (!c.isFamily() && !c.isFamilyTourist()) {
                    count += c.unread_count;
                }
            }
        }
        return count;
    }

    /** The first row with unread messages after `last`, else from `from`; -1 for none. */
    public static int unreadAtScroll(int first, int from, int last) {
        synchronized (table) {
            for (int i = Math.max(last + 1, from); i < table.size(); i++) {
                if (table.get(i).unread_count > 0) {
                    return i;
                }
            }
            for (int i = from; i < table.size() && i <= last; i++) {
                if (table.get(i).unread_count > 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int getCurrentChatUserId() {
        return currentChatUserId;
    }

    public static void setCurrentChatUserId(int userId) {
        currentChatUserId = userId;
    }

    /** Takes the partner's new name and avatar into the conversation. */
    public static void updateUserInfo(User user) {
        ChatListDM c = user == null ? null : findByUserId(user.getId());
        if (c != null) {
            c.nickname = user.getNickname();
            c.avatar_url = user.getAvatar_url();
        }
    }

    public static Operator dbOperator() {
        return new Operator();
    }

    /** The table's own operations. */
    public static class Operator {
        public void deleteAll() {
            table.clear();
        }
    }

    public void delete() {
        table.remove(this);
        changed();
    }

    /** Pins the conversation (first row) or unpins it (after the pinned rows); the server keeps the state. */
    public void setToTop(boolean top) {
        status = top ? 1 : 0;
        synchronized (table) {
            table.remove(this);
            int at = 0;
            while (!top && at < table.size() && table.get(at).status == 1) {
                at++;
            }
            table.add(at, this);
        }
        app.api.ServiceLocator.wishApi().setChatTop(String.valueOf(user_id), null);
        changed();
    }

    /** Tells the chat list its rows changed (event 24). */
    private static void changed() {
        org.greenrobot.eventbus.EventBus.getDefault().post(24);
    }

    public void resetAtCount(int count) {
        ext_info.at_count = count;
    }

    public String extInfoToJsonString() {
        return new com.google.gson.Gson().toJson(ext_info);
    }

    public void resetUnReadCount() {
        totalUnReadCount -= unread_count;
        unread_count = 0;
    }

    public int getUserId() {
        return user_id;
    }

    public String getShowName() {
        return remark == null || remark.isEmpty() ? nickname : remark;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public String getContent() {
        return content;
    }

    public int getUnReadCount() {
        return unread_count;
    }

    public String getShowCount() {
        return unread_count > 99 ? "99+" : String.valueOf(unread_count);
    }

    public boolean isTop() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public int getMsgStatus() {
        return msg_status;
    }

    public long getUpdatedAt() {
        return updated_at;
    }

    public int getGroupId() {
        return group_id;
    }

    public ExtInfo getExtInfo() {
        return ext_info;
    }

    public boolean isFamily() {
        return group_id == -3;
    }

    public boolean isFamilyTourist() {
        return group_id == -4;
    }

    public boolean isAssistant() {
        return user_id == 1 || user_id == 2 || user_id == 5;
    }

    public boolean canAddNickName() {
        return ext_info.send_nickname != null && !ext_info.send_nickname.isEmpty();
    }

    public boolean isAudio() {
        return "audio".equals(type);
    }

    public boolean isGift() {
        return "gift".equals(type);
    }

    public boolean isRedPacket() {
        return "red_packet".equals(type);
    }

    public boolean isMissCall() {
        return "miss_call".equals(type);
    }

    public boolean isTypePrivate() {
        return "private".equals(type);
    }

    public boolean isTextGift() {
        return "text_gift".equals(type);
    }

    public boolean isTextGiftCupid() {
        return "text_gift_cupid".equals(type);
    }

    /** The row was changed in place: the chat list shows it again. */
    public void update() {
        changed();
    }
}
