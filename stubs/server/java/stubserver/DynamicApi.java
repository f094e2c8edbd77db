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
