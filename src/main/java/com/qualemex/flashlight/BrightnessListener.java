package com.qualemex.flashlight;

import com.google.android.apps.iosched.ui.widget.b;

final class BrightnessListener implements b
{
	private TeslaLED led;

	BrightnessListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void a (float level)
	{
		// The scroll position, in screens, is rounded to the nearest page before the header shows.
		// For example, 2.5 becomes 3.
		this.led.setCurrentPage (Math.round (level));
		this.led.hideIndicatorHeader ();
	}
}
