package com.qualemex.shared.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The facts a bug report starts with: the app's version, a tag for the report address, and a
 * header naming the app, its version and the device.
 */
public final class BugReportInfo {
    /** The manifest's versionName, or "unknown" when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    /** The last part of the package name, e.g. "flashlight" for com.qualemex.flashlight. */
    public static String getEmailTag(Context context) {
        String packageName = context.getPackageName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public static String getReportHeader(Context context) {
        return "Package: " + context.getPackageName() + "\n"
                + "Version: " + getVersionName(context) + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.DEVICE + ", board "
                + Build.BOARD + ")\n"
                + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n";
    }
}
