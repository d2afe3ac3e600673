/*
 * Holds a page's title, text, thumbnail and url, each readable through a getter only, with no
 * setters.
 */
package com.dortalio.yuelan.model;

public class HtmlActivityBean {
    private String title;
    private String text;
    private String thumbnail;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
