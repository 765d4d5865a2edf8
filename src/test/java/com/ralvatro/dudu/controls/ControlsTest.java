/*
 * Drives five UI controls under Robolectric along the paths the app takes them: the web view
 * screen loading pages, following links, going back and handing downloads on; the crop screen
 * returning a square file; the emoji panel inserting and deleting an emoji as one unit; the
 * location service feeding AppConfig and request headers; and the pull-to-refresh recycler view.
 * Each test builds its own activity or service and acts through views, key and touch events or
 * Robolectric shadows. After each action it idles the main looper or waits, so posted work runs
 * before the assertions. The tests share the inherited server and helpers, the static AppConfig
 * coordinates and the private touch, back and location helpers.
 */
package com.ralvatro.dudu.controls;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.cydario.rfview.AnimRFRecyclerView;
import com.cydario.rfview.RefreshCallback;
import com.edmodo.cropper.CropImageView;
import com.ralvatro.dudu.AppTest;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.CropActivity;
import com.ralvatro.dudu.activity.WebViewActivity;
import com.ralvatro.dudu.activity.home.CommentBetActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.net.ApiJsonRequest;
import com.ralvatro.dudu.net.RequestBodyBuilder;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.service.LocationService;
import com.ralvatro.dudu.view.ProgressWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view, crop, emoji panel, location and rfview controls, each driven as the app uses it. */
public class ControlsTest extends AppTest {

    @Test
    public void webViewShowsPageKeepsLinksAndGoesBack() {
        // The page URL and the title reach the activity as the key_url and key_ extras; the
        // asserts below check that the title view and the web view's last loaded URL take them
        // over.
        String page = server.url() + "/share/rule.html";
        Intent intent = new Intent().putExtra("key_", "判定规则").putExtra("key_url", page);
        WebViewActivity web = start(WebViewActivity.class, intent);
        ProgressWebView view = (ProgressWebView) web.findViewById(R.id.progressWebView);
        // The shadow records what Robolectric does in place of rendering: the last loaded URL, a
        // history list that the test fills by hand, and the number of goBack calls.
        ShadowWebView shadow = shadowOf(view);
        assertEquals("判定规则", ((TextView) web.findViewById(R.id.tv_title_title)).getText().toString());
        assertEquals(page, shadow.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // Child 0 of the ProgressWebView is visible before any page has finished and is expected
        // to be GONE after the load callbacks run, as checked further down.
        assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());

        // the engine's part under Robolectric: pages finish loading and go into the history
        shadow.pushEntryToHistory(page);
        // Robolectric fetches nothing, so the client's page-start and page-finish callbacks only
        // run when fired here.
        shadow.performSuccessfulPageLoadClientCallbacks();
        String link = server.url() + "/share/next.html";
        // A true answer means the app's client handles the link itself; the later check on the
        // last loaded URL shows it loads the link into this same view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, link));
        // With two history entries, canGoBack is true for the first back press below.
        shadow.pushEntryToHistory(link);
        // Idling runs anything posted to the main looper during the link handling before the
        // asserts read the view.
        ShadowLooper.idleMainLooper();
        assertEquals(link, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, view.getChildAt(0).getVisibility());

        // With two history entries, the first back press becomes one goBack and the activity stays
        // open; with one page left, the second press finishes it.
        back(web);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());

