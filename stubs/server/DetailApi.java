package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in server: one bet as its viewer sees it and what hangs on it: proofs
 * (rows of store.proofs {betid, submitUserid, provedescribe, provePics, addtime}), bet comments
 * (rows of store.comments {commentid, betid, commentsUserid, content, addtime, beReplyUserid},
 * told from battle comments by their betid), the review of applications (an agreed applicant
 * becomes a participant), the participants, and judgements (BetApi.view says who may judge).
 */
class DetailApi {

    static void register(Server server) {
        Store store = server.store();
        server.register("detail", (p, r) -> BetApi.view(store, BetApi.existing(store, Server.str(p, "betid")), Server.str(p, "currentUserId")));
        server.register("provePicList", (p, r) -> {
            List<JsonObject> proofs = BetApi.rows(store.proofs, Server.str(BetApi.existing(store, Server.str(p, "betid")), "betid"));
            List<JsonObject> proves = new ArrayList<>();
            for (int i = proofs.size() - 1; i >= 0; i--) {
                JsonObject prove = proofs.get(i).deepCopy();
                // how many proofs came before this one
                prove.addProperty("surplusProveCount", String.valueOf(i));
                proves.add(prove);
            }
            JsonObject result = new JsonObject();
            result.add("proves", Server.GSON.toJsonTree(Server.page(proves, p)));
            return result;
        });
        server.register("createProves", (p, r) -> {
            JsonObject bet = BetApi.existing(store, Server.str(p, "betid"));
            if (!Server.str(bet, "userid").equals(Server.str(p, "submitUserid"))) {
                throw Server.fail("只有发起人可以上传图证");
            }
            if ("1".equals(Server.str(BetApi.view(store, bet, null), "status"))) {
                throw Server.fail("Du约已结束");
            }
            JsonElement pictures = p.get("pictures");
            String describe = Server.str(p, "provedescribe");
            if (pictures == null || pictures.getAsJsonArray().size() == 0 || describe == null || describe.trim().isEmpty()) {
                throw Server.fail("请填写完整的图证信息！");
            }
            JsonArray pics = new JsonArray();
            for (JsonElement picture : pictures.getAsJsonArray()) {
                pics.add(store.saveImage(picture.getAsString()));
            }
            JsonObject proof = new JsonObject();
            proof.addProperty("proveid", store.nextId());
            proof.addProperty("betid", Server.str(bet, "betid"));
            proof.addProperty("submitUserid", Server.str(p, "submitUserid"));
            proof.addProperty("provedescribe", describe);
            proof.add("provePics", pics);
            proof.addProperty("addtime", BetApi.now());
            store.proofs.add(proof);
            return proof;
        });
        server.register("1.2/commentsList", (p, r) -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : BetApi.rows(store.comments, Server.str(p, "betid"))) {
                Store.User u = store.user(Server.str(c, "commentsUserid"));
                JsonObject comment = c.deepCopy();
                comment.addProperty("nickname", u.nickName);
                comment.addProperty("icon", u.icon);
                Store.User replied = store.user(Server.str(c, "beReplyUserid"));
                if (replied != null) {
                    comment.addProperty("beReplyNickName", replied.nickName);
                }
                comments.add(0, comment);
            }
            JsonObject result = new JsonObject();
            result.add("comments", Server.GSON.toJsonTree(Server.page(comments, p)));
            return result;
        });
        server.register("1.2/createComment", (p, r) -> {
            String betId = Server.str(BetApi.existing(store, Server.str(p, "betid")), "betid");
            Store.User user = store.user(Server.str(p, "commentsUserid"));
            String content = Server.str(p, "content");
            if (user == null || content == null || content.trim().isEmpty()) {
                throw Server.fail("评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentid", store.nextId());
            comment.addProperty("betid", betId);
            comment.addProperty("commentsUserid", user.userId);
            comment.addProperty("content", content);
            comment.addProperty("addtime", BetApi.now());
            // commentId "0" is a comment on the bet, another one a reply to that comment
            for (JsonObject c : BetApi.rows(store.comments, betId)) {
                if (Server.str(c, "commentid").equals(Server.str(p, "commentId"))) {
                    comment.addProperty("beReplyUserid", Server.str(c, "commentsUserid"));
                }
            }
            store.comments.add(comment);
            return null;
        });
        server.register("betApplyParticipation", (p, r) -> {
            JsonObject bet = owned(store, p);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : BetApi.rows(store.applications, Server.str(bet, "betid"))) {
                if ("-1".equals(Server.str(a, "status"))) {
                    rows.add(BetApi.applicationRow(store, a, bet));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("applyCount", String.valueOf(rows.size()));
            result.add("betApplyParticipationExamine", Server.GSON.toJsonTree(Server.page(rows, p)));
            return result;
        });
        server.register("betExamine", (p, r) -> {
            JsonObject bet = owned(store, p);
            JsonObject application = BetApi.row(store.applications, Server.str(bet, "betid"), Server.str(p, "applyUserId"));
            if (application == null || !"-1".equals(Server.str(application, "status"))) {
                throw Server.fail("该申请已处理");
            }
            if (!"0".equals(Server.str(BetApi.view(store, bet, null), "status"))) {
                throw Server.fail("Du约已截止，无法进行相关操作");
            }
            String status = "1".equals(Server.str(p, "status")) ? "1" : "0";
            application.addProperty("status", status);
            if (status.equals("1")) {
                BetApi.addParticipant(store, Server.str(bet, "betid"), Server.str(application, "userId"));
            }
            return null;
        });
        server.register("participationFriend", (p, r) -> {
            List<Store.User> users = new ArrayList<>();
            for (JsonObject row : Server.page(BetApi.rows(store.participants, Server.str(BetApi.existing(store, Server.str(p, "betId")), "betid")), p)) {
                users.add(store.user(Server.str(row, "userId")));
            }
            return MineApi.friends(users);
        });
        server.register("determineDetail", (p, r) -> {
            JsonObject bet = BetApi.existing(store, Server.str(p, "betid"));
            JsonObject v = BetApi.view(store, bet, null);
            String betId = Server.str(bet, "betid");
            List<JsonObject> judgements = BetApi.rows(store.judgements, betId);
            JsonArray successUsers = new JsonArray();
            JsonArray failUsers = new JsonArray();
            JsonArray undoUsers = new JsonArray();
            for (String userId : judges(store, bet)) {
                JsonObject judgement = BetApi.row(judgements, betId, userId);
                (judgement == null ? undoUsers : "1".equals(Server.str(judgement, "determineResult")) ? successUsers : failUsers).add(store.user(userId).vo("userId"));
            }
            String last = judgements.isEmpty() ? "" : Server.str(judgements.get(judgements.size() - 1), "addtime");
            JsonObject result = new JsonObject();
            result.addProperty("participateInCount", String.valueOf(judges(store, bet).size()));
            result.addProperty("success", String.valueOf(successUsers.size()));
            result.addProperty("fail", String.valueOf(failUsers.size()));
            result.addProperty("undo", String.valueOf(undoUsers.size()));
            result.addProperty("abstention", Server.str(v, "abstention"));
            result.add("successUserList", successUsers);
            result.add("failUserList", failUsers);
            result.add("abstentionUserList", "1".equals(Server.str(v, "status")) ? undoUsers : new JsonArray());
            result.add("partipitationUserList", undoUsers);
            result.addProperty("status", Server.str(v, "status"));
            result.addProperty("expiretime", Server.str(bet, "expiretime"));
            result.addProperty("determinetime", "1".equals(Server.str(v, "status")) ? last : "");
            result.addProperty("betResult", Server.str(v, "betResult"));
            return result;
        });
        server.register("betDetermine", (p, r) -> {
            JsonObject bet = BetApi.existing(store, Server.str(p, "betid"));
            String userId = Server.str(p, "determineUserid");
            if (!"1".equals(Server.str(BetApi.view(store, bet, userId), "isDetermineBet"))) {
                throw Server.fail("您无法判定该Du约");
            }
            JsonObject judgement = new JsonObject();
            judgement.addProperty("betId", Server.str(bet, "betid"));
            judgement.addProperty("userId", userId);
            judgement.addProperty("determineResult", "1".equals(Server.str(p, "determineResult")) ? "1" : "2");
            judgement.addProperty("addtime", BetApi.now());
            store.judgements.add(judgement);
            return null;
        });
        server.register("UserBetDetermination", (p, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject bet : store.bets) {
                if ("1".equals(Server.str(BetApi.view(store, bet, Server.str(p, "userId")), "isDetermineBet"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("betId", Server.str(bet, "betid"));
                    row.addProperty("betUserId", Server.str(bet, "userid"));
                    row.addProperty("betdescribe", Server.str(bet, "betdescribe"));
                    list.add(row);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return result;
        });
    }

    /** Who judges a bet: its owner and its participants. */
    static List<String> judges(Store store, JsonObject bet) {
        List<String> judges = new ArrayList<>();
        judges.add(Server.str(bet, "userid"));
        for (JsonObject row : BetApi.rows(store.participants, Server.str(bet, "betid"))) {
            judges.add(Server.str(row, "userId"));
        }
        return judges;
    }

    /** The bet named by betId, when the userId param is its owner's. */
    private static JsonObject owned(Store store, JsonObject p) {
        JsonObject bet = BetApi.existing(store, Server.str(p, "betId"));
        if (!Server.str(bet, "userid").equals(Server.str(p, "userId"))) {
            throw Server.fail("只有发起人可以审核申请");
        }
        return bet;
    }
}
