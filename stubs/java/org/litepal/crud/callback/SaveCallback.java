// Small replacement of LitePal for this app (LitePal is not served here): result of saveAsync, on the main thread.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
