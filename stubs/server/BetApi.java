package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in server: bets (the core that the other areas build on: create, find, and the
 * BetBean a viewer sees, computed from the rows) and the square's endpoints (feeds, banner, join,
 * follow, delete, report).
 * Rows about a bet name it as betId (applications, participants, judgements, follows) or betid
 * (comments, proofs), as the app posts them:
 * applications {userId, betId, content, status "-1" pending / "1" agreed / "0" refused};
 * participants {betId, userId}; judgements {betId, userId, determineResult "1" success / "2" fail};
 * follows {kind "bet", betId, userId} and {kind "user", userId, followUserId};
 * comments and proofs carry betid (proofs: ProvePicBean fields); banners {title, picUrl, linkUrl}.
 */
public class BetApi {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** How long the participants may judge a bet once its deadline has passed. */
    static final long JUDGING_MS = 24 * 3600 * 1000L;

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** A participant row: the user takes part in the bet. */
    static void addParticipant(Store store, String betId, String userId) {
        JsonObject participant = new JsonObject();
        participant.addProperty("betId", betId);
        participant.addProperty("userId", userId);
        participant.addProperty("addtime", now());
        store.participants.add(participant);
    }

    /** An application as the review lists show it (BetApplyParticipationVO). */
    static JsonObject applicationRow(Store store, JsonObject application, JsonObject bet) {
        Store.User applicant = store.user(Server.str(application, "userId"));
        JsonObject row = new JsonObject();
        row.addProperty("betId", Server.str(application, "betId"));
        row.addProperty("applyUserId", applicant.userId);
        row.addProperty("icon", applicant.icon);
        row.addProperty("nickName", applicant.nickName);
        row.addProperty("content", Server.str(application, "content"));
        row.addProperty("applyTime", Server.str(application, "addtime"));
        row.addProperty("betContent", Server.str(bet, "betdescribe"));
        row.addProperty("status", Server.str(application, "status"));
        return row;
    }

    static void register(Server server) {
        Store store = server.store();
        server.register("index", (p, r) -> {
            String userId = Server.str(p, "userId");
            String type = Server.str(p, "type");
            List<JsonObject> bets = new ArrayList<>();
            int waiting = 0;
            for (JsonObject bet : store.bets) {
                JsonObject v = view(store, bet, userId);
                if ("1".equals(Server.str(v, "isDetermineBet"))) {
                    waiting++;
                }
                if ("2".equals(type) ? attends(store, bet, userId)
                        : !"1".equals(type) || friends(store, userId, Server.str(bet, "userid"))) {
                    bets.add(v);
                }
            }
            bets.sort((a, b) -> Long.compare(id(b), id(a)));
            if ("3".equals(type)) {
                bets.sort((a, b) -> heat(b) - heat(a));
            }
            JsonObject result = page(bets, p);
            result.addProperty("betDeterminationCount", waiting);
            return result;
        });
        server.register("otherAttentionBets", (p, r) -> {
            List<JsonObject> bets = new ArrayList<>();
            for (JsonObject bet : store.bets) {
                if (attends(store, bet, Server.str(p, "userId"))) {
                    bets.add(view(store, bet, Server.str(p, "attentionUserid")));
                }
            }
            bets.sort((a, b) -> Long.compare(id(b), id(a)));
            return page(bets, p);
        });
        server.register("bannerAd", (p, r) -> {
            if (store.banners.isEmpty()) {
                throw Server.fail("暂无广告");
            }
            JsonObject result = new JsonObject();
            result.addProperty("adCount", String.valueOf(store.banners.size()));
            JsonArray banners = new JsonArray();
            store.banners.forEach(banners::add);
            result.add("bannerAd", banners);
            return result;
        });
        server.register("applyParticipation", (p, r) -> {
            String userId = Server.str(p, "userId");
            JsonObject bet = existing(store, Server.str(p, "betId"));
            JsonObject v = view(store, bet, userId);
            if (userId.equals(Server.str(bet, "userid"))) {
                throw Server.fail("不能参与自己的Du约");
            }
            if (!"0".equals(Server.str(v, "status")) || !"2".equals(Server.str(v, "isPK"))) {
                throw Server.fail("无法申请参与该Du约");
            }
            JsonObject application = new JsonObject();
            application.addProperty("userId", userId);
            application.addProperty("betId", Server.str(bet, "betid"));
            application.addProperty("content", Server.str(p, "content"));
            application.addProperty("status", "-1");
            application.addProperty("addtime", now());
            store.applications.add(application);
            return null;
        });
        server.register("attentionBet", (p, r) -> {
            // type "0" follows, "1" stops following
            String userId = Server.str(p, "attentionUserid");
            JsonObject bet = existing(store, Server.str(p, "betid"));
            String betId = Server.str(bet, "betid");
            store.follows.removeIf(f -> "bet".equals(Server.str(f, "kind"))
                    && betId.equals(Server.str(f, "betId")) && userId.equals(Server.str(f, "userId")));
            if ("0".equals(Server.str(p, "type"))) {
                JsonObject follow = new JsonObject();
                follow.addProperty("kind", "bet");
                follow.addProperty("betId", betId);
                follow.addProperty("userId", userId);
                store.follows.add(follow);
            }
            JsonObject result = new JsonObject();
            result.addProperty("attentionCount", String.valueOf(betFollows(store, betId).size()));
            return result;
        });
        server.register("delBet", (p, r) -> {
            JsonObject bet = existing(store, Server.str(p, "betId"));
            if (!Server.str(bet, "userid").equals(Server.str(p, "userId"))) {
                throw Server.fail("只能删除自己的Du约");
            }
            store.bets.remove(bet);
            for (List<JsonObject> list : Arrays.asList(store.applications, store.participants, store.judgements,
                    store.follows, store.comments, store.proofs, store.invitations)) {
                list.removeAll(rows(list, Server.str(bet, "betid")));
            }
            return null;
        });
        server.register("userComplaint", (p, r) -> {
            JsonObject complaint = new JsonObject();
            complaint.addProperty("userId", Server.str(p, "userId"));
            complaint.addProperty("betId", Server.str(existing(store, Server.str(p, "betId")), "betid"));
            complaint.addProperty("addtime", now());
            store.complaints.add(complaint);
            return null;
        });
    }

