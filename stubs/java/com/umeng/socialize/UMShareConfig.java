/*
 * Stand-in for the Umeng share SDK: the sign-in options. The stand-in sign-in needs none.
 */
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
