/*
 * Carries a list of system notices. Each notice has a title, content, a link address and an update
 * time string, read through getters only.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class SystemNewBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String title;
        private String content;
        private String link_url;
        /**
         * An update time, where the other message entries carry a creation time.
         */
        private String updated_at;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
