/*
 * Drives the app's reading screens under Robolectric against the API server replacement, and
 * checks both what shows on screen and what the server then holds. Each test begins in logIn,
 * which resets the host's shared statics, signs in a new person and gives the token to MyApp, so
 * that person's server lists start empty. Tests act as a user would: clicks go through
 * performClick, swipes are built as touch sequences by swipe, and AppHost.settle runs the main
 * looper and lets network threads answer before any assertion. The call helper reads the server
 * with the same token, so a test can compare the screen with the server.
 */
package com.dortalio.yuelan.frgment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortalio.yuelan.AppConfig;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.ArticleWebActivity;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.HasReadArticlesActivity;
import com.dortalio.yuelan.activity.MainActivity;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.FloatingActionButton.FloatingActionsMenu;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.swipeDeck.SwipeDeck;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 9 and 22: the lazy-read deck, the to-read tab, the has-read list; against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {
    private MyApp app;
    /**
     * The signed-in person's token; call sends it so server reads see the same lists the app
     * changed.
     */
    private String token;

    @Before
    public void logIn() throws Exception {
        // Runs before anything reaches the server: it clears the LocalBroadcastManager instance
        // and reopens the click debouncer left by earlier tests, then points AppConfig.BASE_URL at
        // the replacement.
        AppHost.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
        // A fresh random mobile number is used each time, so rows from earlier tests on the shared
        // server do not show up here.
        token = AppHost.logInNewPerson();
        app.setToken(token);
    }

    /**
     * BASE_URL was set by AppHost.server, so path is relative to the replacement; a 4xx or 5xx
     * reply still returns its text because AppHost.body reads the error stream then.
     */
    private String call(String method, String path, String body) throws Exception {
        return AppHost.body(AppHost.request(method, AppConfig.BASE_URL + path, body, token));
    }

    /** A finger drawn sideways across the view, at the height of y (from its top). */
    static void swipe(View view, float y, boolean right) {
        // MotionEvent times are on the uptime clock, so the down time and every event time start
        // from it.
        long t = SystemClock.uptimeMillis();
        // The finger starts at the horizontal middle and travels 60% of the width: on a 1000 px
        // view, from 500 to 1100 going right or to -100 going left, so it may end outside the
        // view.
        float from = view.getWidth() / 2f, to = from + (right ? 1 : -1) * view.getWidth() * 0.6f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Five MOVE events 20 ms apart, each a fifth further; the fifth lands on to at t+100, and
        // UP follows at t+120.
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
        // The settle lets any animation or request the swipe set off run before the caller
        // asserts; the intent settle may return is dropped here.
        AppHost.settle(Duration.ofSeconds(1));
    }

    @Test
    public void lazyReadDeckSwipesSwitchesSceneShowsTheRecommendationAndSavesTheSceneChoice() throws Exception {
        app.setHasLordMain();
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        // Two seconds on the app's clock give the deck and the pop-up time to get their server
        // answers.
        AppHost.settle(Duration.ofSeconds(2));
        View decor = main.getWindow().getDecorView();
        List<String> texts = AppHost.texts(decor);
        // The pop-up shows the newest recommendation; the deck the scene-1 (study) articles, newest first.
        assertTrue(texts.toString(), texts.contains("周末读点书"));
        assertTrue(texts.toString(), texts.contains("小程序一年：谁赚到了钱"));
        // getTouchables covers the whole window, so every Button showing the close label is
        // clicked, wherever it sits.
        for (View v : decor.getTouchables()) if (v instanceof Button && ((Button) v).getText().equals("关闭")) v.performClick();
        AppHost.settle(Duration.ofSeconds(1));
        assertFalse(AppHost.texts(decor).contains("周末读点书"));
        // Closing the only recommendation marks it read: the next one comes up.
        assertTrue(call("GET", "/api/article/recommend_good/", null).contains("本周好文"));

        SwipeDeck deck = main.findViewById(R.id.swipe_deck);
        // The top card is the deck's last child; settle returns the intent its click starts.
        deck.getChildAt(deck.getChildCount() - 1).performClick();
        Intent open = AppHost.settle(Duration.ofMillis(200));
        assertEquals(NewArticleWebActivity.class.getName(), open.getComponent().getClassName());
        // The article id travels as an int extra named url; the top card is expected to be article
        // 4.
        assertEquals(4, open.getIntExtra("url", 0));
        // Back from the article with 105: the card returns to the top.
        shadowOf(main).receiveResult(open, 105, null);
        // Left puts the card on the to-read list (here and on the server); right records it as changed.
        swipe(deck, deck.getHeight() / 2f, false);
        assertEquals(1, ToreadResultBean.getToreadCount());
        assertTrue(call("GET", "/api/article/pocket/", null).contains("小程序一年"));
        swipe(deck, deck.getHeight() / 2f, true);
        // A further second after the right swipe's own settle lets its change-history request
        // reach the server before it is read.
        AppHost.settle(Duration.ofSeconds(1));
        assertTrue(call("GET", "/api/article/change-histories/", null).contains("机器学习入门"));

        // The FAB menu switches to scene 3; a scene's label opens its choice, whose save switches to that scene.
        ((FloatingActionsMenu) main.findViewById(R.id.multiple_actions)).getmAddButton().performClick();
        // The menu is opened through its add button first; action_c is then clicked on the open
        // menu.
        main.findViewById(R.id.action_c).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        assertTrue(AppHost.texts(deck).toString(), AppHost.texts(deck).contains("十分钟早餐：一周不重样"));
        // getSence counts from zero: scene 3 reads 2 here, and the scene chosen below reads 1.
        assertEquals(2, app.getSence());

        // The label is stored as a tag on its button under R.id.fab_label; clicking the label, not
        // the button, opens the choice screen.
        View label = (View) main.findViewById(R.id.action_b).getTag(R.id.fab_label);
        label.performClick();
        // Read from main's shadow, because main starts the choice screen; AppHost.launch then
        // creates, starts and resumes it.
        Intent choose = shadowOf(main).getNextStartedActivity();
        Activity scene = AppHost.launch(choose);
        AppHost.settle(Duration.ofSeconds(2));
        RecyclerView list = scene.findViewById(R.id.content_view);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("财经 / 文化"));
        // The row at adapter position 1 is clicked to change its follow before saving.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        scene.findViewById(R.id.bt_threesence_save).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        assertTrue(scene.isFinishing());
        // The check matches exact JSON text, so the key order and spacing of the server's reply
        // must stay as written.
        assertTrue(call("GET", "/api/article/categories/?scene_id=2", null).contains("\"category_id\":21,\"name\":\"理财\",\"is_followed\":1"));
        // Robolectric does not pass a result between activities on its own: the choice screen's
        // result code and intent are handed to main, which then switches the scene.
        shadowOf(main).receiveResult(choose, shadowOf(scene).getResultCode(), shadowOf(scene).getResultIntent());
        AppHost.settle(Duration.ofSeconds(2));
        assertEquals(1, app.getSence());
        assertTrue(AppHost.texts(deck).toString(), AppHost.texts(deck).contains("读完《人类简史》的五个问题"));
    }

    private static String toast() {
        // The toast uses a custom view, so its text is read from R.id.toast_text inside that view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void toReadTabListsTheServersArticlesCountsDeletesOpensAndKeepsTheLimits() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The three articles exist only on the server; the tab must fetch them when it is shown.
        for (int id = 1; id <= 3; id++) call("POST", "/api/article/articles/to_read_list/", "article_id=" + id);
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        ((AlphaTabsIndicator) main.findViewById(R.id.main_tab_group)).getTabView(1).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        UltimateRecyclerView list = main.findViewById(R.id.recycler_to_read);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("机器学习入门：从一条直线说起", "5G来了，流量会更便宜吗", "手机里的AI助手，到底能帮你做什么")));
        assertEquals("待阅：3", ((TextView) main.findViewById(R.id.tv_toread_toread_num)).getText().toString());

        // The first row is swiped left before its delete icon is clicked.
        View row = list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        swipe(row, row.getHeight() / 2f, false);
        row.findViewById(R.id.iv_toread_delete).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        // One delete must reach four places: the server, the local table (3 down to 2), the count
        // label and the list.
        assertFalse(call("GET", "/api/article/pocket/", null).contains("机器学习入门"));
        assertEquals(2, ToreadResultBean.getToreadCount());
        assertEquals("待阅：2", ((TextView) main.findViewById(R.id.tv_toread_toread_num)).getText().toString());
        assertFalse(AppHost.texts(list).contains("机器学习入门：从一条直线说起"));

        // After the delete, position 0 holds the next article; its content area opens it.
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rela_toread_content).performClick();
        Intent open = AppHost.settle(Duration.ofMillis(200));
        assertEquals(NewArticleWebActivity.class.getName(), open.getComponent().getClassName());
        // The empty page shows once the last one is deleted, not before.
        LbMultipleStatusView status = main.findViewById(R.id.multistatus_toread);
        // left is the number of rows remaining after each click: at 1 the status is still CONTENT,
        // and at 0 it becomes EMPTY.
        for (int left = 1; left >= 0; left--) {
            list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_toread_delete).performClick();
            AppHost.settle(Duration.ofSeconds(1));
            assertEquals(left == 0 ? LbMultipleStatusView.STATUS_EMPTY : LbMultipleStatusView.STATUS_CONTENT, status.getViewStatus());
        }

        // 50 and 80 are told as they are reached; at 100 the list takes no more.
        for (int id = 100; ToreadResultBean.getToreadCount() < 49; id++) {
            ToreadResultBean bean = new ToreadResultBean();
            bean.setArticleId(id);
            bean.save();
        }
        int[] expected = {R.string.count_half, R.string.count_will_fill, R.string.count_fill};
        // Each round fills the table up to before[k] and then adds one article through
        // addToReadList: 49+1 reaches 50, 79+1 reaches 80, and at 100 the add is refused, so the
        // count stays 100.
        int[] before = {49, 79, 100};
        for (int k = 0; k < 3; k++) {
            while (ToreadResultBean.getToreadCount() < before[k]) {
                ToreadResultBean bean = new ToreadResultBean();
                // The id is 1000 plus the current count, which grows by one with each save, so
                // every id is new; at count 60 it is 1060.
                bean.setArticleId(1000 + ToreadResultBean.getToreadCount());
                bean.save();
            }
            ToreadResultBean bean = new ToreadResultBean();
            bean.setArticleId(5);
            // Only this call raises the toast that toast() reads; the saves above do not.
            BaseActivity.addToReadList(main, bean);
            AppHost.settle(Duration.ofMillis(500));
            assertEquals(main.getString(expected[k]), toast());
        }
        assertEquals(100, ToreadResultBean.getToreadCount());

        // The older to-read tab in the same frame: the server's list, an open, a swipe delete.
        ToReadFragment older = new ToReadFragment();
        // The older fragment replaces whatever main_frame holds, using the activity's framework
        // fragment manager.
        main.getFragmentManager().beginTransaction().replace(R.id.main_frame, older).commit();
        AppHost.settle(Duration.ofSeconds(2));
        list = older.getView().findViewById(R.id.recycler_to_read);
        assertTrue(AppHost.texts(list).contains("工资到手后，先做这三件事"));
        row = list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        // A click in the older tab opens ArticleWebActivity, where the new tab opened
        // NewArticleWebActivity.
        assertEquals(ArticleWebActivity.class.getName(), AppHost.settle(Duration.ofMillis(200)).getComponent().getClassName());
        // The swipe goes to the RecyclerView itself, at the row's middle height in the list's
        // coordinates (its top plus half its height).
        swipe(list.mRecyclerView, row.getTop() + row.getHeight() / 2f, false);
        AppHost.settle(Duration.ofSeconds(1));
        assertFalse(AppHost.texts(list).contains("工资到手后，先做这三件事"));
        assertFalse(call("GET", "/api/article/pocket/", null).contains("工资到手后"));
        // The swipe delete removes the local row as well: 100 becomes 99.
        assertEquals(99, ToreadResultBean.getToreadCount());
    }

    @Test
    public void toReadTabLeftBeforeItsCountBarHidesLeavesNoHideBehind() throws Exception {
        // A copy-on-write list, because the handler may be called on any thread.
        List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception is collected here instead of ending the run; the earlier
        // handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            org.robolectric.android.controller.ActivityController<MainActivity> screen =
                    org.robolectric.Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            ((AlphaTabsIndicator) screen.get().findViewById(R.id.main_tab_group)).getTabView(1).performClick();
            AppHost.settle(Duration.ofSeconds(1));
            // The user leaves the app within the count bar's five seconds; the bar's hide is due after.
            screen.pause().stop().destroy();
            // Real time passes beyond the bar's five seconds, and the main looper then runs, so
            // anything posted in the meantime runs while exceptions are still being collected.
            Thread.sleep(5500);
            AppHost.settle(Duration.ofSeconds(1));
            assertTrue(thrown.toString(), thrown.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void toReadRowWithoutTagsOpensItsArticle() throws Exception {
        app.setFirstLoadNewToread();
        // The row is saved with no tags set; clicking it must still open the article.
        ToreadResultBean bean = new ToreadResultBean();
        bean.setArticleId(5);
        bean.setTitle("工资到手后，先做这三件事");
        bean.save();
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        ((AlphaTabsIndicator) main.findViewById(R.id.main_tab_group)).getTabView(1).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        UltimateRecyclerView list = main.findViewById(R.id.recycler_to_read);
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rela_toread_content).performClick();
        assertEquals(NewArticleWebActivity.class.getName(), AppHost.settle(Duration.ofMillis(200)).getComponent().getClassName());
    }

    @Test
    public void sceneChoiceGivenNoSceneShowsAndSendsNothing() throws Exception {
        // Given a null list, the adapter must show no rows and build no follow JSON: null, not an
        // empty value.
        com.dortalio.yuelan.adapter.ThreeScenceAdapter adapter = new com.dortalio.yuelan.adapter.ThreeScenceAdapter(null,
                org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), 0);
        assertEquals(0, adapter.getItemCount());
        assertEquals(null, adapter.buildFollowJson());
    }

    @Test
    public void hasReadListShowsTheReadArticlesAndASwipeDeletesOne() throws Exception {
        // The body starts with [, so AppHost.request sends it as application/json; two read
        // actions, for articles 9 and 10, fill the history.
        call("POST", "/api/auth/actions/", "[{\"article_id\": 9, \"action_type\": \"read\"}, {\"article_id\": 10, \"action_type\": \"read\"}]");
        // The screen takes its title and the server path to list from the extras.
        Intent intent = new Intent(app, HasReadArticlesActivity.class).putExtra("title", "最近读过").putExtra("url", "/api/article/histories/");
        Activity hasRead = AppHost.launch(intent);
        AppHost.settle(Duration.ofSeconds(2));
        UltimateRecyclerView list = hasRead.findViewById(R.id.recycler_articles);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).containsAll(Arrays.asList("一个人的成都三日", "十分钟早餐：一周不重样")));

        View row = list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The swipe is sent to the RecyclerView at the first row's middle height.
        swipe(list.mRecyclerView, row.getTop() + row.getHeight() / 2f, false);
        AppHost.settle(Duration.ofSeconds(1));
        assertFalse(AppHost.texts(list).contains("一个人的成都三日"));
        // The server must lose only the swiped article; the other one stays.
        String left = call("GET", "/api/article/histories/", null);
        assertFalse(left.contains("一个人的成都三日"));
        assertTrue(left.contains("十分钟早餐"));
    }
}
