/*
 * Flashes two screen bands through fixed color sequences. startFlashing posts the first handler
 * message, dims the button, forces full screen, locks the current orientation and raises window
 * brightness to full after saving the previous value. stopFlashing undoes each of those only when
 * a handler message is still queued. It returns the bands to the first color pair, restores the
 * button alpha and resets full screen and orientation through the host. It also writes back the
 * saved brightness. Pause, page deselection and detach all call stopFlashing.
 */
package com.qualemex.flashlight.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qualemex.flashlight.R;

public class PoliceFragment extends WorkspaceFragment
{
	/**
	 * Both color tables hold 30 entries, so a single colorIndex steps them in lockstep. Entry 0 is
	 * the resting pair that stopFlashing shows.
	 */
	static final int topFrameColors[] = { 0xFFFF0000, 0xFF111111, 0xFFFF0000, 0xFF111111, 0xFFFF0000, 0xFF111111,
			0xFFFFFFFF, 0xFF000000, 0xFF0000FF, 0xFF000000, 0xFF0000FF, 0xFF000000, 0xFF0000FF, 0xFF000000,
			0xFFFFFFFF, 0xFF000000, 0xFFFF0000, 0xFF111111, 0xFFFF0000, 0xFF111111, 0xFFFF0000, 0xFF111111,
			0xFF0000FF, 0xFF000000, 0xFF0000FF, 0xFF000000, 0xFF0000FF, 0xFF000000, 0xFFFFFFFF, 0xFF000000, };
	static final int bottomFrameColors[] = { 0xFF0000FF, 0xFF000000, 0xFF0000FF, 0xFF000000, 0xFF0000FF, 0xFF000000,
			0xFFFFFFFF, 0xFF000000, 0xFF0000FF, 0xFF000000, 0xFF0000FF, 0xFF000000, 0xFF0000FF, 0xFF000000,
			0xFFFFFFFF, 0xFF000000, 0xFFFF0000, 0xFF111111, 0xFFFF0000, 0xFF111111, 0xFFFF0000, 0xFF111111,
			0xFFFF0000, 0xFF111111, 0xFFFF0000, 0xFF111111, 0xFFFF0000, 0xFF111111, 0xFF000000, 0xFFFFFFFF, };

	private TeslaLEDServiceFragmentActivity host;

	private boolean flashing = false;
	private ViewGroup pageView;

	/**
	 * Window brightness from before startFlashing, written back by stopFlashing.
	 */
	private float savedBrightness;
	View topView, bottomView;
	private ImageView screenButton;
	int colorIndex = 0;
	/**
	 * The handler is given this fragment. Message what 100 is posted in startFlashing, and the
	 * same value is checked and removed in stopFlashing.
	 */
	Handler flashHandler = new PoliceHandler(this);

	@Override
	public final String getTitle()
	{
		return "Police Lights";
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		host = (TeslaLEDServiceFragmentActivity) activity;
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
		stopFlashing();
		host = null;
	}

	public final void startFlashing()
	{
		// sendEmptyMessage queues the message on the handler's looper rather than handling it
		// inline, so the setup below runs first.
		flashHandler.sendEmptyMessage(100);
		// setAlpha(int) takes 0..255, so 30 leaves the button faint while flashing and 255
		// restores it.
		screenButton.setAlpha(30);
		host.setFullScreen(true);
        Resources res = host.getResources();
        // Lock the current orientation while flashing
        boolean portrait = (Configuration.ORIENTATION_LANDSCAPE != res.getConfiguration().orientation);
        if (portrait) {
            host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
        	host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
		WindowManager.LayoutParams lp = host.getWindow().getAttributes();

		savedBrightness = lp.screenBrightness;
		// 1.0f is full window brightness, overriding the user setting while this window is in
		// front.
		lp.screenBrightness = 1.0f;
		host.getWindow().setAttributes(lp);

	}

	public final void stopFlashing()
	{
		// A pending message serves as the "flashing" test. If none is queued, the whole reset is
		// skipped and the call changes nothing.
		if (flashHandler.hasMessages(100))
		{
			flashHandler.removeMessages(100);
			colorIndex = 0;
			// Each reference is null-checked because this also runs from onPause and onDetach,
			// which can come before onCreateView set the views.
			if (topView != null)
			{
				topView.setBackgroundColor(topFrameColors[0]);
			}
			if (bottomView != null)
			{
				bottomView.setBackgroundColor(bottomFrameColors[0]);
			}
			if (screenButton != null)
				screenButton.setAlpha(255);
			if (host != null)
			{
				host.setFullScreen(false);
				// Re-applies the orientation stored in preferences, which replaces the lock taken
				// in startFlashing.
				host.applySavedSettings();
				WindowManager.LayoutParams lp = host.getWindow().getAttributes();
				lp.screenBrightness = savedBrightness;
				host.getWindow().setAttributes(lp);
			}
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		stopFlashing();
	}

	@Override
	public final void onPageDeselected()
	{
		super.onPageDeselected();
		stopFlashing();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		pageView = (ViewGroup) inflater.inflate(R.layout.police_page, null);
		topView = pageView.findViewById(R.id.top_view);
		bottomView = pageView.findViewById(R.id.bottom_view);
		screenButton = (ImageView) pageView.findViewById(R.id.screenButton);
		screenButton.setOnClickListener(new PoliceClickListener(this));
		return pageView;
	}
}
