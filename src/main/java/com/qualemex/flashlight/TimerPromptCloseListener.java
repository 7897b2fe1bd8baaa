/*
 * Finishes the TimerPrompt activity when the dialog button it is attached to is clicked, whichever
 * that is.
 */
package com.qualemex.flashlight;

import android.content.DialogInterface;

final class TimerPromptCloseListener implements DialogInterface.OnClickListener
{
	private TimerPrompt prompt;

	TimerPromptCloseListener(TimerPrompt prompt)
	{
		this.prompt = prompt;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		prompt.finish();
	}
}
