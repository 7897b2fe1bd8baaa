/*
 * Posted by CameraPreviewLed.initialize to show the preview dialog on the handler's thread and
 * mark it as shown.
 */
package com.qualemex.flashlight.led;

final class ShowDialogTask implements Runnable {
   private CameraPreviewLed owner;

   ShowDialogTask(CameraPreviewLed owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         this.owner.previewDialog.show();
         this.owner.dialogShown = true;
      } catch (NullPointerException e) {
         e.printStackTrace();
      }

   }
}
