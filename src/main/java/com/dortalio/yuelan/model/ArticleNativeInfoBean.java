/*
 * Plain data holder for one article's full details: body text, thumbnail, author and account
 * details, counters, a tag list and share text, with a getter and setter for each field and no
 * logic of its own. ToreadResultBean.setDateFromArticleNativeInfoBean copies part of it into a
 * to-read record, so a field reaches that record only if that method copies it.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class ArticleNativeInfoBean {
    private int article_id;
    private String title;
    private String author;
    private String weixin_id;
    private String weixin_name;
    private String weixin_avator;
    /**
     * The article body is not copied into the to-read record, and neither are word_num,
     * favorite_count, favorite_id or is_forward.
     */
    private String content;
    private String thumbnail;
    private int word_num;
    private int views;
    private int agree_count;
    /**
     * Held as an int like the other is_ fields; the to-read conversion leaves this one, is_comment
     * and share_doc out, though ToreadResultBean has fields with the same names.
     */
    private int is_agree;
    private int favorite_count;
    private int forward_num;
    private int is_comment;
    private int comment_num;
    /**
     * The setter keeps the caller's list object itself, and the to-read conversion passes that
     * same reference on, so a later change to the list shows in both beans.
     */
    private List<String> tags;
    private String weixin_intro;
    private String weixin_qr;

    /**
     * Declared apart from forward_num; only forward_num is copied into the to-read record.
     */
    private int is_forward;
    private int favorite_id;
    private String share_doc;

    public void setShare_doc(String share_doc) {
        this.share_doc = share_doc;
    }

    public String getShare_doc() {
        return share_doc;
    }

    /**
     * Becomes articleId in the to-read record, the value that saveOrUpdata and the delete and
     * mark-read methods match rows on.
     */
    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getWeixin_id() {
        return weixin_id;
    }

    public void setWeixin_id(String weixin_id) {
        this.weixin_id = weixin_id;
    }

    public String getWeixin_name() {
        return weixin_name;
    }

    public void setWeixin_name(String weixin_name) {
        this.weixin_name = weixin_name;
    }

    /**
     * Spelled avator here and in ToreadResultBean; the copy methods call these accessors by name,
     * so renaming one side breaks the conversion.
     */
    public String getWeixin_avator() {
        return weixin_avator;
    }

    public void setWeixin_avator(String weixin_avator) {
        this.weixin_avator = weixin_avator;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getWord_num() {
        return word_num;
    }

    public void setWord_num(int word_num) {
        this.word_num = word_num;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public int getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(int is_agree) {
        this.is_agree = is_agree;
    }

    public int getFavorite_id() {
        return favorite_id;
    }

    public void setFavorite_id(int favorite_id) {
        this.favorite_id = favorite_id;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public int getIs_forward() {
        return is_forward;
    }

    public void setIs_forward(int is_forward) {
        this.is_forward = is_forward;
    }

    public int getForward_num() {
        return forward_num;
    }

    public void setForward_num(int forward_num) {
        this.forward_num = forward_num;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getWeixin_intro() {
        return weixin_intro;
    }

    public void setWeixin_intro(String weixin_intro) {
        this.weixin_intro = weixin_intro;
    }

    public String getWeixin_qr() {
        return weixin_qr;
    }

    public void setWeixin_qr(String weixin_qr) {
        this.weixin_qr = weixin_qr;
    }
}
