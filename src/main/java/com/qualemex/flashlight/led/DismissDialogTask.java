/*
 * Runs on the handler after CameraPreviewLed.release posts it. It dismisses the preview dialog
 * only while it is still marked shown, then clears that mark.
 */
package com.qualemex.flashlight.led;

final class DismissDialogTask implements Runnable {
   private CameraPreviewLed owner;

   DismissDialogTask(CameraPreviewLed owner) {
      this.owner = owner;
   }

   public final void run() {
      if(this.owner.dialogShown) {
         this.owner.previewDialog.dismiss();
         this.owner.dialogShown = false;
      }

   }
}
