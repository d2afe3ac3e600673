package com.dortalio.yuelan.view.touch;

/**
 * The name the new-user channel choice uses for view.helper.DragCallback.
 */
public class DragCallback extends com.dortalio.yuelan.view.helper.DragCallback {
}
