package com.qualemex.flashlight;

import android.os.AsyncTask;

final class StrobeTask extends AsyncTask<Object, Object, Object>
{
	private LEDService service;
	private int rate;

	StrobeTask (LEDService service, int rate)
	{
		this.service = service;
		this.rate = rate;
	}

	@Override
	public final Object doInBackground (Object... unused)
	{
		// startStrobe runs off the UI thread, and its boolean result is dropped.
		this.service.startStrobe (this.rate);
		return null;
	}
}
