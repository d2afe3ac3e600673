/*
 * The host: Robolectric stands in for the Android device that the app runs on. This is the start command's runner,
 * not a test of the app: it starts the API server replacement on 127.0.0.1, lets Robolectric make MyApp from the
 * manifest, starts the launcher activity and then runs the main looper as a person waits and watches, following each
 * activity that gets started. For each screen it prints the activity's name and the texts that show, and writes a
 * PNG of it under target/screens/. It ends when no new screen comes.
 * Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortalio.yuelan.AppConfig;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /** How long, on the app's clock, the host waits for a screen to start the next one. */
    static final Duration PATIENCE = Duration.ofSeconds(8);

    private static ApiServer server;

    /**
     * Starts the API server replacement once and points the app's base-address setting at it. Robolectric makes a new
     * application for each test, but the support library's LocalBroadcastManager keeps its instance, with the
     * receivers of earlier tests' screens, in a static field, and ButterKnife's click debouncer stays shut when the
     * looper that would reopen it belonged to an earlier test: the host resets both, as on a new device.
     */
    public static ApiServer server() throws Exception {
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        if (server == null) {
            server = ApiServer.start(0);
        }
        AppConfig.BASE_URL = server.baseUrl();
        return server;
    }

    /** One request to the server replacement at url as the person whose token is given (or nobody); the connection, sent. */
    public static HttpURLConnection request(String method, String url, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Token " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") || body.startsWith("[") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    /** The answer's body, an error's too. */
    public static String body(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs a new person in by SMS code at the server replacement; the person's token. */
    public static String logInNewPerson() throws Exception {
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        String code = JsonParser.parseString(body(request("POST", server().baseUrl() + "/api/auth/send_code_v2/", "mobile=" + mobile, null)))
                .getAsJsonObject().get("code").getAsString();
        return JsonParser.parseString(body(request("POST", server().baseUrl() + "/api/auth/login_code/", "mobile=" + mobile + "&code=" + code, null)))
                .getAsJsonObject().get("token").getAsString();
    }

    /** Starts an activity as the system would: created, started, resumed and shown. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper for up to the given time on the app's clock, a tenth of a second at a time, giving the
     * network threads real time to answer; returns the next activity that the app starts, or null.
     */
    public static Intent settle(Duration most) {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited <= most.toMillis(); waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /** The texts that show on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Prints the screen's name and texts and writes its picture as target/screens/NN-Name.png. */
    public static void show(Activity activity, int number) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + number + ": " + activity.getClass().getName());
        for (String text : texts(decor)) {
            System.out.println("   " + text);
        }
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // The first frame starts the pictures' fade-ins; the picture is of the frame after them.
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            decor.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", number, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file.getPath());
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("API server replacement at " + server().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int number = 1;
        while (intent != null) {
            Activity activity = launch(intent);
            // A second on the app's clock lets the screen's first answers from the server arrive before it is shown.
            Intent next = settle(Duration.ofSeconds(1));
            show(activity, number++);
            intent = next != null ? next : settle(PATIENCE);
        }
        System.out.println("No new screen came: the host stops.");
        server.stop();
    }
}
