/*
 * Turns the page into a white light. turnOn paints the page white, fades the controls to 30%
 * opacity, enters full screen and applies the chosen brightness. turnOff reverses each of those
 * steps. updateBrightnessControls keeps the brightness bar, the auto checkbox and the window
 * brightness consistent. It runs on view creation, on resume and on every on/off change. Pausing
 * or leaving the page always turns the light off.
 */
package com.qualemex.flashlight.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.qualemex.flashlight.R;

public class WhiteScreenFragment extends WorkspaceFragment
{
	private TeslaLEDServiceFragmentActivity host;

	private ViewGroup pageView;
	boolean lightOn = false;
	private ImageView screenButton;

	private SeekBar brightnessBar;
	private View controls;
	CheckedTextView autoBrightnessBox;

	@Override
	public final String getTitle()
	{
		return "Screen Light";
	}

	
	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		host = (TeslaLEDServiceFragmentActivity) activity;
	}
	
	@Override
	public final void onDetach() {
		super.onDetach();
		
		host = null;
	}

	public final void turnOn()
	{

		pageView.setBackgroundColor(Color.WHITE);
		// Fades from full opacity to 0.3 over 250 ms. fillAfter keeps the end value once the
		// animation finishes, so the controls stay dimmed while the light is on.
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.3f);
		anim.setDuration(250);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setFillBefore(false);
		controls.startAnimation(anim);
		host.setFullScreen(true);
		lightOn = true;
		updateBrightnessControls();
	}

	public final void turnOff()
	{
		// 0 is a fully transparent color, which drops the white background.
		pageView.setBackgroundColor(0);
		AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
		anim.setDuration(250);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setFillBefore(false);
		controls.startAnimation(anim);

		host.setFullScreen(false);
		lightOn = false;
		updateBrightnessControls();
	}

	@Override
	public final void onPause()
	{
		super.onPause();

		// Turning off on pause returns the window to normal full-screen state and brightness while
		// the fragment is not in front.
		turnOff();
	}

	@Override
	public final void onPageDeselected()
	{
		super.onPageDeselected();
		turnOff();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		pageView = (ViewGroup) inflater.inflate(R.layout.whitescreen_page, null);
		
		controls = pageView.findViewById(R.id.controls);
		screenButton = (ImageView) pageView.findViewById(R.id.screenButton);
		screenButton.setOnClickListener(new WhiteScreenClickListener(this));

		brightnessBar = (SeekBar) pageView.findViewById(R.id.brightness_bar);
		autoBrightnessBox = (CheckedTextView) pageView.findViewById(R.id.brightness_auto);
		
		brightnessBar.setOnSeekBarChangeListener(new WhiteScreenSeekBarListener(this));
		
		autoBrightnessBox.setOnClickListener(new WhiteScreenToggleListener(this));		
		
		// Runs before the page is returned so the bar's enabled state matches the checkbox.
		// Because lightOn starts false, the window brightness is reset to the default here.
		updateBrightnessControls();
		return pageView;
	}



	@Override
	public final void onResume()
	{
		super.onResume();
		
		updateBrightnessControls();
	}
	
	private void setBrightness(int brightness)
	{
		// The window brightness is overridden only while the light is on. When it is off, -1 hands
		// control back to the system whatever value was requested.
		if (lightOn){
			host.setScreenBrightness(brightness);
		}else{
			host.setScreenBrightness(-1);
		}
	}
	
	final void updateBrightnessControls()
	{
		brightnessBar.setEnabled(!autoBrightnessBox.isChecked());

		// In auto mode the window follows system brightness, and the bar only mirrors the 0..255
		// system value. In manual mode the bar's progress is floored at 30, so progress 10 yields
		// 30/255 ≈ 0.12 window brightness.
		if (autoBrightnessBox.isChecked()){
			setBrightness(-1);
			brightnessBar.setProgress(host.getSystemBrightness());
		} else {
			/* Impose a minimum brightness of 30 */
			setBrightness(Math.max(brightnessBar.getProgress(), 30));
		}
	}
}
