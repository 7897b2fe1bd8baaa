/*
 * Flips the LED off the UI thread by reading the service's isOn flag, then turning the LED off if
 * it is set and on if it is not.
 */
package com.qualemex.flashlight;

import android.os.AsyncTask;

final class ToggleTask extends AsyncTask<Object, Object, Object>
{
	private LEDService service;

	ToggleTask (LEDService service)
	{
		this.service = service;
	}

	@Override
	public final Object doInBackground (Object... unused)
	{
		if (this.service.isOn)
		{
			service.turnOff ();
		}
		else
		{
			service.turnOn();
		}

		return null;
	}
}
