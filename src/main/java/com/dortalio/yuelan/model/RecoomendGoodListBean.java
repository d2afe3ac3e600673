/*
 * Wraps a list of RecommendGoodBean under results, on top of whatever BaseBean holds.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class RecoomendGoodListBean extends BaseBean {
    private List<RecommendGoodBean> results;

    public List<RecommendGoodBean> getResults() {
        return results;
    }

    public void setResults(List<RecommendGoodBean> results) {
        this.results = results;
    }
}
