/*
 * Holds one recommended article: id, title, thumbnail, account name, lazy degree, tag list and
 * creation time, all read only through getters. Unlike the list beans, it does not extend
 * BaseBean.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class RecommendGoodBean {
    private int id;
    private String title;
    private String thumbnail;
    private String weixin_name;
    private int lazy_degree;
    private List<String> tags;
    private String created_at;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getWeixin_name() {
        return weixin_name;
    }

    public int getLazy_degree() {
        return lazy_degree;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getCreated_at() {
        return created_at;
    }
}
