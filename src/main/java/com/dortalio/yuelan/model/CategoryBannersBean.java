/*
 * A banner that opens an article: the article id, an image and a thumbnail, a title and a view
 * count.
 */
package com.dortalio.yuelan.model;

public class CategoryBannersBean {
    private int article_id;
    private String image_url;
    private String thumbnail;
    private String title;
    private int views;

    public int getArticle_id() {
        return article_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }
}
