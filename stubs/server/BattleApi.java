package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: battles ("wars") with two options, one vote per user and battle,
 * battle comments (rows of store.comments with "type":"1" and "productId" = warId), complaints,
 * and slaves. The app has no screen that makes a battle: {@link #create} and {@link #end} are the
 * server's own admin calls. When a battle ends, its winners (voters of the side with more votes)
 * take its losers as slaves: each winner takes each loser.
 */
public class BattleApi {

    /** Makes a battle, open for voting, with one option per given text and a placeholder backdrop; answers its id. */
    public static String create(Store store, String content, String... options) {
        synchronized (store) {
            JsonObject war = new JsonObject();
            war.addProperty("warid", store.nextId());
            war.addProperty("status", 0);
            war.addProperty("content", content);
            war.addProperty("backdrop", store.keepImage(Store.placeholder(0x3366cc, "jpg")));
            JsonArray voteInfo = new JsonArray();
            for (String option : options) {
                JsonObject vote = new JsonObject();
                vote.addProperty("voteId", store.nextId());
                vote.addProperty("content", option);
                voteInfo.add(vote);
            }
            war.add("voteInfoVO", voteInfo);
            store.battles.add(war);
            return Server.str(war, "warid");
        }
    }

    /** Ends a battle: the side with more votes wins and its voters take the other voters as slaves. */
    public static void end(Store store, String warId) {
        synchronized (store) {
            JsonObject war = war(store, warId);
            war.addProperty("status", 2);
            String victory = null;
            int best = -1;
            for (JsonElement e : war.getAsJsonArray("voteInfoVO")) {
                String voteId = Server.str(e.getAsJsonObject(), "voteId");
                int count = voters(store, warId, voteId).size();
                victory = count > best ? voteId : count == best ? null : victory;
                best = Math.max(best, count);
            }
            if (victory == null) {
                return; // a tie: nobody wins
            }
            war.addProperty("victory", victory);
            for (JsonObject v : store.votes) {
                if (warId.equals(Server.str(v, "warId")) && !victory.equals(Server.str(v, "voteId"))) {
                    for (String winner : voters(store, warId, victory)) {
                        JsonObject slave = new JsonObject();
                        slave.addProperty("warId", warId);
                        slave.addProperty("masterId", winner);
                        slave.addProperty("slaveId", Server.str(v, "userId"));
                        store.slaves.add(slave);
                    }
                }
            }
        }
    }

    static void register(Server server) {
        Store store = server.store();
        server.register("war/1.4/getSimpleWar", (p, r) -> {
            // a user's battles are those they voted in; no user: every battle
            String userId = Server.str(p, "userId");
            boolean all = userId == null || userId.isEmpty();
            String viewer = all ? Server.str(p, "currentUserId") : userId;
            List<JsonObject> wars = new ArrayList<>();
            for (int i = store.battles.size() - 1; i >= 0; i--) {
                JsonObject war = store.battles.get(i);
                if (all || vote(store, Server.str(war, "warid"), userId) != null) {
                    wars.add(simpleWar(store, war, viewer));
                }
            }
            JsonObject result = new JsonObject();
            result.add("simpleWarVOs", Server.GSON.toJsonTree(Server.page(wars, p)));
            return result;
        });
        server.register("war/1.4/getWar", (p, r) -> {
            String warId = Server.str(p, "warId");
            JsonObject result = new JsonObject();
            result.add("simpleWar", simpleWar(store, war(store, warId), Server.str(p, "userId")));
            p.addProperty("page", 1);
            result.add("comments", Server.GSON.toJsonTree(Server.page(comments(store, warId), p)));
            return result;
        });
        server.register("1.4/commentsList", (p, r) -> {
            JsonObject result = new JsonObject();
            result.add("comments", Server.GSON.toJsonTree(Server.page(comments(store, Server.str(p, "productId")), p)));
            return result;
        });
        server.register("1.4/createComment", (p, r) -> {
            String warId = Server.str(p, "productId");
            JsonObject war = war(store, warId);
            Store.User user = Server.user(store, Server.str(p, "commentsUserid"));
            String content = Server.str(p, "content");
            if (content == null || content.trim().isEmpty()) {
                throw Server.fail("评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            String id = store.nextId();
            comment.addProperty("commentid", id);
            comment.addProperty("type", "1");
            comment.addProperty("productId", warId);
            comment.addProperty("productTitle", Server.str(war, "content"));
            comment.addProperty("commentsUserid", user.userId);
            comment.addProperty("nickname", user.nickName);
            comment.addProperty("icon", user.icon);
            comment.addProperty("usercontent", content);
            comment.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            // a reply sits in the thread of the comment it answers
            comment.addProperty("rootId", id);
            for (JsonObject c : comments(store, warId)) {
                if (Server.str(c, "commentid").equals(Server.str(p, "commentid"))) {
                    comment.addProperty("beReplyUserid", Server.str(c, "commentsUserid"));
                    comment.addProperty("beReplyNickName", Server.str(c, "nickname"));
                    comment.addProperty("rootId", Server.str(c, "rootId"));
                }
            }
            store.comments.add(comment);
            return null;
        });
        server.register("war/1.4/userVote", (p, r) -> {
            String warId = Server.str(p, "warId");
            String userId = Server.str(p, "userId");
            JsonObject war = war(store, warId);
            Server.user(store, userId);
            if (war.get("status").getAsInt() != 0) {
                throw Server.fail("该对战投票结束");
            }
            if (vote(store, warId, userId) != null) {
                throw Server.fail("该对战你已经投过票了");
            }
            String voteId = Server.str(p, "voteId");
            if (!options(war).containsKey(voteId)) {
                throw Server.fail("没有这个选项");
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("warId", warId);
            vote.addProperty("userId", userId);
            vote.addProperty("voteId", voteId);
            store.votes.add(vote);
            return null;
        });
        server.register("userWarComplaint", (p, r) -> {
            war(store, Server.str(p, "warId"));
            JsonObject complaint = new JsonObject();
            complaint.addProperty("warId", Server.str(p, "warId"));
            complaint.addProperty("userId", Server.str(p, "userId"));
            store.complaints.add(complaint);
            return null;
        });
        server.register("war/1.4/getUserWarScore", (p, r) -> {
            String warId = Server.str(p, "warId");
            Store.User user = store.user(Server.str(p, "userId"));
            JsonObject war = war(store, warId);
            if (user == null || war.get("status").getAsInt() != 2) {
                throw Server.fail("对战还没有结束");
            }
            // a winner's slaves taken in this battle, or a loser's master
            int slaveCount = 0;
            JsonArray list = new JsonArray();
            for (JsonObject s : store.slaves) {
                boolean master = user.userId.equals(Server.str(s, "masterId"));
                if (warId.equals(Server.str(s, "warId")) && (master || user.userId.equals(Server.str(s, "slaveId")))) {
                    slaveCount += master ? 1 : 0;
                    Store.User other = store.user(Server.str(s, master ? "slaveId" : "masterId"));
                    JsonObject info = new JsonObject();
                    info.addProperty("icon", other.icon);
                    info.addProperty("userNickName", other.nickName);
                    list.add(info);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("warId", warId);
            result.addProperty("content", Server.str(war, "content"));
            result.addProperty("userNickName", user.nickName);
            result.addProperty("slaveCount", slaveCount);
            result.add("slaveListInfoVOArrayList", list);
            return result;
        });
        server.register("war/1.4/getUserOwnerSlaveList", (p, r) -> {
            // flag "0": the user's slaves; "1": the user's masters; each user once, newest first
            boolean slaves = "0".equals(Server.str(p, "flag"));
            String userId = Server.str(p, "userId");
            Map<String, JsonObject> users = new LinkedHashMap<>();
            for (int i = store.slaves.size() - 1; i >= 0; i--) {
                JsonObject s = store.slaves.get(i);
                if (userId != null && userId.equals(Server.str(s, slaves ? "masterId" : "slaveId"))) {
                    Store.User other = store.user(Server.str(s, slaves ? "slaveId" : "masterId"));
                    users.putIfAbsent(other.userId, other.vo("userId"));
                }
            }
            JsonObject result = new JsonObject();
            result.add("friends", Server.GSON.toJsonTree(Server.page(new ArrayList<>(users.values()), p)));
            return result;
        });
    }

    static JsonObject war(Store store, String warId) {
        for (JsonObject war : store.battles) {
            if (Server.str(war, "warid").equals(warId)) {
                return war;
            }
        }
        throw Server.fail("对战不存在");
    }

    private static JsonObject vote(Store store, String warId, String userId) {
        for (JsonObject v : store.votes) {
            if (Server.str(v, "warId").equals(warId) && Server.str(v, "userId").equals(userId)) {
                return v;
            }
        }
        return null;
    }

    private static List<String> voters(Store store, String warId, String voteId) {
        List<String> voters = new ArrayList<>();
        for (JsonObject v : store.votes) {
            if (Server.str(v, "warId").equals(warId) && Server.str(v, "voteId").equals(voteId)) {
                voters.add(Server.str(v, "userId"));
            }
        }
        return voters;
    }

    private static Map<String, JsonObject> options(JsonObject war) {
        Map<String, JsonObject> options = new LinkedHashMap<>();
        for (JsonElement e : war.getAsJsonArray("voteInfoVO")) {
            options.put(Server.str(e.getAsJsonObject(), "voteId"), e.getAsJsonObject());
        }
        return options;
    }

    /** The app's SimpleWarListResVO: the battle with its vote counts, comment count and the viewer's vote. */
    private static JsonObject simpleWar(Store store, JsonObject war, String viewer) {
        String warId = Server.str(war, "warid");
        JsonObject vo = war.deepCopy();
        for (JsonElement e : vo.getAsJsonArray("voteInfoVO")) {
            JsonObject option = e.getAsJsonObject();
            option.addProperty("voteCount", voters(store, warId, Server.str(option, "voteId")).size());
        }
        JsonObject vote = vote(store, warId, viewer);
        vo.addProperty("userOpt", vote == null ? "" : Server.str(vote, "voteId"));
        vo.addProperty("commentCount", comments(store, warId).size());
        return vo;
    }

    /** A battle's comments by thread: the newest thread first, each comment followed by its replies. */
    private static List<JsonObject> comments(Store store, String warId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : store.comments) {
            if ("1".equals(Server.str(c, "type")) && warId != null && warId.equals(Server.str(c, "productId"))) {
                comments.add(c);
            }
        }
        comments.sort((a, b) -> {
            long root = Long.parseLong(Server.str(b, "rootId")) - Long.parseLong(Server.str(a, "rootId"));
            return Long.signum(root != 0 ? root : Long.parseLong(Server.str(a, "commentid")) - Long.parseLong(Server.str(b, "commentid")));
        });
        return comments;
    }
}
