package com.qualemex.flashlight;

import android.view.View;

final class OnFlashClickListener implements View.OnClickListener
{
	private TeslaLED led;

	OnFlashClickListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void onClick(View view) {
		// Every click is forwarded to the proxy's flash.
		this.led.proxy.flash();
	}
}
