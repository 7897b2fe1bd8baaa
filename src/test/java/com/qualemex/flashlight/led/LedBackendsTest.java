/*
 * Robolectric tests for the LED back ends. They check that LedSelector names a back end from the
 * Build board, device and manufacturer, and that CameraLed, FlashOnModeCameraLed,
 * CameraPreviewLed, SysfsLed and HardwareLed each switch the light or fail without throwing. The
 * camera back ends are read through Host.flashMode and Host.camera on the camera each one holds,
 * where a null flash mode means no camera is held.
 */
package com.qualemex.flashlight.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.qualemex.flashlight.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** J14: the choice of LED back end by device, and each back end switching the LED. */
@RunWith(RobolectricTestRunner.class)
public class LedBackendsTest {
    @Test
    public void selectorChoosesByDevice() {
        // The default Robolectric Build values match no known board, device or manufacturer.
        assertEquals("a device with nothing known falls back to the preview LED", "DroidFroyoLED", LedSelector.getLedName());
        ShadowBuild.setBoard("miler");
        assertEquals("DroidLED", LedSelector.getLedName());
        ShadowBuild.setBoard("GT-P1000");
        assertEquals("FroyoFlashModeOnLED", LedSelector.getLedName());
        ShadowBuild.setDevice("SPH-D700");
        // The board is still GT-P1000 here, so the device match decides.
        assertEquals("a listed device beats a listed board", "FroyoLED", LedSelector.getLedName());
        ShadowBuild.setDevice("other");
        ShadowBuild.setBoard("other");
        // With both device and board unmatched, the manufacturer alone selects FroyoLED.
        ShadowBuild.setManufacturer("Sony Mobile");
        assertEquals("FroyoLED", LedSelector.getLedName());
    }

    @Test
    public void cameraLedSwitchesTheTorchMode() {
        CameraLed led = new CameraLed();
        assertTrue(led.initialize());
        assertEquals("off", Host.flashMode(led));
        led.turnOn();
        assertEquals("torch", Host.flashMode(led));
        led.turnOff();
        assertEquals("off", Host.flashMode(led));
        led.release();
        assertFalse(led.isInitialized());
        assertNull(Host.flashMode(led));
        led.turnOn();
        // After release there is no camera, so turnOn leaves the flash mode null.
        assertEquals("no camera, no effect", null, Host.flashMode(led));
    }

    @Test
    public void flashOnModeLedIdlesOnModeOnWithAutofocus() {
        FlashOnModeCameraLed led = new FlashOnModeCameraLed();
        assertTrue(led.initialize());
        // Initialising leaves the flash mode at "on" and requests autofocus; turnOn then sets
        // "off", as asserted, and the back end reports type 2.
        assertEquals("on", Host.flashMode(led));
        assertTrue(shadowOf(Host.camera(led)).hasRequestedAutoFocus());
        led.turnOn();
        assertEquals("off", Host.flashMode(led));
        assertEquals(2, led.getType());
    }

    @Test
    public void previewLedLightsOnlyAfterTheFirstPreviewFrame() {
        CameraPreviewLed led = new CameraPreviewLed(RuntimeEnvironment.getApplication());
        assertTrue(led.initialize());
        Host.idle();
        // The dialog appears only once the main looper has run.
        assertTrue("the 1x1 preview dialog shows", led.dialogShown);

        SurfaceHolder holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
        led.surfaceCreated(holder);
        led.surfaceChanged(holder, 0, 1, 1);
        // Before any preview frame, turnOn leaves the flash mode "off".
        led.turnOn();
        assertEquals("off", Host.flashMode(led));

        // Even an empty preview frame counts as the first one; after idling the torch is lit.
        shadowOf(Host.camera(led)).invokePreviewCallback(new byte[0]);
        Host.idle();
        assertEquals("torch", Host.flashMode(led));
        led.turnOff();
        assertEquals("off", Host.flashMode(led));

        led.release();
        Host.idle();
        assertFalse(led.dialogShown);
        assertNull(Host.flashMode(led));
    }

    @Test
    public void sysfsLedWritesItsNodeAndFailsCleanlyWithoutIt() {
        ShadowLog.clear();
        SysfsLed led = new SysfsLed();
        // The brightness node does not exist in the test environment.
        assertFalse("no node on this machine", SysfsLed.isSupported());
        led.turnOn();
        led.turnOff();
        // turnOn and turnOff each log one entry under SysDevicesLED, and the first carries an
        // exception whose message names the brightness node path.
        assertEquals(2, ShadowLog.getLogsForTag("SysDevicesLED").size());
        assertTrue(ShadowLog.getLogsForTag("SysDevicesLED").get(0).throwable.getMessage()
                .contains("/sys/devices/platform/flashlight.0/leds/flashlight/brightness"));
    }

    @Test
    public void hardwareLedFailsCleanlyWithoutTheHiddenService() {
        HardwareLed led = new HardwareLed();
        // Without the hidden service, initialize returns false, and turnOn and release then run
        // without throwing.
        assertFalse(led.initialize());
        assertFalse(led.isInitialized());
        led.turnOn();
        led.release();
    }
}
