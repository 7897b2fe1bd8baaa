/*
 * Drives the police light animation. Each message 100 paints the top and bottom views with the
 * current frame's colors and advances colorIndex, wrapping to 0 at the end. It then schedules the
 * next message 100 ms later, so the loop runs until pending messages are removed.
 */
package com.qualemex.flashlight.fragments;

import android.os.Handler;
import android.os.Message;

final class PoliceHandler extends Handler {
	private PoliceFragment fragment;

	PoliceHandler(PoliceFragment policeFragment) {
		fragment = policeFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 100: {
			fragment.topView.setBackgroundColor(PoliceFragment.topFrameColors[fragment.colorIndex]);
			fragment.bottomView.setBackgroundColor(PoliceFragment.bottomFrameColors[fragment.colorIndex]);
			fragment.colorIndex += 1;
			// end of the color frames reached
			if(fragment.colorIndex >= PoliceFragment.topFrameColors.length)
				fragment.colorIndex = 0;
			fragment.flashHandler.sendEmptyMessageDelayed(100, 100L);
			break;
		}
		}
	}
}
