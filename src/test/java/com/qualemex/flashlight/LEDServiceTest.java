/*
 * Feeds start intents straight to LEDService's onStartCommand and checks what it does with the LED
 * and the system around it. The checks cover the flash mode, the auto-off alarm, the ongoing
 * notification, the ON and OFF broadcasts, the screen-off receiver, the wake lock, the back-end
 * choice and when the service stops itself. Host creates and binds the service in setUp after the
 * camera back end is chosen, and awaitLed waits for the switch on other threads to finish.
 */
package com.qualemex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.qualemex.flashlight.led.CameraLed;
import com.qualemex.flashlight.led.SysfsLed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;

/** J12: the service's start intents, notification, alarm, broadcasts and screen-off handling. */
@RunWith(RobolectricTestRunner.class)
public class LEDServiceTest {
    private Host host;

    @Before
    public void setUp() {
        Host.prefs().edit().putString("led_method", "FroyoLED").commit();
        host = new Host();
    }

    /**
     * Goes straight to onStartCommand rather than through Host.deliver, so only this intent is
     * handled.
     */
    private void start(Intent intent) {
        host.service.onStartCommand(intent, 0, 1);
    }

    private Intent intent(String extra, boolean value) {
        return new Intent(host.app, LEDService.class).putExtra(extra, value);
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(host.app).getBroadcastIntents()) actions.add(i.getAction());
        return actions;
    }

    @Test
    public void onWithTimeoutLightsUntilTheAlarmTurnsItOff() {
        // Read before the start so the alarm's offset is measured from the request. Five minutes
        // is 300000 ms, and the integer division by 1000 and 60 gives 5 even if a few milliseconds
        // pass meanwhile.
        long sent = SystemClock.elapsedRealtime();
        start(intent("on", true).putExtra("timeout", 5));
        host.awaitLed(true);
        assertEquals("torch", host.flashMode());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(5, (alarm.triggerAtTime - sent) / 1000 / 60);

        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification under id 1.
        Notification notification = shadowOf(nm).getNotification(1);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Tapping the notification starts the service with off set, so it turns the light off.
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getBooleanExtra("off", false));
        assertEquals(List.of("com.qualemex.flashlight.ON"), broadcasts());

        // Delivers the alarm's saved intent as if the alarm had fired.
        start(shadowOf(alarm.operation).getSavedIntent());
        host.awaitLed(false);
        assertNull("the LED is released", host.flashMode());
        assertNull(shadowOf(nm).getNotification(1));
        assertEquals(List.of("com.qualemex.flashlight.ON", "com.qualemex.flashlight.OFF"), broadcasts());
    }

    @Test
    public void onWithoutTimeoutSetsNoAlarmAndNoNotificationWhenTurnedOff() {
        Host.prefs().edit().putBoolean("useNotifications", false).commit();
        start(intent("on", true));
        host.awaitLed(true);
        AlarmManager am = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // No timeout means no alarm, and with notifications off none is posted.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void toggleFlipsTheLedAndStrobeFlashesIt() {
        start(intent("toggle", true));
        host.awaitLed(true);
        start(intent("toggle", true));
        host.awaitLed(false);

        // A strobe rate of 10 runs a StrobeThread; turning off ends it and clears ledThread.
        start(new Intent(host.app, LEDService.class).putExtra("strobe", 10));
        host.awaitLed(true);
        assertTrue(host.service.ledThread instanceof StrobeThread);
        start(intent("off", true));
        host.awaitLed(false);
        assertNull(host.service.ledThread);
    }

    @Test
    public void onWinsOverOffAndANonPositiveStrobeIsIgnored() {
        start(new Intent(host.app, LEDService.class).putExtra("strobe", 0));
        // Nothing switches here, so the looper is only idled rather than awaited.
        Host.idle();
        assertFalse(host.service.isOn);
        // An intent with both on and off set turns the light on.
        start(intent("on", true).putExtra("off", true));
        host.awaitLed(true);
    }

    @Test
    public void screenOffKeepsTheLedByItsTypeOrTurnsItOff() {
        start(intent("on", true));
        host.awaitLed(true);
        host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The shadow application hands the broadcast to the service's receiver when the main
        // looper idles.
        Host.idle();
        assertTrue("a camera LED of type 1 is turned on again", host.service.isOn);
        assertEquals("torch", host.flashMode());

        // With this preference false, the same broadcast turns the light off instead.
        Host.prefs().edit().putBoolean("keep_on_after_screen_off", false).commit();
        host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.idle();
        assertFalse(host.service.isOn);
    }

    @Test
    public void keepScreenOnHoldsAScreenLockWhileLit() {
        Host.prefs().edit().putBoolean("keep_screen_on", true).commit();
        start(intent("on", true));
        host.awaitLed(true);
        // The latest wake lock is the one the service took for keep_screen_on.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        start(intent("off", true));
        host.awaitLed(false);
        assertFalse(lock.isHeld());
    }

    @Test
    public void ledMethodChangeSwapsTheBackEnd() {
        assertTrue(host.service.ledMethod instanceof CameraLed);
        Host.prefs().edit().putString("led_method", "SysDevicesLED").commit();
        assertTrue(host.service.ledMethod instanceof SysfsLed);
    }

    @Test
    public void stopsOnlyOnceOffIdleAndUnbound() {
        start(intent("on", true));
        host.awaitLed(true);
        start(intent("off", true));
        host.awaitLed(false);
        // Host's constructor already called onBind, so the service counts a client until onUnbind.
        assertFalse("a bound client keeps it", shadowOf(host.service).isStoppedBySelf());
        host.service.onUnbind(new Intent());
        assertTrue(shadowOf(host.service).isStoppedBySelf());
    }

    @Test
    public void aClientThatBindsAgainKeepsTheServiceAndItsReports() throws Exception {
        ITeslaLED led = TeslaLEDStub.asInterface(host.service.onBind(new Intent()));
        start(intent("on", true));
        host.awaitLed(true);
        // The main screen stops and starts again: the system unbinds, then rebinds.
        assertTrue(host.service.onUnbind(new Intent()));
        host.service.onRebind(new Intent());

        led.turnOff();
        led.turnOn(0);
        // After the rebind, the off-then-on cycle must neither stop the service nor lose the ON
        // broadcast and notification.
        assertFalse(shadowOf(host.service).isStoppedBySelf());
        assertTrue(led.isOn());
        List<String> sent = broadcasts();
        assertEquals("com.qualemex.flashlight.ON", sent.get(sent.size() - 1));
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));
    }
}
