/*
 * Stand-in for the Umeng share SDK's Weibo callback screen: the real one takes the Weibo app's
 * answer to a share and hands it to the share listener. The stand-in share completes at once, so
 * no answer ever comes back here: the screen closes as soon as it opens.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