    /** One page of the list: after the bet named by the betId cursor, else by page and showSize. */
    static JsonObject page(List<JsonObject> bets, JsonObject p) {
        int size = Integer.parseInt(Server.str(p, "showSize"));
        int from = (Integer.parseInt(Server.str(p, "page")) - 1) * size;
        String cursor = Server.str(p, "betId");
        for (int i = 0; i < bets.size(); i++) {
            if (Server.str(bets.get(i), "betid").equals(cursor)) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        bets.subList(Math.min(from, bets.size()), Math.min(from + size, bets.size())).forEach(page::add);
        JsonObject result = new JsonObject();
        result.add("bets", page);
        return result;
    }

    static long id(JsonObject bet) {
        return Long.parseLong(Server.str(bet, "betid"));
    }

    /** How hot a bet is: its followers, comments and participants. */
    static int heat(JsonObject v) {
        return Integer.parseInt(Server.str(v, "attentionCount")) + Integer.parseInt(Server.str(v, "commentsCount"))
                + v.getAsJsonArray("participation").size();
    }

    static boolean attends(Store store, JsonObject bet, String userId) {
        String betId = Server.str(bet, "betid");
        return row(betFollows(store, betId), betId, userId) != null;
    }

    /** Friends follow each other. */
    static boolean friends(Store store, String a, String b) {
        return MineApi.followRow(store, a, b) != null && MineApi.followRow(store, b, a) != null;
    }

    /** The bet, or a failure when it is gone. */
    static JsonObject existing(Store store, String betId) {
        JsonObject bet = find(store, betId);
        if (bet == null) {
            throw Server.fail("该Du约已删除");
        }
        return bet;
    }

    /** Adds a bet of the user's and answers its row. */
    public static JsonObject create(Store store, String userId, String betdescribe, String wager, String expiretime, List<String> pics) {
        Store.User owner = store.user(userId);
        JsonObject bet = new JsonObject();
        bet.addProperty("betid", store.nextId());
        bet.addProperty("userid", userId);
        bet.addProperty("userId", userId);
        bet.addProperty("nickname", owner == null ? "" : owner.nickName);
        bet.addProperty("icon", owner == null ? "" : owner.icon);
        bet.addProperty("betdescribe", betdescribe);
        bet.addProperty("wager", wager);
        bet.addProperty("expiretime", expiretime);
        String now = now();
        bet.addProperty("addtime", now);
        bet.addProperty("createtime", now);
        JsonArray betPics = new JsonArray();
        for (String pic : pics) {
            betPics.add(pic);
        }
        bet.add("betPics", betPics);
        store.bets.add(bet);
        return bet;
    }

    public static JsonObject find(Store store, String betId) {
        for (JsonObject bet : store.bets) {
            if (bet.get("betid").getAsString().equals(betId)) {
                return bet;
            }
        }
        return null;
    }

    /** The rows of a list that name the bet, under betId or betid. */
    static List<JsonObject> rows(List<JsonObject> list, String betId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : list) {
            if (betId.equals(Server.str(row, "betId")) || betId.equals(Server.str(row, "betid"))) {
                found.add(row);
            }
        }
        return found;
    }

