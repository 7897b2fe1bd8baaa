package com.qualemex.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Acts on screen-off only while the LED is active. With keep_on_after_screen_off false, the
 * LED simply turns off.
 */
final class ScreenOffReceiver extends BroadcastReceiver
{
	private LEDService service;

	ScreenOffReceiver(LEDService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_OFF))
		{
			if (service.isOn)
			{
				if (service.prefs.getBoolean("keep_on_after_screen_off", true ))
				{
					// Bit flags describing how the LED reacts to the screen turning off.
					final int type = service.ledMethod.getType();
					// Several bits may be set at once. They are applied in the order resume, stop,
					// wakelock.
					if ((type & 1 ) != 0)
					{
						service.turnOn();
					}
					if ((type & 4 ) != 0)
					{
						service.turnOff();
					}
					if ((type & 2 ) != 0)
					{
						LEDService.acquireCpuWakeLock(service);
					}
				} else {
					service.turnOff();
				}
			}
		}
	}
}
