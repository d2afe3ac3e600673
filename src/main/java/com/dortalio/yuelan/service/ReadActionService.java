/*
 * Records per-article reading actions for a bound client. The binder schedules a 15-second task
 * that logs a "light" action and lets the client mark the article as liked. On unbind it logs
 * "dislike" unless either of those happened. All of this state lives on the single ActionBinder
 * that onBind returns, and the shared Timer runs the task on its own thread. The code expects
 * calls in the order bind, scheduleLight, an optional setLiked, then unbind.
 */
package com.dortalio.yuelan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dortalio.yuelan.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ReadActionService extends Service {
    /**
     * One timer serves every LightTask. Once reportDislike cancels it, later schedule calls throw
     * IllegalStateException, which scheduleLight swallows.
     */
    private Timer timer = new Timer();
    private ActionBinder binder = new ActionBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public class ActionBinder extends Binder {
        private boolean lightTriggered;
        private boolean liked;
        private int articleId;

        public ActionBinder() {
            super();
        }

        //亮屏时主动计时15秒
        public void scheduleLight(int articleId) {
            LightTask task = new LightTask(articleId);
            try {
                // 15 * 1000 = 15000 ms. The task fires only if the timer is still running by then.
                timer.schedule(task, 15 * 1000);
            } catch (IllegalStateException e) {
                //do nothing, caused by canceled timer
            }
            // The article id is stored even when scheduling failed, so a later dislike is reported for
            // the last article passed in.
            this.articleId = articleId;
        }

        //解绑时调用，未亮屏且未点赞时记录dislike
        private void reportDislike() {
            // Cancelling first discards any LightTask that has not run yet, so a view shorter than
            // 15 seconds ends with no light record.
            timer.cancel();
            // A dislike is written only when the timed task never set its flag and the last
            // setLiked call did not pass true.
            if (!lightTriggered && !liked) {
                BaseActivity.recordAction(getApplicationContext(), articleId, "dislike");
            }
        }

        //报告已点赞
        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        //在TimerTask中调用，respond已亮屏
        private void onLightTriggered() {
            lightTriggered = true;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        binder.reportDislike();
        return super.onUnbind(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class LightTask extends TimerTask {
        private int articleId;

        private LightTask(int articleId) {
            this.articleId = articleId;
        }

        @Override
        public void run() {
            // The flag is set before recording, so a later reportDislike treats this article as
            // lit.
            binder.onLightTriggered();
            BaseActivity.recordAction(getApplicationContext(), articleId, "light");
        }
    }
}