    static JsonObject row(List<JsonObject> list, String betId, String userId) {
        for (JsonObject row : rows(list, betId)) {
            if (userId != null && userId.equals(Server.str(row, "userId"))) {
                return row;
            }
        }
        return null;
    }

    static List<JsonObject> betFollows(Store store, String betId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(store.follows, betId)) {
            if ("bet".equals(Server.str(row, "kind"))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The bet's deadline in ms. */
    static long deadline(JsonObject bet) {
        try {
            return new SimpleDateFormat(TIME).parse(Server.str(bet, "expiretime")).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The BetBean the viewer sees: the row and what follows from the other rows. status "0" runs
     * until the deadline, "2" is judged by the owner and participants, "1" ended when all have judged, the owner has judged "fail", or the
     * judging time is over; betResult "2" while judged, then "1" won / "-1" lost / "0" tie / "-2"
     * nobody judged; isPK for the viewer "2" may join (also the owner), "-1" applied, "0" refused,
     * "1" takes part; isDetermineBet "1" when the viewer may judge now, else "2".
     */
    public static JsonObject view(Store store, JsonObject bet, String viewerUserId) {
        JsonObject v = bet.deepCopy();
        String betId = Server.str(bet, "betid");
        String ownerId = Server.str(bet, "userid");
        List<JsonObject> participants = rows(store.participants, betId);
        List<JsonObject> judgements = rows(store.judgements, betId);
        int success = 0;
        int fail = 0;
        for (JsonObject j : judgements) {
            if ("1".equals(Server.str(j, "determineResult"))) {
                success++;
            } else {
                fail++;
            }
        }
        long now = System.currentTimeMillis();
        // the owner judges too (DetailApi.judges), and the owner's "fail" concedes the bet at once
        int judges = DetailApi.judges(store, bet).size();
        JsonObject ownerJudgement = row(store.judgements, betId, ownerId);
        boolean conceded = ownerJudgement != null && "2".equals(Server.str(ownerJudgement, "determineResult"));
        String status = now < deadline(bet) ? "0"
                : judgements.size() < judges && !conceded && now < deadline(bet) + JUDGING_MS ? "2" : "1";
        v.addProperty("status", status);
        v.addProperty("betResult", "0".equals(status) ? "" : "2".equals(status) ? "2" : conceded ? "-1"
                : success > fail ? "1" : fail > success ? "-1" : success > 0 ? "0" : "-2");
        v.addProperty("success", String.valueOf(success));
        v.addProperty("fail", String.valueOf(fail));
        v.addProperty("abstention", String.valueOf("1".equals(status) ? judges - judgements.size() : 0));

        JsonArray participation = new JsonArray();
        for (JsonObject participant : participants) {
            participation.add(store.user(Server.str(participant, "userId")).vo("userid"));
        }
        v.add("participation", participation);

        v.addProperty("attentionCount", String.valueOf(betFollows(store, betId).size()));
        v.addProperty("isAttention", attends(store, bet, viewerUserId) ? "1" : "0");
        v.addProperty("commentsCount", String.valueOf(rows(store.comments, betId).size()));

        JsonArray provePics = new JsonArray();
        for (JsonObject proof : rows(store.proofs, betId)) {
            JsonElement pics = proof.get("provePics");
            if (pics != null) {
                provePics.addAll(pics.getAsJsonArray());
            }
        }
        v.add("provePics", provePics);
        v.addProperty("picsCount", String.valueOf(provePics.size()));

        int pending = 0;
        for (JsonObject a : rows(store.applications, betId)) {
            if ("-1".equals(Server.str(a, "status"))) {
                pending++;
            }
        }
        v.addProperty("applyParticipateCount", String.valueOf(pending));
        JsonObject application = row(store.applications, betId, viewerUserId);
        boolean takesPart = row(store.participants, betId, viewerUserId) != null;
        String isPK = takesPart ? "1" : application != null && !ownerId.equals(viewerUserId) ? Server.str(application, "status") : "2";
        v.addProperty("isPK", isPK);
        v.addProperty("isCanPk", "2".equals(isPK) && "0".equals(status) && !ownerId.equals(viewerUserId));
        boolean judged = row(store.judgements, betId, viewerUserId) != null;
        v.addProperty("isDetermineBet", (takesPart || ownerId.equals(viewerUserId)) && !judged && "2".equals(status) ? "1" : "2");
        return v;
    }
}
