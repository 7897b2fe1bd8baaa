/*
 * A CameraLed variant that swaps the two flash mode strings and turns on autofocus. Its board list
 * lets LedSelector pick it.
 */
package com.qualemex.flashlight.led;

import android.os.Build;

// Devices where the flash is held on by mode "on" plus autofocus.
public final class FlashOnModeCameraLed extends CameraLed {
   /**
    * turnOn applies this mode, while initialize applies getOffFlashMode.
    */
   String getOnFlashMode() {
      return "off";
   }

   String getOffFlashMode() {
      return "on";
   }

   boolean needsAutoFocus() {
      return true;
   }

   public final int getType() {
      return 2;
   }

   /**
    * Matches on Build.BOARD, unlike CameraLed.isFroyoDevice, which checks Build.DEVICE and the
    * maker.
    */
   public static boolean isFroyoDevice() {
      String board = Build.BOARD;
      return "GT-P1000".equals(board) || "GT-P1000L".equals(board) || "SGH-T849".equals(board) || "GT-P1010".equals(board) || "SPH-P100".equals(board) || "SHW-M180".equals(board) || "SHW-M180S".equals(board) || "SCH-I800".equals(board) || "SGH-I987".equals(board) || "SC-01C".equals(board);
   }
}
