/*
 * Robolectric tests of the article pages, comment screens, web pages, deep-link entry and About
 * screen, each run as a newly logged-in user against the local API server. Each test drives the
 * screens by clicks, dialogs and pop-up menus through AppHost. It then asks the server directly
 * through call, with the same token, and compares the screen with the server's stored state.
 * Helpers open the article page with its read-action service bound, reply through a comment's
 * menu, drag the page sideways and pick pop-up menu entries by position.
 */
package com.dortalio.yuelan.activity.acticle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.ArticleWebActivity;
import com.dortalio.yuelan.activity.ImageBrowseActivity;
import com.dortalio.yuelan.adapter.ArticleWebRecommendAdapter;
import com.dortalio.yuelan.adapter.NewWebCommentAdapter;
import com.dortalio.yuelan.model.ArticleWebRecommendBean;
import com.dortalio.yuelan.model.CommentBean;
import com.google.gson.Gson;
import com.microquation.linkedme.android.util.LinkProperties;
import com.dortalio.yuelan.service.ReadActionService;
import com.dortalio.yuelan.view.LbLikeButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 8, 23, 24 and 27: the article page, comment screens, web pages, deep link, Weibo callback and About. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    private MyApp app;
    private String token;

    /**
     * Each test logs in a new person and hands the token to the app through setToken. call sends
     * the same token, so the screens and the direct checks act as one user.
     */
    @Before
    public void logIn() throws Exception {
        AppHost.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
        token = AppHost.logInNewPerson();
        app.setToken(token);
    }

    /** Asks the server as this user, to see what it holds. */
    private JsonObject call(String method, String path, String body) throws Exception {
        // Sends the request through AppHost with this user's token, reads the whole body as UTF-8
        // and parses it as JSON. try-with-resources closes the stream even when parsing fails, and
        // a reply that is not a JSON object makes getAsJsonObject throw.
        try (InputStream in = AppHost.request(method, AppHost.server().baseUrl() + path, body, token).getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonObject article(int id) throws Exception {
        // Returns the article as the server holds it, for comparing counts and flags after an
        // action.
        return call("GET", "/api/article/article/?article_id=" + id, null);
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void authorQrCodeSaveAsksForTheStorageWritePermission() throws Exception {
        // In every NewArticleWebActivity launch here, the article id travels in the url extra,
        // together with loadtype 1.
        Activity page = AppHost.launch(new Intent(app, NewArticleWebActivity.class).putExtra("url", 7).putExtra("loadtype", 1));
        AppHost.settle(Duration.ofSeconds(2));
        page.findViewById(R.id.tv_articles_web_content_author).performClick();
        // A long press on the author dialog's QR view opens an AlertDialog. Its positive button
        // must lead to the storage write permission request; only the first requested permission
        // is compared.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_author_weixin_qr).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(Duration.ofMillis(100));
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void articlePageShowsTheArticleItsCommentsAndActsOnIt() throws Exception {
        Intent open = new Intent(app, NewArticleWebActivity.class).putExtra("url", 7).putExtra("loadtype", 1);
        // The system hands the bound ReadActionService's binder to the page once the page has loaded.
        ReadActionService service = Robolectric.buildService(ReadActionService.class).create().get();
        // Binds ReadActionService by component name to a real instance's binder, so the page's
        // bindService connects under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ReadActionService.class), service.onBind(null));
        NewArticleWebActivity page = (NewArticleWebActivity) AppHost.launch(open);
        android.webkit.WebView webView = page.findViewById(R.id.webview_activivles);
        ShadowWebView web = shadowOf(webView);
        AppHost.settle(Duration.ofSeconds(2));
        // The WebView reports the article page loaded.
        web.getWebViewClient().onPageFinished(webView, "about:blank");
        AppHost.settle(Duration.ofMillis(300));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // The screen is compared with the server's own copy of article 7: its title, its first tag
        // and its content. The content must appear in the HTML given to loadDataWithBaseURL,
        // directly before a closing section tag.
        JsonObject served = article(7);
        List<String> texts = AppHost.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(served.get("title").getAsString()));
        assertTrue(texts.contains(served.getAsJsonArray("tags").get(0).getAsString()));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains(served.get("content").getAsString() + "</section>"));
        assertTrue(texts.contains("原来利润这么薄"));
        // The read is recorded: the server's history holds the article.
        assertEquals(7, call("GET", "/api/article/histories/", null).getAsJsonArray("results").get(0).getAsJsonObject().get("article_id").getAsInt());

        // The author dialog must show the weixin_name the server holds for the article.
        page.findViewById(R.id.tv_articles_web_content_author).performClick();
        Dialog author = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(author.getWindow().getDecorView()).contains(served.get("weixin_name").getAsString()));
        author.dismiss();

        // Agree and star are clicked together. The server must then hold is_agree 1 and a
        // favorite_id equal to the article id 7.
        page.findViewById(R.id.agree_button).performClick();
        page.findViewById(R.id.star_button).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        served = article(7);
        assertEquals(1, served.get("is_agree").getAsInt());
        assertEquals(7, served.get("favorite_id").getAsInt());

        // Sharing runs with the read storage permission granted. forward_num must rise by exactly
        // one, and the share button must show as liked.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int forwards = served.get("forward_num").getAsInt();
        page.findViewById(R.id.share_button).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        assertEquals(forwards + 1, article(7).get("forward_num").getAsInt());
        assertTrue(((LbLikeButton) page.findViewById(R.id.share_button)).isLiked());

        // The count before posting is kept so that, once the new comment is deleted, the total can
        // be checked against it.
        int comments = call("GET", "/api/article/comments?article_id=7", null).get("count").getAsInt();
        page.findViewById(R.id.tv_new_web_set_comment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_web_comment)).setText("写得好");
        comment.findViewById(R.id.bt_web_comment_send).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        RecyclerView list = page.findViewById(R.id.recy_new_web_acticle_comment);
        assertTrue(AppHost.texts(list).contains("写得好"));
        JsonObject mine = call("GET", "/api/article/comments?article_id=7", null).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("写得好", mine.get("content").getAsString());

        // Reply to the new comment from its pop-up menu, then delete it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_new_web_comment_content).performClick();
        // Entry 1 opens the reply dialog. The reply stored on the server must be the typed text
        // alone.
        clickMenu(1);
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText replyText = reply.findViewById(R.id.et_web_comment);
        replyText.append("谢谢");
        reply.findViewById(R.id.bt_web_comment_send).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        mine = call("GET", "/api/article/comments?article_id=7", null).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("谢谢", mine.getAsJsonArray("replies").get(0).getAsJsonObject().get("content").getAsString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_new_web_comment_content).performClick();
        // Entry 2 deletes the comment. The count must return to its value from before the post,
        // and the list must no longer show the comment.
        clickMenu(2);
        AppHost.settle(Duration.ofSeconds(1));
        assertEquals(comments, call("GET", "/api/article/comments?article_id=7", null).get("count").getAsInt());
        assertTrue(!AppHost.texts(list).contains("写得好"));

        // The page's script hands the images to the bridge: the browser opens at the one tapped.
        Object bridge = web.getJavascriptInterface("imagelistner");
        bridge.getClass().getMethod("openImage", String.class, int.class)
                .invoke(bridge, "https://img.example/a.jpg?x-oss-process=image/quality,Q_5,,https://img.example/b.jpg,,", 1);
        Intent images = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), className(images));
        assertEquals("https://img.example/a.jpg", images.getStringArrayListExtra("urls").get(0));
        Activity browser = AppHost.launch(images);
        assertEquals(1, ((android.support.v4.view.ViewPager) browser.findViewById(R.id.vp_image_browse)).getCurrentItem());

        // The older article page, tapped while its web page still loads: a like, then the red heart puts the
        // article on the to-read list and closes it.
        Activity older = AppHost.launch(new Intent(app, ArticleWebActivity.class).putExtra("url", 12));
        AppHost.settle(Duration.ofSeconds(1));
        older.findViewById(R.id.iv_articles_web_native_love).performClick();
        older.findViewById(R.id.iv_articles_web_native_redheart).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        assertEquals(1, article(12).get("is_agree").getAsInt());
        // Both the like and the to-read entry are read from the server, and article 12 must head
        // the to-read list.
        assertEquals(12, call("GET", "/api/article/articles/to_read_list/", null).getAsJsonArray("results").get(0).getAsJsonObject().get("article_id").getAsInt());
        assertTrue(older.isFinishing());

        // A swipe to the right puts the article on the to-read list and closes the page.
        swipe(page, 0.6f);
        AppHost.settle(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        assertEquals(7, call("GET", "/api/article/articles/to_read_list/", null).getAsJsonArray("results").get(0).getAsJsonObject().get("article_id").getAsInt());
    }

    @Test
    public void commentScreensShowRepliesLikeReplyDeleteAndPagedPosting() throws Exception {
        // One comment with its replies (opened from an article's comment list).
        JsonObject posted = call("POST", "/api/article/comments/", "{\"article_id\":12,\"content\":\"我的看法\"}");
        Intent one = new Intent(app, CommentActivity.class).putExtra("bean", new Gson().fromJson(posted, CommentBean.ResultsBean.class))
                .putExtra("position", 0).putExtra("articleId", 12);
        Activity screen = AppHost.launch(one);
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("我的看法"));
        screen.findViewById(R.id.iv_new_web_comment_agree).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        // A like on this screen must reach the server as like_num 1.
        assertEquals(1, mineOn(12).get("like_num").getAsInt());
        replyOnTheComment(screen, "补充一句");
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).toString().contains(": 补充一句"));
        assertEquals("补充一句", mineOn(12).getAsJsonArray("replies").get(0).getAsJsonObject().get("content").getAsString());
        int count = call("GET", "/api/article/comments?article_id=12", null).get("count").getAsInt();
        screen.findViewById(R.id.tv_new_web_comment_content).performClick();
        clickMenu(2);
        AppHost.settle(Duration.ofSeconds(1));
        // After the delete, the screen's result code must be 11 and the server's count one lower.
        assertEquals(11, shadowOf(screen).getResultCode());
        assertEquals(count - 1, call("GET", "/api/article/comments?article_id=12", null).get("count").getAsInt());

        // The older article page opens the paged comment list, where a comment is posted.
        Activity older = AppHost.launch(new Intent(app, ArticleWebActivity.class).putExtra("url", 12));
        AppHost.settle(Duration.ofSeconds(1));
        older.findViewById(R.id.iv_articles_web_native_talk).performClick();
        // The talk icon must start the CommentActivity of the activity package, the paged list,
        // not the one-comment screen of this package.
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(com.dortalio.yuelan.activity.CommentActivity.class.getName(), className(list));
        Activity comments = AppHost.launch(list);
        AppHost.settle(Duration.ofSeconds(1));
        List<String> texts = AppHost.texts(comments.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("第四个问题想了很久"));
        // The header shows the count as 评论(n). It is one lower after the delete above, and one
        // higher again once this post lands.
        assertTrue(texts.contains("评论(" + (count - 1) + ")"));
        ((EditText) comments.findViewById(R.id.edit_comment)).setText("旧页面的评论");
        comments.findViewById(R.id.bt_comment_send).performClick();
        AppHost.settle(Duration.ofSeconds(1));
        // mineOn reads the newest comment, so the post just made must come first.
        assertEquals("旧页面的评论", mineOn(12).get("content").getAsString());
        texts = AppHost.texts(comments.getWindow().getDecorView());
        assertTrue(texts.contains("旧页面的评论"));
        assertTrue(texts.contains("评论(" + count + ")"));
    }

    @Test
    public void agreeStaysLikedWhenTheArticleIsCollected() throws Exception {
        Activity page = AppHost.launch(new Intent(app, NewArticleWebActivity.class).putExtra("url", 8).putExtra("loadtype", 1));
        AppHost.settle(Duration.ofSeconds(2));
        page.findViewById(R.id.agree_button).performClick();
        page.findViewById(R.id.star_button).performClick();
        // Checked right after the clicks, with no settle: starring must not clear the liked state
        // of agree.
        assertTrue(((LbLikeButton) page.findViewById(R.id.agree_button)).isLiked());
    }

    @Test
    public void commentsReloadFromTheFirstPageWhenTheCommentScreenReturns() throws Exception {
        call("POST", "/api/article/comments/", "{\"article_id\":9,\"content\":\"先来一条\"}");
        NewArticleWebActivity page = (NewArticleWebActivity) AppHost.launch(new Intent(app, NewArticleWebActivity.class).putExtra("url", 9).putExtra("loadtype", 1));
        AppHost.settle(Duration.ofSeconds(2));
        RecyclerView list = page.findViewById(R.id.recy_new_web_acticle_comment);
        int shown = list.getAdapter().getItemCount();
        // A second comment is posted without the page knowing. onActivityResult with request 106
        // and RESULT_OK must then reload from the first page and show one more row.
        call("POST", "/api/article/comments/", "{\"article_id\":9,\"content\":\"又写一条\"}");
        page.onActivityResult(106, Activity.RESULT_OK, null);
        AppHost.settle(Duration.ofSeconds(1));
        assertEquals(shown + 1, list.getAdapter().getItemCount());
    }

    /** The article page as the app opens it, with its read-action service bound and its comments loaded. */
    private Activity openWithItsComments(int articleId) throws Exception {
        // Same binding as in the article test, then onPageFinished is called by hand so the page
        // goes on to load its comments.
        ReadActionService service = Robolectric.buildService(ReadActionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ReadActionService.class), service.onBind(null));
        Activity page = AppHost.launch(new Intent(app, NewArticleWebActivity.class).putExtra("url", articleId).putExtra("loadtype", 1));
        AppHost.settle(Duration.ofSeconds(2));
        android.webkit.WebView web = page.findViewById(R.id.webview_activivles);
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        AppHost.settle(Duration.ofMillis(300));
        return page;
    }

    @Test
    public void theNextCommentPageIsAskedForOnceWhileItLoads() throws Exception {
        // Eleven comments are posted, enough that the test expects a second page. The list must
        // end with exactly 11 rows, which a repeated request for that page would push higher.
        for (int i = 0; i < 11; i++) call("POST", "/api/article/comments/", "{\"article_id\":10,\"content\":\"第" + i + "条\"}");
        Activity page = openWithItsComments(10);
        // The reader reaches the bottom, scrolls up a little and down again before the next page has come.
        android.support.v4.widget.NestedScrollView scroll = page.findViewById(R.id.scrollView);
        // The bottom offset is the content height minus the visible height. Going there, up 10 px
        // and back reaches the bottom twice before the first request answers.
        int bottom = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        scroll.scrollTo(0, bottom);
        scroll.scrollTo(0, bottom - 10);
        scroll.scrollTo(0, bottom);
        AppHost.settle(Duration.ofSeconds(1));
        assertEquals(11, ((RecyclerView) page.findViewById(R.id.recy_new_web_acticle_comment)).getAdapter().getItemCount());
    }

    /** Replies on the one-comment screen through the comment's menu and the reply dialog. */
    private void replyOnTheComment(Activity screen, String text) {
        // Tapping the comment text opens its pop-up menu, where entry 1 is reply.
        screen.findViewById(R.id.tv_new_web_comment_content).performClick();
        clickMenu(1);
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_web_comment)).append(text);
        reply.findViewById(R.id.bt_web_comment_send).performClick();
        AppHost.settle(Duration.ofSeconds(1));
    }

    @Test
    public void commentScreenTakesTheFirstReplyOfACommentWithoutReplies() throws Exception {
        CommentBean.ResultsBean bean = new Gson().fromJson(call("POST", "/api/article/comments/", "{\"article_id\":12,\"content\":\"没人回\"}"), CommentBean.ResultsBean.class);
        // With replies set to null, the screen must start the replies list itself when the first
        // reply arrives.
        bean.setReplies(null);
        Activity screen = AppHost.launch(new Intent(app, CommentActivity.class).putExtra("bean", bean).putExtra("position", 0).putExtra("articleId", 12));
        replyOnTheComment(screen, "第一句回复");
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).toString().contains(": 第一句回复"));
    }

    @Test
    public void commentLikeTappedLoggedOutChangesNothing() throws Exception {
        CommentBean.ResultsBean bean = new Gson().fromJson(call("POST", "/api/article/comments/", "{\"article_id\":12,\"content\":\"点个赞\"}"), CommentBean.ResultsBean.class);
        // Clearing the token logs the app out. The like must then open LoginActivity and keep the
        // count at 0, and the bean returned on Back must still have is_like 0.
        app.setToken("");
        Activity screen = AppHost.launch(new Intent(app, CommentActivity.class).putExtra("bean", bean).putExtra("position", 0).putExtra("articleId", 12));
        screen.findViewById(R.id.iv_new_web_comment_agree).performClick();
        assertEquals(com.dortalio.yuelan.activity.LoginActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_new_web_comment_agree_num)).getText().toString());
        screen.onBackPressed();
        assertEquals(0, ((CommentBean.ResultsBean) shadowOf(screen).getResultIntent().getSerializableExtra("bean")).getIs_like());
    }

    /** The newest comment of an article (this user's, in these tests). */
    private JsonObject mineOn(int article) throws Exception {
        // The first result is taken as the newest, which the tests rely on to find the comment
        // just posted.
        return call("GET", "/api/article/comments?article_id=" + article, null).getAsJsonArray("results").get(0).getAsJsonObject();
    }

    @Test
    public void webPagesShowHelpWithFeedbackTermsAndShareALoadedPage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        // The newer HtmlActivity with a fixed title: it must load the url with this user's token
        // appended as a query, and its title-bar entry must open FeedbackActivity.
        com.dortalio.yuelan.activity.my.HtmlActivity.start(caller, "帮助与反馈", "https://web.example/help.html");
        Activity help = AppHost.launch(shadowOf(app).getNextStartedActivity());
        assertTrue(AppHost.texts(help.getWindow().getDecorView()).contains("帮助与反馈"));
        android.webkit.WebView view = help.findViewById(R.id.webview_html);
        assertEquals("https://web.example/help.html?token=" + token, shadowOf(view).getLastLoadedUrl());
        help.findViewById(R.id.rel_title_setting).performClick();
        assertEquals(com.dortalio.yuelan.activity.my.FeedbackActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));

        // A page without a fixed title takes the page's title and offers sharing what the page's script hands over.
        com.dortalio.yuelan.activity.my.HtmlActivity.start(caller, null, "https://web.example/notice/2.html");
        Activity page = AppHost.launch(shadowOf(app).getNextStartedActivity());
        view = page.findViewById(R.id.webview_html);
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://web.example/notice/2.html");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        page.findViewById(R.id.rel_title_setting).performClick();
        shadowOf(view).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("{\"title\":\"活动\",\"text\":\"来看看\",\"thumbnail\":\"https://img.example/a.jpg\",\"url\":\"https://web.example/notice/2.html\"}");
        assertEquals("分享成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        // The older web page: the terms and the help page with its feedback entry.
        com.dortalio.yuelan.activity.HtmlActivity.start(caller, "帮助与反馈", "https://web.example/help.html");
        Activity older = AppHost.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("https://web.example/help.html", shadowOf((android.webkit.WebView) older.findViewById(R.id.webview_html)).getLastLoadedUrl());
        older.findViewById(R.id.rel_title_setting).performClick();
        assertEquals(com.dortalio.yuelan.activity.FeedbackActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
        com.dortalio.yuelan.activity.HtmlActivity.start(caller, "用户使用协议", "https://web.example/terms.html");
        older = AppHost.launch(shadowOf(app).getNextStartedActivity());
        assertTrue(AppHost.texts(older.getWindow().getDecorView()).contains("用户使用协议"));
    }

    @Test
    public void webPageAddsTheTokenToAnAddressThatHasAQuery() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        com.dortalio.yuelan.activity.my.HtmlActivity.start(caller, "帮助与反馈", "https://web.example/help.html?lang=zh");
        Activity help = AppHost.launch(shadowOf(app).getNextStartedActivity());
        android.webkit.WebView view = help.findViewById(R.id.webview_html);
        // When a query is already present, the token joins it with & rather than a second ?.
        assertEquals("https://web.example/help.html?lang=zh&token=" + token, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void deepLinkOpensTheScreenItsLinkUrlNames() throws Exception {
        LinkProperties link = new LinkProperties().addControlParameter("link_url", "yuelan://app/channel/topic?topicId=5&title=Tech");
        // The link properties go in the lmLinkProperties extra. The middle screen must finish and
        // start the topic screen named by link_url, with topicId 5.
        Activity middle = AppHost.launch(new Intent(app, com.dortalio.yuelan.activity.MiddleActivity.class).putExtra("lmLinkProperties", link));
        assertTrue(middle.isFinishing());
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(com.dortalio.yuelan.activity.UIRecyviewAct.NewTopickActicleActivity.class.getName(), className(topic));
        assertEquals("5", topic.getStringExtra("topicId"));
    }

    @Test
    public void weiboCallbackClosesAndAboutShowsItsTitle() throws Exception {
        // The share-callback screen must be finishing as soon as it is launched.
        assertTrue(AppHost.launch(new Intent(app, com.dortalio.yuelan.WBShareActivity.class)).isFinishing());
        Activity about = AppHost.launch(new Intent(app, com.dortalio.yuelan.activity.AboutYuelanActivity.class));
        assertTrue(AppHost.texts(about.getWindow().getDecorView()).contains("关于阅懒"));
    }

    private static List<ArticleWebRecommendBean> recommendations(String... titles) {
        List<ArticleWebRecommendBean> list = new ArrayList<>();
        for (String title : titles)
            list.add(new Gson().fromJson("{\"title\":\"" + title + "\",\"link_url\":\"https://web.example/\"}", ArticleWebRecommendBean.class));
        return list;
    }

    @Test
    public void recommendationTappedWhileItsRowIsRemovedOpensNothing() throws Exception {
        // setup takes the host activity through create, start and resume, so the list can be laid
        // out.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ArticleWebRecommendBean> items = recommendations("甲", "乙");
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        list.setAdapter(new ArticleWebRecommendAdapter(items, host, 1));
        host.setContentView(list);
        AppHost.settle(Duration.ofMillis(300));
        // The first row's view is kept, its item is removed and the removal is announced, then the
        // stale view is clicked. The adapter must open nothing for a row that is no longer bound
        // to a position.
        View row = list.getChildAt(0);
        items.remove(0);
        list.getAdapter().notifyItemRemoved(0);
        row.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recommendationAndCommentRowsShowTheItemTheyAreBoundTo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView.Adapter recommend = new ArticleWebRecommendAdapter(recommendations("甲", "乙"), host, 1);
        RecyclerView.ViewHolder row = recommend.onCreateViewHolder(new FrameLayout(host), 0);
        // Binding at position 1 must show the second title, so the row must read the position it
        // is bound to.
        recommend.bindViewHolder(row, 1);
        assertEquals("乙", ((TextView) row.itemView.findViewById(R.id.tv_web_recommend_title)).getText().toString());
        // The first comment bean is empty, so binding row 1 passes only when the adapter shows the
        // bound position's own item.
        RecyclerView.Adapter comments = new NewWebCommentAdapter(host, Arrays.asList(new CommentBean.ResultsBean(),
                new Gson().fromJson("{\"content\":\"第二条\",\"created_at\":\"2018-05-01 09:00:00\"}", CommentBean.ResultsBean.class)), 7);
        row = comments.onCreateViewHolder(new FrameLayout(host), 0);
        comments.bindViewHolder(row, 1);
        assertEquals("第二条", ((TextView) row.itemView.findViewById(R.id.tv_new_web_comment_content)).getText().toString());
    }

    @Test
    public void oldCommentListHasItsHeaderRowAndARowPerComment() throws Exception {
        ArrayList<CommentBean.ResultsBean> three = new ArrayList<>(Arrays.asList(new CommentBean.ResultsBean(), new CommentBean.ResultsBean(), new CommentBean.ResultsBean()));
        // Three comments give four rows: one header and one row per comment.
        assertEquals(4, new com.dortalio.yuelan.adapter.CommentAdapter(app, three).getItemCount());
    }

    @Test
    public void commentDeletedWhileANewOneArrivesIsTheOneRemoved() throws Exception {
        call("POST", "/api/article/comments/", "{\"article_id\":9,\"content\":\"删掉这条\"}");
        Activity page = openWithItsComments(9);
        RecyclerView list = page.findViewById(R.id.recy_new_web_acticle_comment);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_new_web_comment_content).performClick();
        // Delete is tapped, and before its answer is handled a new comment is added at position 0,
        // shifting the one being deleted down by one. The list must then show the new comment and
        // not the deleted one.
        clickMenu(2);
        ((NewWebCommentAdapter) list.getAdapter()).addComment("新来的", String.valueOf(System.currentTimeMillis()), 0);
        AppHost.settle(Duration.ofSeconds(1));
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains("新来的"));
        assertFalse(texts.contains("删掉这条"));
    }

    /** Drags the page sideways by the given part of its width, and lets go. */
    private static void swipe(Activity page, float part) {
        // The decor view's first child is taken as the view that handles the slide.
        View slide = ((android.view.ViewGroup) page.getWindow().getDecorView()).getChildAt(0);
        // The drag starts at 20% of the width, at mid height, and moves right by part of the
        // width; with part 0.6 it ends at 80%.
        float y = slide.getHeight() / 2f, from = slide.getWidth() * 0.2f, to = from + slide.getWidth() * part;
        long t = android.os.SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Five moves 50 ms apart walk evenly to the end point, and the up event comes at 300 ms.
        for (int i = 1; i <= 5; i++)
            slide.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Taps an entry of the comment's pop-up menu: 0 copy, 1 reply, 2 delete. */
    private void clickMenu(int entry) {
        ((android.view.ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(entry).performClick();
    }
}
