/*
 * Picks the name of the LED driver for the running device by testing the checks in a fixed order
 * and returning the first match.
 */
package com.qualemex.flashlight.led;

import android.os.Build;

public final class LedSelector {
   public static String getLedName() {
      boolean useOldSysfsMethod = "sholes".equals(Build.BOARD) && Build.VERSION.SDK_INT < 8
              || "miler".equals(Build.BOARD)
              || "shadow".equals(Build.BOARD)
              || "jordan".equals(Build.BOARD)
              || "SonyEricssonX10i".equals(Build.DEVICE)
              || "SonyEricssonX10a".equals(Build.DEVICE);

      // The order matters. A writable sysfs file wins over every device list, and a device that
      // matches no list falls back to the preview-based driver unless its maker name starts with
      // sony.
      return SysfsLed.isSupported() ? SysfsLed.getName()
              : (useOldSysfsMethod ? "DroidLED"
              : (CameraPreviewLed.isSupported() ? CameraPreviewLed.getName()
              : (CameraLed.isFroyoDevice() ? "FroyoLED"
              : (FlashOnModeCameraLed.isFroyoDevice() ? "FroyoFlashModeOnLED"
              : (Build.MANUFACTURER.toLowerCase().startsWith("sony") ? "FroyoLED" : CameraPreviewLed.getName())))));
   }
}
