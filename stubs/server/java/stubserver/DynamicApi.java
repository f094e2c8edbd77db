// Stand-in server, part: the moments (feeds) of everyone: the feed's tabs, the pages of all
// moments and of the followed users' moments, the topics and the love stories. A moment is one of
// StubServer.User.moments (UserDetailApi shows one user's).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Moment;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;
import stubserver.StubServer.User;

public class DynamicApi {
    static final int MAX_TEXT = 100;
    static final int MAX_IMAGES = 9;

    static void register(StubServer s) {
        s.routes.put("/api/feeds/tabs", new Route(r -> tabs(), true, false));
        s.routes.put("/api/feeds", new Route(r -> feeds(s, r, false), true, false));
        s.routes.put("/api/feeds/follow", new Route(r -> feeds(s, r, true), true, false));
        s.routes.put("/api/topics", new Route(r -> topics(s), true, false));
        s.routes.put("/api/love_stories", new Route(r -> loveStories(s), true, false));
        s.routes.put("/api/feeds/config", new Route(r -> config(), true, false));
        s.routes.put("/api/feeds/create", new Route(r -> create(s, r), true, false));
        s.routes.put("/api/feeds/notices", new Route(r -> notices(s, r), true, false));
        s.routes.put("/api/feeds/comment", new Route(r -> comment(s, r), true, false));
        s.routes.put("/api/topics/detail", new Route(r -> topic(s, r), true, false));
        s.routes.put("/api/feeds/comments", new Route(r -> comments(s, r), true, false));
        s.routes.put("/api/feeds/comment/delete", new Route(r -> deleteComment(s, r), true, false));
        s.routes.put("/api/feeds/delete", new Route(r -> delete(s, r), true, false));
    }

    private static Map<String, Object> tabs() {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (String[] t : new String[][]{{"推荐", "/api/feeds"}, {"关注", "/api/feeds/follow"}}) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("title", t[0]);
            tab.put("url", t[1]);
            tabs.add(tab);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("tabs", tabs);
        return m;
    }

