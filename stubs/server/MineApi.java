package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in server: the Me area. A user's zone and counts, following users (rows in
 * store.follows of kind "user"), friends (users who follow each other) and fans, profile edits,
 * the applications to one's bets, feedback, and the bets a user made or joined.
 */
class MineApi {

    static void register(Server server) {
        Store store = server.store();
        server.register("war/1.4/otherZone", (p, r) -> zone(store, Server.user(store, Server.str(p, "userId")), Server.str(p, "currentUserId")));
        server.register("otherZone", (p, r) -> zone(store, Server.user(store, Server.str(p, "userid")), Server.str(p, "currentUserId")));
        server.register("follow", (p, r) -> {
            String userId = Server.user(store, Server.str(p, "userId")).userId;
            String followUserId = Server.user(store, Server.str(p, "followUserId")).userId;
            // type is whether the user follows now: "0" follows, "1" stops following
            JsonObject row = followRow(store, userId, followUserId);
            if ("0".equals(Server.str(p, "type")) && row == null) {
                row = new JsonObject();
                row.addProperty("kind", "user");
                row.addProperty("userId", userId);
                row.addProperty("followUserId", followUserId);
                store.follows.add(row);
            } else if ("1".equals(Server.str(p, "type"))) {
                store.follows.remove(row);
            }
            return null;
        });
        server.register("myGoodFriend", (p, r) -> {
            Store.User me = Server.user(store, Server.str(p, "userId"));
            List<Store.User> friends = new ArrayList<>();
            for (Store.User u : followed(store, me.userId)) {
                if (followRow(store, u.userId, me.userId) != null) {
                    friends.add(u);
                }
            }
            return friends(Server.page(friends, p));
        });
        server.register("myFans", (p, r) -> friends(Server.page(fans(store, Server.user(store, Server.str(p, "userId")).userId), p)));
        server.register("editIcon", (p, r) -> {
            Store.User u = Server.user(store, Server.str(p, "userId"));
            if (Server.str(p, "icon") == null) {
                throw Server.fail("请上传头像");
            }
            u.icon = store.saveImage(Server.str(p, "icon"));
            JsonObject result = new JsonObject();
            result.addProperty("icon", u.icon);
            return result;
        });
        server.register("editNickName", (p, r) -> {
            Store.User u = Server.user(store, Server.str(p, "userId"));
            String nickName = Server.str(p, "nickName");
            if (nickName == null || nickName.trim().length() < 2) {
                throw Server.fail("昵称至少为两个字符！");
            }
            u.nickName = nickName.trim();
            JsonObject result = new JsonObject();
            result.addProperty("nickName", u.nickName);
            return result;
        });
        server.register("editGender", (p, r) -> {
            Store.User u = Server.user(store, Server.str(p, "userId"));
            String gender = Server.str(p, "gender");
            if (!"0".equals(gender) && !"1".equals(gender)) {
                throw Server.fail("性别错误");
            }
            u.gender = gender;
            return null;
        });
        server.register("userApplyParticipation", (p, r) -> {
            Store.User me = Server.user(store, Server.str(p, "userId"));
            List<JsonObject> rows = new ArrayList<>();
            for (int i = store.applications.size() - 1; i >= 0; i--) {
                JsonObject application = store.applications.get(i);
                JsonObject bet = BetApi.find(store, Server.str(application, "betId"));
                if (bet != null && me.userId.equals(Server.str(bet, "userid"))) {
                    rows.add(BetApi.applicationRow(store, application, bet));
                }
            }
            JsonObject result = new JsonObject();
            result.add("betApplyParticipationExamine", Server.GSON.toJsonTree(Server.page(rows, p)));
            return result;
        });
        server.register("feedback", (p, r) -> {
            if (Server.str(p, "content") == null || Server.str(p, "content").isEmpty()) {
                throw Server.fail("请先填写您宝贵的意见~");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", Server.user(store, Server.str(p, "userId")).userId);
            row.addProperty("content", Server.str(p, "content"));
            row.addProperty("contact", Server.str(p, "contact"));
            store.feedbacks.add(row);
            return null;
        });
        server.register("betsList", (p, r) -> bets(store, p, created(store, Server.user(store, Server.str(p, "userid")).userId)));
        server.register("betParticipationList", (p, r) -> bets(store, p, joined(store, Server.user(store, Server.str(p, "userid")).userId)));
    }

    /** The row by which the user follows the other user, or null. */
    static JsonObject followRow(Store store, String userId, String followUserId) {
        for (JsonObject row : store.follows) {
            if ("user".equals(Server.str(row, "kind")) && userId.equals(Server.str(row, "userId"))
                    && followUserId.equals(Server.str(row, "followUserId"))) {
                return row;
            }
        }
        return null;
    }

    /** The users whom the user follows, in the order followed. */
    static List<Store.User> followed(Store store, String userId) {
        List<Store.User> users = new ArrayList<>();
        for (JsonObject row : store.follows) {
            if ("user".equals(Server.str(row, "kind")) && userId.equals(Server.str(row, "userId"))) {
                users.add(store.user(Server.str(row, "followUserId")));
            }
        }
        return users;
    }

    /** The users who follow the user. */
    static List<Store.User> fans(Store store, String userId) {
        List<Store.User> fans = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (followRow(store, u.userId, userId) != null) {
                fans.add(u);
            }
        }
        return fans;
    }

