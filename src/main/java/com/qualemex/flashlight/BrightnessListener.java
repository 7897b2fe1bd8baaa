package com.qualemex.flashlight;

import com.google.android.apps.iosched.ui.widget.OnScrollListener;

final class BrightnessListener implements OnScrollListener
{
	private TeslaLED led;

	BrightnessListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void onScroll (float level)
	{
		// The scroll position, in screens, is rounded to the nearest page before the header shows.
		// For example, 2.5 becomes 3.
		this.led.setCurrentPage (Math.round (level));
		this.led.hideIndicatorHeader ();
	}
}
