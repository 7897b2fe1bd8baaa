/*
 * Controls the LED by writing a brightness value to one fixed sysfs file: 128 turns it on and 0
 * turns it off. No setup is needed, so initialize and isInitialized return true, and release
 * simply writes 0. isSupported checks that the file exists and is writable, and excludes the
 * passion device.
 */
package com.qualemex.flashlight.led;

import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class SysfsLed implements Led {
   private static String TAG = "SysDevicesLED";
   private String message = "";

   public static String getName() {
      return "SysDevicesLED";
   }

   public final void turnOn() {
      writeFile("/sys/devices/platform/flashlight.0/leds/flashlight/brightness", "128\n");
   }

   public final void turnOff() {
      writeFile("/sys/devices/platform/flashlight.0/leds/flashlight/brightness", "0\n");
   }

   public final int getType() {
      return 1;
   }

   public final boolean initialize() {
      return true;
   }

   public final void release() {
      this.turnOff();
   }

   public static boolean isSupported() {
      File f = new File("/sys/devices/platform/flashlight.0/leds/flashlight/brightness");
      // The file must be writable by this process, not merely present.
      return f.exists() && f.canWrite() && !Build.DEVICE.equals("passion");
   }

   public final boolean isInitialized() {
      return true;
   }

   /**
    * Opens the file for overwrite, writes the value and closes it. An IOException is logged and
    * makes the method return false, but turnOn and turnOff ignore that result.
    */
   private static boolean writeFile(String path, String value) {
      boolean result = false;
      File file = new File(path);

      try {
         BufferedWriter fw = new BufferedWriter(new FileWriter(file));
         fw.write(value);
         fw.close();
         result = true;
      } catch (IOException e) {
         Log.w(TAG, "clobber ", e);
      }

      return result;
   }
}
