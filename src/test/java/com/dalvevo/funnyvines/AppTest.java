/*
 * Runs the app under Robolectric and checks each user-facing job end to end. Screens are launched
 * through their real lifecycle, taps are simulated on views, and the log lines written by the stub
 * SDKs serve as evidence of ad, analytics and share calls. A local HTTP server on port 8080 serves
 * files from stubs/feed as the feed host, and PostRepository is used directly to seed or inspect
 * the saved posts. Background tasks run inline and the main looper is drained after each launch,
 * so only image loads need polling with idleUntil.
 */
package com.dalvevo.funnyvines;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevo.funnyvines.data.PostRepository;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, through the activities as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.dalvevo.funnyvines";

    @Before
    public void runPreloadInline() {
        // AsyncTask background work then runs on the calling thread, so the splash preload's
        // download ends inside launch instead of racing the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup moves the activity through create, start and resume; the idle then runs whatever
        // was posted to the main looper, such as task results.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean logged(String tag, String message) {
        // A prefix match, so "interstitial X" also finds the line "interstitial X: no ad filled".
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Ten times width over height of the shown image. */
    private static int shape(View view) {
        ImageView image = view.findViewById(R.id.iv_post);
        // A 3:1 image gives 30, 1:3 gives round(3.33) = 3, a square gives 10 and no drawable gives
        // 0, which no wait below expects.
        return image.getDrawable() == null ? 0 : Math.round(10f * image.getDrawable().getIntrinsicWidth() / image.getDrawable().getIntrinsicHeight());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds 50 ms apart, about five seconds, giving off-thread image loads time
        // to post back; the final assert fails the test if the condition never holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Serves stubs/feed like the README's feed stand-in; feed replaces posts.json. */
    private static HttpServer serve(String feed) throws IOException {
        // The port is fixed, so a test must stop its server before another serve call binds it.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // With feed null, /posts.json too comes from disk: a request for /images/one.png reads
            // stubs/feed/images/one.png, relative to the working directory.
            byte[] body = feed != null && path.equals("/posts.json") ? feed.getBytes("UTF-8") : Files.readAllBytes(Paths.get("stubs/feed" + path));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void splashPreloadsFeedThenReadiesStart() throws Exception {
        HttpServer server = serve(null);
        SplashActivity activity = launch(SplashActivity.class, null);
        // Stopped right after launch, because the inline preload has already fetched and saved the
        // feed that getPosts reads below.
        server.stop(0);
        assertTrue(logged("FirebaseAnalytics", "splash_activity"));
        assertTrue(((ViewGroup) activity.findViewById(R.id.adsContainer)).getChildAt(0) instanceof com.facebook.ads.AdView);
        ImageView start = activity.findViewById(R.id.ibStart);
        assertEquals(R.drawable.click_start, shadowOf(start.getDrawable()).getCreatedFromResId());
        assertTrue(start.hasOnClickListeners());
        assertEquals(4, new PostRepository(activity).getPosts().size());
    }

    @Test
    public void firstStartTapAsksForInterstitialSecondOpensPostsAlsoWithoutFeed() {
        // No server runs, so the preload gets no feed and the start button must still work.
        SplashActivity activity = launch(SplashActivity.class, null);
        View start = activity.findViewById(R.id.ibStart);
        start.performClick();
        assertTrue(logged("AdMob", "interstitial ADMOB_INTERSTITIAL_AD_UNIT_ID"));
        assertFalse(activity.isFinishing());
        start.performClick();
        assertEquals(PostsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void voteShowsErrorWithoutStoreAndOpensStoreWithOne() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // No activity resolves the store intent yet, so the splash must show the error toast and
        // start nothing.
        splash.findViewById(R.id.btnVote).performClick();
        assertTrue(logged("FirebaseAnalytics", "button_vote"));
        assertEquals(splash.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        PostsActivity posts = launch(PostsActivity.class, null);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL));
        // Registering a match makes the store intent resolvable, so the vote button on the grid
        // can open it.
        shadowOf(posts.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        posts.findViewById(R.id.fab).performClick();
        assertTrue(logged("FirebaseAnalytics", "vote_button"));
        assertEquals(store.getData(), shadowOf(posts).getNextStartedActivity().getData());
    }

    @Test
    public void shareShowsStoreLinkAndResultsReachCallbackManager() {
        SplashActivity activity = launch(SplashActivity.class, null);
        activity.findViewById(R.id.btnFacebook).performClick();
        assertTrue(logged("FirebaseAnalytics", "button_facebook"));
        assertTrue(logged("FacebookShare", "share " + STORE_URL));
        // The request code reaches the CallbackManager, whose stub logs lines like "activity
        // result 7 -1", since RESULT_OK is -1.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertTrue(logged("FacebookShare", "activity result 7"));
    }

    @Test
    public void plusOneGetsStoreUrlOnEveryResume() {
        // setup ends resumed and resume runs once more, so one initialize per resume means exactly
        // two matching lines, each with request code 0.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        assertEquals(2, ShadowLog.getLogsForTag("PlusOneButton").stream().filter(log -> log.msg.equals("initialize " + STORE_URL + " 0")).count());
    }

    @Test
    public void gridShowsEveryPostInTwoColumnsWithEachImageFromItsSource() throws Exception {
        HttpServer server = serve(null);
        try {
            // Fills posts.json from the served four-post feed before the grid reads it.
            new PostRepository(RuntimeEnvironment.getApplication()).refresh();
            PostsActivity activity = launch(PostsActivity.class, null);
            assertTrue(logged("FirebaseAnalytics", "posts_activity"));
            assertTrue(logged("AdMob", "banner ADMOB_BANNER_AD_UNIT_ID SMART_BANNER"));
            assertEquals(activity.getString(R.string.app_description), text(activity.findViewById(R.id.tv_message)));
            RecyclerView grid = activity.findViewById(R.id.rv_posts);
            // getChildCount counts only the views laid out, so all four posts must fit on the test
            // screen.
            assertEquals(4, grid.getChildCount());
            assertEquals("Moved picture", text(grid.getChildAt(0).findViewById(R.id.tv_title)));
            // The second post has an empty title, which is shown as the no_title string.
            assertEquals(activity.getString(R.string.no_title), text(grid.getChildAt(1).findViewById(R.id.tv_title)));
            // Equal tops for the first two posts and a lower top for the third mean two columns.
            assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
            assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
            // one.png (3:1) is served only where UrlRewrites moves it, two.png is 2:1, the asset three.png 1:3, default_bg square.
            idleUntil(() -> shape(grid.getChildAt(0)) == 30 && shape(grid.getChildAt(1)) == 20 && shape(grid.getChildAt(2)) == 3);
            // Read after the wait, when the fourth image has had time to load.
            assertEquals(10, shape(grid.getChildAt(3)));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void emptyGridSaysSoAndNoSecondGridAsksForInterstitial() {
        // Robolectric gives each test fresh app storage, so without refresh there is no posts.json
        // and the grid starts empty.
        PostsActivity activity = launch(PostsActivity.class, null);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_posts)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.list_null_message), text(activity.findViewById(R.id.tv_message)));
        // Clearing the log leaves only the second launch's lines for the check below.
        ShadowLog.clear();
        launch(PostsActivity.class, null);
        assertFalse(logged("AudienceNetwork", "interstitial"));
    }

    @Test
    public void backOnGridOpensSplash() {
        PostsActivity activity = launch(PostsActivity.class, null);
        activity.onBackPressed();
        assertTrue(logged("FirebaseAnalytics", "button_back"));
        // Back starts a new SplashActivity rather than relying on the back stack.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnSecondRowOpensThatPostAndBackReturnsToGrid() throws Exception {
        HttpServer server = serve(null);
        try {
            new PostRepository(RuntimeEnvironment.getApplication()).refresh();
            PostsActivity grid = launch(PostsActivity.class, null);
            ((RecyclerView) grid.findViewById(R.id.rv_posts)).getChildAt(1).performClick();
            assertTrue(grid.isFinishing());
            // The intent the grid started, with its post id extra, is replayed into
            // ContentActivity.
            ContentActivity content = launch(ContentActivity.class, shadowOf(grid).getNextStartedActivity());
            // The second post has an empty title and two.png, 2:1.
            assertEquals(content.getString(R.string.no_title), text(content.findViewById(R.id.tv_title)));
            // shape searches the whole window for iv_post.
            idleUntil(() -> shape(content.getWindow().getDecorView()) == 20);

            content.onBackPressed();
            assertTrue(content.isFinishing());
            // Relaunching from the intent that back produced shows the grid rebuilt from the saved
            // file, with all four posts.
            PostsActivity again = launch(PostsActivity.class, shadowOf(content).getNextStartedActivity());
            assertEquals(4, ((RecyclerView) again.findViewById(R.id.rv_posts)).getChildCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void brokenFeedThrowsAndKeepsPostsAsTheyWere() throws Exception {
        PostRepository repository = new PostRepository(RuntimeEnvironment.getApplication());
        HttpServer server = serve(null);
        // Seeds posts.json with the four-post feed from stubs/feed.
        repository.refresh();
        // Stopped before the second serve, which binds the same port.
        server.stop(0);
        // A JSON object where an array is expected makes parse fail before anything is written.
        server = serve("{\"not\": \"a list\"}");
        try {
            assertThrows(IOException.class, repository::refresh);
        } finally {
            server.stop(0);
        }
        // The third post still names its image three.png from the first feed, so the file was left
        // untouched.
        assertEquals("three.png", repository.getPosts().get(2).getImageUrl());
        assertEquals(4, repository.getPosts().size());
    }
}
