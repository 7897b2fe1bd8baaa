package com.qualemex.flashlight;

import android.os.AsyncTask;

final class SetLevelTask extends AsyncTask<Object, Object, Object>
{
	private LEDService service;
	private int level;

	SetLevelTask (LEDService service, int level)
	{
		this.service = service;
		this.level = level;
	}

	@Override
	public final Object doInBackground (Object... unused)
	{
		// scheduleAutoOff runs off the UI thread, and its boolean result is dropped.
		this.service.scheduleAutoOff (this.level);
		return null;
	}
}
