package com.qualemex.flashlight;

import android.os.AsyncTask;

final class TurnOnTask extends AsyncTask<Object, Object, Object>
{
	private LEDService service;
	private int minutes;

	TurnOnTask (LEDService service, int minutes)
	{
		this.service = service;
		this.minutes = minutes;
	}

	@Override
	public final Object doInBackground (Object... unused)
	{
		// scheduleAutoOff runs off the UI thread, and its boolean result is dropped.
		this.service.scheduleAutoOff (this.minutes);
		return null;
	}
}
