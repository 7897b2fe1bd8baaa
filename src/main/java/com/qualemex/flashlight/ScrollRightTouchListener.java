package com.qualemex.flashlight;

import android.view.MotionEvent;
import android.view.View;

final class ScrollRightTouchListener implements View.OnTouchListener
{
	private TeslaLED led;

	ScrollRightTouchListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent)
	{
		// Masking with 0xFF drops the pointer index. 0 is ACTION_DOWN, so the move right happens
		// on press and the event is consumed.
		switch (motionEvent.getAction () & 0xFF)
		{
		case 0:
			this.led.workspace.scrollRight ();
			return true;
		}

		return false;
	}

}
