/*
 * Robolectric tests that drive the app's channel, topic-list, search and favourites screens
 * against the server run by AppHost, and check both the views and what the server then holds for
 * the signed-in person. Before each test the server is reached and a new person's token is stored
 * on the app, so screens and direct calls act as one account. A test launches a screen, taps
 * views, then calls AppHost.settle, which runs pending work and returns the next started Intent or
 * null. Assertions compare rows read from the views with JSON fetched through call.
 */
package com.dortalio.yuelan.frgment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.LaunchJobsTest;
import com.dortalio.yuelan.activity.MainActivity;
import com.dortalio.yuelan.activity.SearchActivity;
import com.dortalio.yuelan.activity.UIRecyviewAct.NewTopickActicleActivity;
import com.dortalio.yuelan.activity.channel.NewChannelEditActivity;
import com.dortalio.yuelan.activity.ArticleWebActivity;
import com.dortalio.yuelan.activity.ChannelEditActivity;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.activity.OldTopicArticicleActivity;
import com.dortalio.yuelan.activity.TopicAriticleActivity;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.TopicArticlesAdapter;
import com.dortalio.yuelan.model.ChannelBean;
import com.dortalio.yuelan.model.TopicArticlesBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter;
import com.google.gson.JsonParser;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10, 11, 12 and 21: channels tab and channel editing, topic article lists, search, favourites. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /**
     * The Robolectric application, cast to MyApp so the test can set the token the screens send.
     */
    private MyApp app;
    /**
     * The current person's token; each logIn replaces it, and call passes it as auth so direct
     * requests see the same account as the screens.
     */
    private String token;

    @Before
    public void startServer() throws Exception {
        // AppHost.server() is called only for its effect here; its result is read again in call
        // for the base URL.
        AppHost.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
        logIn();
    }

    /** Signs a new person in, as the app's token. */
    private void logIn() throws Exception {
        // Stored both here and on the app, so later checks through call read the data the screens
        // just changed.
        token = AppHost.logInNewPerson();
        app.setToken(token);
    }

    /** Asks the server replacement directly, as the person's account. */
    private JsonElement call(String method, String path, String form, String auth) throws Exception {
        // Joins the server's baseUrl with path, sends form as the body (null for GETs) with auth,
        // and parses the reply as UTF-8 JSON; for example, GET /v1/categories/ yields an array of
        // category objects with name, category_id and is_followed.
        return JsonParser.parseReader(new InputStreamReader(AppHost.request(method, AppHost.server().baseUrl() + path, form, auth).getInputStream(), StandardCharsets.UTF_8));
    }

    private static String className(Intent intent) {
        // Every intent checked here was started for a class, so it carries a component; an
        // implicit intent would have none and this would throw.
        return intent.getComponent().getClassName();
    }

    @Test
    public void channelsTabOpensTopicsSearchAndSavesEditedChannels() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        ((AlphaTabsIndicator) main.findViewById(R.id.main_tab_group)).getTabView(2).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        RecyclerView grid = main.findViewById(R.id.recycler_channel);
        // The expected grid size comes from the server: each category whose is_followed is 1
        // counts once.
        int followed = 0;
        for (JsonElement c : call("GET", "/v1/categories/", null, token).getAsJsonArray())
            if (c.getAsJsonObject().get("is_followed").getAsInt() == 1) followed++;
        // The search header, the edit entry, then the followed channels.
        assertEquals(followed + 2, grid.getAdapter().getItemCount());
        // Position 0 is the search header, so its tap must start SearchActivity; position 2 is the
        // first followed channel and opens its topic list.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SearchActivity.class.getName(), className(AppHost.settle(Duration.ofMillis(200))));
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(NewTopickActicleActivity.class.getName(), className(AppHost.settle(Duration.ofMillis(200))));

        // Position 1 is the edit entry; its intent is kept both to launch the editor and later to
        // hand the result back to main.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = AppHost.settle(Duration.ofMillis(200));
        assertEquals(NewChannelEditActivity.class.getName(), className(edit));
        Activity editor = AppHost.launch(edit);
        AppHost.settle(Duration.ofSeconds(2));
        RecyclerView choices = editor.findViewById(R.id.recy);
        // Position 1 is the first channel that is not followed by default (生活).
        assertEquals("生活", AppHost.texts(choices.findViewHolderForAdapterPosition(1).itemView).get(0));
        // The tap adds 生活 to the followed set, so after save the server's count is one higher and
        // the editor finishes with RESULT_OK.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        editor.findViewById(R.id.bt_threesence_save).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        int now = 0;
        for (JsonElement c : call("GET", "/v1/categories/", null, token).getAsJsonArray())
            if (c.getAsJsonObject().get("is_followed").getAsInt() == 1) now++;
        assertEquals(followed + 1, now);
        // Robolectric does not deliver the editor's result itself, so it is fed to main here; main
        // then reloads and the grid grows to the new count plus its two fixed entries.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        AppHost.settle(Duration.ofSeconds(2));
        assertEquals(now + 2, grid.getAdapter().getItemCount());

        // The older editor: add a channel, drag one before another, then 完成 posts the order.
        ChannelBean bean = new Gson().fromJson("{'user':[{'topic_id':1,'name':'科技'},{'topic_id':2,'name':'财经'}],"
                + "'system':[{'topic_id':4,'name':'文化'}]}", ChannelBean.class);
        Activity older = AppHost.launch(new Intent(app, ChannelEditActivity.class).putExtra("channelBean", bean));
        RecyclerView channels = older.findViewById(R.id.recy);
        // 热点, 科技, 财经 are followed; 文化 comes after the second header.
        channels.findViewHolderForAdapterPosition(5).itemView.performClick();
        ((ItemTouchHelperAdapter) channels.getAdapter()).onItemMove(3, 2);
        // rel_title_setting is the 完成 bar; settling lets its post reach the server before the
        // editor is checked.
        older.findViewById(R.id.rel_title_setting).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        assertTrue(older.isFinishing());
        JsonArray after = call("GET", "/v1/categories/", null, token).getAsJsonArray();
        // After both editors every category must be followed except category_id 3, which must be
        // 0; the category name is the failure message, so a failure shows which one is off.
        for (JsonElement c : after)
            assertEquals(c.getAsJsonObject().get("name").getAsString(), c.getAsJsonObject().get("category_id").getAsInt() != 3 ? 1 : 0,
                    c.getAsJsonObject().get("is_followed").getAsInt());
    }

    @Test
    public void topicScreensListTheTopicsArticlesUnderItsBanners() throws Exception {
        // The two NewTopickActicleActivity entries are different classes from different packages,
        // both run through the same checks.
        for (final Class<?> screen : new Class<?>[]{NewTopickActicleActivity.class, com.dortalio.yuelan.activity.channel.NewTopickActicleActivity.class,
                TopicAriticleActivity.class, OldTopicArticicleActivity.class}) {
            Activity topic = AppHost.launch(new Intent(app, screen).putExtra("topicId", "1").putExtra("title", "科技"));
            // Draining until settle returns null keeps late intents from earlier screens out of
            // the banner and article checks below.
            while (AppHost.settle(Duration.ofSeconds(2)) != null) {
                // Anything an earlier screen started late is not this screen's.
            }
            // Looked up once the answers are in: the banner screens add their slider with the banners.
            View slider = topic.findViewById(R.id.header_slider);
            RecyclerView list = ((UltimateRecyclerView) topic.findViewById(R.id.recycler_topic_articles)).mRecyclerView;
            // Screens with a banner slider open articles in NewArticleWebActivity, the others in
            // ArticleWebActivity; both the banner and the list tap are held to this.
            String article = slider != null ? NewArticleWebActivity.class.getName() : ArticleWebActivity.class.getName();
            if (slider != null) {
                // Both banners keep their slides, their pictures fetched; the second is tapped where it shows.
                android.support.v4.view.ViewPager slides = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) slider).getChildAt(0);
                assertEquals(2, slides.getAdapter().getCount());
                // Jumping to slide 1 without animation; the page whose left edge equals the
                // pager's scrollX is the one on screen, so only it gets the click.
                slides.setCurrentItem(1, false);
                AppHost.settle(Duration.ofMillis(100));
                for (int i = 0; i < slides.getChildCount(); i++) {
                    if (slides.getChildAt(i).getLeft() == slides.getScrollX()) slides.getChildAt(i).performClick();
                }
                Intent banner = AppHost.settle(Duration.ofSeconds(3));
                assertEquals(article, className(banner));
                // The banner's intent carries 4 as the int extra url.
                assertEquals(4, banner.getIntExtra("url", 0));
            }
            List<String> titles = new ArrayList<>();
            // Rows without text still add an empty title, so an index into titles stays the index
            // of the same child for the click below.
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = AppHost.texts(list.getChildAt(i));
                titles.add(texts.isEmpty() ? "" : texts.get(0));
            }
            assertTrue(titles.contains("小程序一年：谁赚到了钱"));
            // The last: the slider's header shows its slide's title too.
            list.getChildAt(titles.lastIndexOf("小程序一年：谁赚到了钱")).performClick();
            Intent opened = AppHost.settle(Duration.ofSeconds(3));
            assertNotNull(screen.getName(), opened);
            assertEquals(article, className(opened));
            // For these two lists a fresh person is signed in first, so the change count and the
            // to-read count each start at zero and must end at exactly 1.
            if (screen == TopicAriticleActivity.class || screen == OldTopicArticicleActivity.class) {
                // The older lists, each for a new person: a swipe right records a change, one left puts the
                // article on the to-read list.
                logIn();
                // Each swipe starts at the vertical middle of the first visible row.
                ReadingJobsTest.swipe(list, list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f, true);
                ReadingJobsTest.swipe(list, list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f, false);
                AppHost.settle(Duration.ofSeconds(1));
                assertEquals(1, call("GET", "/v1/auth/profile/", null, token).getAsJsonObject().get("change_count").getAsInt());
                assertEquals(1, call("GET", "/api/article/pocket/", null, token).getAsJsonObject().get("count").getAsInt());
            }
        }
    }

    @Test
    public void topicListFetchesEachPageOnce() throws Exception {
        Activity topic = AppHost.launch(new Intent(app, TopicAriticleActivity.class).putExtra("topicId", "1").putExtra("title", "科技"));
        while (AppHost.settle(Duration.ofSeconds(2)) != null) {
            // Anything an earlier screen started late is not this screen's.
        }
        // An article swiped away does not come back from a second copy of its page.
        RecyclerView list = ((UltimateRecyclerView) topic.findViewById(R.id.recycler_topic_articles)).mRecyclerView;
        // shown is read before the swipe and checked after it; the test fails if the first title
        // is still in it then.
        List<TopicArticlesBean.ResultsBean> shown = ((TopicArticlesAdapter) list.getAdapter()).getObjects();
        String first = shown.get(0).getTitle();
        ReadingJobsTest.swipe(list, list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f, true);
        AppHost.settle(Duration.ofSeconds(2));
        for (TopicArticlesBean.ResultsBean article : shown) assertFalse(first.equals(article.getTitle()));
    }

    @Test
    public void oldestTopicListTakesAReplyWithoutResults() throws Exception {
        // A separate server that answers {} to every path; it is stopped at the end with no delay.
        com.sun.net.httpserver.HttpServer canned = LaunchJobsTest.answerEveryPathWith("{}");
        Activity topic = AppHost.launch(new Intent(app, OldTopicArticicleActivity.class).putExtra("topicId", "1").putExtra("title", "科技"));
        // The reply is taken without a crash, and the screen stays.
        AppHost.settle(Duration.ofSeconds(2));
        assertFalse(topic.isFinishing());
        canned.stop(0);
    }

    /**
     * Collects the first text of each visible row and skips rows with none, so headers without
     * text do not shift the lists compared.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = AppHost.texts(list.getChildAt(i));
            if (!texts.isEmpty()) rows.add(texts.get(0));
        }
        return rows;
    }

    @Test
    public void searchShowsHotTermsThenResultsWithTheirTagsAndFiltersByTag() throws Exception {
        Activity search = AppHost.launch(new Intent(app, SearchActivity.class));
        AppHost.settle(Duration.ofSeconds(2));
        RecyclerView hot = search.findViewById(R.id.ultimate_search_hot);
        // The hot list starts with its heading row, then the terms; row 1 is 人工智能.
        assertEquals("热门搜索", rows(hot).get(0));
        assertEquals("人工智能", rows(hot).get(1));
        // The tap goes to the row's tv view, the view that starts the search.
        hot.getChildAt(1).findViewById(R.id.tv).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        RecyclerView results = ((UltimateRecyclerView) search.findViewById(R.id.ultimate_search)).mRecyclerView;
        assertEquals(Arrays.asList("AI会写小说吗", "机器学习入门：从一条直线说起", "手机里的AI助手，到底能帮你做什么"), rows(results));
        RecyclerView tags = search.findViewById(R.id.recy_search_tags);
        // The tag list keeps repeats, so 人工智能 appears twice; child 4 is 手机, and tapping it leaves
        // the one result carrying that tag.
        assertEquals(Arrays.asList("人工智能", "读书", "人工智能", "机器学习", "手机"), rows(tags));
        tags.getChildAt(4).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("手机里的AI助手，到底能帮你做什么"), rows(results));

        EditText box = search.findViewById(R.id.et_search);
        box.setText("早餐");
        // Robolectric's activity keeps its own focus, which a tap on the box would set.
        shadowOf(search).setCurrentFocus(box);
        // Only an Enter ACTION_DOWN is sent to the focused box to start the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.settle(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("十分钟早餐：一周不重样"), rows(results));
        results.getChildAt(0).performClick();
        Intent article = AppHost.settle(Duration.ofMillis(200));
        assertEquals(NewArticleWebActivity.class.getName(), className(article));
        // The result's intent carries the article's id, 9, as the int extra url.
        assertEquals(9, article.getIntExtra("url", 0));
    }

    @Test
    public void newSearchWhileAPageIsOnItsWayShowsTheNewResults() throws Exception {
        Activity search = AppHost.launch(new Intent(app, SearchActivity.class));
        AppHost.settle(Duration.ofSeconds(2));
        ((RecyclerView) search.findViewById(R.id.ultimate_search_hot)).getChildAt(1).findViewById(R.id.tv).performClick();
        // Before the hot term's page arrives, a search for another word.
        EditText box = search.findViewById(R.id.et_search);
        box.setText("早餐");
        shadowOf(search).setCurrentFocus(box);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.settle(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("十分钟早餐：一周不重样"), rows(((UltimateRecyclerView) search.findViewById(R.id.ultimate_search)).mRecyclerView));
    }

    @Test
    public void favouritesListTheMarkedArticlesOpenThemAndDeleteOne() throws Exception {
        // The first two screens get this URL as an extra; the third is started without it.
        String url = "/api/article/articles/?type=favorite";
        Intent[] screens = {new Intent(app, com.dortalio.yuelan.activity.StoreActivity.class).putExtra("url", url),
                new Intent(app, com.dortalio.yuelan.activity.my.StoreActivity.class).putExtra("url", url),
                new Intent(app, com.dortalio.yuelan.activity.UIRecyviewAct.StoreActivity.class)};
        for (Intent screen : screens) {
            // Each screen for a new person with two favourites; delete takes the first off the list and the server.
            logIn();
            call("POST", "/api/article/article/", "article_id=5&type=mark", token);
            call("POST", "/api/article/article/", "article_id=9&type=mark", token);
            Activity store = AppHost.launch(screen.putExtra("title", "我的收藏"));
            AppHost.settle(Duration.ofSeconds(2));
            RecyclerView list = ((UltimateRecyclerView) store.findViewById(R.id.recycler_articles_store)).mRecyclerView;
            // The screen's class name is the failure message, so a failure shows which of the
            // three screens went wrong.
            assertEquals(screen.getComponent().getClassName(), Arrays.asList("十分钟早餐：一周不重样", "工资到手后，先做这三件事"), rows(list));
            // Tapping real_content must start some screen; only that an intent was started is
            // checked.
            list.getChildAt(0).findViewById(R.id.real_content).performClick();
            Intent article = AppHost.settle(Duration.ofMillis(200));
            assertNotNull(screen.getComponent().getClassName(), article);
            // The delete icon of the first row must remove that row and the server's favourite,
            // leaving count 1.
            list.getChildAt(0).findViewById(R.id.iv_store_delete).performClick();
            AppHost.settle(Duration.ofSeconds(2));
            assertEquals(screen.getComponent().getClassName(), Arrays.asList("工资到手后，先做这三件事"), rows(list));
            assertEquals(1, call("GET", url, null, token).getAsJsonObject().get("count").getAsInt());
        }
    }
}
