package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in server: everything it holds, in memory. Users are typed; the other rows are
 * JsonObjects keyed by the field names of the app's beans, so that an answer can hand them on.
 * Endpoints run one at a time with this object locked; tests reading it may lock it too.
 */
public class Store {

    public static class User {
        public String userId;
        public String tokenCode;
        public String phone;
        public String wxAccount;
        public String qqOpenId;
        public String nickName = "";
        public String icon = "";
        public String gender = "";

        /** The user as the app's friend and user VOs show them: the id under the given name, nickname and icon. */
        public JsonObject vo(String idName) {
            JsonObject vo = new JsonObject();
            vo.addProperty(idName, userId);
            vo.addProperty("nickname", nickName);
            vo.addProperty("icon", icon);
            return vo;
        }
    }

    /** What version/check answers; by default the app's own version, so no update is offered. */
    public static class Version {
        public String versionCode = "1";
        public String versionName = "1.0";
        public String downUrl = "";
        public String lowestVersionCode = "1";
    }

    public final Version version = new Version();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last code sent to each phone. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Posted pictures by id, served at /img/ID.jpg. */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    public final List<JsonObject> bets = new ArrayList<>();
    public final List<JsonObject> applications = new ArrayList<>();
    public final List<JsonObject> participants = new ArrayList<>();
    public final List<JsonObject> judgements = new ArrayList<>();
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<JsonObject> proofs = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final List<JsonObject> follows = new ArrayList<>();
    public final List<JsonObject> battles = new ArrayList<>();
    public final List<JsonObject> votes = new ArrayList<>();
    public final List<JsonObject> complaints = new ArrayList<>();
    public final List<JsonObject> invitations = new ArrayList<>();
    public final List<JsonObject> systemMessages = new ArrayList<>();
    /** Who took whom as a slave in which battle: {warId, masterId, slaveId} (BattleApi.end). */
    public final List<JsonObject> slaves = new ArrayList<>();
    /** The square's banners: {title, picUrl, linkUrl}. */
    public final List<JsonObject> banners = new ArrayList<>();
    /** Feedback sent from the app: {userId, content, contact}. */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** This server's address, set when it starts. */
    String baseUrl;
    private long lastId;

    /** A new id, unique across all rows and rising. */
    public String nextId() {
        return String.valueOf(++lastId);
    }

    public User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** A new user with a fresh id and token and an empty profile. */
    public User newUser() {
        User u = new User();
        u.userId = nextId();
        u.tokenCode = UUID.randomUUID().toString().replace("-", "");
        users.put(u.userId, u);
        return u;
    }

    /** Keeps a posted Base64 JPEG and answers the URL that serves it. */
    public String saveImage(String base64) {
        return keepImage(Base64.getMimeDecoder().decode(base64));
    }

    /** Keeps a JPEG and answers the URL that serves it. */
    String keepImage(byte[] jpeg) {
        String id = nextId();
        images.put(id, jpeg);
        return baseUrl + "/img/" + id + ".jpg";
    }

    /** A plain placeholder picture of one colour, in the given format ("jpg", "png"): the real server's art is not rebuilt. */
    static byte[] placeholder(int rgb, String format) {
        BufferedImage image = new BufferedImage(96, 160, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, 96, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
