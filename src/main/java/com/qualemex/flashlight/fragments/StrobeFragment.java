/*
 * Runs a strobe page: a seek bar sets the flash rate and a glow button toggles the strobe. Both
 * listeners and an LED callback registered while attached are given this fragment. The rate is
 * loaded from the host's "strobe_rate" preference, default 10, in onActivityCreated. It is written
 * back on pause only when rateChanged is set.
 */
package com.qualemex.flashlight.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.qualemex.flashlight.R;
import com.qualemex.flashlight.TeslaLEDCallbacks;
import com.qualemex.flashlight.ui.widget.GlowingToggleButton;

public class StrobeFragment extends WorkspaceFragment
{
	TeslaLEDServiceFragmentActivity host;

	private ViewGroup pageView;

	GlowingToggleButton glowButton;
	/**
	 * Dirty flag. It is cleared after each save, so later pauses with no change skip the write.
	 */
	boolean rateChanged = false;
	int rate = 0;

	private SeekBar rateBar;

	private TeslaLEDCallbacks ledListener = new StrobeCallback(this);

	@Override
	public final String getTitle()
	{
		return "Strobe";
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		host = (TeslaLEDServiceFragmentActivity) activity;
		host.addLedListener(ledListener);
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
		host.removeLedListener(ledListener);
		host = null;
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		if (rateChanged)
		{
			// commit() writes synchronously before onPause returns.
			host.prefs.edit().putInt("strobe_rate", rate).commit();
			rateChanged = false;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		pageView = (ViewGroup) inflater.inflate(R.layout.strobe_page, null);
		return pageView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// host is available here because onAttach runs before onActivityCreated.
		rate = host.prefs.getInt("strobe_rate", 10);
		
		rateBar = (SeekBar) pageView.findViewById(R.id.strobe_rate_bar);
		// The stored rate is used directly as the bar's progress; SeekBar clamps values outside
		// 0..max.
		rateBar.setProgress(rate);
		rateBar.setOnSeekBarChangeListener(new StrobeSeekBarListener(this));
		
		
		glowButton = (GlowingToggleButton) pageView.findViewById(R.id.glowButton);

		glowButton.setOnClickListener(new StrobeClickListener(this));

	}
}
