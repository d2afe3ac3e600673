// Small replacement of LitePal for this app (LitePal is not served here): runs one database call on
// a worker thread once listen() is called, and hands its result to the callback on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class AsyncExecutor {
    private final Callable<?> task;

    public AsyncExecutor(Callable<?> task) {
        this.task = task;
    }

    public void listen(FindMultiCallback callback) {
        run(callback);
    }

    public void listen(SaveCallback callback) {
        run(callback);
    }

    public void listen(UpdateOrDeleteCallback callback) {
        run(callback);
    }

    @SuppressWarnings("unchecked")
    private void run(final Object callback) {
        new Thread(() -> {
            final Object result;
            try {
                result = task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback instanceof FindMultiCallback) {
                    ((FindMultiCallback) callback).onFinish((List<Object>) result);
                } else if (callback instanceof SaveCallback) {
                    ((SaveCallback) callback).onFinish((Boolean) result);
                } else {
                    ((UpdateOrDeleteCallback) callback).onFinish((Integer) result);
                }
            });
        }).start();
    }
}
