// Stand-in server, profile fields: the choices a profile offers, saving the edited fields (nickname, age, height, occupation, marriage, self-introduction, avatar, tags, voice tag) and a remark on another user. Computes every answer from StubServer's state.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class EditInfoApi {
    static final int NICKNAME_MIN = 1;
    static final int NICKNAME_MAX = 16;
    static final int MONOLOGUE_MAX = 200;
    static final int TAG_MAX = 5;
    static final int AUDIO_MIN_SECONDS = 3;
    static final int AUDIO_MAX_SECONDS = 15;
    static final List<String> MARRIAGE = List.of("未婚", "离异", "丧偶");
    static final List<String> TAGS = List.of("阳光", "幽默", "温柔", "宅", "吃货", "运动达人", "文艺", "靠谱", "爱旅行", "夜猫子");
    static final Map<String, List<String>> OCCUPATIONS = new LinkedHashMap<>();
    static final List<String> AUDIO_TEXTS = List.of(
            "你好，很高兴认识你，希望我们能成为好朋友。",
            "今天天气真好，适合出去走一走，你愿意一起吗？",
            "我喜欢听音乐、看电影，也喜欢和有趣的人聊天。");

    static {
        OCCUPATIONS.put("互联网", List.of("程序员", "产品经理", "设计师", "运营"));
        OCCUPATIONS.put("教育", List.of("教师", "培训师", "学生"));
        OCCUPATIONS.put("医疗", List.of("医生", "护士", "药剂师"));
        OCCUPATIONS.put("金融", List.of("银行职员", "会计", "投资顾问"));
        OCCUPATIONS.put("其他", List.of("自由职业", "公务员", "个体经营"));
    }

    static void register(StubServer s) {
        s.routes.put("/api/users/options", new StubServer.Route(r -> options(), false, false));
        s.routes.put("/api/users/update_info", new StubServer.Route(r -> updateInfo(s, r), true, false));
        s.routes.put("/api/users/remark", new StubServer.Route(r -> remark(s, r), true, false));
    }

    static Map<String, Object> options() {
        Map<String, Object> m = StubServer.ok();
        m.put("nickname_min_limit", NICKNAME_MIN);
        m.put("nickname_max_limit", NICKNAME_MAX);
        List<String> ages = new ArrayList<>();
        for (int a = 18; a <= 60; a++) {
            ages.add(a + "岁");
        }
        m.put("age", ages);
        List<String> heights = new ArrayList<>();
        for (int h = 150; h <= 200; h++) {
            heights.add(h + "cm");
        }
        m.put("height", heights);
        m.put("marriage", MARRIAGE);
        List<Map<String, Object>> occupations = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : OCCUPATIONS.entrySet()) {
            occupations.add(Map.of("name", e.getKey(), "jobs", e.getValue()));
        }
        m.put("occupations", occupations);
        m.put("tags", TAGS);
        m.put("tag_max_count", TAG_MAX);
        m.put("audio_texts", AUDIO_TEXTS);
        m.put("audio_config", Map.of("min_duration", AUDIO_MIN_SECONDS, "max_duration", AUDIO_MAX_SECONDS));
        return m;
    }

    /**
     * Saves the fields that are given; all are checked before any is kept.
     */
    static Map<String, Object> updateInfo(StubServer s, StubServer.Req r) {
        StubServer.User u = r.user;
        Map<String, String> p = r.params;
        String nickname = p.containsKey("nickname") ? r.p("nickname") : null;
        if (nickname != null) {
            if (nickname.length() < NICKNAME_MIN || nickname.length() > NICKNAME_MAX) {
                throw new StubServer.Refused(-1, "昵称长度为" + NICKNAME_MIN + "-" + NICKNAME_MAX + "个字符");
            }
            for (StubServer.User o : s.users.values()) {
                if (o != u && o.nickname.equals(nickname)) {
                    throw new StubServer.Refused(-1, "昵称已被使用");
                }
            }
        }
        String age = p.containsKey("age") ? r.p("age").replace("岁", "") : null;
        if (age != null && !age.matches("\\d{1,3}")) {
            throw new StubServer.Refused(-1, "年龄错误");
        }
        String height = p.containsKey("height") ? r.p("height") : null;
        if (height != null && !height.matches("\\d{2,3}cm")) {
            throw new StubServer.Refused(-1, "身高错误");
        }
        String occupation = p.containsKey("occupation") ? r.p("occupation") : null;
        if (occupation != null && OCCUPATIONS.values().stream().noneMatch(jobs -> jobs.contains(occupation))) {
            throw new StubServer.Refused(-1, "职业错误");
        }
        String marriage = p.containsKey("marriage") ? r.p("marriage") : null;
        if (marriage != null && !MARRIAGE.contains(marriage)) {
            throw new StubServer.Refused(-1, "情感状态错误");
        }
        String monologue = p.containsKey("monologue") ? r.p("monologue") : null;
        if (monologue != null && monologue.length() > MONOLOGUE_MAX) {
            throw new StubServer.Refused(-1, "个性签名不能超过" + MONOLOGUE_MAX + "字");
        }
        String avatar = r.p("avatar_oss_url");
        if (!avatar.isEmpty() && !avatar.startsWith(s.url() + "/files/")) {
            throw new StubServer.Refused(-1, "头像上传失败");
        }
        List<String> tags = null;
        if (p.containsKey("personal_tags")) {
            tags = r.p("personal_tags").isEmpty() ? new ArrayList<>() : Arrays.asList(r.p("personal_tags").split(","));
            if (tags.size() > TAG_MAX || !TAGS.containsAll(tags)) {
                throw new StubServer.Refused(-1, "标签错误");
            }
        }
        String audio = r.p("audio_url");
        int duration = 0;
        if (!audio.isEmpty()) {
            if (!audio.startsWith(s.url() + "/files/")) {
                throw new StubServer.Refused(-1, "语音上传失败");
            }
            duration = r.p("audio_duration").matches("\\d{1,4}") ? Integer.parseInt(r.p("audio_duration")) : 0;
            if (duration < AUDIO_MIN_SECONDS || duration > AUDIO_MAX_SECONDS) {
                throw new StubServer.Refused(-1, "语音时长应为" + AUDIO_MIN_SECONDS + "-" + AUDIO_MAX_SECONDS + "秒");
            }
        }
        if (nickname != null) {
            u.nickname = nickname;
        }
        if (age != null) {
            u.age = age;
        }
        if (height != null) {
            u.height = height;
        }
        if (occupation != null) {
            u.occupation = occupation;
        }
        if (marriage != null) {
            u.marriage = marriage;
        }
        if (monologue != null) {
            u.monologue = monologue;
        }
        if (!avatar.isEmpty()) {
            u.avatarUrl = avatar;
        }
        if (tags != null) {
            u.personalTags = new ArrayList<>(tags);
        }
        if (!audio.isEmpty()) {
            u.audioUrl = audio;
            u.audioDuration = duration;
            u.audioStatus = 1;
        }
        return StubServer.userJson(u, r.sid);
    }

    /**
     * The logged-in user's remark on another user; an empty one removes it.
     */
    static Map<String, Object> remark(StubServer s, StubServer.Req r) {
        String id = r.p("user_id");
        StubServer.User other = id.matches("\\d{1,9}") ? s.users.get(Integer.parseInt(id)) : null;
        if (other == null || other == r.user) {
            throw new StubServer.Refused(-1, "用户不存在");
        }
        String remark = r.p("remark");
        if (remark.length() > NICKNAME_MAX) {
            throw new StubServer.Refused(-1, "备注名长度为" + NICKNAME_MIN + "-" + NICKNAME_MAX + "个字符");
        }
        Map<Integer, String> mine = s.remarks.computeIfAbsent(r.user.id, k -> new HashMap<>());
        if (remark.isEmpty()) {
            mine.remove(other.id);
        } else {
            mine.put(other.id, remark);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", remark.isEmpty() ? "备注已清除" : "备注已保存");
        return m;
    }
}
