/*
 * Checks the local to-read table through ToreadResultBean's own save, mark-read and delete
 * methods, against LitePal's SQLite store. LitePalApplication is set as the application so that
 * LitePal has a context. The article helper builds rows with fixed tags, so a test can see that
 * tags survive a replacement. The asynchronous test waits, through waitForBroadcasts, for the
 * broadcast each save sends on the main thread.
 */
package com.dortalio.yuelan.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local to-read list, kept in SQLite through LitePal, under the app's own rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class ToreadResultBeanTest {

    private static ToreadResultBean article(int articleId, String title) {
        ToreadResultBean bean = new ToreadResultBean();
        bean.setArticleId(articleId);
        bean.setTitle(title);
        // Fixed tags, so a test can check that a replaced row keeps them.
        bean.setTags(Arrays.asList("tech", "news"));
        return bean;
    }

    @Test
    public void listKeepsOneRowPerArticleAndIsFullAtHundred() {
        for (int id = 1; id <= 99; id++) {
            article(id, "a" + id).saveOrUpdata(null);
        }
        // Saving article 5 again replaces its row instead of adding one: the count stays 99, and
        // the row's title becomes "again".
        article(5, "again").saveOrUpdata(null);
        assertEquals(99, ToreadResultBean.getToreadCount());
        assertFalse(ToreadResultBean.isToreadFilled());

        // The hundredth distinct article is what fills the list.
        article(100, "last").saveOrUpdata(null);
        assertTrue(ToreadResultBean.isToreadFilled());
        // Filtered on the articleId column; the replacement kept the tags and took the new title.
        ToreadResultBean replaced = DataSupport.where("articleId=?", "5").find(ToreadResultBean.class).get(0);
        assertEquals("again", replaced.getTitle());
        assertEquals(Arrays.asList("tech", "news"), replaced.getTags());
        assertEquals(100, DataSupport.findLast(ToreadResultBean.class).getArticleId());
    }

    @Test
    public void markReadAndDeleteTouchOnlyThatArticle() {
        article(7, "seven").saveOrUpdata(null);
        article(8, "eight").saveOrUpdata(null);

        ToreadResultBean.updateIsreadByArticle(7);
        // The flag's column is is_read; any value above 0 counts as read.
        List<ToreadResultBean> read = DataSupport.where("is_read > ?", "0").find(ToreadResultBean.class);
        assertEquals(1, read.size());
        assertEquals(7, read.get(0).getArticleId());

        ToreadResultBean.deleteToReadbeanById(7);
        List<ToreadResultBean> left = DataSupport.findAll(ToreadResultBean.class);
        assertEquals(1, left.size());
        assertEquals(8, left.get(0).getArticleId());
        // Article 8 was never marked, so it stays at 0 after 7 is marked and deleted.
        assertEquals(0, left.get(0).getIs_read());
    }

    @Test
    public void asyncSaveBroadcastsOnMainThreadAndFlagsReplacement() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // An assertion failing inside the receiver would come out of the looper's idle in
                // waitForBroadcasts.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                received.add(intent);
            }
        }, new IntentFilter("android.intent.action.CART_BROADCAST"));

        article(3, "first").saveOrUpdataAsync(context);
        waitForBroadcasts(received, 1);
        // The same article a second time: the first broadcast has no inittoreaddate extra, and
        // only the replacing save's broadcast carries true.
        article(3, "second").saveOrUpdataAsync(context);
        waitForBroadcasts(received, 2);

        assertFalse(received.get(0).hasExtra("inittoreaddate"));
        assertTrue(received.get(1).getBooleanExtra("inittoreaddate", false));
        List<ToreadResultBean> rows = DataSupport.findAll(ToreadResultBean.class);
        assertEquals(1, rows.size());
        assertEquals("second", rows.get(0).getTitle());
    }

    private static void waitForBroadcasts(List<Intent> received, int count) throws InterruptedException {
        // Up to 500 tries of 10 ms, about five seconds of real time; each try runs the main looper
        // so a broadcast posted from the save's worker thread gets delivered.
        for (int i = 0; i < 500 && received.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, received.size());
    }
}
