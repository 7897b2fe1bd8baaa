/*
 * Exercises each page of the main activity against the LED service that Host provides: main bulb,
 * time limit with its auto-off alarm, strobe, Morse with its letter dialog and sounds, hold to
 * light, screen light, dim screen and police lights. setUp stores the LED method, clears first_run
 * and turns sounds off before each launch. Delayed UI work is run with pass on the main looper,
 * while changes made through the service are waited for with host.await and host.awaitLed.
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
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J4 to J11 and J13's client side: each page of the main screen driving the real service. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private Host host;
    private ActivityController<TeslaLED> controller;
    private TeslaLED activity;

    @Before
    public void setUp() {
        Host.prefs().edit().putString("led_method", "FroyoLED").putBoolean("first_run", false)
                .putBoolean("useSounds", false).commit();
        host = new Host();
    }

    private void start() {
        controller = host.launch(TeslaLED.class, null);
        activity = controller.get();
    }

    /** The view with this id on the page at this position of the default page list. */
    private <T extends View> T view(int position, int id) {
        // Searching inside the page's view keeps ids that several pages share, such as glowButton,
        // pointing at the right page.
        return activity.findViewById(1024 + position).findViewById(id);
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private WindowManager.LayoutParams window() {
        return activity.getWindow().getAttributes();
    }

    private boolean fullScreen() {
        // FLAG_FULLSCREEN is one bit of the window flags, so it is masked out rather than
        // compared.
        return (window().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private ShadowAlarmManager alarms() {
        // The shadow records every alarm set through AlarmManager, so tests can read back trigger
        // times and pending intents.
        return shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void mainBulbSwitchesTheLedAndFollowsIt() {
        start();
        View button = view(0, R.id.glowButton);
        // On the main bulb page the LED goes to torch mode and no auto-off alarm is set.
        button.performClick();
        host.awaitLed(true);
        assertEquals("torch", host.flashMode());
        assertTrue("no auto-off", alarms().getScheduledAlarms().isEmpty());
        host.await(button::isEnabled);

        // Calls made straight on the service still update the button after Host.idle: turnOff
        // unchecks it, and scheduleAutoOff(0) checks it again.
        host.service.turnOff();
        Host.idle();
        assertFalse(((Checkable) button).isChecked());
        host.service.scheduleAutoOff(0);
        Host.idle();
        assertTrue("it follows a change made elsewhere", ((Checkable) button).isChecked());
    }

    @Test
    public void timeLimitTurnsOffAfterTheChosenMinutes() {
        start();
        Spinner durations = view(1, R.id.duration_spinner);
        // Spinner position 2 is stored as timeout_position; the alarm below shows that it means 5
        // minutes.
        durations.setSelection(2);
        Host.idle();
        assertEquals(2, Host.prefs().getInt("timeout_position", 0));

        View button = view(1, R.id.glowButton);
        long clicked = SystemClock.elapsedRealtime();
        button.performClick();
        host.awaitLed(true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The alarm time is measured from the click in elapsed real time. Integer division drops
        // the delay between click and scheduling, so 5 minutes plus a few milliseconds still reads
        // 5.
        long minutes = (alarm.triggerAtTime - clicked) / 1000 / 60;
        assertEquals(5, minutes);

        // The alarm's saved intent is handed straight to onStartCommand, as the alarm would
        // deliver it, and the LED must go off.
        host.service.onStartCommand(shadowOf(alarm.operation).getSavedIntent(), 0, 2);
        host.awaitLed(false);
        assertFalse(((Checkable) button).isChecked());
    }

    @Test
    public void aTapBeforeTheServiceConnectsLeavesTheButtonUsable() throws Exception {
        // Only create and start are run here, not Host.launch, so the button is clicked before the
        // service connection arrives.
        controller = Robolectric.buildActivity(TeslaLED.class).create().start();
        activity = controller.get();
        View button = view(1, R.id.glowButton);
        button.performClick();
        // The task runs on its own thread while the bind's connection still waits in the queue.
        Thread.sleep(200);
        host.await(button::isEnabled);
        assertFalse("the service, once connected, shows the LED off", ((Checkable) button).isChecked());
    }

    @Test
    public void strobeFlashesAtTheBarsRate() throws Exception {
        start();
        SeekBar rate = view(2, R.id.strobe_rate_bar);
        // The bar starts at 10, and that is the rate the strobe thread holds, read by reflection.
        assertEquals(10, rate.getProgress());
        View button = view(2, R.id.glowButton);
        button.performClick();
        host.awaitLed(true);
        LEDThread strobe = host.service.ledThread;
        assertEquals(10, rate(strobe));

        rate.setProgress(20);
        // Moving the bar changes the running thread's rate in place; assertSame shows that no new
        // thread was made.
        assertSame("moving the bar keeps the strobe going", strobe, host.service.ledThread);
        assertEquals(20, rate(strobe));
        // Pausing stores the bar's value as strobe_rate.
        controller.pause();
        assertEquals(20, Host.prefs().getInt("strobe_rate", 0));

        button.performClick();
        host.awaitLed(false);
        // Turning the strobe off clears the service's thread to null.
        assertNull(host.service.ledThread);
    }

    private static int rate(LEDThread strobe) throws Exception {
        // The private rate field is read by reflection; renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        Field rate = StrobeThread.class.getDeclaredField("rate");
        rate.setAccessible(true);
        return rate.getInt(strobe);
    }

    @Test
    public void morseFlashesTheTextWithSoundsAndShowsEachLetter() {
        Host.prefs().edit().putBoolean("useSounds", true).commit();
        List<Object> sounds = new CopyOnWriteArrayList<>();
        // Every media source the player opens is recorded and reported as 100 ms long, so the
        // number of sources equals the number of sounds played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        start();
        EditText text = view(3, R.id.morse_text);
        assertEquals("SOS", text.getText().toString());
        // E is a single dit, so the dialog shows E and "." and exactly one sound plays.
        text.setText("E");
        View button = view(3, R.id.morseButton);
        button.performClick();

        // The test waits for the dialog to show rather than asserting at once.
        host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("E", ((TextView) dialog.findViewById(R.id.letter)).getText().toString());
        assertEquals(".", ((TextView) dialog.findViewById(R.id.morse)).getText().toString());

        // When the message ends, the LED goes off, the dialog closes and the button is unchecked.
        host.awaitLed(false);
        host.await(() -> !dialog.isShowing());
        assertFalse(((Checkable) button).isChecked());
        assertEquals("one dit", 1, sounds.size());
    }

    @Test
    public void continuousMorseStopsWithBackAndTheTextIsKept() {
        start();
        ((EditText) view(3, R.id.morse_text)).setText("E");
        View box = view(3, R.id.morse_continuous);
        // The continuous box is checked before sending, and the LED is still on while the dialog
        // shows.
        box.performClick();
        view(3, R.id.morseButton).performClick();
        host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.service.isOn);

        // Back on the dialog ends the continuous send.
        ShadowDialog.getLatestDialog().onBackPressed();
        host.awaitLed(false);
        // Pausing stores the text and the box; the second start builds a new activity that must
        // read both back.
        controller.pause();
        assertEquals("E", Host.prefs().getString("sos_message", null));
        assertTrue(Host.prefs().getBoolean("sos_continuous", false));
        start();
        assertTrue("a new launch shows the box checked", ((Checkable) view(3, R.id.morse_continuous)).isChecked());
    }

    @Test
    public void holdToLightLightsWhilePressedAndReleasesLater() {
        start();
        View tap = view(4, R.id.tapButton);
        // Raw down and up events go straight to the button: torch while held, off on release.
        tap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.await(() -> "torch".equals(host.flashMode()));
        tap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        host.await(() -> "off".equals(host.flashMode()));
        // Only after the clock moves 5 s does flashMode report null.
        pass(5000);
        assertNull("the LED is released 5 s later", host.flashMode());
    }

    @Test
    public void screenLightShowsWhiteAtTheBarsBrightness() {
        start();
        // The page is made current first, because leaving it turns the light off.
        activity.workspace.setCurrentScreenNow(5);
        View button = view(5, R.id.screenButton);
        button.performClick();
        // The white background is set on the page view, the parent of the controls.
        View page = (View) view(5, R.id.controls).getParent();
        assertEquals(Color.WHITE, ((ColorDrawable) page.getBackground()).getColor());
        assertTrue(fullScreen());
        assertEquals(1f, window().screenBrightness, 0.001f);

        ((SeekBar) view(5, R.id.brightness_bar)).setProgress(10);
        // Bar progress 10 yields a brightness of 30/255.
        assertEquals("at least 30 of 255", 30 / 255f, window().screenBrightness, 0.001f);
        view(5, R.id.brightness_auto).performClick();
        // -1 is the window value for following the system brightness, and the bar is disabled
        // while auto is on.
        assertEquals("the system's brightness", -1f, window().screenBrightness, 0.001f);
        assertFalse(view(5, R.id.brightness_bar).isEnabled());
        // Auto is turned off again before the tap that switches the light off.
        view(5, R.id.brightness_auto).performClick();
        button.performClick();
        assertFalse("a tap turns it off", fullScreen());
        assertEquals(-1f, window().screenBrightness, 0.001f);

        button.performClick();
        // Moving from page 5 to page 4 turns the light off as well.
        activity.workspace.setCurrentScreenNow(4);
        assertFalse("leaving the page turns it off", fullScreen());
        assertEquals(-1f, window().screenBrightness, 0.001f);
    }

    @Test
    public void dimScreenDimsWhileShown() {
        // Only Dim Screen (id 6) is stored; the missing pages are added after it, so it comes
        // first at index 0.
        Host.prefs().edit().putString("display_pages", "[[6,true]]").commit();
        start();
        assertEquals("Dim Screen", activity.fragments[0].getTitle());
        activity.workspace.setCurrentScreenNow(0);
        // While the page is shown, the screen is held at 0.12 and the buttons at 0; leaving it
        // puts both back to -1.
        assertEquals(0.12f, window().screenBrightness, 0.001f);
        assertEquals(0f, window().buttonBrightness, 0.001f);
        activity.workspace.setCurrentScreenNow(1);
        assertEquals(-1f, window().screenBrightness, 0.001f);
        assertEquals(-1f, window().buttonBrightness, 0.001f);
    }

    @Test
    public void policeLightsCycleRedAndBlueUntilTappedAgain() {
        start();
        View top = view(7, R.id.top_view);
        view(7, R.id.screenButton).performClick();
        Host.idle();
        // The first colour is set at once; 100 ms later it has moved to 0xFF111111, with full
        // brightness, portrait orientation and full screen.
        assertEquals(0xFFFF0000, ((ColorDrawable) top.getBackground()).getColor());
        pass(100);
        assertEquals(0xFF111111, ((ColorDrawable) top.getBackground()).getColor());
        assertEquals(1f, window().screenBrightness, 0.001f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(fullScreen());

        // A second tap stops the cycle on red, which is still shown 300 ms later, and puts
        // brightness, orientation and full screen back.
        view(7, R.id.screenButton).performClick();
        assertEquals(0xFFFF0000, ((ColorDrawable) top.getBackground()).getColor());
        pass(300);
        assertEquals("the cycle stopped", 0xFFFF0000, ((ColorDrawable) top.getBackground()).getColor());
        assertEquals(-1f, window().screenBrightness, 0.001f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertFalse(fullScreen());
    }

    @Test
    public void pagesGetTheLedStateOnConnect() {
        // The service is started with the on extra before any activity exists; the page must pick
        // up the state when it connects.
        host.service.onStartCommand(new android.content.Intent().putExtra("on", true), 0, 1);
        host.awaitLed(true);
        start();
        assertTrue(((Checkable) view(0, R.id.glowButton)).isChecked());
    }

    @Test
    public void turnOnAtLaunchLightsOnConnect() {
        // With turn_on_at_launch stored, the LED lights when the service connects, without a tap.
        Host.prefs().edit().putBoolean("turn_on_at_launch", true).commit();
        start();
        host.awaitLed(true);
        assertTrue(((Checkable) view(0, R.id.glowButton)).isChecked());
    }
}
