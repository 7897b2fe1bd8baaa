/*
 * Fires on CameraPreviewLed's first preview frame and posts TorchOnTask to the owner's handler
 * after getPreviewDelay milliseconds.
 */
package com.qualemex.flashlight.led;

import android.hardware.Camera;

final class PreviewFrameCallback implements Camera.PreviewCallback {
   /**
    * Package-visible so TorchOnTask can reach the owner's flags.
    */
   final CameraPreviewLed owner;

   PreviewFrameCallback(CameraPreviewLed owner) {
      this.owner = owner;
   }

   public final void onPreviewFrame(byte[] data, Camera camera) {
      this.owner.handler.postDelayed(new TorchOnTask(this), CameraPreviewLed.getPreviewDelay());
   }
}
