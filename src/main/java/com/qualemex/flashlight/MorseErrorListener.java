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
		// Returning true marks the error as handled, so no completion callback follows.
		thread.mPlayer.release();
		return true;
	}
}
