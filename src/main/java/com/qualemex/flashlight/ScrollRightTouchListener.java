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
		// Masking drops the pointer index, so the move right happens on press and the event is
		// consumed.
		switch (motionEvent.getAction () & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			this.led.workspace.scrollRight ();
			return true;
		}

		return false;
	}

}
