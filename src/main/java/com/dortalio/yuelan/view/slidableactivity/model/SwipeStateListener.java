package com.dortalio.yuelan.view.slidableactivity.model;

/**
 * The name the article page uses for SlidrListener.
 */
public interface SwipeStateListener extends SlidrListener {
}
