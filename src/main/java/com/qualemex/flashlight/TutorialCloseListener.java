/*
 * Dismisses the tutorial tooltip when its text is tapped, then clears led.uiHelper, which
 * FirstRunTutorial checks before showing one.
 */
package com.qualemex.flashlight;

import android.view.View;

final class TutorialCloseListener implements View.OnClickListener
{
	private FirstRunTutorial tutorial;

	TutorialCloseListener(FirstRunTutorial tutorial)
	{
		this.tutorial = tutorial;
	}

	@Override
	public final void onClick(View clickedView)
	{
		tutorial.led.uiHelper.dismiss();
		tutorial.led.uiHelper = null;
	}
}
