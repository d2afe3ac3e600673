// Small replacement of LitePal for this app (LitePal is not served here): the Application whose
// Context the ORM opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
