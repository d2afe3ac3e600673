/*
 * Tests the app's login, "me" tab, settings, history, message, profile-editing, feedback and
 * update-download screens under Robolectric, against a server reached through AppHost. Each test
 * calls AppHost.server() first. Tests then seed server state with direct HTTP calls through
 * call(), launch activities, click or tap views, and run the main looper with AppHost.settle. They
 * check the UI and also the server's profile of the same account. Login state is shared through
 * the application's token: logIn and the login screen set it, and tests clear it with setToken("")
 * to act logged out.
 */
package com.dortalio.yuelan.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dortalio.yuelan.AppConfig;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.activity.MainActivity;
import com.dortalio.yuelan.activity.channel.NewUserChannelChooseActivity;
import com.dortalio.yuelan.model.ToreadResultBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 20, 25 and 26: login, the me tab and the screens it opens, update download, action reporting. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    /**
     * The running application, cast to MyApp so tests can set and read its token, login state and
     * push flag directly.
     */
    private MyApp app;

    @Before
    public void startServer() throws Exception {
        // The returned server object is ignored here; only the call's effect is needed before any
        // request.
        AppHost.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    /** One request to the server replacement, as the test's own client. */
    private static JSONObject call(String method, String path, String body, String token) throws Exception {
        // The URL is built from AppConfig.BASE_URL, the same base the app's own requests use, and
        // the body is parsed as a JSON object. A reply that is an array or not JSON makes the
        // JSONObject constructor throw and fails the test. A null token is passed for endpoints
        // used before login.
        return new JSONObject(AppHost.body(AppHost.request(method, AppConfig.BASE_URL + path, body, token)));
    }

    private static String smsCode(String mobile) throws Exception {
        // Reads the code from the send-code reply, so a test can log in without a phone. Each call
        // posts a new send request for that number.
        return call("POST", "/api/auth/send_code_v2/", "{\"mobile\":\"" + mobile + "\"}", null).getString("code");
    }

    /** Logs in by SMS code and keeps the token in the app. */
    private String logIn(String mobile) throws Exception {
        // smsCode runs while the body string is built, so the code is requested before the login
        // POST. The token is stored in app so the app's own requests act as this user, and it is
        // returned so the test can query the profile with it.
        String token = call("POST", "/api/auth/login_code/", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + smsCode(mobile) + "\"}", null)
                .getString("token");
        app.setToken(token);
        return token;
    }

    /** Runs the app until the condition holds, for up to ten seconds of real time. */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so a condition that is already true costs no
        // waiting. Each round runs 100 ms of looper time and then sleeps 100 ms of real time, so
        // work on other threads, such as network replies, can finish. At most 100 rounds run.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppHost.settle(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // The last check decides the result, so a condition that becomes true during the 100th
        // round still counts.
        return condition.getAsBoolean();
    }

    /** A finger's tap in the middle of the view, scrolled into sight and given to the screen's layout (under any guide). */
    private static void tap(android.view.View view) {
        // Scrolls any scrolling parents until the view's whole rectangle is visible. Without this,
        // a view below the fold would lie outside the layout, and the tap would hit nothing.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // The first child of android.R.id.content is the activity's own layout. Sending the events
        // there, rather than to the view, goes through normal hit testing, so whatever is drawn on
        // top at that point gets the touch.
        android.view.View layout = ((android.view.ViewGroup) view.getRootView().findViewById(android.R.id.content)).getChildAt(0);
        int[] at = new int[2], from = new int[2];
        // The difference between the two window positions is the view's offset inside the layout.
        // For example, a view at (40, 900) in a layout at (0, 72), with size 200 by 100, is tapped
        // at (40 + 100, 828 + 50) = (140, 878).
        view.getLocationInWindow(at);
        layout.getLocationInWindow(from);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // A down followed by an up at the same point, both with time 0, is what the view's
            // click detection reads as a tap.
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] - from[0] + view.getWidth() / 2f, at[1] - from[1] + view.getHeight() / 2f, 0));
        }
    }

    private static String className(Intent intent) {
        // Meant for explicit intents. A null intent, or one with no component, throws
        // NullPointerException and fails the test.
        return intent.getComponent().getClassName();
    }

    @Test
    public void backOnTheLoginScreenLeavesWithoutClearingTheToReadList() throws Exception {
        // Saving a row first gives the count something to lose, so a clearing of the list on back
        // would show in the last assertion.
        new ToreadResultBean().save();
        int toRead = ToreadResultBean.getToreadCount();
        // Launched with fromSplash set, which the assertions below tie to back opening
        // MainActivity.
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class).putExtra("fromSplash", true));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back must open MainActivity and finish the login screen, and the to-read count must be
        // unchanged.
        assertEquals(MainActivity.class.getName(), className(AppHost.settle(Duration.ofSeconds(2))));
        assertTrue(login.isFinishing());
        assertEquals(toRead, ToreadResultBean.getToreadCount());
    }

    @Test
    public void loginBySmsCodeThirdPartyTermsAndBindMobile() throws Exception {
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class).putExtra("fromSplash", true));
        ((EditText) login.findViewById(R.id.login_username)).setText("13911112222");
        // Asks the app to request a code and expects its success toast after a second of looper
        // time.
        login.findViewById(R.id.login_getcode).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        assertEquals("发送短信成功", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_password)).setText(smsCode("13911112222"));
        login.findViewById(R.id.login_button).performClick();
        // A number seen for the first time leads to the channel choice screen after login.
        assertEquals(NewUserChannelChooseActivity.class.getName(), className(AppHost.settle(Duration.ofSeconds(3))));
        assertTrue(app.isLogin());
        // Kept so the end of the test can show that binding another number left this account's
        // mobile alone.
        String phoneToken = app.getToken();

        // The notice link on the login screen opens HtmlActivity.
        login.findViewById(R.id.login_notice).performClick();
        assertEquals(HtmlActivity.class.getName(), className(AppHost.settle(Duration.ofSeconds(1))));

        // Clearing the token makes the next login start from a logged-out app.
        app.setToken("");
        login = AppHost.launch(new Intent(app, LoginActivity.class).putExtra("fromSplash", true));
        login.findViewById(R.id.login_weibo).performClick();
        // The stand-in identity is the same on every sign-in: new the first time (channel choice), known after (main).
        assertTrue(waitFor(login::isFinishing));
        // The token the app now holds must belong to the account made by this third-party sign-in.
        assertEquals("Stand-in SINA", call("GET", "/v1/auth/profile/", null, app.getToken()).getString("nickname"));
        // QQ: asked by openid first, then registered.
        app.setToken("");
        // Launched without fromSplash, unlike the earlier login screens.
        login = AppHost.launch(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.login_qq).performClick();
        assertTrue(waitFor(login::isFinishing));
        assertEquals("Stand-in QQ", call("GET", "/v1/auth/profile/", null, app.getToken()).getString("nickname"));

        // With isfromInfo, the login screen binds a mobile to the account whose token the app
        // already holds, here the one from the second third-party sign-in.
        login = AppHost.launch(new Intent(app, LoginActivity.class).putExtra("isfromInfo", true));
        ((EditText) login.findViewById(R.id.login_username)).setText("13911113333");
        ((EditText) login.findViewById(R.id.login_password)).setText(smsCode("13911113333"));
        login.findViewById(R.id.login_button).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        // The number goes back to the caller in the result intent. The next two checks show it was
        // set on the current account and not on the earlier phone account.
        assertEquals("13911113333", shadowOf(login).getResultIntent().getStringExtra("mobile"));
        assertEquals("13911113333", call("GET", "/v1/auth/profile/", null, app.getToken()).getString("mobile"));
        assertEquals("13911112222", call("GET", "/v1/auth/profile/", null, phoneToken).getString("mobile"));
    }

    @Test
    public void meTabShowsTheProfileCountsAndOpensItsScreens() throws Exception {
        String token = logIn("13911114444");
        // One read action and one change action set up the counters shown on the tab.
        call("POST", "/api/auth/actions/", "[{\"article_id\":1,\"action_type\":\"read\"},{\"article_id\":2,\"action_type\":\"change\"}]", token);
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        ((com.yinglan.alphatabs.AlphaTabsIndicator) main.findViewById(R.id.main_tab_group)).getTabView(3).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        // Collects the texts under the tab's root layout so each expected label can be found
        // wherever it sits.
        java.util.List<String> texts = AppHost.texts(main.findViewById(R.id.partent));
        assertTrue(texts.toString(), texts.contains("用户4444"));
        assertTrue(texts.toString(), texts.contains("谈资 2"));
        assertTrue(texts.toString(), texts.contains("历史 2"));
        assertTrue(texts.toString(), texts.contains("阅读打卡赢书签"));
        main.findViewById(R.id.linear_uc_history).performClick();
        assertEquals(HistoryActivity.class.getName(), className(AppHost.settle(Duration.ofSeconds(1))));
        main.findViewById(R.id.linear_uc_talkvalue).performClick();
        assertEquals(com.dortalio.yuelan.activity.TalkValueActivity.class.getName(), className(AppHost.settle(Duration.ofSeconds(1))));
        // A real tap through the layout is used here instead of performClick, so the row must be
        // visible and not covered.
        tap(main.findViewById(R.id.relati_user_center_mynews));
        Intent news = AppHost.settle(Duration.ofSeconds(1));
        assertEquals(NewMyNewsActivity.class.getName(), className(news));
        // The profile opened on the tab is passed on as the "bean" extra, carrying this user's
        // nickname.
        assertEquals("用户4444", ((com.dortalio.yuelan.model.UserCenterBean) news.getSerializableExtra("bean")).getNickname());
        // The top activity's picture and the latest activity's row each open their own page, once.
        tap(main.findViewById(R.id.iv_act));
        assertEquals("https://web.example/activity/0.html", AppHost.settle(Duration.ofSeconds(1)).getStringExtra("url"));
        tap(main.findViewById(R.id.relati_user_center_new_act));
        assertEquals("https://web.example/activity/1.html", AppHost.settle(Duration.ofSeconds(1)).getStringExtra("url"));
        // After the two taps nothing else is started, so each tap opened its page exactly once.
        assertNull(AppHost.settle(Duration.ofSeconds(1)));

        // With the token cleared, the store row sends the user to the login screen instead.
        app.setToken("");
        main.findViewById(R.id.linear_uc_store).performClick();
        assertEquals(LoginActivity.class.getName(), className(AppHost.settle(Duration.ofSeconds(1))));
    }

    @Test
    public void settingsSwitchPushOnTheServerClearCacheAboutAndLogout() throws Exception {
        String token = logIn("13911115555");
        SettingActivity settings = (SettingActivity) AppHost.launch(new Intent(app, SettingActivity.class));
        com.suke.widget.SwitchButton push = settings.findViewById(R.id.switch_setting_push);
        // Push starts enabled for a new account.
        assertTrue(push.isChecked());
        push.performClick();
        AppHost.settle(Duration.ofSeconds(2));
        // After the click the server profile must show push off, and the switch must show off too.
        assertEquals(0, call("GET", "/v1/auth/profile/", null, token).getInt("is_allow_push"));
        assertTrue(!push.isChecked());
        // Separates the two clicks by 600 ms of looper time before the switch is clicked again.
        AppHost.settle(Duration.ofMillis(600));
        push.performClick();
        AppHost.settle(Duration.ofSeconds(2));
        assertEquals(1, call("GET", "/v1/auth/profile/", null, token).getInt("is_allow_push"));
        assertTrue(push.isChecked());

        // A file in the cache directory gives the clear action something to delete.
        java.io.File cached = new java.io.File(app.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.real_use_setting_clear).performClick();
        // Checked with no settle in between, so the clear must have run during the click itself.
        assertTrue(!cached.exists());
        AppHost.settle(Duration.ofMillis(100));
        settings.findViewById(R.id.real_about).performClick();
        assertEquals(com.dortalio.yuelan.activity.AboutYuelanActivity.class.getName(), className(AppHost.settle(Duration.ofSeconds(1))));

        settings.findViewById(R.id.bt_setting_logout).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        assertTrue(!app.isLogin());
        assertTrue(settings.isFinishing());
        // After logout the old token must be refused by the server, not just forgotten by the app.
        assertEquals(401, statusOf("/v1/auth/profile/", token));
    }

    @Test
    public void pushSwitchThatTheServerRefusesKeepsPushOn() throws Exception {
        String token = logIn("13911115566");
        SettingActivity settings = (SettingActivity) AppHost.launch(new Intent(app, SettingActivity.class));
        com.suke.widget.SwitchButton push = settings.findViewById(R.id.switch_setting_push);
        // The session ended on the server meanwhile, so the switch request fails.
        call("POST", "/api/auth/logout/", null, token);
        push.performClick();
        AppHost.settle(Duration.ofSeconds(2));
        // A failed switch request must leave both the switch and the app's push flag on.
        assertTrue(push.isChecked());
        assertTrue(app.getIsAllowPush());
    }

    private static int statusOf(String path, String token) throws Exception {
        // Returns only the HTTP status, for replies such as 401 whose bodies need not be JSON.
        return AppHost.request("GET", AppConfig.BASE_URL + path, null, token).getResponseCode();
    }

    @Test
    public void feedbackOfEitherVersionReachesTheServer() throws Exception {
        logIn("13911116666");
        // Reads the server's private feedback list by reflection, because only the stored entries
        // show what the app sent.
        java.lang.reflect.Field field = stubs.server.ApiServer.class.getDeclaredField("feedback");
        field.setAccessible(true);
        java.util.List<?> held = (java.util.List<?>) field.get(AppHost.server());
        // Two feedback screens with the same class name, one in the activity package and one in
        // this package, each submit in turn.
        Class<?>[] screens = {com.dortalio.yuelan.activity.FeedbackActivity.class, FeedbackActivity.class};
        for (Class<?> screen : screens) {
            Activity feedback = AppHost.launch(new Intent(app, screen));
            ((EditText) feedback.findViewById(R.id.edit_feedback_advice)).setText("字太小 " + screen.getName());
            ((EditText) feedback.findViewById(R.id.edit_feedback_contactinfomation)).setText("qq 10001");
            feedback.findViewById(R.id.bt_feedback_commit).performClick();
            AppHost.settle(Duration.ofSeconds(2));
            assertTrue(feedback.isFinishing());
            // The list is read once, so this check relies on the server appending to that same
            // list object.
            String last = held.get(held.size() - 1).toString();
            assertTrue(last, last.contains("字太小 " + screen.getName()) && last.contains("qq 10001"));
        }
        // The newer feedback screen is only launched; the test passes as long as launching does
        // not throw.
        AppHost.launch(new Intent(app, NewFeedBackActivity.class));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void talkValueShowsTheTotalAndLabelsAndSharesAScreenshot() throws Exception {
        String token = logIn("13911117777");
        // Three reads and one share on article 1 set up the totals and topic labels checked below.
        call("POST", "/api/auth/actions/", "[{\"article_id\":1,\"action_type\":\"read\"},{\"article_id\":3,\"action_type\":\"read\"},"
                + "{\"article_id\":5,\"action_type\":\"read\"},{\"article_id\":1,\"action_type\":\"share\"}]", token);
        Activity talk = AppHost.launch(new Intent(app, com.dortalio.yuelan.activity.TalkValueActivity.class));
        AppHost.settle(Duration.ofSeconds(2));
        // The total view's texts, in order, must be exactly "1" and "0".
        assertEquals("[1, 0]", AppHost.texts(talk.findViewById(R.id.tv_total_num)).toString());
        // Topics by reads: 科技 (1), 财经 (2), none; each label is its topic's picture, label_0 for none.
        int[] labels = {R.id.iv_talkvalue_label1, R.id.iv_talkvalue_label2, R.id.iv_talkvalue_label3};
        // Expected pixel colours of the three labels, in the same order as the ids above. They are
        // compared as hex strings so a failure prints readable values.
        int[] colours = {0xFF90CAF9, 0xFFA5D6A7, 0xFFFFCC80};
        for (int i = 0; i < 3; i++) {
            // Native graphics mode gives the bitmaps real pixels, so getPixel at (1, 1) returns
            // the drawn colour.
            android.graphics.Bitmap label = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) talk.findViewById(labels[i])).getDrawable()).getBitmap();
            assertEquals(Integer.toHexString(colours[i]), Integer.toHexString(label.getPixel(1, 1)));
        }
        // The share step needs storage read permission, which is granted first.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        talk.findViewById(R.id.bt_talkvalue_share).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        // After sharing, the share button is still shown, so the screen stayed open.
        assertTrue(talk.findViewById(R.id.bt_talkvalue_share).isShown());
    }

    @Test
    public void recordedActionGoesUpWithThePendingOnes() throws Exception {
        String token = logIn("13911118888");
        // A change action left pending in the local table from before.
        new com.dortalio.yuelan.model.ActionModel(2, "2018-05-01 10:00:00", "change").save();
        // Recording a read must upload the pending action too.
        com.dortalio.yuelan.activity.BaseActivity.recordAction(app, 3, "read");
        AppHost.settle(Duration.ofSeconds(2));
        JSONObject profile = call("GET", "/v1/auth/profile/", null, token);
        // One read and one change reach the server, and the local table is empty afterwards.
        assertEquals(1, profile.getInt("read_count"));
        assertEquals(1, profile.getInt("change_count"));
        assertEquals(0, org.litepal.crud.DataSupport.count(com.dortalio.yuelan.model.ActionModel.class));
    }

    @Test
    public void historyListsReadArticlesAndClearsThemOnTheServer() throws Exception {
        String token = logIn("13911119999");
        // A read and a change are recorded, but only the read article is expected in the history
        // list.
        call("POST", "/api/auth/actions/", "[{\"article_id\":1,\"action_type\":\"read\"},{\"article_id\":2,\"action_type\":\"change\"}]", token);
        Activity history = AppHost.launch(new Intent(app, HistoryActivity.class));
        AppHost.settle(Duration.ofSeconds(2));
        java.util.List<String> texts = AppHost.texts(history.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("手机里的AI助手，到底能帮你做什么"));
        // The title bar's right button clears the history.
        history.findViewById(R.id.tv_title_setting).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        // Clearing removes the read count but keeps the change count, and the title disappears
        // from the list.
        assertEquals(0, call("GET", "/v1/auth/profile/", null, token).getInt("read_count"));
        assertEquals(1, call("GET", "/v1/auth/profile/", null, token).getInt("change_count"));
        assertTrue(!AppHost.texts(history.getWindow().getDecorView()).contains("手机里的AI助手，到底能帮你做什么"));
    }

    /** A screen for the older history list, which asks its host to be its listener. */
    public static class OlderHistoryHost extends Activity implements com.dortalio.yuelan.frgment.HistoryFragment.OnFragmentInteractionListener {
        @Override
        protected void onCreate(android.os.Bundle state) {
            // Hosts the fragment in a bare frame layout with no app layout of its own.
            super.onCreate(state);
            android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
            // Giving the frame the main_frame id lets the fragment transaction below find its
            // container.
            frame.setId(R.id.main_frame);
            setContentView(frame);
            // The fragment is built with a title and its history endpoint, and it asks its host to
            // implement the listener interface.
            getFragmentManager().beginTransaction().add(R.id.main_frame,
                    com.dortalio.yuelan.frgment.HistoryFragment.newInstance("最近读过", "/api/article/histories/")).commit();
        }

        @Override
        public void onFragmentInteraction(android.net.Uri uri) {
        }
    }

    @Test
    public void olderHistoryListKeepsItsRowsWhenItsNextPageComesBackEmpty() throws Exception {
        String token = logIn("13911112345");
        StringBuilder reads = new StringBuilder("[");
        // Eleven read actions, for articles 1 to 11, give the list a second page after a full
        // first page, going by the comment below.
        for (int id = 1; id <= 11; id++) reads.append(id > 1 ? "," : "").append("{\"article_id\":").append(id).append(",\"action_type\":\"read\"}");
        call("POST", "/api/auth/actions/", reads + "]", token);
        // Robolectric's setup runs the host through create, start and resume, so the fragment
        // loads its first page.
        Activity host = org.robolectric.Robolectric.buildActivity(OlderHistoryHost.class).setup().get();
        AppHost.settle(Duration.ofSeconds(2));
        // The one article of the second page leaves the history elsewhere before the list scrolls to it.
        call("DELETE", "/api/article/history/?article_id=1", null, token);
        com.marshalchen.ultimaterecyclerview.UltimateRecyclerView list = host.findViewById(R.id.recycler_articles);
        // A scroll far past the end makes the list ask for its next page.
        list.mRecyclerView.scrollBy(0, 100000);
        AppHost.settle(Duration.ofSeconds(2));
        assertTrue(list.isShown());
        // An empty next page must not clear the list; a first-page title is still shown.
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("5G来了，流量会更便宜吗"));
    }

    @Test
    public void olderMessageListsShowTheErrorViewWhenTheServerRefuses() throws Exception {
        // Logged out, the server answers the message lists with 401.
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        // Both list fragments get a title and their endpoint, and each is placed in turn into
        // MainActivity's main_frame.
        android.app.Fragment[] lists = {com.dortalio.yuelan.frgment.GetNewsFragment.newInstance("我收到的", "/api/auth/messages/"),
                com.dortalio.yuelan.frgment.SendNewsFragment.newInstance("我发出的", "/api/auth/sent_messages/")};
        for (android.app.Fragment list : lists) {
            main.getFragmentManager().beginTransaction().replace(R.id.main_frame, list).commit();
            AppHost.settle(Duration.ofSeconds(2));
            // Each fragment's root view is the status view, which must be in its error state after
            // the refused request.
            assertEquals(list.toString(), com.dortalio.yuelan.view.LbMultipleStatusView.STATUS_ERROR,
                    ((com.dortalio.yuelan.view.LbMultipleStatusView) list.getView()).getViewStatus());
        }
    }

    @Test
    public void messagesShowNewCountsAndOpenCommentsLikesNoticesAndRecommendations() throws Exception {
        String other = logIn("13911110000");
        // Another account replies to comment 1 and likes it, which should give comment 1's author
        // new-message counts.
        call("POST", "/api/article/comment/", "{\"comment_id\":1,\"action_type\":\"reply\",\"content\":\"说得对\"}", other);
        call("POST", "/api/article/comment/", "{\"comment_id\":1,\"action_type\":\"like\"}", other);
        // The account the following checks are made for; the profile read next is expected to
        // carry the new counts.
        String token = logIn("13800000001");
        // The server's profile is turned into the bean with Gson, so the screen gets the same
        // fields the app would pass.
        com.dortalio.yuelan.model.UserCenterBean bean = new com.google.gson.Gson().fromJson(
                call("GET", "/v1/auth/profile/", null, token).toString(), com.dortalio.yuelan.model.UserCenterBean.class);
        Activity news = AppHost.launch(new Intent(app, NewMyNewsActivity.class).putExtra("bean", bean));
        // Both new-count badges are visible.
        assertTrue(((android.widget.TextView) news.findViewById(R.id.tv_comment_num)).isShown());
        assertTrue(((android.widget.TextView) news.findViewById(R.id.tv_agree_num)).isShown());

        int[] rows = {R.id.real_comment, R.id.real_agree, R.id.real_system, R.id.real_recommend};
        String[] shows = {"说得对", "原来利润这么薄", "欢迎来到阅懒", "一家奶茶店的账本"};
        // Each row is tapped, the screen it started is launched, and that screen must show the
        // text expected for it.
        for (int i = 0; i < rows.length; i++) {
            tap(news.findViewById(rows[i]));
            Activity screen = AppHost.launch(AppHost.settle(Duration.ofSeconds(2)));
            AppHost.settle(Duration.ofSeconds(2));
            java.util.List<String> texts = AppHost.texts(screen.getWindow().getDecorView());
            assertTrue(screen + " " + texts, texts.toString().contains(shows[i]));
        }
        Activity comments = AppHost.launch(new Intent(app, MyCommentActivity.class));
        AppHost.settle(Duration.ofSeconds(2));
        assertTrue(AppHost.texts(comments.getWindow().getDecorView()).toString().contains("说得对"));
        // Opening the comments and pressing the title bar's right button resets the server's
        // new-comment count to zero.
        comments.findViewById(R.id.rel_title_setting).performClick();
        AppHost.settle(Duration.ofSeconds(2));
        assertEquals(0, call("GET", "/v1/auth/profile/", null, token).getInt("new_comment_num"));
    }

    @Test
    public void systemMessageLinkToAnotherSiteCarriesNoToken() throws Exception {
        logIn("13800000002");
        Activity system = AppHost.launch(new Intent(app, com.dortalio.yuelan.activity.UIRecyviewAct.SystemNewActivity.class));
        AppHost.settle(Duration.ofSeconds(2));
        android.support.v7.widget.RecyclerView list = ((com.marshalchen.ultimaterecyclerview.UltimateRecyclerView) system.findViewById(R.id.recycler_system)).mRecyclerView;
        // The notice's link points at another site.
        java.util.List<Object> notices = ((com.dortalio.yuelan.adapter.UltimateViewAdapt.SystemAdapter) list.getAdapter()).getObjects();
        // Replaces the first notice in the adapter's list with one whose link points at another
        // host, then redraws the list.
        notices.set(0, new com.google.gson.Gson().fromJson("{\"title\":\"频道上新\",\"link_url\":\"https://news.other.example/notice/2.html?id=2\"}",
                com.dortalio.yuelan.model.SystemNewBean.ResultsBean.class));
        list.getAdapter().notifyDataSetChanged();
        // Lets the list lay out its rows again before they are searched.
        AppHost.settle(Duration.ofMillis(200));
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppHost.texts(list.getChildAt(i)).contains("频道上新")) list.getChildAt(i).findViewById(R.id.rela_system_check).performClick();
        Activity page = AppHost.launch(shadowOf(app).getNextStartedActivity());
        // The page must load exactly the notice's link, with nothing added to the URL.
        assertEquals("https://news.other.example/notice/2.html?id=2", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_html)).getLastLoadedUrl());
    }

    @Test
    public void userInfoUploadsTheAvatarChangesTheNicknameAndBindsAccounts() throws Exception {
        // Signs up through the third-party login endpoint with no mobile, so the profile starts
        // without a phone number.
        String token = call("POST", "/api/auth/weibo/login/", "{\"uid\":\"weibo-2222\",\"name\":\"无手机\"}", null).getString("token");
        app.setToken(token);
        com.dortalio.yuelan.model.UserCenterBean bean = new com.google.gson.Gson().fromJson(
                call("GET", "/v1/auth/profile/", null, token).toString(), com.dortalio.yuelan.model.UserCenterBean.class);
        UserInfoActivity info = (UserInfoActivity) AppHost.launch(new Intent(app, UserInfoActivity.class).putExtra("bean", bean));
        org.robolectric.shadows.ShadowActivity screen = shadowOf(info);

        // WeChat: the login test signs the stand-in QQ and Weibo identities up as users of their own.
        info.findViewById(R.id.real_user_info_wechat).performClick();
        android.widget.TextView wechat = info.findViewById(R.id.tv_user_info_wechat);
        // Waits in real time for the row to show the new binding's name, then checks the server
        // flag.
        assertTrue(wechat.getText().toString(), waitFor(() -> wechat.getText().toString().equals("Stand-in WEIXIN")));
        assertEquals(1, call("GET", "/v1/auth/profile/", null, token).getInt("is_wechat"));

        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.iv_userinfo_icon).performClick();
        // Tapping the avatar first starts a picker for a result.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.File picture = new java.io.File(app.getCacheDir(), "picked.jpg");
        // A small file written to the cache stands for the picked picture.
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // Returning the picture starts the crop step, which returns the same file here.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        AppHost.settle(Duration.ofSeconds(2));
        String avatar = call("GET", "/v1/auth/profile/", null, token).getString("avatar");
        // The uploaded avatar must be served from the server's media path.
        assertTrue(avatar, avatar.startsWith(AppConfig.BASE_URL + "/media/"));

        info.findViewById(R.id.real_user_info_nickname).performClick();
        // The nickname row starts the edit screen for a result; the test launches that intent
        // itself.
        Intent modify = screen.getNextStartedActivityForResult().intent;
        Activity nickname = AppHost.launch(modify);
        // The edit field starts filled with the current nickname.
        assertEquals("无手机", ((EditText) nickname.findViewById(R.id.et_modifyname)).getText().toString());
        ((EditText) nickname.findViewById(R.id.et_modifyname)).setText("懒人阅读者");
        nickname.findViewById(R.id.rel_title_setting).performClick();
        assertTrue(waitFor(nickname::isFinishing));
        assertEquals("懒人阅读者", call("GET", "/v1/auth/profile/", null, token).getString("nickname"));
        // The edit screen's result is given back to the profile screen, which must show the new
        // name.
        screen.receiveResult(modify, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("懒人阅读者", ((android.widget.TextView) info.findViewById(R.id.tv_user_info_nickname)).getText().toString());

        AppHost.settle(Duration.ofMillis(100));
        // The phone row opens the login screen for a result, used to bind a number.
        info.findViewById(R.id.real_user_info_tel).performClick();
        // Lets ButterKnife's click guard take clicks again, as the next frame would.
        AppHost.settle(Duration.ofMillis(100));
        Intent bind = screen.getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), className(bind));
        // The returned mobile must appear on the profile screen.
        screen.receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("mobile", "13922221111"));
        assertTrue(((android.widget.TextView) info.findViewById(R.id.tv_user_info_tel)).getText().toString().startsWith("139"));
    }

    @Test
    public void nicknameAtItsLimitTakesATypedReplacementOfTheSelection() throws Exception {
        // Ten characters, the length this test treats as the nickname limit.
        Activity screen = AppHost.launch(new Intent(app, ModifyNicknameActivity.class).putExtra("name", "一二三四五六七八九十"));
        EditText name = screen.findViewById(R.id.et_modifyname);
        name.selectAll();
        // Replacing the whole selection at the limit must swap the text, not be refused as too
        // long.
        name.getText().replace(name.getSelectionStart(), name.getSelectionEnd(), "懒人");
        assertEquals("懒人", name.getText().toString());
    }

    @Test
    public void avatarFromACropThatOnlyWritesItsOutputFileIsUploaded() throws Exception {
        String token = logIn("13911117788");
        com.dortalio.yuelan.model.UserCenterBean bean = new com.google.gson.Gson().fromJson(
                call("GET", "/v1/auth/profile/", null, token).toString(), com.dortalio.yuelan.model.UserCenterBean.class);
        UserInfoActivity info = (UserInfoActivity) AppHost.launch(new Intent(app, UserInfoActivity.class).putExtra("bean", bean));
        org.robolectric.shadows.ShadowActivity screen = shadowOf(info);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.iv_userinfo_icon).performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        java.io.File picture = new java.io.File(app.getCacheDir(), "picked.jpg");
        java.nio.file.Files.write(picture.toPath(), jpeg);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop intent names an output file, and the test writes the picture there.
        android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new java.io.File(output.getPath()).toPath(), jpeg);
        // The crop returns no data intent, so the upload must come from the output file.
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        AppHost.settle(Duration.ofSeconds(2));
        String avatar = call("GET", "/v1/auth/profile/", null, token).getString("avatar");
        assertTrue(avatar, avatar.startsWith(AppConfig.BASE_URL + "/media/"));
    }

    @Test
    public void updateServiceDownloadsUnderItsNotificationAndToldOfAFailure() throws Exception {
        // The service writes to external storage, so the storage is reported as mounted first.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A server endpoint whose reply contains a known text serves as the download.
        String url = AppConfig.BASE_URL + "/v1/activity/";
        com.dortalio.yuelan.service.UpdateService service = org.robolectric.Robolectric.buildService(
                com.dortalio.yuelan.service.UpdateService.class, new Intent().putExtra("mDownloadUrl", url)).create().startCommand(0, 1).get();
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // While downloading, the service shows its notification under its own id with the expected
        // text.
        assertEquals("正在更新...", shadowOf(shadowOf(notifications).getNotification(com.dortalio.yuelan.service.UpdateService.NOTIFICATION_ID))
                .getContentText().toString());
        // The file is expected under winner/ in external storage, named by the URL-encoded
        // download URL.
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "winner/" + java.net.URLEncoder.encode(url));
        // The notification goes away when the download ends, and the file then holds the reply
        // body.
        assertTrue(waitFor(() -> shadowOf(notifications).size() == 0));
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("阅读打卡赢书签"));

        AppHost.settle(Duration.ofMillis(100));
        // Clears earlier toasts so only the failure's toast can satisfy the wait below.
        ShadowToast.reset();
        // A second command with a URL that does not exist must end in the failure toast.
        service.onStartCommand(new Intent().putExtra("mDownloadUrl", AppConfig.BASE_URL + "/no/such/apk/"), 0, 2);
        assertTrue(waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
