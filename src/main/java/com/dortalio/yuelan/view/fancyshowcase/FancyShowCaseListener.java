package com.dortalio.yuelan.view.fancyshowcase;

/**
 * Told when a FancyShowCaseView appears and when it goes, with the show case's id.
 */
public interface FancyShowCaseListener {
    void onShow(String id);

    void onDismiss(String id);
}
