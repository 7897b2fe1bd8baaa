/*
 * Shows the settings screen backed by the Flashlight preference file, sending every preference
 * read and write there by overriding getSharedPreferences. onCreate fills in the version, labels
 * the LED method entry with the name LedSelector detects, and disables keep-on-after-screen-off in
 * legacy mode. It also hides the bug-report entry unless the package is a Donate build or
 * experimental mode is set. In other builds, long-pressing volume down or up switches experimental
 * mode on or off, which also shows or hides that entry.
 */
package com.qualemex.flashlight;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.KeyEvent;

import com.qualemex.flashlight.led.LedSelector;
import com.qualemex.flashlight.util.DeviceCapabilities;
import com.qualemex.shared.preferences.SummaryListPreference;
import com.qualemex.shared.util.BugReportInfo;
import com.qualemex.shared.util.EditorCompat;

public class Preferences extends PreferenceActivity {
	private SharedPreferences prefs;
	
	/**
	 * Returns the Flashlight file whatever name is asked for, so preference widgets store there;
	 * this is null until onCreate assigns prefs.
	 */
	@Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
		return prefs;
	}
	
	@Override
	protected void onResume() {
        super.onResume();
		// The stored orientation string is parsed as an int with default -1; a non-numeric value
		// throws NumberFormatException.
		setRequestedOrientation(Integer.parseInt(prefs.getString("orientation", "-1")));
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super is called directly because the override above returns prefs, which is still null
        // at this point.
        prefs = super.getSharedPreferences("Flashlight", MODE_PRIVATE);
        
        addPreferencesFromResource(R.xml.preferences);
        
        findPreference("about").setSummary(this.getString(R.string.teslaled_version, BugReportInfo.getVersionName(this)));

        SummaryListPreference ledMethodPref = (SummaryListPreference) findPreference("led_method");

        String currentLed = LedSelector.getLedName();
        CharSequence[] ledNames = getResources().getTextArray(R.array.preference_led_method);
        CharSequence[] ledValues = getResources().getTextArray(R.array.preference_led_method_values);

        // Stays empty when no value matches; names and values are paired by index, so both arrays
        // must line up.
        CharSequence currentLedText = "";
        for(int i = 0; i< ledNames.length; i++) {
            if(ledValues[i].equals(currentLed)) {
                currentLedText = ledNames[i];
                break;
            }
        }

        // Entry 0 gets the label of the LED that LedSelector picks on this device.
        ledMethodPref.setEntrySummary(0, currentLedText);

        // In legacy mode the checkbox is forced off and disabled, with the same not-compatible
        // summary in every state.
        if(DeviceCapabilities.legacyMode) {
            CheckBoxPreference p = (CheckBoxPreference) findPreference("keep_on_after_screen_off");
            p.setSummary(R.string.not_compatible_with_your_device);
            p.setChecked(false);
            p.setSummaryOn(R.string.not_compatible_with_your_device);
            p.setSummaryOff(R.string.not_compatible_with_your_device);
            p.setEnabled(false);
        }

        findPreference("email_bug_report").setOnPreferenceClickListener(new BugReportPreferenceListener(this));

        // Runs after the listener is attached, since setEmailReportVisible may remove the
        // preference from its category.
        setEmailReportVisible(getPackageName().contains("Donate") || prefs.getBoolean("experimental_mode", false));
    }

    /**
     * Cached on first use so the preference can be added back after being removed from the
     * advanced category.
     */
    private Preference emailBugReportPref;
    private void setExperimentalMode(boolean experimental) {
        if(experimental) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("experimental_mode", true);
            // Writes the flag so it survives restarts; onCreate reads it again to decide
            // visibility.
            EditorCompat.save(editor);

            setEmailReportVisible(true);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("experimental_mode", false);
            EditorCompat.save(editor);

            setEmailReportVisible(false);
        }
    }
    private void setEmailReportVisible(boolean visible) {
        PreferenceCategory advGroup = (PreferenceCategory) findPreference("advanced");

        // On the first call the preference is found and removed once, ignoring failure, so the add
        // or remove below starts from a known state.
        if(emailBugReportPref == null) {
            emailBugReportPref = findPreference("email_bug_report");
            try {
                advGroup.removePreference(emailBugReportPref);
            } catch(Exception ignored) {
                // Ignored
            }
        }

        if(visible)
            advGroup.addPreference(emailBugReportPref);
        else
            advGroup.removePreference(emailBugReportPref);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Donate builds skip the volume-key handling entirely.
        if(getPackageName().contains("Donate"))
            return super.onKeyDown(keyCode, event);

        // Both volume keys are consumed on this screen; only a long press changes anything, down
        // enabling experimental mode and up disabling it.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if(event.isLongPress() && !prefs.getBoolean("experimental_mode", false))
                setExperimentalMode(true);
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if(event.isLongPress() && prefs.getBoolean("experimental_mode", false))
                setExperimentalMode(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
