/*
 * Robolectric tests of the app's Volley helpers against a local ApiServer, started on a free port
 * for each test, with AppConfig.BASE_URL pointed at it. Every listener drops its reply or its
 * VolleyError into one shared slot. await runs the main looper until that slot fills and then
 * empties it, so requests must be sent and awaited one at a time. The tests cover a paged list
 * sent with the token, a refused login and a multipart profile update.
 */
package com.dortalio.yuelan.Utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortalio.yuelan.AppConfig;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.entity.MultipartRequestParams;
import com.dortalio.yuelan.Utils.http.request.MultipartRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;

/** The app's network layer against the API server replacement on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyUtilsTest {
    private ApiServer server;
    private Context context;
    /**
     * Holds the latest reply or error until await takes it. There is one slot, so a second answer
     * that arrives before the first is read replaces it.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port. BASE_URL is a static shared by every test in
        // the process, so it is set again for each new server.
        server = ApiServer.start(0);
        AppConfig.BASE_URL = server.baseUrl();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void toReadListIsPostedWithTheTokenAndPagedThroughNextLinks() throws Exception {
        logIn("13912345678");
        // Each post is awaited before the next, so the list holds ids 1 to 14 before paging
        // starts.
        for (int id = 1; id <= 14; id++) {
            VolleyUtils.doPost(context, "/api/article/articles/to_read_list/", true,
                    new JSONObject().put("article_id", id), json());
            assertTrue(await() instanceof JSONObject);
        }
        Set<Integer> ids = new HashSet<>();
        int pages = 0;
        String url = "/api/article/articles/to_read_list/?page=1";
        while (url != null) {
            VolleyUtils.doGet(context, url, true, text());
            JSONObject page = new JSONObject((String) await());
            JSONArray results = page.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                ids.add(results.getJSONObject(i).getInt("id"));
            }
            pages++;
            // A null next ends the loop; otherwise handleNextUrl turns the next link into the path
            // that doGet takes. With 14 entries in exactly two pages, the server's page size must
            // lie between 7 and 13. The set of ids catches any entry repeated across pages.
            url = page.isNull("next") ? null : LTextUtil.handleNextUrl(page.getString("next"));
        }
        assertEquals(2, pages);
        assertEquals(14, ids.size());
    }

    @Test
    public void aRefusedLoginReachesTheErrorListenerWithTheServersMessage() throws Exception {
        VolleyUtils.doPost(context, "/api/auth/send_code_v2/", false, new JSONObject().put("mobile", "13912345678"), json());
        String code = ((JSONObject) await()).getString("code");
        VolleyUtils.doPost(context, "/api/auth/login_code/", false,
                new JSONObject().put("mobile", "13912345678").put("code", code.equals("1234") ? "4321" : "1234"), json());
        Object reply = await();
        assertTrue(reply instanceof VolleyError);
        VolleyError error = (VolleyError) reply;
        assertEquals(400, error.networkResponse.statusCode);
        assertNotNull(new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("error_msg"));
    }

    @Test
    public void nicknameGoesUpAsMultipartWithTheToken() throws Exception {
        logIn("13912340000");
        MultipartRequestParams params = new MultipartRequestParams();
        params.put("nickname", "懒人阅读");
        // The request is built directly and queued on VolleyController under the tag shown. On
        // success the separate Response.Listener fills the shared slot itself.
        VolleyController.getInstance(context).addToRequestQueue(new MultipartRequest(1, params,
                AppConfig.BASE_URL + "/api/auth/profile/", text(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                answer.set(response);
            }
        }, context), "上传");
        assertEquals("懒人阅读", new JSONObject((String) await()).getString("nickname"));
        // Reading the profile back through the v1 path shows that the nickname was stored, not
        // only echoed in the upload's reply.
        VolleyUtils.doApiV1Get(context, "/v1/auth/profile/", true, text());
        assertEquals("懒人阅读", new JSONObject((String) await()).getString("nickname"));
    }

    /** Logs in by SMS code as LoginActivity does and keeps the token where MyApp.setToken keeps it. */
    private void logIn(String mobile) throws Exception {
        VolleyUtils.doPost(context, "/api/auth/send_code_v2/", false, new JSONObject().put("mobile", mobile), json());
        String code = ((JSONObject) await()).getString("code");
        VolleyUtils.doPost(context, "/api/auth/login_code/", false,
                new JSONObject().put("mobile", mobile).put("code", code).toString(), json());
        String token = ((JSONObject) await()).getString("token");
        // commit writes synchronously, so a request made right after logIn already finds the token
        // in the Login preferences.
        context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    /**
     * Listener for JSON replies. Both the success path and the error path write the same slot, so
     * a caller tells success from failure by the type that await returns.
     */
    private VolleyUtils.volleyListener json() {
        return new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                answer.set(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                answer.set(error);
            }
        };
    }

    private VolleyUtils.volleyStringListener text() {
        return new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                answer.set(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                answer.set(error);
            }
        };
    }

    /** Volley answers on the main looper: run it until the answer comes, for at most ten seconds. */
    private Object await() throws InterruptedException {
        // Each pass idles the main looper so queued listener callbacks run, then sleeps 5 ms to
        // let the network thread work. After ten seconds with no answer, the assertion fails with
        // the message no answer.
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // getAndSet clears the slot, so a later await cannot return this answer again.
        Object result = answer.getAndSet(null);
        assertNotNull("no answer", result);
        return result;
    }
}
