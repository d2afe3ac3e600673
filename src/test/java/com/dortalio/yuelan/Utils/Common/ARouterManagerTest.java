/*
 * Robolectric test that calls ARouterManager.start with two kinds of link and reads what it
 * started from the application's shadow. A custom-scheme route must start the topic screen with
 * the query values and the source as extras. An http link must start the web page screen with the
 * link as its url extra.
 */
package com.dortalio.yuelan.Utils.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dortalio.yuelan.activity.UIRecyviewAct.NewTopickActicleActivity;
import com.dortalio.yuelan.activity.my.HtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Link urls opened as MyApp sets ARouter up: a route opens its screen, an http link the web page. */
@RunWith(RobolectricTestRunner.class)
public class ARouterManagerTest {

    @Test
    public void routeLinkOpensItsScreenAndHttpLinkTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's callers (BannerActivity, MiddleActivity) pass themselves.
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();

        ARouterManager.start(ARouterManager.SOURCE_BANNER, caller, "yuelan://app/channel/topic?topicId=5&title=Tech", null);
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so each
        // check reads the intent from the call just made. For this route, topicId=5 and title=Tech
        // come back as string extras of the same names.
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(NewTopickActicleActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("5", topic.getStringExtra("topicId"));
        assertEquals("Tech", topic.getStringExtra("title"));
        assertEquals(ARouterManager.SOURCE_BANNER, topic.getIntExtra("type", 0));

        // This overload passes no source. The link goes through unchanged as the url extra.
        ARouterManager.start(caller, "https://web.example/notice/2.html", null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/notice/2.html", page.getStringExtra("url"));
    }
}
