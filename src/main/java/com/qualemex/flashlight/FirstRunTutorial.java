/*
 * On first run, removes a stored SysDevicesLED method and shows a tooltip over the right indicator
 * asking the user to swipe between screens. The activity goes full screen while the tooltip shows,
 * and the popup is kept in led.uiHelper. A tap on its text runs TutorialCloseListener, and
 * dismissal runs TutorialDismissListener, which leaves full screen and clears first_run.
 */
package com.qualemex.flashlight;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualemex.shared.ui.TooltipPopup;

final class FirstRunTutorial implements Runnable
{
	final TeslaLED led;

	FirstRunTutorial(TeslaLED led)
	{
		this.led = led;
	}

	@Override
	public final void run()
	{
		if (!led.prefs.getBoolean("first_run", true)) {
			return;
		}

		if (led.prefs.getString("led_method", "auto")
					.equals("SysDevicesLED")) {
			// Reset a stored SysDevicesLED method to the default.
			led.prefs.edit().remove("led_method").commit();
		}

		// A popup already in uiHelper means one is showing, so no second one is made.
		if (led.uiHelper != null) {
			return;
		}

		View anchor = led.findViewById(R.id.indicator_right);
		led.onFullScreenChanged(true);
		led.uiHelper = new TooltipPopup(led, anchor);
		TextView contents = new TextView(led);
		contents.setText(R.string.swipe_between_screens);
		contents.setGravity(Gravity.CENTER);
		contents.setLayoutParams(new ViewGroup.LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT));

		led.uiHelper.setContent(contents);
		led.uiHelper.show();
		led.uiHelper.setOnDismissListener(new TutorialDismissListener(this));
		contents.setOnClickListener(new TutorialCloseListener(this));
	}
}
