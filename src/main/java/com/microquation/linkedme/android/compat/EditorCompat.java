/*
 * Chooses once, by platform level, how SharedPreferences edits are saved: from API 9 through
 * EditorApi9.apply, which does not block, and below that through a blocking commit. ApplyHelper is
 * created on first use and kept; callers hand it an editor and the chosen strategy saves it.
 */
package com.microquation.linkedme.android.compat;

import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * Class for accessing {@link android.content.SharedPreferences.Editor} methods which are unavialable on older
 * platforms.
 */
public final class EditorCompat {

    private EditorCompat() {
        // No inst
    }

    public static final class ApplyHelper {
        private static ApplyHelper instance;
        private final EditorStrategy committer;

        private interface EditorStrategy {
            void apply(@NonNull SharedPreferences.Editor editor);
        }

        private static class CommitImpl implements EditorStrategy {

            @Override
            public void apply(@NonNull SharedPreferences.Editor editor) {
                // commit writes to disk on the calling thread; its boolean result is dropped.
                editor.commit();
            }
        }

        private static class ApplyImpl implements EditorStrategy {

            @Override
            public void apply(@NonNull SharedPreferences.Editor editor) {
                EditorApi9.apply(editor);
            }
        }

        private ApplyHelper() {
            // Decided once in the constructor; the single instance keeps this strategy for the
            // life of the process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                committer = new ApplyImpl();
            } else {
                committer = new CommitImpl();
            }
        }

        public static ApplyHelper getInstance() {
            // Created on the first call; later calls return the same helper.
            if (instance == null) {
                instance = new ApplyHelper();
            }
            return instance;
        }

        public void apply(@NonNull SharedPreferences.Editor editor) {
            committer.apply(editor);
        }
    }
}
