package com.qualemex.flashlight;

import com.google.android.apps.iosched.ui.widget.OnScrollListener;

final class WorkspaceScrollListener implements OnScrollListener
{
	private TeslaLED led;

	WorkspaceScrollListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void onScroll (float position)
	{
		// The scroll position, in screens, is rounded to the nearest page before the header shows.
		// For example, 2.5 becomes 3.
		this.led.setCurrentPage (Math.round (position));
		this.led.showIndicatorHeader ();
	}
}
