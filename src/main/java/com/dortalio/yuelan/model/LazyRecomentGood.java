/*
 * Holds one recommended item as an id, title, remark, image and link addresses and a banner type.
 * Nothing here assigns the fields, and each is read only through its getter.
 */
package com.dortalio.yuelan.model;

public class LazyRecomentGood {
    private int message_id;
    private String title;
    private String remark;
    private String image_url;
    private String link_url;
    private String banner_type;

    public int getMessage_id() {
        return message_id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getBanner_type() {
        return banner_type;
    }
}
