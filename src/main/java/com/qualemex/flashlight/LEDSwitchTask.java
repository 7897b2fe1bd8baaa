package com.qualemex.flashlight;

import android.os.AsyncTask;

final class LEDSwitchTask extends AsyncTask<Object, Object, Object>
{
	private LEDService service;
	private int position;

	LEDSwitchTask (LEDService service, int position)
	{
		this.service = service;
		this.position = position;
	}

	@Override
	public final Object doInBackground (Object... unused)
	{
		// startStrobe runs off the UI thread, and its boolean result is dropped.
		this.service.startStrobe (this.position);
		return null;
	}
}
