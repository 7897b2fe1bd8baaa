package com.qualemex.flashlight;

import android.view.View;

final class ScrollLeftClickListener implements View.OnClickListener
{
	private TeslaLED led;

	ScrollLeftClickListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void onClick(View view) {
		// Every click moves the workspace one screen to the left.
		this.led.workspace.scrollLeft();
	}
}
