/*
 * Holds one recommended web article: its title, thumbnail and link, plus the name and avatar of
 * the weixin account behind it, all exposed through getters only.
 */
package com.dortalio.yuelan.model;

public class ArticleWebRecommendBean {
    private String title;
    private String thumbnail;
    private String link_url;
    private String weixin_name;
    private String weixin_avator;

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getWeixin_name() {
        return weixin_name;
    }

    public String getWeixin_avator() {
        return weixin_avator;
    }
}
