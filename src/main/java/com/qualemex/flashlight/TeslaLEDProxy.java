/*
 * Client side of the ITeslaLED binder interface. Each method puts the interface token and any
 * arguments into a pooled Parcel, sends it with a fixed transaction code, rethrows any exception
 * reported in the reply and then decodes the result. The codes 1 to 13 and the argument order must
 * match the switch in TeslaLEDStub.onTransact, because the two sides share no other contract.
 * Booleans cross as ints, where any nonzero value is true. Both parcels are recycled in finally,
 * so they return to the pool even when the call throws.
 */
package com.qualemex.flashlight;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class TeslaLEDProxy implements ITeslaLED
{
	/**
	 * Every transaction goes to this remote binder, and asBinder hands it back so the framework
	 * can identify the remote object.
	 */
	private IBinder binder;

	TeslaLEDProxy (IBinder binder)
	{
		this.binder = binder;
	}

	@Override
	public final IBinder asBinder ()
	{
		return this.binder;
	}

	@Override
	public final boolean isOn () throws RemoteException
	{
		Parcel data = Parcel.obtain ();
		Parcel reply = Parcel.obtain ();

		try
		{
			// The token lets the receiving stub check with enforceInterface that the call is meant
			// for this interface.
			data.writeInterfaceToken ("com.qualemex.flashlight.ITeslaLED");
			// Flags of 0 make the call synchronous, so transact blocks until the stub has filled
			// reply.
			this.binder.transact (1, data, reply, 0);
			// readException must come before any result, because the stub writes its no-exception
			// header first. If the remote side reported an exception, this rethrows it here.
			reply.readException ();
			return reply.readInt () != 0;
		}
		finally
		{
			reply.recycle ();
			data.recycle ();
		}
	}

	@Override
	public final boolean isSupported () throws RemoteException
	{
		Parcel data = Parcel.obtain ();
		Parcel reply = Parcel.obtain ();

		try
		{
			data.writeInterfaceToken ("com.qualemex.flashlight.ITeslaLED");
			this.binder.transact (2, data, reply, 0);
			reply.readException ();
			return reply.readInt () != 0;
		}
		finally
		{
			reply.recycle ();
			data.recycle ();
		}
	}

	@Override
	public final boolean hasSession () throws RemoteException
	{
		Parcel data = Parcel.obtain ();
		Parcel reply = Parcel.obtain ();

		try
		{
			data.writeInterfaceToken ("com.qualemex.flashlight.ITeslaLED");
			this.binder.transact (3, data, reply, 0);
			reply.readException ();
			return reply.readInt () != 0;
		}
		finally
		{
			reply.recycle ();
			data.recycle ();
		}
	}

	@Override
	public final void startTap () throws RemoteException
	{
		Parcel data = Parcel.obtain ();
		Parcel reply = Parcel.obtain ();

		try
		{
			data.writeInterfaceToken ("com.qualemex.flashlight.ITeslaLED");
			this.binder.transact (4, data, reply, 0);
			// Void calls read no result, because the reply carries only the exception header.
			reply.readException ();
		}
		finally
		{
			reply.recycle ();
			data.recycle ();
		}
	}

	@Override
	public final void stopTap () throws RemoteException
	{
		Parcel data = Parcel.obtain ();
		Parcel reply = Parcel.obtain ();

		try
		{
			data.writeInterfaceToken ("com.qualemex.flashlight.ITeslaLED");
			this.binder.transact (5, data, reply, 0);
			reply.readException ();
		}
		finally
		{
			reply.recycle ();
			data.recycle ();
		}
	}

	@Override
	public final boolean turnOn (int minutes) throws RemoteException
	{
		Parcel data = Parcel.obtain ();
		Parcel reply = Parcel.obtain ();

		try
		{
			data.writeInterfaceToken ("com.qualemex.flashlight.ITeslaLED");
			// The minutes follow the token, which is the order the stub reads them in.
			data.writeInt (minutes);
			this.binder.transact (6, data, reply, 0);
			reply.readException ();
			return reply.readInt () != 0;
		}
		finally
		{
			reply.recycle ();
			data.recycle ();
		}
	}

	@Override
	public final void turnOff () throws RemoteException
	{
		Parcel data = Parcel.obtain ();
		Parcel reply = Parcel.obtain ();

		try
		{
			data.writeInterfaceToken ("com.qualemex.flashlight.ITeslaLED");
			this.binder.transact (7, data, reply, 0);
			reply.readException ();
		}
		finally
		{
			reply.recycle ();
			data.recycle ();
		}
	}

	@Override
	public final boolean setStrobeRate (int rate) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualemex.flashlight.ITeslaLED");
			// The rate goes after the token, which matches the single readInt the stub does for
			// code 8.
			data.writeInt(rate);
			this.binder.transact(8, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final boolean sendMorse(String message, boolean continuous) throws RemoteException {
		// _result starts true and is cleared only when the reply int is 0, so any nonzero reply
		// means success, as in the other boolean calls.
		boolean _result = true;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualemex.flashlight.ITeslaLED");
			// The string is written before the flag, and the stub reads them in that order.
			// Swapping them breaks decoding. A null message travels as a null string.
			_data.writeString(message);
			_data.writeInt(continuous ? 1 : 0);
			this.binder.transact(9, _data, _reply, 0);
			_reply.readException();
			if (_reply.readInt() == 0) {
				_result = false;
			}
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final boolean isPaused() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualemex.flashlight.ITeslaLED");
			this.binder.transact(10, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final String getStatus() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualemex.flashlight.ITeslaLED");
			this.binder.transact(11, data, reply, 0);
			reply.readException();
			// The status comes back as a string, and a null status arrives as null.
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void registerCallback(TeslaLEDCallbacks cb)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualemex.flashlight.ITeslaLED");
			// A null callback is sent as a null binder instead of throwing here.
			IBinder iBinder = cb != null ? cb.asBinder() : null;
			// Sending a strong binder gives the service a live reference through which it can call
			// back into this caller's callback object.
			_data.writeStrongBinder(iBinder);
			this.binder.transact(12, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void unregisterCallback(TeslaLEDCallbacks cb)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualemex.flashlight.ITeslaLED");
			IBinder iBinder = cb != null ? cb.asBinder() : null;
			_data.writeStrongBinder(iBinder);
			// Code 13 mirrors registration and sends the same binder, so the service can match the
			// callback it should drop.
			this.binder.transact(13, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
