/*
 * Holds a user's profile for the user centre: nickname, avatar and mobile, several counters,
 * new-item counts by kind and a push flag. It also holds three account flags with their names, and
 * titles, addresses and an image for two activities. It is Serializable, so it can be passed
 * whole. Only the three account flags and their names have setters; every other value stays as
 * filled.
 */
package com.dortalio.yuelan.model;

import java.io.Serializable;

public class UserCenterBean implements Serializable {
    private String nickname;
    private String avatar;
    private String mobile;
    private int talk_value;
    private int read_count;
    private int change_count;
    private int mark_count;
    /**
     * Four separate counts of new items by kind; nothing here sums them.
     */
    private int new_notice_num;
    private int new_comment_num;
    private int new_like_num;
    private int new_recommend_num;
    /**
     * An int rather than a boolean, like the account flags below; nothing here fixes which values
     * mean on.
     */
    private int is_allow_push;
    /**
     * The account flag and name pairs are the only writable fields, so a caller can change an
     * account's state and name on this object without building a new one.
     */
    private int is_qq;
    private int is_wechat;
    private int is_weibo;
    private String qq_name;
    private String wechat_name;
    private String weibo_name;
    /**
     * Two activity entries: the latest has a title and an address, and the top one also has an
     * image.
     */
    private String latest_activity_title;
    private String latest_activity_url;
    private String top_activity_title;
    private String top_activity_url;
    private String top_activity_image;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getTalk_value() {
        return talk_value;
    }

    public int getRead_count() {
        return read_count;
    }

    public int getChange_count() {
        return change_count;
    }

    public int getMark_count() {
        return mark_count;
    }

    public int getNew_notice_num() {
        return new_notice_num;
    }

    public int getNew_comment_num() {
        return new_comment_num;
    }

    public int getNew_like_num() {
        return new_like_num;
    }

    public int getNew_recommend_num() {
        return new_recommend_num;
    }

    public int getIs_allow_push() {
        return is_allow_push;
    }

    public int getIs_qq() {
        return is_qq;
    }

    public void setIs_qq(int is_qq) {
        this.is_qq = is_qq;
    }

    public int getIs_wechat() {
        return is_wechat;
    }

    public void setIs_wechat(int is_wechat) {
        this.is_wechat = is_wechat;
    }

    public int getIs_weibo() {
        return is_weibo;
    }

    public void setIs_weibo(int is_weibo) {
        this.is_weibo = is_weibo;
    }

    public String getQq_name() {
        return qq_name;
    }

    public void setQq_name(String qq_name) {
        this.qq_name = qq_name;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public void setWechat_name(String wechat_name) {
        this.wechat_name = wechat_name;
    }

    public String getWeibo_name() {
        return weibo_name;
    }

    public void setWeibo_name(String weibo_name) {
        this.weibo_name = weibo_name;
    }

    public String getLatest_activity_title() {
        return latest_activity_title;
    }

    public String getLatest_activity_url() {
        return latest_activity_url;
    }

    public String getTop_activity_title() {
        return top_activity_title;
    }

    public String getTop_activity_url() {
        return top_activity_url;
    }

    public String getTop_activity_image() {
        return top_activity_image;
    }
}
