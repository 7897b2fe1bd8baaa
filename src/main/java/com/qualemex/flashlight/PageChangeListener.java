package com.qualemex.flashlight;

import com.google.android.apps.iosched.ui.widget.OnScreenChangeListener;
import com.qualemex.flashlight.fragments.WorkspaceFragment;

final class PageChangeListener implements OnScreenChangeListener
{
	private TeslaLED led;

	PageChangeListener (TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void onScreenChanged (int page)
	{
		this.led.hideIndicatorHeaderDelayed ();
		// A page index past the end of fragments maps to no fragment instead of throwing.
		WorkspaceFragment fragment = page < this.led.fragments.length ? this.led.fragments[page] : null;

		// Reselecting the current page does nothing, so deselect and select run only on a real change.
		if (fragment == this.led.currentFragment)
			return;

		if (this.led.currentFragment != null)
			this.led.currentFragment.onPageDeselected ();

		if (fragment != null)
			fragment.onPageSelected ();

		this.led.currentFragment = fragment;
	}
}
