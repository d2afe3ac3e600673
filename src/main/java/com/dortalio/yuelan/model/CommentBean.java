/*
 * One page of an article's comments: the count and next-page url inherited from BaseBean, plus
 * results. Each comment holds its author's nickname and avatar, its content, a raw created_at
 * string, a like flag and count, and its replies. Each reply holds its author and the nickname it
 * answers. Setters on most fields let a parsed comment be changed afterwards.
 */
package com.dortalio.yuelan.model;

import java.io.Serializable;
import java.util.List;

public class CommentBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Like RepliesBean, this class is Serializable, so a comment serializes together with its
     * whole reply list.
     */
    public static class ResultsBean implements Serializable {
        private int comment_id;
        private String nickname;
        private String avator;
        private String content;
        private String created_at;
        /**
         * is_like and is_comment are int flags, unlike the boolean comment below.
         */
        private int is_like;
        private int like_num;
        private int is_comment;
        /**
         * This field is separate from is_comment; it is read through isComment and has no setter.
         */
        private boolean comment;
        /**
         * setReplies swaps in a whole new reply list, and the getter hands out the stored list
         * itself.
         */
        private List<RepliesBean> replies;

        public int getComment_id() {
            return comment_id;
        }

        /**
         * Only the comment's id can be changed; RepliesBean's comment_id has a getter only.
         */
        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        /**
         * like_num is kept apart from is_like, so code that toggles one must update the other
         * itself.
         */
        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public boolean isComment() {
            return comment;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        public static class RepliesBean implements Serializable {
            private int comment_id;
            private String nickname;
            private String content;
            private int is_comment;
            private String reply_to_nickname;

            public int getComment_id() {
                return comment_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getIs_comment() {
                return is_comment;
            }

            public void setIs_comment(int is_comment) {
                this.is_comment = is_comment;
            }

            /** The reply's author, who is the nickname that a new reply answers. */
        public String getAuthorName() {
            // This returns the same nickname field as getNickname, so setNickname changes both.
            return nickname;
        }

        /**
         * This field is separate from nickname; setting one leaves the other unchanged.
         */
        public String getReply_to_nickname() {
                return reply_to_nickname;
            }

            public void setReply_to_nickname(String reply_to_nickname) {
                this.reply_to_nickname = reply_to_nickname;
            }
        }
    }
}
