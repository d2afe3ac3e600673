/*
 * Holds two channel lists, user and system, and is Serializable so it can travel as an extra.
 */
package com.dortalio.yuelan.model;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable {
    private List<SystemBean> user;
    private List<SystemBean> system;

    public List<SystemBean> getUser() {
        return user;
    }

    public List<SystemBean> getSystem() {
        return system;
    }
}
