/*
 * Holds an activity's title and link address, read through getters only.
 */
package com.dortalio.yuelan.model;

public class V1ActivityBean {
    private String title;
    private String link_url;

    public String getTitle() {
        return title;
    }

    public String getLink_url() {
        return link_url;
    }
}
