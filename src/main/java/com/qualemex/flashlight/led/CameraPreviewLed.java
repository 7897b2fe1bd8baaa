/*
 * Lights the torch through a camera preview drawn into a tiny dialog. initialize only posts the
 * dialog show. The dialog's surface callbacks then open the camera in surfaceCreated and start the
 * preview with the flash off in surfaceChanged. The first preview frame schedules TorchOnTask,
 * which sets torchReady. turnOn and turnOff record torchOn at any time but touch the camera only
 * after torchReady, so an early request is applied when TorchOnTask runs. handler, previewDialog,
 * torchReady, torchOn and dialogShown are package-visible so the task classes can read and change
 * them.
 */
package com.qualemex.flashlight.led;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.qualemex.flashlight.util.DeviceCapabilities;

import java.io.IOException;

public final class CameraPreviewLed implements SurfaceHolder.Callback, Led {
   private Context context;
   private Camera camera = null;
   private String tag = "TeslaLED";
   private String name = "";
   private boolean enabled = false;
   private boolean previewStarted = false;
   PreviewDialog previewDialog;
   Handler handler;
   boolean torchReady = false;
   boolean torchOn = false;
   boolean dialogShown = false;
   private Camera.Parameters parameters;
   private static CameraPreviewLed instance = null;

   public CameraPreviewLed(Context context) {
      this.context = context;
      this.previewDialog = new PreviewDialog(this.context, this);
      // Created on the constructing thread, so every posted task runs on that thread's looper.
      this.handler = new Handler();
      instance = this;
   }

   public static String getName() {
      return "DroidFroyoLED";
   }

   public final synchronized void turnOn() {
      this.torchOn = true;
      // Before torchReady the request is only stored in torchOn, and TorchOnTask applies it later.
      if(this.camera != null && this.parameters != null && this.torchReady) {
         this.parameters.setFlashMode("torch");
         this.camera.setParameters(this.parameters);
      }

   }

   public final synchronized void turnOff() {
      this.torchOn = false;
      if(this.camera != null && this.parameters != null && this.torchReady) {
         this.parameters.setFlashMode("off");

         // If setParameters throws a RuntimeException here, the switch-off is silently skipped.
         try {
            this.camera.setParameters(this.parameters);
         } catch (RuntimeException e) {
         }
      }

   }

   public final int getType() {
      return 2;
   }

   // The camera is opened once the hidden preview dialog's surface exists.
   public final synchronized boolean initialize() {
      this.enabled = true;
      // The dialog is shown later on the handler's thread, so true is returned before any camera
      // has been opened.
      this.handler.post(new ShowDialogTask(this));
      return true;
   }

   public final synchronized void release() {
      this.enabled = false;
      // The dismissal is posted only after a show has completed, and DismissDialogTask checks
      // dialogShown again when it runs.
      if(this.dialogShown) {
         this.handler.post(new DismissDialogTask(this));
      }

      if(this.camera != null) {
         this.camera.stopPreview();
         this.camera.release();
         this.camera = null;
         // parameters is cleared together with camera, so turnOn and turnOff stop touching either.
         this.parameters = null;
      }

   }

   public static boolean isSupported() {
      return DeviceCapabilities.isFroyo && "Motorola".equalsIgnoreCase(Build.MANUFACTURER) && !"stingray".equals(Build.DEVICE);
   }

   public final boolean isInitialized() {
      // enabled is true from initialize until release, even while the camera has not opened yet.
      return this.enabled;
   }

   public final void surfaceCreated(SurfaceHolder holder) {
      // Each new surface restarts the sequence, so preview and torch readiness are reset before
      // the camera is opened again.
      this.previewStarted = false;
      this.torchReady = false;

      try {
         this.camera = Camera.open();
      } catch (Exception e) {
         e.printStackTrace();
      }

      if(this.camera == null) {
         Toast.makeText(this.context, "Could not acquire camera", Toast.LENGTH_SHORT).show();
         // If no camera could be opened, a toast is shown and the whole process exits.
         System.exit(0);
      } else {
         try {
            this.camera.setPreviewDisplay(holder);
         } catch (IOException e) {
            e.printStackTrace();
         }

         // parameters is read once here and reused by turnOn and turnOff.
         this.parameters = this.camera.getParameters();
      }

   }

   public static int getPreviewDelay() {
      // Delay in milliseconds from the first preview frame to torchReady: 2000 on the tuna board
      // and 0 on every other board.
      return "tuna".equals(Build.BOARD) ? 2000 : 0;
   }

   public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // previewStarted limits this block to once per surface, even when surfaceChanged is called
      // again for the same surface.
      if(this.camera != null && !this.previewStarted) {
         // This uses a fresh parameter object with the flash set to off, so the preview begins
         // with the LED unlit.
         Camera.Parameters p = this.camera.getParameters();
         p.setFlashMode("off");

         try {
            this.camera.setParameters(p);
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.camera.startPreview();
         // The one-shot callback fires on the first preview frame and schedules TorchOnTask.
         this.camera.setOneShotPreviewCallback(new PreviewFrameCallback(this));
         this.previewStarted = true;
      }

   }

   public final void surfaceDestroyed(SurfaceHolder holder) {
      if(this.camera != null) {
         // turnOff runs while camera is still set, because release clears it.
         this.turnOff();
         this.release();
      }

      this.previewStarted = false;
      this.torchReady = false;
   }
}
