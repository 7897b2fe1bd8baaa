/*
 * Binder callback interface that reports sent Morse characters and LED on/off changes.
 */
package com.qualemex.flashlight;

import android.os.IInterface;
import android.os.RemoteException;

public interface TeslaLEDCallbacks extends IInterface
{
	public void onCharacterSent(char c, String morse)
		throws RemoteException;
	public void onLedStateChanged(boolean on)
		throws RemoteException;
}