    /** A user's zone: profile, follow and fan counts, whether the current user follows them, bets, battles, slaves, masters. */
    private static JsonObject zone(Store store, Store.User u, String currentUserId) {
        JsonObject zone = new JsonObject();
        zone.addProperty("userId", u.userId);
        zone.addProperty("icon", u.icon);
        zone.addProperty("nickName", u.nickName);
        zone.addProperty("gender", u.gender);
        zone.addProperty("attentionUsersCount", String.valueOf(followed(store, u.userId).size()));
        zone.addProperty("fansCount", String.valueOf(fans(store, u.userId).size()));
        zone.addProperty("isAttention", currentUserId != null && followRow(store, currentUserId, u.userId) != null ? "1" : "0");
        int created = created(store, u.userId).size();
        int joined = joined(store, u.userId).size();
        zone.addProperty("createBetCount", String.valueOf(created));
        zone.addProperty("participationBetCount", String.valueOf(joined));
        zone.addProperty("betCount", String.valueOf(created + joined));
        int wars = 0;
        for (JsonObject vote : store.votes) {
            wars += u.userId.equals(Server.str(vote, "userId")) ? 1 : 0;
        }
        zone.addProperty("warCount", String.valueOf(wars));
        // distinct slaves and masters, as war/1.4/getUserOwnerSlaveList lists them
        Set<String> slaves = new HashSet<>();
        Set<String> masters = new HashSet<>();
        for (JsonObject s : store.slaves) {
            if (u.userId.equals(Server.str(s, "masterId"))) {
                slaves.add(Server.str(s, "slaveId"));
            }
            if (u.userId.equals(Server.str(s, "slaveId"))) {
                masters.add(Server.str(s, "masterId"));
            }
        }
        zone.addProperty("slaveCount", String.valueOf(slaves.size()));
        zone.addProperty("ownerCount", String.valueOf(masters.size()));
        zone.addProperty("applyParticipationCount", String.valueOf(MessageApi.applications(store, u.userId)));
        zone.addProperty("beInvitationBetCount", String.valueOf(MessageApi.invitations(store, u.userId)));
        return zone;
    }

    /** The user's bets, newest first. */
    static List<JsonObject> created(Store store, String userId) {
        List<JsonObject> bets = new ArrayList<>();
        for (int i = store.bets.size() - 1; i >= 0; i--) {
            if (userId.equals(Server.str(store.bets.get(i), "userid"))) {
                bets.add(store.bets.get(i));
            }
        }
        return bets;
    }

    /** The bets the user takes part in, newest first. */
    static List<JsonObject> joined(Store store, String userId) {
        List<JsonObject> bets = new ArrayList<>();
        for (int i = store.bets.size() - 1; i >= 0; i--) {
            if (BetApi.row(store.participants, Server.str(store.bets.get(i), "betid"), userId) != null) {
                bets.add(store.bets.get(i));
            }
        }
        return bets;
    }

    /** The app's BetListResVO: showSize bets after the one the app saw last (betId, "0" for the first page), as the current user sees them. */
    private static JsonObject bets(Store store, JsonObject p, List<JsonObject> bets) {
        String after = Server.str(p, "betId");
        JsonArray page = new JsonArray();
        for (JsonObject bet : bets) {
            long id = Long.parseLong(Server.str(bet, "betid"));
            if (("0".equals(after) || id < Long.parseLong(after)) && page.size() < Integer.parseInt(Server.str(p, "showSize"))) {
                page.add(BetApi.view(store, bet, Server.str(p, "currentUserId")));
            }
        }
        JsonObject result = new JsonObject();
        result.add("bets", page);
        return result;
    }

    /** The app's MyGoodFriendListResVO. */
    static JsonObject friends(List<Store.User> users) {
        JsonArray friends = new JsonArray();
        for (Store.User u : users) {
            friends.add(u.vo("userid"));
        }
        JsonObject result = new JsonObject();
        result.add("friends", friends);
        return result;
    }
}
