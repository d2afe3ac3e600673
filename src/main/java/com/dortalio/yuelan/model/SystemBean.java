/*
 * Holds a topic's id, name and thumbnail. It is Serializable, so it can be passed whole through
 * Java serialization.
 */
package com.dortalio.yuelan.model;

import java.io.Serializable;

public class SystemBean implements Serializable {
    private int topic_id;
    private String name;
    private String thumbnail;

    /**
     * Only the topic id is fixed at construction; name and thumbnail stay null until set.
     */
    public SystemBean(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
