/*
 * Carries what a card in the deck needs: title, thumbnail and author; the weixin account's name,
 * avatar, id, intro and qr; the tags; an int lazy_degree; and counts of views, forwards, comments
 * and agrees. Only getters are offered, so a card stays as parsed.
 */
package com.dortalio.yuelan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One recommended article card of the lazy-read deck, filled from the recommend API by field
 * name. As in ToreadResultBean, the JSON key id is the article id.
 */
public class LazyReadBean {
    /**
     * This is the only field whose JSON key differs from its Java name; every other field must
     * keep its name to match its key.
     */
    @SerializedName("id")
    private int lazyReadId;
    private String title;
    private String thumbnail;
    private String author;
    private String weixin_name;
    private String weixin_avator;
    private String weixin_id;
    private int lazy_degree;
    /**
     * Gson leaves this list null when the key is absent, and it leaves int fields at 0.
     */
    private List<String> tags;
    private int views;
    private int forward_num;
    private int comment_num;
    private int agree_count;
    private String weixin_intro;
    private String weixin_qr;

    public int getLazyReadId() {
        return lazyReadId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getAuthor() {
        return author;
    }

    public String getWeixin_name() {
        return weixin_name;
    }

    public String getWeixin_avator() {
        return weixin_avator;
    }

    public String getWeixin_id() {
        return weixin_id;
    }

    public int getLazy_degree() {
        return lazy_degree;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getViews() {
        return views;
    }

    public int getForward_num() {
        return forward_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getAgree_count() {
        return agree_count;
    }

    public String getWeixin_intro() {
        return weixin_intro;
    }

    public String getWeixin_qr() {
        return weixin_qr;
    }
}
