/*
 * When the tooltip closes, leaves full screen and commits first_run as false, so FirstRunTutorial
 * returns at once on later runs.
 */
package com.qualemex.flashlight;

import android.widget.PopupWindow;

final class TutorialDismissListener implements PopupWindow.OnDismissListener
{
	private FirstRunTutorial tutorial;

	TutorialDismissListener(FirstRunTutorial tutorial)
	{
		this.tutorial = tutorial;
	}

	@Override
	public final void onDismiss()
	{
		tutorial.led.onFullScreenChanged(false);
		tutorial.led.prefs.edit().putBoolean("first_run", false).commit();
	}
}
