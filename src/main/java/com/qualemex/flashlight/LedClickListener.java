package com.qualemex.flashlight;

import android.view.View;

final class LedClickListener implements View.OnClickListener
{
	private TeslaLED led;

	LedClickListener(TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void onClick(View v)
	{
		// Toggle first so updateView draws the new state.
		led.toggle( );
		led.updateView();
	}
}
