/*
 * Runs after the preview delay to mark the torch ready and, if turnOn was requested earlier, apply
 * it now through CameraPreviewLed.turnOn.
 */
package com.qualemex.flashlight.led;

final class TorchOnTask implements Runnable {
   private PreviewFrameCallback callback;

   TorchOnTask(PreviewFrameCallback callback) {
      this.callback = callback;
   }

   public final void run() {
      this.callback.owner.torchReady = true;
      if(this.callback.owner.torchOn) {
         this.callback.owner.turnOn();
      }

   }
}
