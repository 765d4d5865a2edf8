package com.ralvatro.dudu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvatro.dudu.activity.home.CommentBetActivity;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.net.RequestQueueHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import server.BetApi;
import server.Server;
import server.Store;

/**
 * Base of the app's tests: one stand-in server for the whole run, which the app reaches through
 * the dudu.server setting, what the tests set up on it, and the steps they take on a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final long DAY = 86400000L;
    protected static Server server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = Server.start(0);
            System.setProperty("dudu.server", server.url());
        }
    }

    private Set<Thread> threadsBefore;

    @Before
    public void noteThreads() {
        threadsBefore = Thread.getAllStackTraces().keySet();
    }

    /**
     * Whatever a test started ends with it: Robolectric clears the main looper after each test,
     * and an answer that came later would run in the next test, on a screen that is gone. So the
     * requests are cancelled, and the main looper runs until no request, image load or thread
     * that the test started is under way; then the request queue stops and every window closes,
     * leaving no layout of the test's screens to run.
     */
    @After
    public void endTest() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        do {
            RequestQueue queue = queue();
            if (queue != null) {
                queue.cancelAll(request -> true);
            }
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the test left work under way");
            }
            Thread.sleep(10);
        } while (!quiet() || !Shadows.shadowOf(Looper.getMainLooper()).isIdle());
        endRequests();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** Runs the step with the server out of reach, as with no network, then reaches it again. */
    protected void offline(Runnable step) throws Exception {
        System.setProperty("dudu.server", "http://127.0.0.1:1");
        endRequests();
        try {
            step.run();
        } finally {
            System.setProperty("dudu.server", server.url());
            endRequests();
        }
    }

    /**
     * Lets the requests under way be answered, then stops and drops the request queue, so that the
     * next request builds one on the dudu.server setting of now. A request whose answer was dropped
     * would hold back every later request to the same address.
     */
    private static void endRequests() throws Exception {
        waitFor(AppTest::answered);
        RequestQueue queue = queue();
        if (queue != null) {
            queue.stop();
        }
        Field field = RequestQueueHolder.class.getDeclaredField("queue");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static RequestQueue queue() throws Exception {
        return (RequestQueue) value(RequestQueueHolder.class, null, "queue");
    }

    /** Whether every request that was asked for has been answered (or cancelled and dropped). */
    private static boolean answered() throws Exception {
        RequestQueue queue = queue();
        if (queue == null) {
            return true;
        }
        Set<?> requests = (Set<?>) value(RequestQueue.class, queue, "mCurrentRequests");
        synchronized (requests) {
            return requests.isEmpty();
        }
    }

    /**
     * No request is under way, no image loads or blurs, no AsyncTask runs, and every thread that
     * the test started has ended but the request queue's.
     */
    private boolean quiet() throws Exception {
        if (!answered()) {
            return false;
        }
        List<Object> pools = new ArrayList<>(Arrays.asList(AsyncTask.THREAD_POOL_EXECUTOR,
                value(Class.forName("jp.wasabeef.blurry.BlurTask"), null, "THREAD_POOL")));
        Object glide = value(Glide.class, null, "glide");
        if (glide != null) {
            Object engine = value(Glide.class, glide, "engine");
            if (!((Map<?, ?>) value(engine.getClass(), engine, "jobs")).isEmpty()) {
                return false;
            }
            Object jobs = value(engine.getClass(), engine, "engineJobFactory");
            pools.add(value(jobs.getClass(), jobs, "diskCacheService"));
            pools.add(value(jobs.getClass(), jobs, "sourceService"));
        }
        Object loader = value(ImageLoader.class, ImageLoader.getInstance(), "engine");
        if (loader != null) {
            for (String name : new String[] {"taskExecutor", "taskExecutorForCachedImages", "taskDistributor"}) {
                pools.add(value(loader.getClass(), loader, name));
            }
        }
        for (Object pool : pools) {
            if (pool instanceof ThreadPoolExecutor
                    && (((ThreadPoolExecutor) pool).getActiveCount() > 0 || !((ThreadPoolExecutor) pool).getQueue().isEmpty())) {
                return false;
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(thread) && thread.getName().matches("Thread-\\d+")
                    && !(thread instanceof NetworkDispatcher) && !(thread instanceof CacheDispatcher)) {
                return false;
            }
        }
        return true;
    }

    /** The value of a field that a library keeps to itself. */
    private static Object value(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static Store store() {
        return server.store();
    }

    /** Runs the main looper, letting the server's answers arrive, until the condition holds (30 s at most, for slow machines). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's clock run on, e.g. past a splash delay. */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** A user held by the server, not signed in. */
    protected static Store.User user(String nickName) {
        synchronized (store()) {
            Store.User user = store().newUser();
            user.nickName = nickName;
            return user;
        }
    }

    /** A user held by the server, with a complete profile, signed in on the device as login does. */
    protected static Store.User signIn(String nickName) {
        Store.User user;
        synchronized (store()) {
            user = user(nickName);
            user.gender = "1";
        }
        as(user);
        return user;
    }

    /** Signs the device in as a user the server holds, as login does. */
    protected static void as(Store.User user) {
        UserSession.saveUserId(user.userId);
        UserSession.saveToken(user.tokenCode);
        UserSession.setNickName(user.nickName);
        UserSession.setGender(user.gender);
    }

    /** A store row from name-value pairs, e.g. {kind: bet, betId, userId}. */
    protected static JsonObject row(String... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.addProperty(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** Adds the row to one of the server's lists. */
    protected static void add(List<JsonObject> rows, JsonObject row) {
        synchronized (store()) {
            rows.add(row);
        }
    }

    /** The user follows the other, as the server keeps it. */
    protected static void follows(Store.User user, Store.User other) {
        add(store().follows, row("kind", "user", "userId", user.userId, "followUserId", other.userId));
    }

    /** A bet of the owner's, made through the server, its deadline the given ms from now; answers its id. */
    protected static String bet(Store.User owner, String text, long fromNow, String... pics) {
        synchronized (store()) {
            return BetApi.create(store(), owner.userId, text, "一顿饭",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow)),
                    Arrays.asList(pics)).get("betid").getAsString();
        }
    }

    protected static String bet(Store.User owner, String text) {
        return bet(owner, text, DAY);
    }

    /** A comment on the bet, as the server holds it. */
    protected static void comment(String betId, Store.User from, String content) {
        synchronized (store()) {
            store().comments.add(row("commentid", store().nextId(), "betid", betId, "commentsUserid", from.userId,
                    "content", content, "addtime", "2020-01-01 00:00"));
        }
    }

    /** The user votes for the battle's first (0) or second (1) option through the server. */
    protected static void vote(Store.User user, String warId, int option) {
        post("war/1.4/userVote", "userId", user.userId, "warId", warId, "voteId", voteId(warId, option));
    }

    protected static String voteId(String warId, int option) {
        synchronized (store()) {
            for (JsonObject war : store().battles) {
                if (war.get("warid").getAsString().equals(warId)) {
                    return war.getAsJsonArray("voteInfoVO").get(option).getAsJsonObject().get("voteId").getAsString();
                }
            }
        }
        throw new AssertionError("no battle " + warId);
    }

    /** Posts to the server as the app does, e.g. post("follow", "userId", a, "followUserId", b, "type", "0"); answers the result. */
    protected static JsonObject post(String path, Object... params) {
        JsonObject p = new JsonObject();
        for (int i = 0; i < params.length; i += 2) {
            p.add((String) params[i], new Gson().toJsonTree(params[i + 1]));
        }
        JsonObject request = new JsonObject();
        request.add("params", p);
        JsonObject body = new JsonObject();
        body.add("request", request);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path + "/").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject response;
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                response = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("response");
            }
            if (!"000000".equals(response.get("status").getAsString())) {
                throw new AssertionError(response.toString());
            }
            return response.getAsJsonObject("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A small JPEG file, as the gallery, the camera or the crop hands it back. */
    protected static File jpeg(File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Waits for the activity to ask for a screen, e.g. once the server has answered, and starts it. */
    protected static Activity next(Activity from) {
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** Starts the screen that the activity asked for last, as the system would. */
    protected static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes the comment on the comment screen that the screen opened, sends it and hands the result back. */
    protected static void writeComment(Activity from, String text) {
        CommentBetActivity comment = (CommentBetActivity) follow(from);
        type(comment, R.id.comment_editext, text);
        click(comment, R.id.send_textview);
        waitFor(comment::isFinishing);
        handBack(from, comment);
    }

    /** Hands the finished screen's result back to the screen that started it for one. */
    protected static void handBack(Activity to, Activity finished) {
        Shadows.shadowOf(to).receiveResult(finished.getIntent(),
                Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** What the popup shown last holds; it must be showing. */
    protected static View popup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (!popup.isShowing()) {
            throw new AssertionError("the popup has closed");
        }
        return popup.getContentView();
    }

    /** The list's row at the position, scrolled into view. */
    protected static View rowView(ListView list, int position) {
        list.setSelection(position);
        advance(10);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Drags a pull-to-refresh layout down (refresh) or up (next page) and lets go. */
    protected static void pull(View layout, boolean down) {
        advance(500); // an earlier pull's indicator closes
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f, dy = down ? 60 : -60;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy * 10, 0));
    }

    /** The texts a screen shows, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView());
    }
}
