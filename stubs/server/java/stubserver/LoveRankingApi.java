// Part of the stand-in server (see StubServer): a family's love ranking, the couples of its
// members by the value of the gifts they gave each other.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoveRankingApi {

    static void register(StubServer s) {
        s.routes.put("/api/families/love_list", new StubServer.Route(r -> loves(s, r), true, false));
    }

    /** For tests: a gift given from one user to another (as the chats give them). */
    public static void give(StubServer s, int from, int to, int giftId) {
        synchronized (s) {
            StubServer.Gift gift = s.gifts.get(giftId);
            s.giftsSent.add(new StubServer.GiftSent(from, to, giftId, gift.price(), LocalDate.now()));
        }
    }

    /** Each pair of members who gave each other gifts, the highest value both ways first. */
    private static Map<String, Object> loves(StubServer s, StubServer.Req r) {
        FamilyApi.Family f = FamilyApi.family(s, r.p("family_id"));
        Map<List<Integer>, Integer> values = new LinkedHashMap<>();
        for (StubServer.GiftSent g : s.giftsSent) {
            if (g.from() != g.to() && f.members.contains(g.from()) && f.members.contains(g.to())) {
                values.merge(List.of(Math.min(g.from(), g.to()), Math.max(g.from(), g.to())), g.price(), Integer::sum);
            }
        }
        List<Map.Entry<List<Integer>, Integer>> pairs = new ArrayList<>(values.entrySet());
        pairs.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> loves = new ArrayList<>();
        for (Map.Entry<List<Integer>, Integer> pair : pairs) {
            Map<String, Object> love = new LinkedHashMap<>();
            String[] sides = {"left_", "right_"};
            for (int i = 0; i < 2; i++) {
                StubServer.User u = s.users.get(pair.getKey().get(i));
                love.put(sides[i] + "user_id", u.id);
                love.put(sides[i] + "avatar", u.avatarUrl);
                love.put(sides[i] + "nickname", u.nickname);
                love.put(sides[i] + "sex", u.sex);
            }
            love.put("rank_value_text", String.valueOf(pair.getValue()));
            loves.add(love);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("loves", loves);
        return m;
    }
}
