/*
 * Completion listener set on MorseThread's player; it holds the thread, and onCompletion does
 * nothing.
 */
package com.qualemex.flashlight;

import android.media.MediaPlayer;

final class MorseCompletionListener implements MediaPlayer.OnCompletionListener
{
	private MorseThread thread;

	MorseCompletionListener(MorseThread thread)
	{
		this.thread = thread;
	}

	@Override
	public final void onCompletion(MediaPlayer p)
	{
	}
}
