/* Stand-in for Tencent Bugly's start options (see Bugly): it only holds the channel. */
package com.tencent.bugly;

public class BuglyStrategy {
    private String appChannel;

    public BuglyStrategy setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }
}
