package com.qualemex.flashlight;

import android.media.MediaPlayer;

final class MorseErrorListener implements MediaPlayer.OnErrorListener
{
	private MorseThread thread;

	MorseErrorListener(MorseThread thread)
	{
		this.thread = thread;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int errorType,
		 int errorCode)
	{
		// Returning true marks the error as handled, so no completion callback follows. The player
		// is reset, not released, since the thread plays its next element on it.
		thread.mPlayer.reset();
		return true;
	}
}
