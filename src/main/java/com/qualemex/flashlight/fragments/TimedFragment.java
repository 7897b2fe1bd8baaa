/*
 * Sets up a page that lights the LED for a chosen duration. A spinner, filled from the durations
 * array resource, restores its position from the "timeout_position" preference, default 0. A glow
 * button toggles the timer. The spinner listener, the click listener and an LED callback
 * registered while attached are given this fragment and can use its package-visible
 * selectedDuration, timerEnabled and glowButton fields.
 */
package com.qualemex.flashlight.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.qualemex.flashlight.R;
import com.qualemex.flashlight.TeslaLEDCallbacks;
import com.qualemex.flashlight.ui.widget.GlowingToggleButton;

public class TimedFragment extends WorkspaceFragment
{
	TeslaLEDServiceFragmentActivity host;

	private ViewGroup pageView;

	int selectedDuration = -1;
	boolean timerEnabled = false;
	GlowingToggleButton glowButton;

	private TeslaLEDCallbacks ledListener = new TimedCallback(this);

	@Override
	public final String getTitle()
	{
		return "Time limit";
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
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		pageView = (ViewGroup) inflater.inflate(R.layout.timed_page, null);
		return pageView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		int position = host.prefs.getInt("timeout_position", 0);

		Spinner spinner = ((Spinner) pageView.findViewById(R.id.duration_spinner));

		// The host serves as the adapter's context; onAttach sets it before onActivityCreated
		// runs.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(host, R.array.durations, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The saved position is applied before the listener is attached. A Spinner still reports
		// its current selection to the listener after layout.
		spinner.setSelection(position);
		// The spinner itself is passed along with the fragment, so the listener has direct access
		// to it.
		spinner.setOnItemSelectedListener(new TimedItemSelectedListener(this, spinner));

		glowButton = ((GlowingToggleButton)pageView.findViewById(R.id.glowButton));
		glowButton.setOnClickListener(new TimedClickListener(this));
	}
}
