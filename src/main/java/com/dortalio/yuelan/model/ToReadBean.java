/*
 * Wraps a list of ToreadResultBean entries on top of BaseBean.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class ToReadBean extends BaseBean {
    private List<ToreadResultBean> results;

    public List<ToreadResultBean> getResults() {
        return results;
    }
}
