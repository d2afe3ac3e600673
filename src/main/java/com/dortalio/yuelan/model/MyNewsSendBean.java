/*
 * Carries a list of sent message entries. Each entry names the recipient, the article title, the
 * comment text, a creation time string, a read flag and the article's id and thumbnail. It has the
 * same shape as the received-message entries, with the recipient's nickname and the article title
 * in place of the sender's nickname.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class MyNewsSendBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private int message_id;
        private String message_type;
        private String to_nickname;
        private String article_title;
        private String comment_content;
        private String created_at;
        private int is_read;
        private ArticleBean article;

        public int getMessage_id() {
            return message_id;
        }

        public String getMessage_type() {
            return message_type;
        }

        public String getTo_nickname() {
            return to_nickname;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_read() {
            return is_read;
        }

        /**
         * The read flag is the only value with a setter, so it is the one value a caller can
         * change on an entry in place.
         */
        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public ArticleBean getArticle() {
            return article;
        }

        /**
         * Keeps only the article's id and thumbnail; the title sits on the entry itself.
         */
        public static class ArticleBean {
            private int id;
            private String thumbnail;

            public int getId() {
                return id;
            }

            public String getThumbnail() {
                return thumbnail;
            }
        }
    }
}
