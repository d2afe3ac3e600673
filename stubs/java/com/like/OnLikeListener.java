// Stand-in for LikeButton's OnLikeListener (library not served here).
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
