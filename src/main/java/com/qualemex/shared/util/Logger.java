package com.qualemex.shared.util;

import android.util.Log;

/**
 * Writes a line to the system log at warning level under the given tag.
 */
public final class Logger {
    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
