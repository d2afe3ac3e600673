/*
 * Plain holder for one ad's title, image url, message id, link url and remark. Each field is a
 * String that is set and read only through its own getter and setter pair, with no checks. A field
 * stays null until its setter runs, and a null or empty value passes through unchanged.
 */
package com.renvozo.adlibrary.bean;

/**
 * One ad page: its picture, title and remark, the link it opens and the message it stands for.
 */
public class AdInfo {
    private String title;
    private String imageUrl;
    private String messageId;
    private String linkUrl;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
