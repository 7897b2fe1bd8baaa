/*
 * Hosts the main on/off toggle page. It registers an LED callback with the host activity for as
 * long as it is attached, and gives the glow button a click listener. The listener and callback
 * objects are both given this fragment, and its package-visible ledOn and glowButton fields are
 * reachable to them.
 */
package com.qualemex.flashlight.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualemex.flashlight.R;
import com.qualemex.flashlight.TeslaLEDCallbacks;
import com.qualemex.flashlight.ui.widget.GlowingToggleButton;

public class MainBulbFragment extends WorkspaceFragment
{
	TeslaLEDServiceFragmentActivity host;

	private ViewGroup container;

	private ViewGroup pageView;
	boolean ledOn = false;
	GlowingToggleButton glowButton;

	/**
	 * Kept in a field so the very same instance is passed to addLedListener and removeLedListener.
	 * Removal from the host's list relies on matching that object.
	 */
	private TeslaLEDCallbacks ledListener = new MainBulbCallback(this);

	@Override
	public final String getTitle()
	{
		return "TeslaLED";
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		host = (TeslaLEDServiceFragmentActivity) activity;
		// If the host has no bound service yet, the listener is only stored in the host's list.
		host.addLedListener(ledListener);
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
		// Unregistered before host is cleared, since the call goes through host.
		host.removeLedListener(ledListener);
		host = null;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.pageView = (ViewGroup) inflater.inflate(R.layout.main_page, null);
		
		this.container = container;
		
		glowButton = ((GlowingToggleButton)this.pageView.findViewById(R.id.glowButton));
		glowButton.setOnClickListener(new MainBulbClickListener(this));
		
		return this.pageView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

}
