/*
 * Shows a yes/no confirmation when the bug report preference is tapped. Yes hands this listener to
 * BugReportEmailListener, which reads prefs from it.
 */
package com.qualemex.flashlight;

import android.app.AlertDialog;
import android.preference.Preference;

final class BugReportPreferenceListener implements Preference.OnPreferenceClickListener
{
	final Preferences prefs;

	BugReportPreferenceListener(Preferences parent)
	{
		this.prefs = parent;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(prefs);
		builder.setMessage(R.string.bug_report_are_you_sure);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.yes, new BugReportEmailListener(this));
		builder.setNegativeButton(R.string.no, null);
		AlertDialog dialog = builder.create();
		dialog.show();
		// False leaves the click unhandled, so the preference's default handling still runs.
		return false;
	}
}
