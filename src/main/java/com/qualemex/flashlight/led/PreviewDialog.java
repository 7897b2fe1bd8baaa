/*
 * Hosts the SurfaceView whose surface events drive CameraPreviewLed. The owner is registered as
 * the holder's callback, so showing the dialog creates the surface that opens the camera, and
 * dismissing it destroys that surface. The window is a translucent, title-less system overlay
 * shrunk to 1x1 pixel, with offsets set near the display's far edges.
 */
package com.qualemex.flashlight.led;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

// A 1x1 pixel window holding the camera preview surface.
public final class PreviewDialog extends Dialog {
   private SurfaceView surfaceView;
   private SurfaceHolder surfaceHolder;
   private boolean started = false;
   private boolean cancelable = true;
   private CameraPreviewLed owner;

   public PreviewDialog(Context context, CameraPreviewLed owner) {
      super(context, android.R.style.Theme_Translucent_NoTitleBar);
      this.owner = owner;
      this.surfaceView = new SurfaceView(context);
      this.surfaceHolder = this.surfaceView.getHolder();
      this.surfaceHolder.addCallback(owner);
      // Push-buffer type is the surface type the camera preview draws into on older platform
      // versions.
      this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      this.setContentView(this.surfaceView);
      Window window = this.getWindow();
      window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
      window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
      WindowManager.LayoutParams wlp = window.getAttributes();
      Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // The offsets are display width minus 1 and height minus 1; on a 480x800 display, x is 479
      // and y is 799.
      wlp.x = display.getWidth() - 1;
      wlp.y = display.getHeight() - 1;
      wlp.height = 1;
      wlp.width = 1;
      window.setAttributes(wlp);
      this.setCancelable(true);
   }
}
