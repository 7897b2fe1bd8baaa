/*
 * Starts a timed LED session from the prompt's spinner choice and saves that choice; the prompt is
 * finished either way.
 */
package com.qualemex.flashlight;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;

final class TimerStartListener implements DialogInterface.OnClickListener
{
	private TimerPrompt prompt;
	private Spinner spinner;
	private SharedPreferences.Editor editor;

	TimerStartListener(TimerPrompt prompt, Spinner spinner, SharedPreferences.Editor editor)
	{
		this.prompt = prompt;
		this.spinner = spinner;
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String str_duration = (String) spinner.getSelectedItem();
		// Extract the leading number
		int duration = -1;
		try {
			// Parses the text before the first space, so a label starting "15 " gives 15. A label
			// with no space makes indexOf return -1, substring throws, and duration stays -1.
			duration = Integer.parseInt(
				str_duration.substring(0,str_duration.indexOf(' '))
			);
		}
		catch (Exception nfe) {}

		// A zero, negative or unparsed value starts nothing and saves no position.
		if (duration > 0)
		{
			editor.putInt("duration_selection_position",
				 spinner.getSelectedItemPosition());

			Intent intent = new Intent(prompt, LEDService.class);
			intent.putExtra("on", true);
			intent.putExtra("timeout", duration);
			// The chosen position is committed before the service is started.
			editor.commit();
			prompt.startService(intent);
		}
		prompt.finish();
	}
}
