/*
 * Client side of the callback binder. Each method writes the interface token and its arguments
 * into a parcel, makes a synchronous transaction using the matching code from
 * TeslaLEDCallbacksStub, and rethrows any exception the remote side wrote into the reply.
 */
package com.qualemex.flashlight;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class TeslaLEDCallbacksProxy implements TeslaLEDCallbacks
{
	private IBinder remote;
	TeslaLEDCallbacksProxy( IBinder remote )
	{
		this.remote = remote;
	}
	@Override
	public final IBinder asBinder()
	{
		return remote;
	}
	@Override
	public final void onLedStateChanged(boolean on) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain( );
		try
		{
			data.writeInterfaceToken(TeslaLEDCallbacksStub.DESCRIPTOR);
			// Booleans travel as an int, 1 for true; the stub reads any nonzero value as true.
			data.writeInt( on ? 1 : 0 );
			remote.transact( TeslaLEDCallbacksStub.TRANSACTION_onLedStateChanged,
				 data, reply, 0);
			reply.readException( );
		} finally {
			reply.recycle( );
			data.recycle();
		}

	}
	@Override
	public final void onCharacterSent(char c, String morse) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain( );
		try
		{
			data.writeInterfaceToken(TeslaLEDCallbacksStub.DESCRIPTOR);
			// The char is widened to an int, and the stub casts it back.
			data.writeInt( c );
			data.writeString(morse);
			remote.transact( TeslaLEDCallbacksStub.TRANSACTION_onCharacterSent,
				 data, reply, 0);
			reply.readException( );
		} finally {
			reply.recycle( );
			data.recycle();
		}
	}
}
