package com.qualemex.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the part of Android that Robolectric leaves out: creates LEDService, hands its binder to
 * every bindService and delivers started intents to its onStartCommand.
 */
public final class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final LEDService service;

    public Host() {
        // The clock reads as a device's does, long after boot.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        service = Robolectric.buildService(LEDService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LEDService.class), service.onBind(new Intent(app, LEDService.class)));
    }

    /**
     * Launches an activity. As on Android, the start command that the activity sends in onStart
     * reaches the service before the activity hears that its bind is connected.
     */
    public <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start();
        deliver();
        controller.postCreate(null).resume().visible();
        deliver();
        return controller;
    }

    /** Hands every intent started so far to the service, then lets posted work run. */
    public void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
        idle();
    }

    /** The Flashlight preferences the app reads, with test values to set before the service starts. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Flashlight", 0);
    }

    /** The flash mode of a camera back end's open camera, or null when it holds no camera. */
    public static String flashMode(Object led) {
        Camera camera = camera(led);
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    /** The camera a camera back end holds open, or null. */
    public static Camera camera(Object led) {
        try {
            for (Class<?> type = led.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == Camera.class) {
                        field.setAccessible(true);
                        return (Camera) field.get(led);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError(led + " has no camera");
    }

    public String flashMode() {
        return flashMode(service.ledMethod);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the service has switched the LED and announced it with its ON or OFF broadcast. */
    public void awaitLed(boolean on) {
        String action = on ? "com.qualemex.flashlight.ON" : "com.qualemex.flashlight.OFF";
        await(() -> {
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            return service.isOn == on && !sent.isEmpty() && action.equals(sent.get(sent.size() - 1).getAction());
        });
    }

    /**
     * Runs the main looper until the condition holds, for work done on other threads. The device's
     * clock moves on with real time meanwhile, as the Morse thread's timed pauses need.
     */
    public void await(BooleanSupplier condition) {
        long shown = System.currentTimeMillis();
        long end = shown + 10000;
        while (true) {
            long now = System.currentTimeMillis();
            ShadowSystemClock.advanceBy(Duration.ofMillis(now - shown));
            shown = now;
            deliver();
            if (condition.getAsBoolean()) {
                idle();
                return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
