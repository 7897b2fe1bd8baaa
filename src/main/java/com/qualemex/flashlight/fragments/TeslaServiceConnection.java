/*
 * Binds the activity to the LED service. On connect it stores the service interface, warns when no
 * flash method was detected under the automatic setting, syncs and registers every listener, and
 * turns the LED on if "turn_on_at_launch" is set. On disconnect it unregisters the listeners.
 */
package com.qualemex.flashlight.fragments;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.qualemex.flashlight.TeslaLEDCallbacks;
import com.qualemex.flashlight.TeslaLEDStub;

final class TeslaServiceConnection implements ServiceConnection {
	private TeslaLEDServiceFragmentActivity activity;

	TeslaServiceConnection(TeslaLEDServiceFragmentActivity teslaServiceFragmentActivity) {
		activity = teslaServiceFragmentActivity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.ledService = TeslaLEDStub.asInterface(service);
		try {
			// The warning shows only when the stored method is "auto" or no method is stored at
			// all, because "led_method" falls back to "auto".
			if(!activity.ledService.isSupported() && "auto".equals(activity.prefs.getString("led_method", "auto")))
				Toast.makeText(activity, "TeslaLED was unable to detect how to communicate with the camera flash. " +
									"It is unlikely that TeslaLED works on your phone. However you can try manually " +
									"setting a method in the Settings", Toast.LENGTH_LONG).show();
			// Each listener first gets the current state, so its UI matches before later callbacks
			// arrive.
			for(TeslaLEDCallbacks callbacks : activity.listeners) {
				callbacks.onLedStateChanged(activity.ledService.isOn());
				activity.ledService.registerCallback(callbacks);
			}
			if(activity.prefs.getBoolean("turn_on_at_launch", false))
				if(!activity.ledService.isOn())
					activity.ledService.turnOn(0);
		} catch (RemoteException e) { }
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		try {
			for(TeslaLEDCallbacks callbacks : activity.listeners)
				activity.ledService.unregisterCallback(callbacks);
		} catch (RemoteException e) { }
	}
}
