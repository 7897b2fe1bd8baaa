package com.qualemex.flashlight;

import android.view.View;

final class ScrollRightClickListener implements View.OnClickListener
{
	private TeslaLED led;

	ScrollRightClickListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void onClick(View view) {
		// Every click moves the workspace one screen to the right.
		this.led.workspace.scrollRight ();
	}
}