        // The arguments follow the DownloadListener order: URL, user agent, content disposition,
        // MIME type, length. The activity answers with an ACTION_VIEW intent for that same URL.
        web.onDownloadStart(server.url() + "/dudu.apk", "", "", "application/octet-stream", 1);
        Intent download = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.url() + "/dudu.apk", download.getDataString());
    }

    @Test
    public void cropReturnsSquareFileToCaller() throws Exception {
        // A plain platform Activity is enough as the caller, since it only has to launch the crop
        // screen and receive its result.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The source is 300 by 200, wider than tall, so a square result shows the crop imposed
            // its own ratio rather than keeping the picture's shape.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 12 is only the request code; nothing below reads it back.
        CropActivity.startForResult(host, picture.getPath(), true, 12);
        CropActivity crop = (CropActivity) follow(host);
        click(crop, R.id.btn_ok);
        // The work started by the click may complete after click returns, so the result is read
        // only once isFinishing turns true.
        waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result's data is a file Uri, so its path decodes straight back into the saved
        // bitmap.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getData().getPath());
        assertTrue(cropped.getWidth() > 0);
        assertEquals(cropped.getWidth(), cropped.getHeight());

        // a large square photo is sampled down (1000 / 480 gives 2) before it shows
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity.startForResult(host, picture.getPath(), true, 12);
        CropActivity large = (CropActivity) follow(host);
        // With sample size 2, the view holds a 500 by 500 bitmap, and the crop read from it before
        // any drag is expected to be 500 pixels high.
        assertEquals(500, ((CropImageView) large.findViewById(R.id.cropImageView)).getCroppedImage().getHeight());
    }

    @Test
    public void emojiPanelInsertsAndDeletesWholeEmoji() {
        signIn("表情");
        CommentBetActivity comment = start(CommentBetActivity.class, new Intent().putExtra("key_bet_id", "1"));
        EditText input = (EditText) comment.findViewById(R.id.comment_editext);
        View bar = comment.findViewById(R.id.emojiPanel);
        View panel = comment.findViewById(R.id.emojicon_container);
        // Clearing focus and then requesting it makes the edit text gain focus afresh; the emoji
        // bar is asserted visible right after.
        input.clearFocus();
        input.requestFocus();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The toggle shows the grid under the bar while the bar stays; the second toggle at the
        // end hides the grid again.
        click(comment, R.id.emojiToggle);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        GridView grid = (GridView) panel.findViewById(com.rockerhieu.emojicon.R.id.emojicons_grid);

        input.setText("ab");
        input.setSelection(1);
        // The cursor sits at 1 in "ab", so cell 0's emoji goes in between a and b as the text
        // [微笑]. That text carries one ImageSpan, so it draws as a picture while the text keeps the
        // bracketed code.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("a[微笑]b", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        TextView cell = (TextView) grid.getChildAt(1);
        // The grid cells also carry an ImageSpan, so the picker shows pictures rather than codes.
        assertEquals(1, ((Spanned) cell.getText()).getSpans(0, cell.length(), ImageSpan.class).length);

        // One backspace removes the whole bracketed code, not its last character: "a[微笑]b" goes
        // straight back to "ab".
        panel.findViewById(com.rockerhieu.emojicon.R.id.emojicons_backspace).performClick();
        assertEquals("ab", input.getText().toString());
        click(comment, R.id.emojiToggle);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void locationReachesConfigAndRequestHeaders() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is built from the start intent the app recorded at launch, which also proves
        // the app asked for it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Permission, an enabled GPS provider and a last known fix are set up before the service
        // is created, because create is expected to copy that fix into AppConfig at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(31.25, 121.5));
        Robolectric.buildService(LocationService.class, started).create();
        assertEquals(31.25, AppConfig.latitude, 1e-9);
        assertEquals(121.5, AppConfig.longitude, 1e-9);

        // A later fix goes through the shadow to the listeners the service registered; idling runs
        // them, so AppConfig holds 39.75.
        shadowOf(manager).simulateLocation(location(39.75, 116.25));
        ShadowLooper.idleMainLooper();
        assertEquals(39.75, AppConfig.latitude, 1e-9);

        // a probe on the stand-in server records the headers of a request from the app
        String[] heard = new String[2];
        // The handler only captures the latitude and longitude headers of the incoming request;
        // its null answer is not checked.
        server.register("controls/where", (params, request) -> {
            heard[0] = request.header("latitude");
            heard[1] = request.header("longitude");
            return null;
        });
        // The body is built from an empty map and both callbacks do nothing. Only the headers
        // matter: they must carry the latest fix, 39.75 and 116.25, as plain decimal text.
        RequestQueueHolder.getRequestQueue(app).add(new ApiJsonRequest(Request.Method.POST, "http://api.example//controls/where/",
                new RequestBodyBuilder().buildRequest(new HashMap<String, Object>()), response -> { }, error -> { }));
        // Volley sends on its own network threads, so the test polls until the handler has filled
        // heard instead of asserting at once.
        waitFor(() -> heard[0] != null);
        assertEquals("39.75", heard[0]);
        assertEquals("116.25", heard[1]);
    }

    /**
     * Builds a GPS-provider fix at the given coordinates, stamped with the current time rather
     * than zero.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void rfViewRefreshesOnPullAndLoadsMoreAtEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimRFRecyclerView list = new AnimRFRecyclerView(activity);
        ImageView header = new ImageView(activity);
        // 100 is the base header height that the header settles back to after the refresh below.
        list.setHeaderImage(header, 100);
        TextView footer = new TextView(activity);
        list.addFootView(footer);
        // A two-column grid exercises the span rules: the header and footer must take the full
        // width, and each row one column.
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }
            public int getItemCount() {
                return 30;
            }
        });
        // calls[0] counts onRefresh and calls[1] counts onLoadMore; an array lets the anonymous
        // callback update the counts.
        int[] calls = new int[2];
        list.setRefreshCallback(new RefreshCallback() {
            public void onRefresh() {
                calls[0]++;
            }
            public void onLoadMore() {
                calls[1]++;
            }
        });
        activity.setContentView(list);
        // Idling lets layout run so that the widths below can be read.
        ShadowLooper.idleMainLooper();
        // the header spans the grid's two columns, a row takes one
        assertEquals(list.getWidth(), header.getWidth());
        assertEquals(list.getWidth() / 2, list.getChildAt(1).getWidth());

        // The pull starts at y 100. A 60-pixel move grows the header one to one, from 100 to 160,
        // without refreshing. Moving to 260 would give 260, but the header stops at 200. Releasing
        // there fires onRefresh once.
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 160);
        assertEquals(160, header.getLayoutParams().height);
        assertEquals(0, calls[0]);
        touch(list, MotionEvent.ACTION_MOVE, 260);
        assertEquals(200, header.getLayoutParams().height);
        touch(list, MotionEvent.ACTION_UP, 260);
        assertEquals(1, calls[0]);
        // Advancing the clock by 500 ms lets the header animate back to its 100-pixel base.
        advance(500);
        assertEquals(100, header.getLayoutParams().height);

        list.loadingComplete();
        // Thirty rows in two columns make 15 lines of 80 pixels, 1200 in all, so a 100000-pixel
        // scroll passes the end. That fires onLoadMore once and shows the footer across both
        // columns.
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls[1]);
        assertEquals(list.getWidth(), footer.getWidth());
    }

    private static void touch(View view, int action, float y) {
        // Down and event times and meta state are 0, and x stays at 10, so only y differs between
        // steps; idling after each event runs the UI work it posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void back(Activity activity) {
        // Activity back handling acts on the up event of a tracked down, so both events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
