/*
 * Serializable data holder for three numbered topic slots, each an int with a name String of the
 * same number, plus an int talk_value; it has only getters and setters and checks nothing.
 */
package com.dortalio.yuelan.model;

import java.io.Serializable;

public class RankBean implements Serializable {
    private int topic1;
    private String topic1_name;
    /**
     * talk_value sits apart from the topic fields, and no code here ties it to any one slot.
     */
    private int talk_value;
    private String topic2_name;
    private String topic3_name;

    /**
     * The ids for slots 2 and 3 are declared after the names but pair with topic2_name and
     * topic3_name by number.
     */
    private int topic2;
    private int topic3;

    public int getTopic1() {
        return topic1;
    }

    public void setTopic1(int topic1) {
        this.topic1 = topic1;
    }

    public String getTopic1_name() {
        return topic1_name;
    }

    public void setTopic1_name(String topic1_name) {
        this.topic1_name = topic1_name;
    }

    public int getTalk_value() {
        return talk_value;
    }

    public void setTalk_value(int talk_value) {
        this.talk_value = talk_value;
    }

    public String getTopic2_name() {
        return topic2_name;
    }

    public void setTopic2_name(String topic2_name) {
        this.topic2_name = topic2_name;
    }

    public String getTopic3_name() {
        return topic3_name;
    }

    public void setTopic3_name(String topic3_name) {
        this.topic3_name = topic3_name;
    }

    public int getTopic2() {
        return topic2;
    }

    public void setTopic2(int topic2) {
        this.topic2 = topic2;
    }

    public int getTopic3() {
        return topic3;
    }

    public void setTopic3(int topic3) {
        this.topic3 = topic3;
    }
}
