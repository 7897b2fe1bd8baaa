package com.qualemex.flashlight;

import com.google.android.apps.iosched.ui.widget.c;
import com.qualemex.flashlight.fragments.WorkspaceFragment;

final class PageChangeListener implements c
{
	private TeslaLED led;

	PageChangeListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void a (int page)
	{
		this.led.refreshStatus ();
		// A page index past the end of pages maps to no fragment instead of throwing.
		WorkspaceFragment fragment = page < this.led.pages.length ? this.led.pages[page] : null;

		// Reselecting the current page does nothing, so hide and show run only on a real change.
		if (fragment == this.led.currentFragment)
			return;

		if (this.led.currentFragment != null)
			this.led.currentFragment.hide ();

		if (fragment != null)
			fragment.show ();

		this.led.currentFragment = fragment;
	}
}
