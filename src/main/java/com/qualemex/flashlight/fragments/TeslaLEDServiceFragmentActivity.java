/*
 * Base activity for the page fragments. It binds and starts the LED service between onStart and
 * onStop and owns the "Flashlight" shared preferences. It also keeps a list of LED callbacks that
 * fragments add and remove while attached. It offers window helpers for full screen,
 * preference-driven orientation and brightness, which several pages call. ledService is not set in
 * this class, so callbacks added while it is null are only kept in the list.
 */
package com.qualemex.flashlight.fragments;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.qualemex.flashlight.ITeslaLED;
import com.qualemex.flashlight.LEDService;
import com.qualemex.flashlight.TeslaLEDCallbacks;

import java.util.ArrayList;
import java.util.List;

public class TeslaLEDServiceFragmentActivity extends FragmentActivity
{
	/**
	 * Null until set from outside this class. addLedListener and removeLedListener check it before
	 * each remote call.
	 */
	protected ITeslaLED ledService;
	protected Handler handler;

	public SharedPreferences prefs;

	private int savedBrightness;

	/**
	 * Holds every added listener, including those added while ledService was null.
	 */
	List<TeslaLEDCallbacks> listeners = new ArrayList<TeslaLEDCallbacks>();

	private ServiceConnection serviceConnection = new TeslaServiceConnection(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("Flashlight", MODE_PRIVATE);
		handler = new Handler();
	}

	public void onFullScreenChanged(boolean isFullScreen)
	{

	}

	@Override
	public void onStart()
	{
		super.onStart();
		// BIND_AUTO_CREATE creates the service for the binding. startService also starts it, so it
		// does not depend on the binding that onStop releases.
		bindService(new Intent(this, LEDService.class), serviceConnection, BIND_AUTO_CREATE);
		startService(new Intent(this, LEDService.class));
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Pairs with the bind in onStart.
		unbindService(serviceConnection);
	}

	public final void applySavedSettings()
	{
		applyOrientation();
	}

	public final void applyOrientation()
	{
		int orientation;
		
		try{
			// Orientation is stored as a string. The default "-1" parses to -1, the value of
			// SCREEN_ORIENTATION_UNSPECIFIED, and unparsable text falls back to that same
			// constant.
			orientation = Integer.parseInt(prefs.getString("orientation", "-1"));
		}catch(NumberFormatException e)
		{
			orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		}
		
		setRequestedOrientation(orientation);
	}
	
	public final void setFullScreen(boolean fullscreen)
	{
		// With the "full_screen" preference on, the flag is added even when the caller passes
		// false. It is cleared only when both are off.
		if (fullscreen || prefs.getBoolean("full_screen", false))
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public final void applyAutoBrightness()
	{
		// The system setting is on a 0..255 scale. The window override is applied only in
		// automatic mode, and a missing mode setting counts as manual.
		savedBrightness = getSystemBrightness();
		if ((Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)) {
			setScreenBrightness(savedBrightness);
		}
	}

	/* -1 restores the system default brightness */
	public final void setScreenBrightness(int brightness)
	{
		Window window = getWindow();
		if (window != null) {
			// Converts from the 0..255 setting scale to the window's 0..1 scale, so 128 becomes
			// about 0.50. -1 passes through unchanged.
			float lightValue = (brightness == -1) ? -1 : brightness / 255f;
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.screenBrightness = lightValue;
			window.setAttributes(lp);
		}
	}

	public final int getSystemBrightness()
	{
		// Returns 0 if the setting is absent.
		return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
	}

	public final void addLedListener(TeslaLEDCallbacks listener)
	{
		// A RemoteException is swallowed, and the listener is added to the local list either way.
		if (ledService != null)
			try
			{
				ledService.registerCallback(listener);
			}
			catch (RemoteException e)
			{
			}
		listeners.add(listener);
	}

	public final void removeLedListener(TeslaLEDCallbacks listener)
	{
		// Same as adding: a remote failure is ignored and the listener is still removed locally.
		if (ledService != null)
			try
			{
				ledService.unregisterCallback(listener);
			}
			catch (RemoteException e)
			{
			}
		listeners.remove(listener);
	}
}
