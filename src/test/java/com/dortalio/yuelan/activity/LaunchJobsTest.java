/*
 * Robolectric tests that walk the launch flow and the main screen through AppHost, which starts
 * the local API server, launches intents and waits for the next started screen. Splash routing is
 * checked for a first launch against a later one, the latter marked by setLastLordsp. The banner
 * screen is checked by its countdown, skip and tap, and the channel choice by its list and its
 * save. The main screen is checked by tab switching, the to-read badge, refresh broadcasts and the
 * double-Back exit. answerEveryPathWith points the app at a one-reply server for replies the local
 * server never gives.
 */
package com.dortalio.yuelan.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dortalio.yuelan.AppConfig;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.frgment.ChannelsFragment;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.swipeDeck.SwipeDeck;
import com.sun.net.httpserver.HttpServer;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 5: launch, welcome pages, banner, new-user channel choice, the main screen; against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    private MyApp app;

    @Before
    public void startServer() throws Exception {
        // Runs before each test, ahead of any screen that calls the server.
        AppHost.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    private Intent launchSplash() throws Exception {
        // Starts the app's launcher activity, as a tap on its icon would. It then waits up to five
        // seconds for the screen the splash hands on to.
        AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return AppHost.settle(Duration.ofSeconds(5));
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Points the app at a server of the test's own that answers every path with the text: replies the replacement never gives. */
    public static HttpServer answerEveryPathWith(final String text) throws Exception {
        // Port 0 picks a free port on the loopback address, and a backlog of 0 leaves the system
        // default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            // A length of 0 would mean a chunked reply of unknown length, so an empty text
            // declares -1, no body, instead. For example, the empty reply in
            // laterLaunchWithoutAWholeBannerGoesToMain takes the -1 path.
            ex.sendResponseHeaders(200, out.length > 0 ? out.length : -1);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        // This overwrites the static BASE_URL, so every later request reaches this server until
        // the value is set again. Callers stop the returned server when they are done.
        AppConfig.BASE_URL = "http://127.0.0.1:" + http.getAddress().getPort();
        return http;
    }

    @Test
    public void firstLaunchShowsWelcomePagesWhoseEnterButtonOpensMainWithTheServersCards() throws Exception {
        // With no earlier launch recorded, the splash is expected to hand on to the welcome pages.
        Intent next = launchSplash();
        assertEquals(WelcomeActivity.class.getName(), className(next));
        Activity welcome = AppHost.launch(next);
        welcome.findViewById(R.id.bt_welcome_login).performClick();
        assertEquals(LoginActivity.class.getName(), className(AppHost.settle(Duration.ofSeconds(5))));

        // The same welcome intent is launched again so the second button can be tried on a fresh
        // screen.
        welcome = AppHost.launch(next);
        welcome.findViewById(R.id.bt_welcome_test).performClick();
        Activity main = AppHost.launch(AppHost.settle(Duration.ofSeconds(5)));
        assertTrue(main instanceof MainActivity);
        // The second settle gives the main screen time to fetch its cards before the deck is
        // counted. isFirstlord must then be false, so passing through main marks the first launch
        // as done.
        AppHost.settle(Duration.ofSeconds(2));
        SwipeDeck deck = main.findViewById(R.id.swipe_deck);
        assertTrue(deck.getChildCount() > 0);
        assertFalse(app.isFirstlord());
    }

    @Test
    public void laterLaunchShowsTheBannerForItsSecondsThenMain() throws Exception {
        // Marks an earlier launch so the splash takes the banner route.
        app.setLastLordsp();
        Intent next = launchSplash();
        assertEquals(BannerActivity.class.getName(), className(next));
        Activity banner = AppHost.launch(next);
        assertTrue(((TextView) banner.findViewById(R.id.tv_time_banner)).getText().toString().startsWith("跳过"));
        // The banner's picture arrives from the server while the countdown stands still.
        android.widget.ImageView picture = banner.findViewById(R.id.iv_banner);
        // Polls up to 50 times at 100 ms, about five seconds, idling the main looper each time so
        // the image callback can run.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotNull(picture.getDrawable());
        // Up to ten seconds covers the banner's countdown.
        Intent afterSeconds = AppHost.settle(Duration.ofSeconds(10));
        assertEquals(MainActivity.class.getName(), className(afterSeconds));

        // After the skip, the next start is awaited for only 200 ms, far below the countdown, so a
        // main screen then can only come from the tap.
        banner = AppHost.launch(next);
        banner.findViewById(R.id.tv_time_banner).performClick();
        assertEquals(MainActivity.class.getName(), className(AppHost.settle(Duration.ofMillis(200))));
        assertTrue(banner.isFinishing());
        // The skip cancelled the countdown: no second main screen comes.
        assertNull(AppHost.settle(Duration.ofSeconds(10)));

        banner = AppHost.launch(next);
        // A tap on the picture must open a screen other than main: the banner's link.
        banner.findViewById(R.id.iv_banner).performClick();
        Intent link = AppHost.settle(Duration.ofSeconds(5));
        assertNotNull(link);
        assertFalse(MainActivity.class.getName().equals(className(link)));
    }

    @Test
    public void laterLaunchWithoutAWholeBannerGoesToMain() throws Exception {
        app.setLastLordsp();
        // Three replies the banner route must survive: an object with only an image and a seconds
        // count, an empty body and an empty JSON array. Each must still end on the main screen,
        // and the reply text serves as the assertion message.
        for (String reply : new String[]{"{\"image_url\": \"/pictures/banner.jpg\", \"seconds\": 3}", "", "[]"}) {
            HttpServer canned = answerEveryPathWith(reply);
            assertEquals(reply, MainActivity.class.getName(), className(launchSplash()));
            // stop(0) closes the server without waiting for open exchanges.
            canned.stop(0);
        }
    }

    @Test
    public void bannerScreenWithoutABannerOpensMain() throws Exception {
        // Runs once with no banner extra and once with an empty one. Both must forward to main
        // within 200 ms and finish.
        for (Intent intent : new Intent[]{new Intent(app, BannerActivity.class), new Intent(app, BannerActivity.class).putExtra("banner", "")}) {
            Activity banner = AppHost.launch(intent);
            assertEquals(MainActivity.class.getName(), className(AppHost.settle(Duration.ofMillis(200))));
            assertTrue(banner.isFinishing());
        }
    }

    @Test
    public void olderChannelChoiceKeepsItsFixedEntryWhenTheTopicsAreNoList() throws Exception {
        // Every path answers {}, so the topics come back as an object rather than a list. The
        // screen must then show only its one fixed entry.
        HttpServer canned = answerEveryPathWith("{}");
        Activity choose = AppHost.launch(new Intent(app, NewUserChannelChooseActivity.class));
        AppHost.settle(Duration.ofSeconds(2));
        android.support.v7.widget.RecyclerView list = choose.findViewById(R.id.recycler_newuser_channeichoose);
        assertEquals(1, list.getAdapter().getItemCount());
        canned.stop(0);
    }

    @Test
    public void newUserChannelChoicePostsThePicksAndOpensMain() throws Exception {
        // This is the screen in the channel package; the previous test uses the one in the
        // activity package.
        Activity choose = AppHost.launch(new Intent(app, com.dortalio.yuelan.activity.channel.NewUserChannelChooseActivity.class));
        AppHost.settle(Duration.ofSeconds(2));
        android.support.v7.widget.RecyclerView list = choose.findViewById(R.id.recycler_newuser_channeichoose);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // Picks the first category that can be chosen, then saves.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows of view type 2 are taken as the choosable categories. Only the first such row
            // is clicked before the loop stops.
            if (list.getAdapter().getItemViewType(i) == 2) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                break;
            }
        }
        choose.findViewById(R.id.bt_threesence_save).performClick();
        assertEquals(MainActivity.class.getName(), className(AppHost.settle(Duration.ofSeconds(3))));
    }

    @Test
    public void newUserChannelChoiceKeepsTheSystemCategories() throws Exception {
        Activity choose = AppHost.launch(new Intent(app, com.dortalio.yuelan.activity.channel.NewUserChannelChooseActivity.class));
        AppHost.settle(Duration.ofSeconds(2));
        android.support.v7.widget.RecyclerView list = choose.findViewById(R.id.recycler_newuser_channeichoose);
        com.dortalio.yuelan.adapter.NewChannelTreeAdapter adapter = (com.dortalio.yuelan.adapter.NewChannelTreeAdapter) list.getAdapter();
        // The selection is read before and after. The category with id 1 must start selected, and
        // a click on the row labelled 科技 must leave the selection unchanged. Only rows already
        // laid out are searched.
        java.util.List<Integer> before = adapter.getSelectedIds();
        assertTrue(before.contains(1));
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv)).getText().toString().equals("科技")) list.getChildAt(i).performClick();
        assertEquals(before, adapter.getSelectedIds());
    }

    @Test
    public void mainTabsSwitchTheToReadBadgeFollowsTheListAndBackTwiceExits() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        AlphaTabsIndicator tabs = main.findViewById(R.id.main_tab_group);
        // All four tabs are clicked, 3 down to 0, and each gets a second to settle before the main
        // frame is checked.
        for (int tab = 3; tab >= 0; tab--) {
            tabs.getTabView(tab).performClick();
            AppHost.settle(Duration.ofSeconds(1));
            assertTrue(main.getFragmentManager().findFragmentById(R.id.main_frame) != null);
        }
        // A saved to-read entry followed by the CART_BROADCAST local broadcast should update the
        // badge. The badge is read by reflection from the tab view's private badge field and must
        // equal ToreadResultBean.getToreadCount().
        new ToreadResultBean().save();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("android.intent.action.CART_BROADCAST"));
        AppHost.settle(Duration.ofMillis(200));
        java.lang.reflect.Field badge = tabs.getTabView(1).getClass().getDeclaredField("badge");
        badge.setAccessible(true);
        assertEquals(ToreadResultBean.getToreadCount(), badge.getInt(tabs.getTabView(1)));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再点一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press within 700 ms ends the process: the exit is caught here instead.
        SecurityManager before = System.getSecurityManager();
        // This manager turns System.exit into a SecurityException and allows every other
        // permission check, so the test keeps running. The finally block puts back the earlier
        // manager whether or not the exit came.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            fail("the second Back did not exit");
        } catch (SecurityException exit) {
            // Reaching this point means exit was called, and the activity must already be
            // finishing by then.
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void mainRefreshKeepsOneChannelsTab() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        AlphaTabsIndicator tabs = main.findViewById(R.id.main_tab_group);
        tabs.getTabView(2).performClick();
        tabs.getTabView(0).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        // The test treats a broadcast with article_id -2 as a refresh. After it, and a return to
        // tab 2, the fragment manager must hold exactly one ChannelsFragment, not a new one added
        // beside the old.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("android.intent.action.CART_BROADCAST").putExtra("article_id", -2));
        AppHost.settle(Duration.ofSeconds(1));
        tabs.getTabView(2).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        int channels = 0;
        for (android.app.Fragment fragment : main.getFragmentManager().getFragments())
            if (fragment instanceof ChannelsFragment) channels++;
        assertEquals(1, channels);
    }

    @Test
    public void mainRefreshOnTheToReadTabShowsANewToReadTab() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        ((AlphaTabsIndicator) main.findViewById(R.id.main_tab_group)).getTabView(1).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        // The fragment shown before the refresh is kept so the new one can be told apart by
        // identity.
        android.app.Fragment before = main.getFragmentManager().findFragmentById(R.id.main_frame);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("android.intent.action.CART_BROADCAST").putExtra("article_id", -2));
        AppHost.settle(Duration.ofSeconds(1));
        int shown = 0;
        for (android.app.Fragment fragment : main.getFragmentManager().getFragments())
            if (fragment instanceof com.dortalio.yuelan.frgment.NewToReadFragment && fragment.isVisible() && fragment != before) shown++;
        assertEquals(1, shown);
    }

    @Test
    public void mainKeysOtherThanBackReachTheViews() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        View tab = ((AlphaTabsIndicator) main.findViewById(R.id.main_tab_group)).getTabView(0);
        // The tab is made focusable in touch mode so it can take focus; a key dispatched to the
        // activity then reaches the focused view's key listener.
        tab.setFocusableInTouchMode(true);
        tab.requestFocus();
        final boolean[] heard = {false};
        tab.setOnKeyListener((v, keyCode, event) -> heard[0] = true);
        // Volume Up stands for any key other than Back. The main screen must pass it on rather
        // than consume it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(heard[0]);
    }
}
