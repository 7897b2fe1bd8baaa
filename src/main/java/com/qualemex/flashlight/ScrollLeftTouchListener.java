package com.qualemex.flashlight;

import android.view.MotionEvent;
import android.view.View;

final class ScrollLeftTouchListener implements View.OnTouchListener
{
	private TeslaLED led;

	ScrollLeftTouchListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent)
	{
		// Masking drops the pointer index, so the move left happens on press and the event is
		// consumed.
		switch (motionEvent.getAction () & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			this.led.workspace.scrollLeft();
			return true;
		}

		// Other actions return false so the view's normal handling still sees them.
		return false;
	}
}
