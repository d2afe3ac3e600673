/*
 * Carries a list of a topic's article entries with id, title, thumbnail, account name, lazy
 * degree, view count, tags and read flag. Views and the read flag have setters, so a caller can
 * update those two in place after the list is filled.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class TopicArticlesBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private int id;
        private String title;
        private String thumbnail;
        private String weixin_name;
        private int lazy_degree;
        private int views;
        private List<String> tags;
        private int is_read;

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

        public int getLazy_degree() {
            return lazy_degree;
        }

        public int getViews() {
            return views;
        }

        /**
         * One of the entry's two setters; it takes any int without a check.
         */
        public void setViews(int views) {
            this.views = views;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
