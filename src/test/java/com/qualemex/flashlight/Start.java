package com.qualemex.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.qualemex.flashlight.fragments.WorkspaceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app as Android does: launches the manifest's launcher activity with LEDService
 * hosted, prints its pages and current page, and writes a picture of the screen to
 * target/screen.png. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Host host = new Host();
        Intent launch = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = host.launch(launcher, launch).get();

        TeslaLED main = (TeslaLED) activity;
        StringBuilder pages = new StringBuilder();
        for (WorkspaceFragment page : main.fragments) {
            if (page != null) pages.append(pages.length() > 0 ? ", " : "").append(page.getTitle());
        }
        System.out.println("Started " + launcher.getName());
        System.out.println("Pages: " + pages);
        System.out.println("Current page: " + ((TextView) main.findViewById(R.id.block_title)).getText());
        System.out.println("LED on: " + host.service.isOn);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first frame starts the header's fade-in; the second shows it 300 ms later.
        drawFrame(root, bitmap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        drawFrame(root, bitmap);
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + out.getAbsolutePath());
    }

    /** Draws one frame at the current time, as the window's renderer does. */
    private static void drawFrame(View root, Bitmap bitmap) throws Exception {
        Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
        attachInfoField.setAccessible(true);
        Object attachInfo = attachInfoField.get(root);
        Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        drawingTime.setLong(attachInfo, SystemClock.uptimeMillis());
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
    }
}
