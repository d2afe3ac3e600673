// Small replacement of LitePal for this app (LitePal is not served here): result of deleteAllAsync, on the main thread.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
