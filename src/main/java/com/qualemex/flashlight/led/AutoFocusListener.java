/*
 * Receives the autofocus result that CameraLed requests during initialize; the callback ignores
 * both the outcome and the camera.
 */
package com.qualemex.flashlight.led;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
   private CameraLed led;

   AutoFocusListener(CameraLed led) {
      this.led = led;
   }

   public final void onAutoFocus(boolean success, Camera cam) {
   }
}
