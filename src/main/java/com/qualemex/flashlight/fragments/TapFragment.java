/*
 * Shows a single button driven by raw touch events rather than clicks. A TapTouchListener given
 * this fragment receives them, and the package-visible tapped flag and host field are reachable to
 * it. host is set between onAttach and onDetach.
 */
package com.qualemex.flashlight.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualemex.flashlight.R;

public class TapFragment extends WorkspaceFragment
{
	TeslaLEDServiceFragmentActivity host;

	private ViewGroup container;
	boolean tapped = false;

	private ImageView tapButton;
	private ViewGroup pageView;

	@Override
	public final String getTitle()
	{
		return "Press to activate";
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
		host = null;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		pageView = (ViewGroup) inflater.inflate(R.layout.tap_page, null);
		this.container = container;
		tapButton = (ImageView) pageView.findViewById(R.id.tapButton);
		// An ImageView is not clickable by default. Setting it lets the view's own touch handling
		// consume a gesture that the touch listener passes on.
		tapButton.setClickable(true);
		tapButton.setOnTouchListener(new TapTouchListener(this));
		return pageView;
	}
}
