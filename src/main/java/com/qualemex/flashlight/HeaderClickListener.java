package com.qualemex.flashlight;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener
{
	private TeslaLED led;

	HeaderClickListener(TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void onClick(View v)
	{
		// Brings the header in, then fades it out again after the usual delay.
		led.showIndicatorHeader();
		led.hideIndicatorHeaderDelayed();
	}
}
