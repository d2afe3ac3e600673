package com.dortalio.yuelan.model;

/**
 * Paging fields shared by the list replies: the total count and the absolute url of the next page
 * (null on the last one).
 */
public class BaseBean {
    private int count;
    private String next;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }
}
