/*
 * Releases the service's LED method when run, doing nothing if none is set.
 */
package com.qualemex.flashlight;

final class AutoOffTask implements Runnable
{
	private LEDService service;

	AutoOffTask (LEDService service)
	{
		this.service = service;
	}

	@Override
	public final void run ()
	{
		if (service.ledMethod != null)
			service.ledMethod.release ();
	}
}
