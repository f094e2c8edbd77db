// Stand-in server, part: the "Me" tab (the caller's own user with its menus and counts, banners,
// the 7-day daily sign-in).
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;
import stubserver.StubServer.User;

public class MeApi {
    /** The coins each day of the 7-day cycle gives. */
    static final int[] DAY_COINS = {10, 20, 30, 40, 50, 60, 100};

    /**
     * Registers after the part that answers another user's profile on /api/users/detail: that
     * answer stays, and the caller's own user gets its menus and counts added.
     */
    static void register(StubServer s) {
        Route detail = s.routes.get("/api/users/detail");
        s.routes.put("/api/users/detail", new Route(r -> detail(s, r, detail), true, false));
        s.routes.put("/api/sign_in/list", new Route(r -> signInList(r.user), true, false));
        s.routes.put("/api/sign_in/create", new Route(r -> signIn(r.user), true, false));
        s.routes.put("/api/banners", new Route(MeApi::banners, false, false));
    }

    private static Map<String, Object> detail(StubServer s, Req r, Route other) {
        boolean self = r.p("user_id").isEmpty() || r.p("user_id").equals(String.valueOf(r.user.id));
        if (!self && other == null) {
            throw new Refused(-1, "用户不存在");
        }
        Map<String, Object> m = other != null ? other.api().handle(r) : StubServer.userJson(r.user, null);
        if (!self) {
            return m;
        }
        int id = r.user.id;
        Set<Integer> mine = s.follows.getOrDefault(id, Set.of());
        int fans = 0;
        int friends = 0;
        for (Map.Entry<Integer, Set<Integer>> e : s.follows.entrySet()) {
            if (e.getValue().contains(id)) {
                fans++;
                if (mine.contains(e.getKey())) {
                    friends++;
                }
            }
        }
        m.put("my_follow_num", String.valueOf(mine.size()));
        m.put("follow_me_num", String.valueOf(fans));
        m.put("friend_num", String.valueOf(friends));
        m.put("intimacy_num", "0");
        // pages the server serves (PagesApi): it keeps no nobles or mounts, so offers no pages of them
        m.put("top_menus", List.of(
                menu("任务", "url://m/tasks?refresh=1", "每日领奖励", "")));
        m.put("menus", List.of(
                menu("我的钱包", "url://m/products/diamond", "", r.user.coins + "金币"),
                menu("邀请好友", "url://m/invitation", "", ""),
                menu("我的账单", "url://m/products/bills", "", ""),
                menu("我的相册", "app://albums", "", ""),
                menu("在线客服", "", "", ""),
                menu("设置", "app://users/setting", "", "")));
        return m;
    }

    private static Map<String, Object> menu(String title, String url, String subHead, String description) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("url", url);
        m.put("icon_url", "");
        m.put("sub_head", subHead);
        m.put("description", description);
        m.put("warning_text", "");
        m.put("tip", url.isEmpty() ? "客服暂未开放" : "");
        m.put("warning_status", 0);
        return m;
    }

    /** Days signed in a row that still count today: a missed day starts the cycle again. */
    private static int daysInRow(User u, LocalDate today) {
        if (u.signedOn == null || u.signedOn.isBefore(today.minusDays(1))) {
            return 0;
        }
        if (u.signedOn.isBefore(today) && u.signedDays == DAY_COINS.length) {
            return 0;
        }
        return u.signedDays;
    }

    static Map<String, Object> signInList(User u) {
        LocalDate today = LocalDate.now();
        int days = daysInRow(u, today);
        boolean done = today.equals(u.signedOn);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < DAY_COINS.length; i++) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("name", DAY_COINS[i] + "金币");
            d.put("icon", "");
            d.put("active_icon", "");
            d.put("status", i < days ? 1 : i == days && !done ? 2 : 0);
            d.put("day_text", i < days ? "已签到" : "第" + (i + 1) + "天");
            list.add(d);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("num", days);
        m.put("is_complete", done);
        m.put("daily_bonus", list);
        return m;
    }

    private static Map<String, Object> signIn(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.signedOn)) {
            throw new Refused(-1, "今天已经签到过了");
        }
        int days = daysInRow(u, today) + 1;
        int coins = DAY_COINS[days - 1];
        u.signedOn = today;
        u.signedDays = days;
        u.coins += coins;
        Map<String, Object> m = StubServer.ok();
        m.put("num", days);
        m.put("title", "签到成功，获得<font color='#FF5BB4'>" + coins + "金币</font>");
        m.put("tip_text", days < DAY_COINS.length ? "明天签到可得" + DAY_COINS[days] + "金币" : "");
        m.put("url", "url://m/invitation");
        return m;
    }

    /** The banners of a page (position); the Me tab's is "profile". */
    private static Map<String, Object> banners(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (r.p("position").equals("profile")) {
            list.add(banner("url://m/invitation"));
            list.add(banner("url://m/products/diamond"));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("banners", list);
        return m;
    }

    private static Map<String, Object> banner(String redirect) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("image_url", "");
        b.put("redirect_url", redirect);
        return b;
    }
}
