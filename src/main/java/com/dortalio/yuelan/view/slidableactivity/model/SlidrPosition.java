package com.dortalio.yuelan.view.slidableactivity.model;

/**
 * The directions a slidable activity may be dragged in.
 */
public enum SlidrPosition {
    HORIZONTAL
}
