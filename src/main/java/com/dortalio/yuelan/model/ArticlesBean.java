/*
 * One page of an article list reply: the count and next-page url inherited from BaseBean, plus the
 * page's articles in results.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class ArticlesBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One article row: its id, title, thumbnail, the weixin account name and created_at, which is
     * kept as the raw string the reply carried.
     */
    public static class ResultsBean {
        private int article_id;
        private String article_title;
        private String article_thumbnail;
        private String weixin_name;
        private String created_at;

        public int getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_thumbnail() {
            return article_thumbnail;
        }

        public String getWeixin_name() {
            return weixin_name;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
