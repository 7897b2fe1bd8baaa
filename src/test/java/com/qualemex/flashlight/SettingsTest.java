/*
 * Drives the settings activity under Robolectric: toggles that take effect on a running main
 * screen, the LED method list and what it sets in the service, a preference locked in legacy mode,
 * the version summary, the bug report entry switched by volume long presses with its send and
 * clipboard paths, and the inverted checkbox preference. Each test starts from a settings activity
 * set up with first_run cleared; tests that need experimental_mode store it and set up a new one.
 */
package com.qualemex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualemex.flashlight.led.CameraLed;
import com.qualemex.shared.preferences.InverseCheckBoxPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J17 and J18, with J23's preference types: the settings screen and the bug report. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Host host;
    private Preferences settings;

    @Before
    public void setUp() {
        Host.prefs().edit().putBoolean("first_run", false).commit();
        host = new Host();
        settings = Robolectric.setupActivity(Preferences.class);
    }

    /** Taps the preference's row in the settings list, as a finger does. */
    private void tap(String key) {
        Preference preference = settings.findPreference(key);
        ListView list = settings.getListView();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are matched by identity against the adapter's items, and the click goes through
            // the list, so the preference's own click handling runs.
            if (rows.getItem(i) == preference) {
                list.performItemClick(null, i, rows.getItemId(i));
                return;
            }
        }
        // A hidden preference has no row, for example email_bug_report while experimental mode is
        // off.
        throw new AssertionError(key + " is not shown");
    }

    @Test
    public void fullScreenAndOrientationApplyToTheMainScreenAtOnce() {
        // The main activity is launched first; the settings must change it while it runs.
        TeslaLED main = host.launch(TeslaLED.class, null).get();
        tap("full_screen");
        assertTrue(Host.prefs().getBoolean("full_screen", false));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        ((android.preference.ListPreference) settings.findPreference("orientation")).setValue("0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
    }

    @Test
    public void ledMethodListShowsSummariesAndItsChoiceReachesTheService() {
        tap("led_method");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = dialog.getListView();
        // Row 0, Automatic, shows the detected method and is checked; row 4 shows Camera torch
        // mode and is unchecked.
        View auto = rows.getAdapter().getView(0, null, rows);
        assertEquals("Automatic", ((TextView) auto.findViewById(android.R.id.title)).getText().toString());
        assertEquals("the detected method", "Camera preview",
                ((TextView) auto.findViewById(android.R.id.summary)).getText().toString());
        assertTrue(((CheckedTextView) auto.findViewById(R.id.summary_check)).isChecked());
        View torch = rows.getAdapter().getView(4, null, rows);
        assertEquals("Camera torch mode", ((TextView) torch.findViewById(android.R.id.summary)).getText().toString());
        assertFalse(((CheckedTextView) torch.findViewById(R.id.summary_check)).isChecked());

        // Picking row 4 closes the dialog, stores FroyoLED and leaves the service with a
        // CameraLed.
        shadowOf(dialog).clickOnItem(4);
        Host.idle();
        assertFalse(dialog.isShowing());
        assertEquals("FroyoLED", Host.prefs().getString("led_method", null));
        assertTrue(host.service.ledMethod instanceof CameraLed);
    }

    @Test
    public void legacyModeLocksKeepOnAfterScreenOff() {
        // The flag is static, so finally resets it to keep legacy mode from reaching later tests.
        com.qualemex.flashlight.util.DeviceCapabilities.legacyMode = true;
        try {
            Preferences legacy = Robolectric.setupActivity(Preferences.class);
            Preference keepOn = legacy.findPreference("keep_on_after_screen_off");
            assertFalse(keepOn.isEnabled());
            // In legacy mode the preference is disabled and stored as false.
            assertFalse(Host.prefs().getBoolean("keep_on_after_screen_off", true));
        } finally {
            com.qualemex.flashlight.util.DeviceCapabilities.legacyMode = false;
        }
    }

    @Test
    public void versionShowsInAbout() {
        assertEquals("Version 1.0", settings.findPreference("about").getSummary().toString());
    }

    @Test
    public void volumeLongPressesSwitchTheBugReportEntry() {
        assertNull(settings.findPreference("email_bug_report"));
        // A long volume-down turns experimental_mode on and adds the entry; a long volume-up
        // removes it.
        settings.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, longPress(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(Host.prefs().getBoolean("experimental_mode", false));
        assertNotNull(settings.findPreference("email_bug_report"));
        settings.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, longPress(KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(settings.findPreference("email_bug_report"));
    }

    private static KeyEvent longPress(int key) {
        // changeFlags returns a copy of the key-down event with FLAG_LONG_PRESS set, so it counts
        // as a long press.
        return KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_DOWN, key), KeyEvent.FLAG_LONG_PRESS);
    }

    @Test
    public void bugReportAsksThenSendsTheReport() {
        Host.prefs().edit().putBoolean("experimental_mode", true).commit();
        // A new activity is set up after experimental_mode is stored, so the entry is present.
        settings = Robolectric.setupActivity(Preferences.class);
        tap("email_bug_report");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the confirmation starts the send.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();

        Intent send = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("bugs+app_flashlight_bugreport@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String report = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report.contains("Version: 1.0"));
        assertTrue(report.contains("Auto Method: DroidFroyoLED"));
    }

    @Test
    public void withoutAMailAppTheReportGoesToTheClipboard() {
        Host.prefs().edit().putBoolean("experimental_mode", true).commit();
        settings = Robolectric.setupActivity(Preferences.class);
        // With checkActivities on, Robolectric throws for an intent that no activity handles, so
        // the send fails and the report goes to the clipboard with a toast.
        shadowOf(host.app).checkActivities(true);
        tap("email_bug_report");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();

        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Auto Method:"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("copied to clipboard"));
    }

    @Test
    public void inverseCheckBoxStoresTheNegation() {
        PreferenceScreen screen = settings.getPreferenceScreen();
        InverseCheckBoxPreference inverse = new InverseCheckBoxPreference(settings, null);
        inverse.setKey("inverse");
        screen.addPreference(inverse);
        // Checking the box stores false under its key.
        inverse.setChecked(true);
        assertFalse(Host.prefs().getBoolean("inverse", true));

        // A stored true must show as unchecked when the preference is added.
        Host.prefs().edit().putBoolean("restored", true).commit();
        InverseCheckBoxPreference restored = new InverseCheckBoxPreference(settings, null);
        restored.setKey("restored");
        screen.addPreference(restored);
        assertFalse(restored.isChecked());
    }
}
