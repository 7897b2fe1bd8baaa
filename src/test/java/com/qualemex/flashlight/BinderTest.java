/*
 * Drives LEDService through its binder, both as the in-process stub and through TeslaLEDProxy,
 * with a callback object that records every report in heard. Each test starts from setUp's
 * preferences and a service that is both bound and started. It then reads heard, the service's
 * fields and the camera's flash mode through Host. Work on the service's threads is waited for
 * with join or Host.await.
 */
package com.qualemex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J13: every ITeslaLED call, in process and through TeslaLEDProxy, with its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    private Host host;
    private IBinder binder;
    /**
     * The callbacks may arrive from the strobe and Morse threads while the test thread reads the
     * list, so a thread-safe list is used.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final TeslaLEDCallbacksStub callbacks = new TeslaLEDCallbacksStub() {
        @Override
        public void onCharacterSent(char c, String morse) {
            // A character and its code join into one entry, e.g. 'E' with "." gives "E.".
            heard.add(c + morse);
        }

        @Override
        public void onLedStateChanged(boolean on) {
            heard.add(on ? "on" : "off");
        }
    };

    @Before
    public void setUp() {
        // commit writes at once, so the service created next reads the camera back end with sounds
        // off.
        Host.prefs().edit().putString("led_method", "FroyoLED").putBoolean("useSounds", false).commit();
        host = new Host();
        binder = host.service.onBind(new Intent());
        // Bound clients also start the service, as TeslaLEDServiceFragmentActivity does.
        host.service.onStartCommand(new Intent(host.app, LEDService.class), 0, 1);
    }

    @Test
    public void inProcessCallersGetTheServiceStubItself() {
        assertSame(binder, TeslaLEDStub.asInterface(binder));
    }

    @Test
    public void everyCallCrossesTheBinder() throws Exception {
        // The proxy sends each call as a parcel through the binder, so every transaction code is
        // encoded and decoded.
        ITeslaLED led = new TeslaLEDProxy(binder);
        led.registerCallback(callbacks);
        assertTrue(led.isSupported());
        assertFalse(led.isPaused());
        assertNull(led.getStatus());

        assertTrue(led.turnOn(0));
        assertTrue(led.isOn());
        assertTrue(led.hasSession());
        assertEquals("torch", host.flashMode());
        led.turnOff();
        assertFalse(led.isOn());
        assertFalse(led.hasSession());

        assertTrue(led.setStrobeRate(10));
        Thread strobe = host.service.ledThread;
        assertTrue(strobe instanceof StrobeThread);
        led.turnOff();
        // Waiting for the strobe thread to end makes sure its last report is in heard before the
        // list is compared.
        strobe.join();
        assertEquals(List.of("on", "off", "on", "off"), heard);

        led.startTap();
        assertEquals("torch", host.flashMode());
        led.stopTap();
        assertEquals("off", host.flashMode());
        // Runs main-looper work due within the next five seconds, which includes the delayed
        // camera release after stopTap.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNull("released 5 s later", host.flashMode());

        led.unregisterCallback(callbacks);
        led.turnOn(0);
        // The unregistered callback hears nothing more, so the count stays at the four reports
        // above.
        assertEquals(4, heard.size());
    }

    @Test
    public void aMorsePassReportsEachCharacterThenEndsOff() throws Exception {
        ITeslaLED led = new TeslaLEDProxy(binder);
        led.registerCallback(callbacks);
        assertTrue(led.sendMorse("Et", false));
        host.await(() -> heard.contains("off"));
        // In Morse, E is one dot and t is one dash; the character keeps its case in the report.
        assertEquals(List.of("on", "E.", "t-", "off"), heard);
        assertFalse(host.service.isOn);
    }

    @Test
    public void continuousMorseRepeatsUntilTurnedOff() throws Exception {
        ITeslaLED led = TeslaLEDStub.asInterface(binder);
        led.registerCallback(callbacks);
        led.sendMorse("E", true);
        host.await(() -> heard.size() >= 3);
        // Continuous sending keeps adding entries, so only the first three are fixed.
        assertEquals(List.of("on", "E.", "E."), heard.subList(0, 3));
        assertTrue(host.service.isOn);
        led.turnOff();
        assertFalse(host.service.isOn);
    }

    @Test
    public void aLightTurnedOnDuringMorseStaysOnWhenTheMorseEnds() throws Exception {
        ITeslaLED led = TeslaLEDStub.asInterface(binder);
        led.registerCallback(callbacks);
        led.sendMorse("E", true);
        LEDThread morse = host.service.ledThread;
        host.await(() -> heard.contains("E."));
        assertTrue(led.turnOn(0));
        // join returns only once the Morse thread has ended after turnOn, and the light must still
        // be lit then.
        morse.join();
        assertTrue(led.isOn());
        assertEquals("torch", host.flashMode());
    }

    @Test
    public void aWakeupInAMorsePauseWaitsOutTheRest() throws Exception {
        ITeslaLED led = TeslaLEDStub.asInterface(binder);
        led.registerCallback(callbacks);
        led.sendMorse("E", false);
        LEDThread morse = host.service.ledThread;
        while (morse.getState() != Thread.State.TIMED_WAITING) Thread.sleep(1);
        // Wakes the wait in the dark before the text while the clock stands still.
        synchronized (morse) {
            // notifyAll may only be called while holding the monitor of the object waited on.
            morse.notifyAll();
        }
        // The shadow clock is not advanced during this real sleep, so a thread that waits out its
        // remaining pause still has none of it passed.
        Thread.sleep(200);
        assertEquals("no letter before its pause is over", List.of("on"), heard);
        led.turnOff();
        morse.join();
    }

    @Test
    public void aSoundErrorLetsTheMorseGoOnAndThePlayerIsReleasedAtTheEnd() throws Exception {
        Host.prefs().edit().putBoolean("useSounds", true).commit();
        // A player that is used in the wrong state throws, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Each player reports a 100 ms sound with an error at 50 ms, so every played tone fails
        // partway.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(100, 0);
            info.scheduleErrorAtOffset(50, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return info;
        });
        ITeslaLED led = TeslaLEDStub.asInterface(binder);
        led.registerCallback(callbacks);
        led.sendMorse("EE", false);
        MorseThread morse = (MorseThread) host.service.ledThread;
        host.await(() -> heard.contains("off"));
        assertEquals(List.of("on", "E.", "E.", "off"), heard);
        // END is the shadow player's state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(morse.mPlayer).getState());
    }
}
