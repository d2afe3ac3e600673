package com.dortalio.yuelan.view.fancyshowcase;

/**
 * The shape of the hole a FancyShowCaseView leaves around its focused view.
 */
public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
