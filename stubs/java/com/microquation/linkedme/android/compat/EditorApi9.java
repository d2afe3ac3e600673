/*
 * Small replacement of a LinkedME SDK helper that the tree's EditorCompat calls: applies an
 * editor's changes in the background (SharedPreferences.Editor.apply, API 9).
 */
package com.microquation.linkedme.android.compat;

import android.content.SharedPreferences;

final class EditorApi9 {

    static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
