/*
 * Sends a bug report by email once the user confirms the prompt. onClick builds a send intent
 * whose subject names the app and version, and whose body holds the BugReportInfo header, the
 * current LED method name and the text of two shared-preferences files read from fixed paths. All
 * of these come through the parent's Preferences activity. If no activity can take the intent, the
 * body is copied to the clipboard and a toast says so.
 */
package com.qualemex.flashlight;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.qualemex.flashlight.led.LedSelector;
import com.qualemex.shared.util.BugReportInfo;
import com.qualemex.shared.util.FileContents;

final class BugReportEmailListener implements DialogInterface.OnClickListener
{
	private BugReportPreferenceListener parent;

	BugReportEmailListener(BugReportPreferenceListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Preferences prefs = parent.prefs;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("plain/text");
		send.putExtra(
			 Intent.EXTRA_EMAIL,
			 new String[]
			 {
			"bugs+app_" + BugReportInfo.getEmailTag(prefs) + "_bugreport@mail.example"
			 });
		send.putExtra(Intent.EXTRA_SUBJECT,
				 "Bug Report: "
			 + prefs.getString(R.string.app_name) + " "
			 + BugReportInfo.getVersionName(prefs));

		// Replaces the type set above, so matching mail activities are found by this type.
		send.setType("message/rfc822");
		// Starts the mail activity in a task of its own.
		send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		send.putExtra(Intent.EXTRA_TEXT,
			 "\n\n---\n\n"
			 + BugReportInfo.getReportHeader(prefs)
			 + "Auto Method: " + LedSelector.getLedName()
			 + "\n\n\n---\n"
			 + "/data/data/com.qualemex.flashlight/shared_prefs/Flashlight.xml\n"
			 + FileContents.read("/data/data/"
			 + "com.qualemex.flashlight/shared_prefs/Flashlight.xml")
			 + "\n\n---\n"
			 + "/dbdata/databases/"
			 + "com.qualemex.flashlight/shared_prefs/Flashlight.xml\n"
			 + FileContents.read("/dbdata/databases/"
			 + "com.qualemex.flashlight/shared_prefs/Flashlight.xml"));
		try
		{
			prefs.startActivity(send);
		}
		catch (ActivityNotFoundException e)
		{
			// Only the body survives this fallback; the recipient and subject are not copied.
			ClipboardManager cm = (ClipboardManager)
				 prefs.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(send.getStringExtra(Intent.EXTRA_TEXT));
			Toast.makeText(prefs,
				 "No activity found for email. "
				 + "Bug report copied to clipboard.",
				 Toast.LENGTH_LONG).show();
		}
	}
}
