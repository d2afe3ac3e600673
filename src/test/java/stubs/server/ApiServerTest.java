/*
 * Talks to a new ApiServer over HTTP, the way the app's network layer does, to check the sign-in
 * flow and the to-read list for a new user. Each test starts a server in setUp and stops it in
 * tearDown. call sends each request through AppHost.request, stores the reply's code in status and
 * parses the body with Gson. status holds the code of the latest call only, so each status
 * assertion must follow the call it checks. login runs send_code_v2 and then login_code, and
 * returns the token.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;

/** What a new user meets on the API server replacement, over HTTP as the app's network layer sends it. */
public class ApiServerTest {
    private ApiServer server;
    /**
     * Overwritten by every call; read it before making the next request.
     */
    private int status;

    @Before
    public void setUp() throws IOException {
        // The server is started on port 0, and call always reads its address back through baseUrl.
        server = ApiServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashGetsTheAndroidBanner() throws IOException {
        JsonObject banner = call("GET", "/banners/?platform=2", null, null).getAsJsonObject();
        assertEquals(200, status);
        assertNotNull(banner.get("image_url").getAsString());
        assertNotNull(banner.get("link_url").getAsString());
        assertTrue(banner.get("seconds").getAsInt() > 0);
    }

    @Test
    public void smsCodeLogsInAndTheToReadListFollowsTheToken() throws IOException {
        String token = login("13912345678");

        call("POST", "/api/article/articles/to_read_list/", "article_id=7", token);
        assertEquals(200, status);
        JsonObject page = call("GET", "/api/article/articles/to_read_list/?page=1", null, token).getAsJsonObject();
        assertEquals(1, page.get("count").getAsInt());
        assertEquals(7, page.getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsInt());
        // A second person's pocket is empty even though the first person's list holds article 7:
        // lists follow the token.
        assertEquals(0, call("GET", "/api/article/pocket/", null, login("13912340000")).getAsJsonObject().get("count").getAsInt());

        call("DELETE", "/api/article/articles/to_read_list/?article_id=7", null, token);
        assertEquals(200, status);
        assertEquals(0, call("GET", "/api/article/pocket/", null, token).getAsJsonObject().getAsJsonArray("results").size());
        call("DELETE", "/api/article/articles/to_read_list/?article_id=7", null, token);
        // Deleting an article that is no longer on the list answers 404.
        assertEquals(404, status);
    }

    @Test
    public void aWrongCodeIsRefused() throws IOException {
        String code = call("POST", "/api/auth/send_code_v2/", "mobile=13912345678", null).getAsJsonObject().get("code").getAsString();
        // The wrong code is picked so that it differs from the real one: if the real code is 1234,
        // 4321 is sent.
        String wrong = code.equals("1234") ? "4321" : "1234";
        JsonObject reply = call("POST", "/api/auth/login_code/", "mobile=13912345678&code=" + wrong, null).getAsJsonObject();
        assertEquals(400, status);
        assertFalse(reply.has("token"));
        assertNotNull(reply.get("error_msg").getAsString());
        // With no token, the pocket is refused with 401.
        call("GET", "/api/article/pocket/", null, null);
        assertEquals(401, status);
    }

    private String login(String mobile) throws IOException {
        String code = call("POST", "/api/auth/send_code_v2/", "mobile=" + mobile, null).getAsJsonObject().get("code").getAsString();
        assertEquals(200, status);
        JsonObject reply = call("POST", "/api/auth/login_code/", "mobile=" + mobile + "&code=" + code, null).getAsJsonObject();
        assertEquals(200, status);
        // is_new holds only for a number that has not signed in before on this server; each test
        // gets a new server.
        assertTrue(reply.get("is_new").getAsBoolean());
        return reply.get("token").getAsString();
    }

    private JsonElement call(String method, String path, String form, String token) throws IOException {
        HttpURLConnection c = host.AppHost.request(method, server.baseUrl() + path, form, token);
        // The code is read before the body; body reads the error stream for codes of 400 and
        // above, so error replies parse too.
        status = c.getResponseCode();
        return JsonParser.parseString(host.AppHost.body(c));
    }
}
