package com.qualemex.flashlight;

import android.view.View;

final class OnOffClickListener implements View.OnClickListener
{
	private TeslaLED led;

	OnOffClickListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void onClick(View view) {
		// Every click is forwarded to the proxy's switchOnOff.
		this.led.proxy.switchOnOff ();
	}
}
