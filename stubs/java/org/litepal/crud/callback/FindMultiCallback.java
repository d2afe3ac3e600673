// Small replacement of LitePal for this app (LitePal is not served here): result of findAsync, on the main thread.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {
    <T> void onFinish(List<T> t);
}
