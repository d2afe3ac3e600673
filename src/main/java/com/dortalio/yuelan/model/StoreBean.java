/*
 * Carries a list of stored article entries. Each has an id, title, thumbnail, account name and
 * creation time, read through getters only.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class StoreBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private int id;
        private String title;
        private String thumbnail;
        private String weixin_name;
        /**
         * Kept as a string; nothing here parses it into a date.
         */
        private String created_at;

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

        public String getCreated_at() {
            return created_at;
        }
    }
}
