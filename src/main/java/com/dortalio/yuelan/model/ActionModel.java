/*
 * A LitePal record of one action on an article: its id plus an action type and a time, both held
 * as strings.
 */
package com.dortalio.yuelan.model;

import org.litepal.crud.DataSupport;

public class ActionModel extends DataSupport {
    private int article_id;
    private String action_type;
    private String action_time;

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    public int getArticle_id() {
        return article_id;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getAction_time() {
        return action_time;
    }

    /**
     * Takes the time before the type, unlike the field order; swapping the two String arguments
     * still compiles but files each value under the other field.
     */
    public ActionModel(int article_id, String action_time, String action_type) {
        this.action_time = action_time;
        this.article_id = article_id;
        this.action_type = action_type;
    }
}
