/*
 * Finishes the TimerPrompt activity when its dialog is cancelled, so cancelling also closes the
 * prompt.
 */
package com.qualemex.flashlight;

import android.content.DialogInterface;

final class TimerPromptCancelListener implements DialogInterface.OnCancelListener
{
	private TimerPrompt prompt;

	TimerPromptCancelListener(TimerPrompt prompt)
	{
		this.prompt = prompt;
	}

	@Override
	public final void onCancel(DialogInterface d)
	{
		prompt.finish();
	}
}
