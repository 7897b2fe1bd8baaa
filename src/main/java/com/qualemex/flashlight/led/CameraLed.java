/*
 * Drives the camera flash by setting Camera.Parameters flash modes, opening the camera in
 * initialize and freeing it in release. turnOn, turnOff, initialize and release all hold the same
 * lock, so they never interleave. Subclasses change the behaviour by overriding getOnFlashMode,
 * getOffFlashMode and needsAutoFocus. Until initialize has opened the camera, turnOn and turnOff
 * do nothing because camera is still null.
 */
package com.qualemex.flashlight.led;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.qualemex.flashlight.util.DeviceCapabilities;

public class CameraLed implements Led {
   private String tag = "TeslaLED_FroyoLED";
   private Camera camera = null;
   private String errorMessage = "";
   private boolean initialized = false;
   private Object lock = new Object();
   /**
    * Read once in initialize and reused by turnOn and turnOff, so each flash change writes the
    * same parameter object back to the camera.
    */
   private Camera.Parameters parameters;

   String getOnFlashMode() {
      return "torch";
   }

   String getOffFlashMode() {
      return "off";
   }

   boolean needsAutoFocus() {
      return false;
   }

   public final void turnOn() {
      synchronized(this.lock) {
         if(this.camera != null) {
            // The mode string comes from getOnFlashMode, so a subclass can switch the LED on with
            // a different mode.
            this.parameters.setFlashMode(this.getOnFlashMode());
            this.camera.setParameters(this.parameters);
         }

      }
   }

   public final void turnOff() {
      synchronized(this.lock) {
         if(this.camera != null) {
            this.parameters.setFlashMode("off");
            this.camera.setParameters(this.parameters);
         }

      }
   }

   public int getType() {
      // Returns 0 for the two listed devices and 1 for every other device.
      return !"GT-P7510".equals(Build.DEVICE) && !"stingray".equals(Build.DEVICE)?1:0;
   }

   public final boolean initialize() {
      synchronized(this.lock) {
         try {
            // If Camera.open throws, the assignment never happens; both catch branches store the
            // message and return false with camera unchanged.
            this.camera = Camera.open();
         } catch (IllegalStateException e) {
            this.errorMessage = e.getMessage();
            return false;
         } catch (Exception e) {
            Log.w(this.tag, "FroyoLED exception " + e.getMessage());
            this.errorMessage = e.getMessage();
            return false;
         }

         this.parameters = this.camera.getParameters();
         // Fixed infinity focus is set only when no autofocus is wanted; otherwise the focus mode
         // read from getParameters is kept.
         if(!this.needsAutoFocus()) {
            this.parameters.setFocusMode("infinity");
         }

         this.parameters.setFlashMode(this.getOffFlashMode());
         this.camera.setParameters(this.parameters);
         // The off mode is applied before the preview starts, and the preview keeps running until
         // release stops it.
         this.camera.startPreview();
         if(this.needsAutoFocus()) {
            this.camera.autoFocus(new AutoFocusListener(this));
         }

         // Reached only when every step above returned without an exception.
         this.initialized = true;
         return true;
      }
   }

   public final void release() {
      synchronized(this.lock) {
         if(this.camera != null) {
            // The preview is stopped before the camera is released, and camera is then cleared so
            // later turnOn and turnOff calls do nothing.
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
         }

         this.initialized = false;
      }
   }

   public static boolean isFroyoDevice() {
      String device = Build.DEVICE;
      String manufacturer = Build.MANUFACTURER;
      // True for the first two devices on any version. Otherwise it needs
      // DeviceCapabilities.isFroyo plus one of these: an HTC maker, stingray, GT-P7510, or a
      // crespo or crespo4g device without isHoneycombMr2.
      return "SPH-D700".equals(device) || "SCH-I500".equals(device) || DeviceCapabilities.isFroyo && ("HTC".equalsIgnoreCase(manufacturer) || "stingray".equals(device) || !DeviceCapabilities.isHoneycombMr2 && ("crespo".equals(device) || "crespo4g".equals(device)) || "GT-P7510".equals(device));
   }

   public final boolean isInitialized() {
      return this.initialized;
   }
}
