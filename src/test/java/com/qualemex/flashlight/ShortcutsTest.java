/*
 * Checks two launcher shortcuts under Robolectric. The toggle activity finishes on launch, and
 * each launch flips the LED. The timer prompt's OK stores the chosen duration position and lights
 * the LED with an alarm set for its minutes, while its Cancel closes without starting a service.
 * Every test uses a Host built after led_method is set to FroyoLED, and calls deliver() before
 * awaitLed() to check the LED state.
 */
package com.qualemex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J15 and J16: the toggle shortcut and the timer prompt. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    private Host host;

    @Before
    public void setUp() {
        // Written before the Host is built, so the stored back-end choice is already in place when
        // the host starts.
        Host.prefs().edit().putString("led_method", "FroyoLED").commit();
        host = new Host();
    }

    @Test
    public void toggleShortcutTogglesTheLedAndFinishes() {
        TeslaLEDToggle toggle = Robolectric.setupActivity(TeslaLEDToggle.class);
        // The shortcut is already finishing right after launch, before the LED change is delivered
        // and awaited.
        assertTrue(toggle.isFinishing());
        host.deliver();
        host.awaitLed(true);
        // A second launch of the same shortcut turns the light back off.
        Robolectric.setupActivity(TeslaLEDToggle.class);
        host.deliver();
        host.awaitLed(false);
    }

    @Test
    public void timerPromptOkLightsForTheChosenMinutes() {
        TimerPrompt prompt = Robolectric.setupActivity(TimerPrompt.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner durations = (Spinner) shadowOf(dialog).getView();
        durations.setSelection(3);
        // Read just before OK, so the alarm's trigger time minus it, in whole minutes, is 10 for
        // position 3; for example 600,200 ms later gives 600200 / 1000 / 60 = 10.
        long chosen = SystemClock.elapsedRealtime();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(prompt.isFinishing());
        // The prompt remembers the spinner position, not the minutes it stands for.
        assertEquals(3, Host.prefs().getInt("duration_selection_position", 0));

        host.deliver();
        host.awaitLed(true);
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(10, (shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - chosen) / 1000 / 60);
    }

    @Test
    public void timerPromptCancelOnlyCloses() {
        Host.prefs().edit().putInt("duration_selection_position", 2).commit();
        TimerPrompt prompt = Robolectric.setupActivity(TimerPrompt.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A stored position preselects the spinner when the prompt opens.
        assertEquals(2, ((Spinner) shadowOf(dialog).getView()).getSelectedItemPosition());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(prompt.isFinishing());
        assertNull(shadowOf(host.app).getNextStartedService());
    }
}
