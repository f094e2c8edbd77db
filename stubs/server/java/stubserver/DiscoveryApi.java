// Part of the stand-in server (see StubServer): discovery, the lists of other users (active users
// by sex and province, ...), paged.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class DiscoveryApi {
    static final int PAGE_SIZE = 10;
    static final String VIDEO_CATEGORY = "/api/user_search/video_category";

    static void register(StubServer s) {
        StubServer.Route banners = s.routes.get("/api/banners");
        s.routes.put("/api/banners", new StubServer.Route(r -> banners(s, r, banners), false, false));
        s.routes.put("/api/user_lists", new StubServer.Route(r -> userList(s, r), true, false));
        s.routes.put("/api/users/say_hello", new StubServer.Route(r -> sayHelloList(s, r), true, false));
        StubServer.Route accost = s.routes.get("/api/rings/accost");
        s.routes.put("/api/rings/accost", new StubServer.Route(r -> r.p("from").equals("say_hello") ? greet(s, r) : accost(s, r, accost), true, false));
        s.routes.put("/api/speed_datings/join", new StubServer.Route(r -> joinSpeedDating(s, r.user, r.p("type")), true, false));
        s.routes.put("/api/speed_datings/pair", new StubServer.Route(r -> r.p("action").equals("close") ? speedDatingAction(s, r)
                : speedDatingPair(s, r.user, r.p("type")), true, false));
        s.routes.put("/api/speed_datings/action", new StubServer.Route(r -> speedDatingAction(s, r), true, false));
        s.routes.put("/api/users/hot", new StubServer.Route(r -> hot(s, r), true, false));
        s.routes.put("/api/users/nearby", new StubServer.Route(r -> nearby(s, r), true, false));
        s.routes.put("/api/user_search/province", new StubServer.Route(r -> province(s, r), true, false));
        s.routes.put(VIDEO_CATEGORY, new StubServer.Route(r -> videoCategories(s, r), true, false));
        s.routes.put(VIDEO_CATEGORY + "/1", new StubServer.Route(r -> page(videoRecommend(s, r.user), r), true, false));
        s.routes.put(VIDEO_CATEGORY + "/2", new StubServer.Route(r -> nearby(s, r), true, false));
        s.routes.put("/api/user_search/night_chat", new StubServer.Route(r -> nightChat(s, r), true, false));
        s.routes.put("/api/video_goddess/apply", new StubServer.Route(r -> applyGoddess(r.user), true, false));
        s.routes.put("/api/app_menus", new StubServer.Route(r -> appMenus(r.p("type")), true, false));
        s.routes.put("/api/home_banners", new StubServer.Route(r -> {
            r.params.put("position", "home");
            return banners(s, r, null);
        }, true, false));
        s.routes.put("/api/televisions", new StubServer.Route(r -> televisions(s, r.p("last_id")), true, false));
        s.routes.put("/api/throw_balls/info", new StubServer.Route(r -> throwBallInfo(s, r), true, false));
    }

    private static Map<String, Object> userList(StubServer s, StubServer.Req r) {
        if (r.p("from").isEmpty()) {
            return GroupChatApi.members(s, r, r.p("type"), r.p("keyword"));
        }
        if (!r.p("from").equals("active")) {
            throw new StubServer.Refused(-1, "没有这个列表");
        }
        if (!r.p("type").equals("1") && !r.p("type").equals("2")) {
            throw new StubServer.Refused(-1, "请选择性别");
        }
        int sex = r.p("type").equals("1") ? 1 : 0;
        List<StubServer.User> list = new ArrayList<>();
        for (StubServer.User u : s.users.values()) {
            if (u != r.user && u.sex == sex && (r.p("keyword").isEmpty() || r.p("keyword").equals(u.province))) {
                list.add(u);
            }
        }
        return page(list, r);
    }

    /** The next page after the request's current_page of the users, in their order. */
    static Map<String, Object> page(List<StubServer.User> all, StubServer.Req r) {
        int page = r.p("current_page").matches("\\d{1,6}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            Map<String, Object> u = StubServer.fields(all.get(i));
            u.put("click_url", "app://users/detail?user_id=" + all.get(i).id);
            u.put("is_ringed", r.user.accosted.contains(all.get(i).id));
            users.add(u);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", users);
        m.put("current_page", page);
        m.put("total_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return m;
    }

    /** Applies as a video goddess: the avatar, real person, cover video and album done, no application pending. */
    private static Map<String, Object> applyGoddess(StubServer.User u) {
        if (u.goddessStatus >= 0) {
            throw new StubServer.Refused(-1, "已提交过申请");
        }
        if (u.avatarUrl.isEmpty() || u.realPersonStatus != 1 || u.coverVideo.isEmpty() || u.album.isEmpty()) {
            throw new StubServer.Refused(-1, "请先完成以上资料");
        }
        u.goddessStatus = 0;
        return StubServer.ok();
    }

    /** The users the caller has not greeted (or accosted) yet, with the caller's chat cards left. */
    private static Map<String, Object> sayHelloList(StubServer s, StubServer.Req r) {
        List<StubServer.User> list = new ArrayList<>();
        for (StubServer.User u : s.users.values()) {
            if (u != r.user && !r.user.accosted.contains(u.id)) {
                list.add(u);
            }
        }
        Map<String, Object> m = page(list, r);
        m.put("free_chat_num", r.user.chatCards);
        return m;
    }

    /** A greeting with its text, paid with one chat card. */
    private static Map<String, Object> greet(StubServer s, StubServer.Req r) {
        StubServer.User u = r.p("user_id").matches("\\d{1,9}") ? s.users.get(Integer.parseInt(r.p("user_id"))) : null;
        if (u == null || u == r.user) {
            throw new StubServer.Refused(-1, "用户不存在");
        }
        // the greeting's text comes as the third field of the accost (a moment's id, from a moment)
        String content = r.p("feed_id");
        if (content.isEmpty()) {
            throw new StubServer.Refused(-1, "请输入打招呼内容");
        }
        if (r.user.chatCards <= 0) {
            throw new StubServer.Refused(-1, "聊天卡不足");
        }
        r.user.chatCards--;
        r.user.accosted.add(u.id);
        u.greetings.add(r.user.nickname + ": " + content);
        Map<String, Object> m = StubServer.ok();
        m.put("free_chat_num", r.user.chatCards);
        return m;
    }

    /** Matches the user with one waiting for the same type, or has the user wait. */
    static Map<String, Object> joinSpeedDating(StubServer s, StubServer.User u, String type) {
        if (!type.equals("audio") && !type.equals("video")) {
            throw new StubServer.Refused(-1, "速配类型错误");
        }
        Set<Integer> waiting = s.speedDatingWaiting.computeIfAbsent(type, k -> new LinkedHashSet<>());
        for (int other : waiting) {
            if (other != u.id) {
                waiting.remove(other);
                s.speedDatingPairs.put(other, u.id);
                Map<String, Object> m = StubServer.ok();
                m.put("pair_user_id", other);
                return m;
            }
        }
        waiting.add(u.id);
        return speedDating(s, u, type);
    }

    /** Whom the waiting user was matched with, if anyone yet. */
    private static Map<String, Object> speedDatingPair(StubServer s, StubServer.User u, String type) {
        Integer pair = s.speedDatingPairs.remove(u.id);
        if (pair != null) {
            Map<String, Object> m = StubServer.ok();
            m.put("pair_user_id", pair);
            return m;
        }
        if (!s.speedDatingWaiting.getOrDefault(type, Set.of()).contains(u.id)) {
            throw new StubServer.Refused(-1, "速配已结束");
        }
        return speedDating(s, u, type);
    }

    /** "close" stops waiting; "wait" keeps waiting in the background. */
    private static Map<String, Object> speedDatingAction(StubServer s, StubServer.Req r) {
        if (r.p("action").equals("close")) {
            for (Set<Integer> waiting : s.speedDatingWaiting.values()) {
                waiting.remove(r.user.id);
            }
        } else if (!r.p("action").equals("wait")) {
            throw new StubServer.Refused(-1, "操作错误");
        }
        return StubServer.ok();
    }

    /** The waiting screen: the users of the other sex it calls, and how many wait. */
    private static Map<String, Object> speedDating(StubServer s, StubServer.User u, String type) {
        List<Map<String, Object>> users = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        for (StubServer.User o : s.users.values()) {
            if (o != u && o.sex >= 0 && o.sex != u.sex) {
                users.add(StubServer.fields(o));
                contents.add(o.nickname + "正在呼叫…");
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("title", type.equals("video") ? "视频速配中" : "语音速配中");
        m.put("sub_title", "<font color='#FF56A5'>" + s.speedDatingWaiting.get(type).size() + "</font>人正在等待");
        m.put("backend_wait", 1);
        m.put("backend_wait_tip", "后台等待");
        m.put("users", users);
        m.put("contents", contents);
        return m;
    }

    /** The banners added to the page (position), or else the other part's answer. */
    private static Map<String, Object> banners(StubServer s, StubServer.Req r, StubServer.Route other) {
        List<String> urls = s.banners.get(r.p("position"));
        if (urls == null && other != null) {
            return other.api().handle(r);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String url : urls == null ? List.<String>of() : urls) {
            Map<String, Object> b = new java.util.LinkedHashMap<>();
            b.put("image_url", "");
            b.put("redirect_url", url);
            list.add(b);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("banners", list);
        return m;
    }

    private static int fans(StubServer s, int id) {
        int n = 0;
        for (Set<Integer> f : s.follows.values()) {
            n += f.contains(id) ? 1 : 0;
        }
        return n;
    }

    /** The hot users: the others, most followed first. */
    private static Map<String, Object> hot(StubServer s, StubServer.Req r) {
        List<StubServer.User> list = others(s, r.user);
        list.sort((a, b) -> fans(s, b.id) - fans(s, a.id));
        return page(list, r);
    }

    /** The users near the caller: those of the caller's province first, then the others. */
    private static Map<String, Object> nearby(StubServer s, StubServer.Req r) {
        List<StubServer.User> list = others(s, r.user);
        list.sort((a, b) -> Boolean.compare(!a.province.equals(r.user.province), !b.province.equals(r.user.province)));
        return page(list, r);
    }

    /** The users of the caller's province. */
    private static Map<String, Object> province(StubServer s, StubServer.Req r) {
        if (r.user.province.isEmpty()) {
            throw new StubServer.Refused(-1, "请先设置所在省份");
        }
        List<StubServer.User> list = others(s, r.user);
        list.removeIf(u -> !u.province.equals(r.user.province));
        return page(list, r);
    }

    private static List<StubServer.User> others(StubServer s, StubServer.User me) {
        List<StubServer.User> list = new ArrayList<>(s.users.values());
        list.remove(me);
        return list;
    }

    /** The user lists' tabs (the night chat's is shown where a page is made for it), with the first page of the first one. */
    private static Map<String, Object> videoCategories(StubServer s, StubServer.Req r) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        String[][] all = {{"推荐", "recommend", VIDEO_CATEGORY + "/1"}, {"附近", "near", VIDEO_CATEGORY + "/2"}, {"夜聊", "night_chat", "/api/user_search/night_chat"}};
        for (int i = 0; i < all.length; i++) {
            Map<String, Object> tab = new java.util.LinkedHashMap<>();
            tab.put("title", all[i][0]);
            tab.put("url", all[i][2]);
            tab.put("style", all[i][1]);
            tab.put("is_select", i == 0);
            tabs.add(tab);
        }
        Map<String, Object> m = page(videoRecommend(s, r.user), r);
        m.put("tabs", tabs);
        return m;
    }

    /** The users recommended for a video chat: those of the other sex. */
    private static List<StubServer.User> videoRecommend(StubServer s, StubServer.User me) {
        List<StubServer.User> list = others(s, me);
        list.removeIf(u -> u.sex < 0 || u.sex == me.sex);
        return list;
    }


    /** An accost from a list: refused by a user who blocks the caller. */
    private static Map<String, Object> accost(StubServer s, StubServer.Req r, StubServer.Route other) {
        if (r.p("user_id").matches("\\d{1,9}") && s.blocks.getOrDefault(Integer.parseInt(r.p("user_id")), Set.of()).contains(r.user.id)) {
            throw new StubServer.Refused(-1, "对方已将你拉黑");
        }
        return other.api().handle(r);
    }

    /** The night chat tab: the others who left a voice intro first, then those with a monologue. */
    private static Map<String, Object> nightChat(StubServer s, StubServer.Req r) {
        List<StubServer.User> list = others(s, r.user);
        list.sort((a, b) -> (a.audioUrl.isEmpty() ? a.monologue.isEmpty() ? 2 : 1 : 0) - (b.audioUrl.isEmpty() ? b.monologue.isEmpty() ? 2 : 1 : 0));
        return page(list, r);
    }

    /** The 缘分 tab's top menus: video and voice speed dating, and the group chat square. */
    private static Map<String, Object> appMenus(String type) {
        if (!type.equals("home_top_nav")) {
            throw new StubServer.Refused(-1, "没有这个菜单");
        }
        List<Map<String, Object>> menus = new ArrayList<>();
        String[][] all = {{"视频速配", "fast_video", "app://speed_dating/video"}, {"语音速配", "fast_audio", "app://speed_dating/audio"},
                {"群聊派对", "group_chat", "url://m/group_chats"}};
        for (String[] a : all) {
            Map<String, Object> menu = new java.util.LinkedHashMap<>();
            menu.put("title", a[0]);
            menu.put("style", a[1]);
            menu.put("url", a[2]);
            menus.add(menu);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("app_menus", menus);
        return m;
    }

    /** The TV ticker's items after the one with the given id (all of them without one). */
    private static Map<String, Object> televisions(StubServer s, String lastId) {
        int after = lastId.isEmpty() || lastId.equals("null") ? 0 : Integer.parseInt(lastId);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (s) {
            for (int i = after; i < s.televisions.size(); i++) {
                Map<String, Object> t = new java.util.LinkedHashMap<>();
                t.put("id", i + 1);
                t.put("content", s.televisions.get(i));
                t.put("seconds", 5);
                list.add(t);
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("televisions", list);
        return m;
    }

    /** How the throw-ball game is played ("check"), or the game's dialog; not while speed dating waits. */
    private static Map<String, Object> throwBallInfo(StubServer s, StubServer.Req r) {
        if (s.isWaitingForSpeedDating(r.user.id, "video")) {
            throw new StubServer.Refused(-302, "正在视频速配，要先结束吗？");
        }
        if (s.isWaitingForSpeedDating(r.user.id, "audio")) {
            throw new StubServer.Refused(-303, "正在语音速配，要先结束吗？");
        }
        Map<String, Object> m = StubServer.ok();
        m.put("describe", "抛出绣球，接到的人和你配对聊天");
        m.put("dialog_id", r.p("token").equals("check") ? "" : "throw_ball_" + r.user.id);
        return m;
    }
}
