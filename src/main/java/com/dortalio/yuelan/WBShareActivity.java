/*
 * Takes all Weibo share callback handling unchanged from its parent, under the app's package.
 */
package com.dortalio.yuelan;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
