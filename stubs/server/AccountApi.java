package server;

import com.google.gson.JsonObject;

import java.util.Random;

/** Part of the stand-in server: sign-in and registration (sms code, phone, WeChat, QQ, profile). */
class AccountApi {
    private static final Random random = new Random();

    static void register(Server server) {
        Store store = server.store();
        server.register("sendsms", (p, r) -> {
            String phone = Server.str(p, "phone");
            if (phone == null || phone.isEmpty()) {
                throw Server.fail("请输入手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            store.smsCodes.put(phone, code);
            // No text message is sent: the code is only kept in the store and printed to standard
            // output, so a tester reads it from the server's console.
            System.out.println("sms code for " + phone + ": " + code);
            return null;
        });
        server.register("reg", (p, r) -> loginBean(byPhone(store, p)));
        server.register("login", (p, r) -> loginBean(byPhone(store, p)));
        server.register("wechatLogin", (p, r) -> {
            // the one-time code "wx-code-<account>-<random>" names the WeChat account
            String code = Server.str(p, "code");
            if (code == null || !code.startsWith("wx-code-") || code.lastIndexOf('-') < 8) {
                throw Server.fail("微信登录失败");
            }
            // The account is taken from the code's own text and no WeChat service is asked,
            // whereas a real WeChat sign-in has the server trade the code for the user's openid
            // through WeChat's OAuth API.
            String account = code.substring(8, code.lastIndexOf('-'));
            for (Store.User u : store.users.values()) {
                if (account.equals(u.wxAccount)) {
                    return loginBean(u);
                }
            }
            Store.User u = store.newUser();
            u.wxAccount = account;
            return loginBean(u);
        });
        server.register("qqLogin", (p, r) -> {
            String openId = Server.str(p, "openId");
            if (openId == null || !openId.startsWith("qq-openid-")) {
                throw Server.fail("QQ登录失败");
            }
            for (Store.User u : store.users.values()) {
                if (openId.equals(u.qqOpenId)) {
                    return loginBean(u);
                }
            }
            Store.User u = store.newUser();
            u.qqOpenId = openId;
            return loginBean(u);
        });
        server.register("perfectInformation", (p, r) -> {
            Store.User u = Server.user(store, Server.str(p, "userId"));
            if (Server.str(p, "icon") == null) {
                throw Server.fail("请上传头像");
            }
            u.icon = store.saveImage(Server.str(p, "icon"));
            u.nickName = Server.str(p, "nickName");
            u.gender = Server.str(p, "gender");
            return loginBean(u);
        });
    }

    /** Checks the sms code sent to the phone (used once) and finds or makes the phone's user. */
    private static Store.User byPhone(Store store, JsonObject p) {
        String phone = Server.str(p, "phone");
        String code = Server.str(p, "code");
        if (phone == null || code == null || !code.equals(store.smsCodes.get(phone))) {
            throw Server.fail("验证码错误");
        }
        store.smsCodes.remove(phone);
        for (Store.User u : store.users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        Store.User u = store.newUser();
        u.phone = phone;
        return u;
    }

    /** The app's LoginBean. */
    static JsonObject loginBean(Store.User u) {
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", u.userId);
        bean.addProperty("tokenCode", u.tokenCode);
        bean.addProperty("nickName", u.nickName);
        bean.addProperty("icon", u.icon);
        bean.addProperty("gender", u.gender);
        return bean;
    }
}
