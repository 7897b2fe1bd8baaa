/*
 * Robolectric tests for the home-screen widget provider and its setup activity. Helpers place
 * widgets through the shadow AppWidgetManager, write or read each widget's settings in a
 * SettingsDatabase that they close after every use, send broadcasts, and tap a placed widget to
 * find which service or activity intent its pending intent started. The tests cover setup without
 * a widget id, the live preview and saving of style, mode, strobe rate and timer duration, the
 * intent each mode sends, the label visibility rules, and removal of a deleted widget's settings.
 */
package com.qualemex.flashlight.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.qualemex.flashlight.Host;
import com.qualemex.flashlight.LEDService;
import com.qualemex.flashlight.R;
import com.qualemex.flashlight.TimerPrompt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** J21 and J22: the home-screen widget and its setup screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private Host host;
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        Host.prefs().edit().putString("led_method", "FroyoLED").commit();
        host = new Host();
        app = host.app;
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * Compares pictures by the resource id the shadow drawable was created from, so a test can
     * tell which drawable an ImageView shows.
     */
    private static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private WidgetSetup setup(int widgetId) {
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The widget id travels in EXTRA_APPWIDGET_ID, and setup() takes the activity through
        // create, start and resume.
        return Robolectric.buildActivity(WidgetSetup.class, intent).setup().get();
    }

    /**
     * Settings come as key, value pairs of strings stored under the new widget's id;
     * placeWith("mode", "1") stores mode 1, and placeWith() stores nothing, so the widget keeps
     * its defaults.
     */
    private int placeWith(String... settings) {
        int id = widgets.createWidget(Widget.class, R.layout.widget);
        SettingsDatabase db = new SettingsDatabase(app);
        SettingsWriter writer = db.beginEdit();
        for (int i = 0; i < settings.length; i += 2) writer.putSetting(id, settings[i], settings[i + 1]);
        writer.commit();
        // Each helper opens its own SettingsDatabase and closes it, so no connection is left open
        // between steps.
        db.database.close();
        return id;
    }

    private WidgetSettings stored(int id) {
        SettingsDatabase db = new SettingsDatabase(app);
        WidgetSettings settings = db.loadSettings(id);
        db.database.close();
        return settings;
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Host.idle() follows each broadcast so that the assertions see the result of its
        // delivery.
        Host.idle();
    }

    /** Taps the placed widget and returns the intent its pending intent started. */
    private Intent tap(int id) {
        // A click fires the widget's pending intent. A started service is checked first and a
        // started activity second, since the timer-asking widget opens TimerPrompt while the other
        // modes start the service.
        widgets.getViewFor(id).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        return service != null ? service : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void setupWithoutAWidgetIdFinishesCancelled() {
        // Without EXTRA_APPWIDGET_ID the setup screen has no widget to configure.
        Activity setup = Robolectric.buildActivity(WidgetSetup.class).setup().get();
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setup).getResultCode());
    }

    @Test
    public void setupPreviewsTheChoicesAndSaveStoresAndRedraws() {
        int id = widgets.createWidget(Widget.class, R.layout.widget);
        WidgetSetup setup = setup(id);
        // The defaults preview the mono style, lit, with the label shown.
        assertEquals(R.drawable.widget_mono_on, image(setup.getWindow().getDecorView(), R.id.widget_img));
        TextView label = setup.findViewById(R.id.widget_label);
        assertEquals(View.VISIBLE, label.getVisibility());

        // The PC style unchecks and disables the label box and hides the preview label.
        setup.findViewById(R.id.radio_pc).performClick();
        CheckBox showLabel = setup.findViewById(R.id.showLabel);
        assertFalse(showLabel.isChecked());
        assertFalse(showLabel.isEnabled());
        assertEquals(View.GONE, label.getVisibility());
        ((Spinner) setup.findViewById(R.id.mode_spinner)).setSelection(WidgetSetup.MODE_STROBE);
        // Idling lets the spinner's selection listener run before the strobe settings are checked.
        Host.idle();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.strobe_config).getVisibility());
        assertEquals(R.drawable.badge_pc_strobe, image(setup.getWindow().getDecorView(), R.id.widget_badge));
        ((SeekBar) setup.findViewById(R.id.strobe_rate_bar)).setProgress(15);

        setup.findViewById(R.id.save).performClick();
        // Saving finishes the activity only later, so the test waits for it instead of checking at
        // once.
        host.await(setup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals(id, shadowOf(setup).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        WidgetSettings stored = stored(id);
        assertEquals(WidgetSetup.MODE_STROBE, stored.getInt(WidgetSetup.PREF_MODE, -1));
        assertEquals(WidgetSetup.STYLE_PC, stored.getInt(WidgetSetup.PREF_STYLE, -1));
        assertEquals(15, stored.getInt(WidgetSetup.PREF_STROBE_RATE, -1));
        assertFalse(stored.getBoolean(WidgetSetup.PREF_SHOW_LABEL));
        // After saving, the placed widget is redrawn in the PC style, unlit, with the strobe
        // badge.
        assertEquals(R.drawable.widget_pc_off, image(widgets.getViewFor(id), R.id.widget_img));
        assertEquals(R.drawable.badge_pc_strobe, image(widgets.getViewFor(id), R.id.widget_badge));
    }

    @Test
    public void timerModeShowsTheDurationsAndStoresTheChoice() {
        int id = widgets.createWidget(Widget.class, R.layout.widget);
        WidgetSetup setup = setup(id);
        ((Spinner) setup.findViewById(R.id.mode_spinner)).setSelection(WidgetSetup.MODE_TIMER);
        Host.idle();
        Spinner durations = setup.findViewById(R.id.duration_spinner);
        assertEquals(View.VISIBLE, durations.getVisibility());
        // INVISIBLE rather than GONE, so the hidden strobe settings keep their space in the
        // layout.
        assertEquals(View.INVISIBLE, setup.findViewById(R.id.strobe_config).getVisibility());
        durations.setSelection(3);
        Host.idle();
        setup.findViewById(R.id.save).performClick();
        host.await(setup::isFinishing);
        // Duration position 3 is saved as a timeout_duration of 5.
        assertEquals(5, stored(id).getInt(WidgetSetup.PREF_TIMEOUT_DURATION, -1));
    }

    @Test
    public void aTapSendsTheIntentOfTheWidgetsMode() {
        int normal = placeWith();
        // Mode 1 with a stored duration lights the LED for that time, while mode 1 without one
        // (ask) opens TimerPrompt instead.
        int timed = placeWith("mode", "1", "timeout_duration", "5");
        int ask = placeWith("mode", "1");
        int strobe = placeWith("mode", "2", "strobe_rate", "12");
        // The update broadcast draws every placed widget and attaches the pending intent for its
        // mode.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        assertTrue(tap(normal).getBooleanExtra("toggle", false));
        Intent on = tap(timed);
        assertTrue(on.getBooleanExtra("on", false));
        assertEquals(5, on.getIntExtra("timeout", 0));
        assertEquals(TimerPrompt.class.getName(), tap(ask).getComponent().getClassName());
        Intent flash = tap(strobe);
        assertEquals(12, flash.getIntExtra("strobe", 0));

        // Starting the service directly with the strobe widget's own intent lights the LED without
        // going through the widget's pending intent.
        host.service.onStartCommand(flash, 0, 1);
        host.awaitLed(true);
        // The broadcast is recorded before its delivery is posted from the service's task thread.
        host.await(() -> image(widgets.getViewFor(strobe), R.id.widget_img) == R.drawable.widget_mono_on);
        // While the light is on, the strobe widget's tap sends a toggle instead of its strobe
        // intent.
        assertTrue("lit, a tap toggles it off", tap(strobe).getBooleanExtra("toggle", false));
        host.service.onStartCommand(new Intent().putExtra("toggle", true), 0, 2);
        host.awaitLed(false);
        host.await(() -> image(widgets.getViewFor(strobe), R.id.widget_img) == R.drawable.widget_mono_off);
    }

    @Test
    public void labelRulesFollowTheStoredSettings() {
        // A hidden label is GONE, an empty label text leaves it INVISIBLE, and any other text
        // shows it with that text.
        int hidden = placeWith("show_label", "false");
        int empty = placeWith("label_text", "");
        int shown = placeWith("label_text", "Torch");
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        assertEquals(View.GONE, widgets.getViewFor(hidden).findViewById(R.id.widget_label).getVisibility());
        assertEquals(View.INVISIBLE, widgets.getViewFor(empty).findViewById(R.id.widget_label).getVisibility());
        TextView label = widgets.getViewFor(shown).findViewById(R.id.widget_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Torch", label.getText().toString());
    }

    @Test
    public void deletingAWidgetRemovesItsSettings() {
        int id = placeWith("mode", "1", "timeout_duration", "5");
        int kept = placeWith("mode", "2");
        // setClass sends the delete broadcast to the Widget receiver alone, carrying the one id to
        // delete.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, Widget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        Host.idle();
        assertTrue(stored(id).isEmpty());
        // Only the deleted id loses its settings; the other widget still has mode 2.
        assertEquals(2, stored(kept).getInt("mode", -1));
    }
}
