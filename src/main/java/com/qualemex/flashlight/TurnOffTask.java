package com.qualemex.flashlight;

import android.os.AsyncTask;

final class TurnOffTask extends AsyncTask<Object, Object, Object>
{
	private LEDService service;

	TurnOffTask (LEDService service)
	{
		this.service = service;
	}

	@Override
	public final Object doInBackground (Object... unused)
	{
		// Unlike ToggleTask, this always turns off, whatever the on state is.
		service.turnOff ();

		return null;
	}
}
