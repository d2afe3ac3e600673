/*
 * One banner with an image, a link and a seconds value; it is Serializable so it can be put into
 * an Intent or Bundle.
 */
package com.dortalio.yuelan.model;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private String image_url;
    private String link_url;
    private int seconds;

    public String getImage_url() {
        return image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public int getSeconds() {
        return seconds;
    }
}
