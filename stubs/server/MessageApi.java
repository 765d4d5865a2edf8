package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: messages. Chats are rows of store.messages {msgId, sendUserId,
 * recUserId, content, createTime}. System messages are made from what happens, when they are asked
 * for: an invitation to the user (messageType "3"), an application to, a judgement of or a comment
 * on the user's bet ("1"), a reply to the user's battle comment ("4"). Each gets a mark in
 * store.systemMessages {msgId, userId, source (the row it tells of), messageType, betId,
 * chatUserId, pushMessage, pushTime, messageStatus 0 unread / 1 read, cleared}. Comments received
 * are those on the user's bets and the replies to the user; invitations {betId, invitationUserId,
 * beInvitationUserId} get status "1" accepted (the user takes part in the bet) / "0" declined.
 */
class MessageApi {

    static void register(Server server) {
        Store store = server.store();
        server.register("unreadSystemMsgCount", (p, r) -> {
            JsonObject result = new JsonObject();
            result.addProperty("count", unread(store, Server.str(p, "userId")));
            return result;
        });
        server.register("myMessage", (p, r) -> {
            String userId = Server.str(p, "userId");
            // the newest message of each chat, under the other user
            Map<String, JsonObject> chats = new LinkedHashMap<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                JsonObject m = store.messages.get(i);
                String other = userId.equals(Server.str(m, "sendUserId")) ? Server.str(m, "recUserId")
                        : userId.equals(Server.str(m, "recUserId")) ? Server.str(m, "sendUserId") : null;
                if (other != null && !chats.containsKey(other)) {
                    chats.put(other, message(store, m, other));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("commentCount", String.valueOf(received(store, userId).size()));
            result.addProperty("beInvitationBetCount", String.valueOf(invitations(store, userId)));
            result.addProperty("systemMsgCount", String.valueOf(unread(store, userId)));
            result.addProperty("applyParticipationCount", String.valueOf(applications(store, userId)));
            result.add("messages", Server.GSON.toJsonTree(chats.values()));
            return result;
        });
        server.register("messageDetail", (p, r) -> {
            String userId = Server.str(p, "userId");
            String other = Server.str(p, "otherUserId");
            List<JsonObject> contents = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                JsonObject m = store.messages.get(i);
                if (userId.equals(Server.str(m, "sendUserId")) && other.equals(Server.str(m, "recUserId"))
                        || other.equals(Server.str(m, "sendUserId")) && userId.equals(Server.str(m, "recUserId"))) {
                    contents.add(message(store, m, Server.str(m, "sendUserId")));
                }
            }
            JsonObject result = new JsonObject();
            result.add("contents", Server.GSON.toJsonTree(Server.page(contents, p)));
            return result;
        });
        server.register("sendMessage", (p, r) -> {
            Server.user(store, Server.str(p, "sendUserId"));
            Server.user(store, Server.str(p, "recUserId"));
            JsonObject m = new JsonObject();
            m.addProperty("msgId", store.nextId());
            m.addProperty("sendUserId", Server.str(p, "sendUserId"));
            m.addProperty("recUserId", Server.str(p, "recUserId"));
            m.addProperty("content", Server.str(p, "content"));
            m.addProperty("createTime", BetApi.now());
            store.messages.add(m);
            return null;
        });
        server.register("mySystemMsgList", (p, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject mark : Server.page(systemMessages(store, Server.str(p, "userId")), p)) {
                JsonObject vo = mark.deepCopy();
                vo.remove("source");
                list.add(vo);
            }
            JsonObject result = new JsonObject();
            result.addProperty("systemMsgCount", unread(store, Server.str(p, "userId")));
            result.add("systemMsgList", list);
            return result;
        });
        server.register("updateSystemMsgStatus", (p, r) -> {
            for (JsonObject mark : store.systemMessages) {
                if (mark.get("msgId").getAsString().equals(Server.str(p, "msgId"))) {
                    mark.addProperty("messageStatus", 1);
                    return null;
                }
            }
            throw Server.fail("消息不存在");
        });
        server.register("clearMsgList", (p, r) -> {
            for (JsonObject mark : systemMessages(store, Server.str(p, "userId"))) {
                mark.addProperty("cleared", true);
            }
            return null;
        });
        server.register("1.4/userAllCommontsList", (p, r) -> {
            List<JsonObject> comments = received(store, Server.str(p, "userId"));
            List<JsonObject> list = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                list.add(comment(store, comments.get(i)));
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", String.valueOf(comments.size()));
            result.add("comments", Server.GSON.toJsonTree(Server.page(list, p)));
            return result;
        });
        server.register("invitationBetList", (p, r) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject invitation : store.invitations) {
                JsonObject bet = BetApi.find(store, Server.str(invitation, "betId"));
                if (bet != null && pending(invitation, Server.str(p, "userId"))) {
                    Store.User from = store.user(Server.str(invitation, "invitationUserId"));
                    JsonObject vo = new JsonObject();
                    vo.addProperty("betId", Server.str(invitation, "betId"));
                    vo.addProperty("icon", from.icon);
                    vo.addProperty("nickname", from.nickName);
                    vo.addProperty("betdescribe", Server.str(bet, "betdescribe"));
                    list.add(vo);
                }
            }
            if (list.isEmpty()) {
                throw Server.fail("暂无打Du邀请");
            }
            JsonObject result = new JsonObject();
            result.add("invitationBet", Server.GSON.toJsonTree(Server.page(list, p)));
            return result;
        });
        server.register("accpectInvitation", (p, r) -> {
            for (JsonObject invitation : store.invitations) {
                if (pending(invitation, Server.str(p, "userId")) && invitation.get("betId").getAsString().equals(Server.str(p, "betId"))) {
                    invitation.addProperty("status", Server.str(p, "status"));
                    if ("1".equals(Server.str(p, "status"))) {
                        BetApi.addParticipant(store, Server.str(invitation, "betId"), Server.str(p, "userId"));
                    }
                    return null;
                }
            }
            throw Server.fail("邀请不存在");
        });
    }

    /** An invitation to the user not yet answered. */
    private static boolean pending(JsonObject invitation, String userId) {
        return userId.equals(Server.str(invitation, "beInvitationUserId")) && !invitation.has("status");
    }

    /** How many invitations to the user are not yet answered. */
    static int invitations(Store store, String userId) {
        int count = 0;
        for (JsonObject invitation : store.invitations) {
            count += pending(invitation, userId) ? 1 : 0;
        }
        return count;
    }

    /** How many applications to the user's bets are not yet reviewed. */
    static int applications(Store store, String userId) {
        int count = 0;
        for (JsonObject a : store.applications) {
            JsonObject bet = BetApi.find(store, Server.str(a, "betId"));
            count += bet != null && userId.equals(Server.str(bet, "userid")) && "-1".equals(Server.str(a, "status")) ? 1 : 0;
        }
        return count;
    }

    /** A chat row as the app's MessageDetailVO, under the given user's name and icon. */
    private static JsonObject message(Store store, JsonObject m, String userId) {
        Store.User u = store.user(userId);
        JsonObject vo = new JsonObject();
        vo.addProperty("userid", userId);
        vo.addProperty("nickName", u.nickName);
        vo.addProperty("icon", u.icon);
        vo.addProperty("content", Server.str(m, "content"));
        vo.addProperty("createTime", Server.str(m, "createTime"));
        return vo;
    }

    /** The comments the user received, oldest first: others' on the user's bets, and replies to the user. */
    private static List<JsonObject> received(Store store, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.comments) {
            JsonObject bet = BetApi.find(store, Server.str(c, "betid"));
            boolean toMe = userId.equals(Server.str(c, "beReplyUserid"));
            if (!userId.equals(Server.str(c, "commentsUserid"))
                    && ("1".equals(Server.str(c, "type")) ? toMe : bet != null && (toMe || userId.equals(Server.str(bet, "userid"))))) {
                found.add(c);
            }
        }
        return found;
    }

    /** A comment as the app's WarCommentVO: on a battle (type "1", as kept) or on a bet, with the users' names. */
    private static JsonObject comment(Store store, JsonObject c) {
        JsonObject vo = c.deepCopy();
        Store.User from = store.user(Server.str(c, "commentsUserid"));
        vo.addProperty("nickname", from.nickName);
        vo.addProperty("icon", from.icon);
        if (c.has("beReplyUserid")) {
            vo.addProperty("beReplyNickName", store.user(Server.str(c, "beReplyUserid")).nickName);
        }
        if (!"1".equals(Server.str(c, "type"))) {
            vo.addProperty("type", "0");
            vo.addProperty("productId", Server.str(c, "betid"));
            vo.addProperty("productTitle", Server.str(BetApi.find(store, Server.str(c, "betid")), "betdescribe"));
            vo.addProperty("usercontent", Server.str(c, "content"));
        }
        return vo;
    }

    private static int unread(Store store, String userId) {
        int count = 0;
        for (JsonObject mark : systemMessages(store, userId)) {
            count += mark.get("messageStatus").getAsInt() == 0 ? 1 : 0;
        }
        return count;
    }

    /** The user's system messages not cleared, newest first; a row that has none yet gets its mark. */
    private static List<JsonObject> systemMessages(Store store, String userId) {
        for (JsonObject invitation : store.invitations) {
            JsonObject bet = BetApi.find(store, Server.str(invitation, "betId"));
            if (bet != null && userId.equals(Server.str(invitation, "beInvitationUserId"))) {
                mark(store, userId, invitation, "3", bet, Server.str(invitation, "invitationUserId"), "邀请你打Du：" + Server.str(bet, "betdescribe"));
            }
        }
        for (JsonObject a : store.applications) {
            JsonObject bet = BetApi.find(store, Server.str(a, "betId"));
            if (bet != null && userId.equals(Server.str(bet, "userid"))) {
                mark(store, userId, a, "1", bet, Server.str(a, "userId"), "申请参与你的Du约：" + Server.str(bet, "betdescribe"));
            }
        }
        for (JsonObject j : store.judgements) {
            JsonObject bet = BetApi.find(store, Server.str(j, "betId"));
            if (bet != null && userId.equals(Server.str(bet, "userid")) && !userId.equals(Server.str(j, "userId"))) {
                mark(store, userId, j, "1", bet, Server.str(j, "userId"), "裁定了你的Du约：" + Server.str(bet, "betdescribe"));
            }
        }
        for (JsonObject c : received(store, userId)) {
            JsonObject about = BetApi.find(store, Server.str(c, "betid"));
            if (about == null) {
                about = new JsonObject();
                about.addProperty("betid", Server.str(c, "productId"));
            }
            mark(store, userId, c, "1".equals(Server.str(c, "type")) ? "4" : "1", about, Server.str(c, "commentsUserid"),
                    (userId.equals(Server.str(c, "beReplyUserid")) ? "回复了你：" : "评论了你的Du约：") + Server.str(comment(store, c), "usercontent"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = store.systemMessages.size() - 1; i >= 0; i--) {
            JsonObject mark = store.systemMessages.get(i);
            if (userId.equals(Server.str(mark, "userId")) && !mark.get("cleared").getAsBoolean()) {
                list.add(mark);
            }
        }
        return list;
    }

    /**
     * Gives the row a mark for the user unless it has one. The message names the bet (or battle)
     * by its betid, and the bet opens as published by its owner, so chatUserId is the owner; the
     * text is the other user's name and what they did.
     */
    private static void mark(Store store, String userId, JsonObject source, String type, JsonObject bet, String otherId, String text) {
        for (JsonObject mark : store.systemMessages) {
            if (mark.get("source") == source && userId.equals(Server.str(mark, "userId"))) {
                return;
            }
        }
        JsonObject mark = new JsonObject();
        mark.addProperty("msgId", store.nextId());
        mark.addProperty("userId", userId);
        mark.add("source", source);
        mark.addProperty("messageType", type);
        mark.addProperty("betId", Server.str(bet, "betid"));
        mark.addProperty("chatUserId", Server.str(bet, "userid"));
        mark.addProperty("pushMessage", store.user(otherId).nickName + text);
        mark.addProperty("pushTime", source.has("addtime") ? Server.str(source, "addtime") : BetApi.now());
        mark.addProperty("messageStatus", 0);
        mark.addProperty("cleared", false);
        store.systemMessages.add(mark);
    }
}
