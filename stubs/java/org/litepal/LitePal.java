// Small replacement of LitePal for this app (LitePal is not served here): hands the ORM its Context.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context context) {
        LitePalApplication.sContext = context;
    }
}
