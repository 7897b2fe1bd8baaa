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
		// The slider value is rounded to the nearest int before the label updates. For example,
		// 2.5 becomes 3.
		this.led.setBrightness (Math.round (level));
		this.led.updateBrightnessLabel ();
	}
}
