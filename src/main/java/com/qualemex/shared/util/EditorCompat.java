package com.qualemex.shared.util;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * Saves an editor's changes: in the background where apply exists (Gingerbread on), else at once.
 */
public final class EditorCompat {
    public static void save(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