    /** A page of everyone's moments (or of those the caller follows), newest first, none of blocked users. */
    private static Map<String, Object> feeds(StubServer s, Req r, boolean followed) {
        Set<Integer> follows = s.follows.getOrDefault(r.user.id, Set.of());
        Set<Integer> blocks = s.blocks.getOrDefault(r.user.id, Set.of());
        List<Moment> all = new ArrayList<>();
        for (User u : s.users.values()) {
            if (!blocks.contains(u.id) && (!followed || follows.contains(u.id))) {
                all.addAll(u.moments);
            }
        }
        all.sort((a, b) -> Integer.compare(b.id, a.id));
        int page = r.p("current_page").matches("\\d{1,6}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Map<String, Object>> feeds = new ArrayList<>();
        for (int i = (page - 1) * UserDetailApi.PER_PAGE; i < Math.min(all.size(), page * UserDetailApi.PER_PAGE); i++) {
            feeds.add(feedJson(s, all.get(i), r.user));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("current_page", page);
        m.put("total_pages", (all.size() + UserDetailApi.PER_PAGE - 1) / UserDetailApi.PER_PAGE);
        m.put("total_entries", all.size());
        m.put("feeds", feeds);
        return m;
    }

    /** A moment with its author as the viewer sees them, its topic, voice and video. */
    static Map<String, Object> feedJson(StubServer s, Moment f, User viewer) {
        Map<String, Object> m = UserDetailApi.momentJson(f, viewer);
        User u = s.users.get(f.userId);
        Map<String, Object> user = StubServer.fields(u);
        user.put("age_text", u.age);
        user.put("following", s.follows.getOrDefault(viewer.id, Set.of()).contains(u.id));
        user.put("blacking", s.blocks.getOrDefault(viewer.id, Set.of()).contains(u.id));
        m.put("user", user);
        m.put("click_url", "app://users/profile?user_id=" + u.id);
        m.put("is_ringed", viewer.accosted.contains(u.id));
        m.put("audio_url", f.audioUrl);
        m.put("duration", f.audioUrl.isEmpty() ? "" : String.valueOf(f.duration));
        m.put("video_url", f.videoUrl);
        m.put("video_preview_url", f.videoPreviewUrl);
        m.put("video", !f.videoUrl.isEmpty());
        if (s.topics.containsKey(f.topicId)) {
            m.put("talk", topicJson(f.topicId, s.topics.get(f.topicId)));
        }
        return m;
    }

    static Map<String, Object> topicJson(int id, String name) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("name", name);
        t.put("can_click", true);
        return t;
    }

    /** The topics, the one with the most moments first. */
    private static Map<String, Object> topics(StubServer s) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (User u : s.users.values()) {
            for (Moment f : u.moments) {
                counts.merge(f.topicId, 1, Integer::sum);
            }
        }
        List<Integer> ids = new ArrayList<>(s.topics.keySet());
        ids.sort((a, b) -> Integer.compare(counts.getOrDefault(b, 0), counts.getOrDefault(a, 0)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids) {
            Map<String, Object> t = topicJson(id, s.topics.get(id));
            t.put("feed_num", counts.getOrDefault(id, 0));
            list.add(t);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("topics", list);
        return m;
    }

    /** Couples who met here: none is kept, so the strip stays hidden. */
    private static Map<String, Object> loveStories(StubServer s) {
        Map<String, Object> m = StubServer.ok();
        m.put("title", "");
        m.put("love_stories", Collections.emptyList());
        return m;
    }

    private static Map<String, Object> config() {
        Map<String, Object> m = StubServer.ok();
        m.put("max_image_count", MAX_IMAGES);
        m.put("min_audio_duration", 3);
        m.put("max_audio_duration", 60);
        m.put("min_video_duration", 3);
        m.put("max_video_duration", 15);
        m.put("text_only", false);
        return m;
    }

    /** A new moment of the caller: text, pictures or a video, a voice clip and a topic. */
    private static Map<String, Object> create(StubServer s, Req r) {
        String content = r.p("content");
        List<String> images = new ArrayList<>();
        for (String url : r.p("image_urls").split(",")) {
            if (!url.isBlank()) {
                images.add(url.trim());
            }
        }
        if (content.isEmpty() && images.isEmpty() && r.p("video_url").isEmpty() && r.p("audio_url").isEmpty()) {
            throw new StubServer.Refused(-1, "请输入内容");
        }
        if (content.codePointCount(0, content.length()) > MAX_TEXT) {
            throw new StubServer.Refused(-1, "内容不能超过" + MAX_TEXT + "字");
        }
        if (images.size() > MAX_IMAGES) {
            throw new StubServer.Refused(-1, "最多" + MAX_IMAGES + "张图片");
        }
        if (!images.isEmpty() && !r.p("video_url").isEmpty()) {
            throw new StubServer.Refused(-1, "视频和图片不能同时发布");
        }
        int topic = r.p("topic_id").matches("\\d{1,9}") ? Integer.parseInt(r.p("topic_id")) : 0;
        if (topic != 0 && !s.topics.containsKey(topic)) {
            throw new StubServer.Refused(-1, "话题不存在");
        }
        Moment f = new Moment();
        f.id = s.nextMomentId++;
        f.userId = r.user.id;
        f.content = content;
        f.images = images;
        f.time = System.currentTimeMillis();
        f.topicId = topic;
        f.videoUrl = r.p("video_url");
        f.audioUrl = r.p("audio_url");
        f.duration = r.p("duration").matches("\\d{1,6}") ? Integer.parseInt(r.p("duration")) : 0;
        r.user.moments.add(f);
        Map<String, Object> m = StubServer.ok();
        m.putAll(feedJson(s, f, r.user));
        return m;
    }

    /** A topic with a page of its moments, newest first. */
    private static Map<String, Object> topic(StubServer s, Req r) {
        int id = r.p("topic_id").matches("\\d{1,9}") ? Integer.parseInt(r.p("topic_id")) : 0;
        if (!s.topics.containsKey(id)) {
            throw new StubServer.Refused(-1, "话题不存在");
        }
        Set<Integer> blocks = s.blocks.getOrDefault(r.user.id, Set.of());
        List<Moment> all = new ArrayList<>();
        for (User u : s.users.values()) {
            for (Moment f : u.moments) {
                if (f.topicId == id && !blocks.contains(u.id)) {
                    all.add(f);
                }
            }
        }
        all.sort((a, b) -> Integer.compare(b.id, a.id));
        int page = r.p("current_page").matches("\\d{1,6}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Map<String, Object>> feeds = new ArrayList<>();
        for (int i = (page - 1) * UserDetailApi.PER_PAGE; i < Math.min(all.size(), page * UserDetailApi.PER_PAGE); i++) {
            feeds.add(feedJson(s, all.get(i), r.user));
        }
        Map<String, Object> topic = topicJson(id, s.topics.get(id));
        topic.put("feed_num", all.size());
        Map<String, Object> m = StubServer.ok();
        m.put("topic", topic);
        m.put("current_page", page);
        m.put("total_pages", (all.size() + UserDetailApi.PER_PAGE - 1) / UserDetailApi.PER_PAGE);
        m.put("feeds", feeds);
        return m;
    }

    /** A page of a moment's comments, oldest first, with the users who liked it. */
    private static Map<String, Object> comments(StubServer s, Req r) {
        Moment f = UserDetailApi.find(s, r.p("feed_id"));
        int page = r.p("current_page").matches("\\d{1,6}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * UserDetailApi.PER_PAGE; i < Math.min(f.comments.size(), page * UserDetailApi.PER_PAGE); i++) {
            StubServer.Comment c = f.comments.get(i);
            Map<String, Object> n = noticeJson(s, f, c.id, c.userId, "comment", c.replyUserId == 0 ? c.content
                    : "回复" + s.users.get(c.replyUserId).nickname + "：" + c.content, c.time, r.user);
            n.put("is_landlord", c.userId == f.userId);
            list.add(n);
        }
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Map.Entry<Integer, Long> like : f.likeTimes.entrySet()) {
            likes.add(noticeJson(s, f, 0, like.getKey(), "like", "", like.getValue(), r.user));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("current_page", page);
        m.put("total_pages", (f.comments.size() + UserDetailApi.PER_PAGE - 1) / UserDetailApi.PER_PAGE);
        m.put("total_entries", f.comments.size());
        m.put("comments", list);
        m.put("likes", likes);
        return m;
    }

    /** The writer of a comment, or of the moment, deletes the comment. */
    private static Map<String, Object> deleteComment(StubServer s, Req r) {
        for (User u : s.users.values()) {
            for (Moment f : u.moments) {
                for (StubServer.Comment c : f.comments) {
                    if (String.valueOf(c.id).equals(r.p("comment_id"))) {
                        if (c.userId != r.user.id && f.userId != r.user.id) {
                            throw new StubServer.Refused(-1, "只能删除自己的评论");
                        }
                        f.comments.remove(c);
                        Map<String, Object> m = StubServer.ok();
                        m.put("error_reason", "删除成功");
                        return m;
                    }
                }
            }
        }
        throw new StubServer.Refused(-1, "评论不存在");
    }

    /** The caller deletes a moment of theirs. */
    private static Map<String, Object> delete(StubServer s, Req r) {
        Moment f = UserDetailApi.find(s, r.p("feed_id"));
        if (f.userId != r.user.id) {
            throw new StubServer.Refused(-1, "只能删除自己的动态");
        }
        r.user.moments.remove(f);
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "删除成功");
        return m;
    }

    /** Others' likes and comments on the caller's moments, newest first, a page at a time. */
    private static Map<String, Object> notices(StubServer s, Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Moment f : r.user.moments) {
            for (Map.Entry<Integer, Long> like : f.likeTimes.entrySet()) {
                if (like.getKey() != r.user.id) {
                    all.add(noticeJson(s, f, 0, like.getKey(), "like", "", like.getValue(), r.user));
                }
            }
            for (StubServer.Comment c : f.comments) {
                if (c.userId != r.user.id) {
                    all.add(noticeJson(s, f, c.id, c.userId, "comment", c.content, c.time, r.user));
                }
            }
        }
        all.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        int page = r.p("current_page").matches("\\d{1,6}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        Map<String, Object> m = StubServer.ok();
        m.put("current_page", page);
        m.put("total_pages", (all.size() + UserDetailApi.PER_PAGE - 1) / UserDetailApi.PER_PAGE);
        m.put("total_entries", all.size());
        m.put("notices", all.subList(Math.min(all.size(), (page - 1) * UserDetailApi.PER_PAGE), Math.min(all.size(), page * UserDetailApi.PER_PAGE)));
        return m;
    }

    private static Map<String, Object> noticeJson(StubServer s, Moment f, int id, int userId, String type, String message, long time, User viewer) {
        User u = s.users.get(userId);
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", id);
        n.put("feed_id", String.valueOf(f.id));
        n.put("user_id", u.id);
        n.put("nickname", u.nickname);
        n.put("avatar_url", u.avatarUrl);
        n.put("message", message);
        n.put("type", type);
        n.put("time", time);
        n.put("show_at_text", java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd HH:mm")));
        n.put("is_show_ring", true);
        n.put("is_ringed", viewer.accosted.contains(u.id));
        n.put("image_url", !f.images.isEmpty() ? f.images.get(0) : f.videoPreviewUrl);
        n.put("video", !f.videoUrl.isEmpty());
        return n;
    }

    /** A comment of the caller on a moment, or a reply to one of its comments. */
    private static Map<String, Object> comment(StubServer s, Req r) {
        Moment f = UserDetailApi.find(s, r.p("feed_id"));
        String content = r.p("content");
        if (content.isEmpty()) {
            throw new StubServer.Refused(-1, "请输入评论内容");
        }
        if (content.codePointCount(0, content.length()) > MAX_TEXT) {
            throw new StubServer.Refused(-1, "评论不能超过" + MAX_TEXT + "字");
        }
        StubServer.Comment c = new StubServer.Comment();
        c.id = s.nextCommentId++;
        c.userId = r.user.id;
        c.content = content;
        c.time = System.currentTimeMillis();
        if (r.p("reply_comment_id").matches("\\d{1,9}")) {
            int replyId = Integer.parseInt(r.p("reply_comment_id"));
            for (StubServer.Comment o : f.comments) {
                if (o.id == replyId) {
                    c.replyId = o.id;
                    c.replyUserId = o.userId;
                }
            }
            if (c.replyId == 0) {
                throw new StubServer.Refused(-1, "评论不存在");
            }
        }
        f.comments.add(c);
        Map<String, Object> m = StubServer.ok();
        m.putAll(noticeJson(s, f, c.id, c.userId, "comment", c.content, c.time, r.user));
        m.put("error_reason", "评论成功");
        return m;
    }

    // ---- API for tests ----

    public static int addTopic(StubServer s, String name) {
        synchronized (s) {
            int id = s.topics.size() + 1;
            s.topics.put(id, name);
            return id;
        }
    }

    /** The moments of a user as the server keeps them: "content#topic#likes". */
    public static List<String> moments(StubServer s, int userId) {
        synchronized (s) {
            List<String> list = new ArrayList<>();
            for (Moment f : s.users.get(userId).moments) {
                list.add(f.content + "#" + f.topicId + "#" + f.likes.size());
            }
            return list;
        }
    }

    /** The comments on a user's moment as the server keeps them: "nickname: content" (">nickname" for a reply). */
    public static List<String> comments(StubServer s, int userId, int index) {
        synchronized (s) {
            List<String> list = new ArrayList<>();
            for (StubServer.Comment c : s.users.get(userId).moments.get(index).comments) {
                list.add(s.users.get(c.userId).nickname + (c.replyUserId == 0 ? "" : ">" + s.users.get(c.replyUserId).nickname) + ": " + c.content);
            }
            return list;
        }
    }

    public static void setTopic(StubServer s, int userId, int index, int topicId) {
        synchronized (s) {
            s.users.get(userId).moments.get(index).topicId = topicId;
        }
    }

    public static void setVoice(StubServer s, int userId, int index, String url, int duration) {
        synchronized (s) {
            Moment f = s.users.get(userId).moments.get(index);
            f.audioUrl = url;
            f.duration = duration;
        }
    }

    public static void setVideo(StubServer s, int userId, int index, String url, String preview) {
        synchronized (s) {
            Moment f = s.users.get(userId).moments.get(index);
            f.videoUrl = url;
            f.videoPreviewUrl = preview;
        }
    }
}
