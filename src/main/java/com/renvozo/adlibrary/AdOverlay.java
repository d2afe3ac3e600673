package com.renvozo.adlibrary;

import android.view.View;
import android.view.ViewGroup;

/**
 * One shown ad: the full-screen overlay view, the parent it was added to and the content inside
 * it that the animations move.
 */
public class AdOverlay {
    private final ViewGroup parentView;
    private final View overlayView;
    private final View contentView;
    private boolean showing;

    public AdOverlay(ViewGroup parentView, View overlayView, View contentView) {
        this.parentView = parentView;
        this.overlayView = overlayView;
        this.contentView = contentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public View getOverlayView() {
        return overlayView;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
