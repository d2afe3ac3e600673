/*
 * Carries one search response: the keyword searched, an api_url, a list of tag strings and result
 * entries that give each article's id, title and thumbnail.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class SearchBean extends BaseBean {
    private String keyword;
    private String api_url;
    private List<String> tags;
    private List<ResultsBean> results;

    public String getKeyword() {
        return keyword;
    }

    public String getApi_url() {
        return api_url;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Results hold fewer fields than the store or topic entries: they have no creation time, tags
     * or read flag.
     */
    public static class ResultsBean {
        private int id;
        private String title;
        private String thumbnail;
        private String weixin_name;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getWeixin_name() {
            return weixin_name;
        }
    }
}
