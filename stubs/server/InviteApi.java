package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in server: creating a bet (its pictures arrive as Base64 and are kept as
 * images), the content of a bet's share, and inviting friends to a bet. Invitations are rows
 * {betId, invitationUserId, beInvitationUserId}, one per invited user.
 */
class InviteApi {

    static void register(Server server) {
        Store store = server.store();
        server.register("createBet", (p, r) -> {
            Server.user(store, Server.str(p, "userid"));
            List<String> pics = new ArrayList<>();
            for (JsonElement pic : p.getAsJsonArray("pics")) {
                pics.add(store.saveImage(pic.getAsString()));
            }
            JsonObject bet = BetApi.create(store, Server.str(p, "userid"), Server.str(p, "betdescribe"),
                    Server.str(p, "wager"), Server.str(p, "expiretime"), pics);
            JsonObject result = new JsonObject();
            result.addProperty("betId", Server.str(bet, "betid"));
            return result;
        });
        server.register("wechatShareContent", (p, r) -> {
            JsonObject bet = BetApi.existing(store, Server.str(p, "betId"));
            JsonObject result = new JsonObject();
            result.addProperty("imgUrl", bet.getAsJsonArray("betPics").size() > 0
                    ? bet.getAsJsonArray("betPics").get(0).getAsString() : Server.str(bet, "icon"));
            result.addProperty("desc", Server.str(bet, "betdescribe"));
            return result;
        });
        server.register("betUserInvitation", (p, r) -> {
            String betId = Server.str(BetApi.existing(store, Server.str(p, "betId")), "betid");
            JsonElement invited = p.get("beInvitationUserId");
            if (invited == null || !invited.isJsonArray() || invited.getAsJsonArray().size() == 0) {
                throw Server.fail("请选择要邀请的好友");
            }
            for (JsonElement userId : invited.getAsJsonArray()) {
                JsonObject invitation = new JsonObject();
                invitation.addProperty("betId", betId);
                invitation.addProperty("invitationUserId", Server.str(p, "invitationUserId"));
                invitation.addProperty("beInvitationUserId", userId.getAsString());
                store.invitations.add(invitation);
            }
            return null;
        });
    }
}
