package com.qualemex.flashlight;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of LEDService. TeslaLEDStub decodes and TeslaLEDProxy encodes each call under
 * the transaction code noted beside it.
 */
public interface ITeslaLED extends IInterface
{
	/* 1 */ boolean isOn() throws RemoteException;
	/* 2 */ boolean isSupported() throws RemoteException;
	/* 3 */ boolean hasSession() throws RemoteException;
	/* 4 */ void startTap() throws RemoteException;
	/* 5 */ void stopTap() throws RemoteException;
	/* 6 */ boolean turnOn(int minutes) throws RemoteException;
	/* 7 */ void turnOff() throws RemoteException;
	/* 8 */ boolean setStrobeRate(int rate) throws RemoteException;
	/* 9 */ boolean sendMorse(String message, boolean continuous) throws RemoteException;
	/* 10 */ boolean isPaused() throws RemoteException;
	/* 11 */ String getStatus() throws RemoteException;
	/* 12 */ void registerCallback(TeslaLEDCallbacks cb) throws RemoteException;
	/* 13 */ void unregisterCallback(TeslaLEDCallbacks cb) throws RemoteException;
}
