/*
 * Server side of the ITeslaLED binder interface. onTransact reads the transaction code, checks the
 * interface token, unpacks arguments in the order TeslaLEDProxy writes them, calls the abstract
 * method a subclass supplies, and writes a no-exception header followed by any result. asInterface
 * returns this object when the binder lives in the same process, and otherwise wraps the binder in
 * a TeslaLEDProxy.
 */
package com.qualemex.flashlight;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TeslaLEDStub extends Binder implements ITeslaLED
{
	public TeslaLEDStub ()
	{
		// Attaching this object under the descriptor is what lets queryLocalInterface in
		// asInterface find it for callers in the same process.
		this.attachInterface (this, "com.qualemex.flashlight.ITeslaLED");
	}

	public static ITeslaLED asInterface (IBinder binder)
	{
		if (binder == null)
			return null;

		IInterface local = binder.queryLocalInterface ("com.qualemex.flashlight.ITeslaLED");

		// Callers in the same process get the stub itself, so their calls skip parceling entirely.
		if (local != null && (local instanceof ITeslaLED))
			return (ITeslaLED) local;
		
		return new TeslaLEDProxy (binder);
	}

	@Override
	public IBinder asBinder ()
	{
		return this;
	}

	@Override
	public boolean onTransact (int command, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (command)
		{
		// Interface descriptor query
		case INTERFACE_TRANSACTION:
			// The descriptor query is answered without an enforceInterface check, since it only
			// asks which interface this is.
			reply.writeString ("com.qualemex.flashlight.ITeslaLED");
			return true;
		case 1:
			// enforceInterface throws SecurityException if the caller's token differs, so a
			// mismatched caller fails before the method runs.
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");

			boolean on = this.isOn ();
			reply.writeNoException ();
			reply.writeInt (on ? 1 : 0);
			return true;
		case 2:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");

			boolean supported = this.isSupported ();
			reply.writeNoException ();
			reply.writeInt (supported ? 1 : 0);
			return true;
		case 3:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");

			boolean hasSession = this.hasSession ();
			reply.writeNoException ();
			reply.writeInt (hasSession ? 1 : 0);
			return true;
		case 4:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");
			this.startTap ();
			reply.writeNoException ();
			return true;
		case 5:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");
			this.stopTap ();
			reply.writeNoException ();
			return true;
		case 6:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");

			boolean turnedOn = this.turnOn (data.readInt ());
			reply.writeNoException ();
			reply.writeInt (turnedOn ? 1 : 0);
			return true;
		case 7:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");
			this.turnOff ();
			reply.writeNoException ();
			return true;
		case 8:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");

			boolean strobing = this.setStrobeRate (data.readInt ());
			reply.writeNoException ();
			reply.writeInt (strobing ? 1 : 0);
			return true;
		case 9:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");

			// Java evaluates arguments left to right, so the string is read before the flag,
			// matching the proxy's write order.
			boolean sent = this.sendMorse (data.readString (), data.readInt () != 0);
			reply.writeNoException ();
			reply.writeInt (sent ? 1 : 0);
			return true;
		case 10:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");
			boolean paused = isPaused();
			reply.writeNoException();
			reply.writeInt(paused ? 1 : 0);
			return true;
		case 11:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");
			String status = getStatus();
			reply.writeNoException();
			reply.writeString(status);
			return true;
		case 12:
			data.enforceInterface ("com.qualemex.flashlight.ITeslaLED");
			registerCallback(TeslaLEDCallbacksStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
	    case 13:
	    	data.enforceInterface("com.qualemex.flashlight.ITeslaLED");
	    	unregisterCallback(TeslaLEDCallbacksStub.asInterface(data.readStrongBinder()));
	    	reply.writeNoException();
	    	return true;
		default:
			// Unknown codes fall through to Binder, which handles the framework's own transactions
			// and returns false for the rest.
			return super.onTransact (command, data, reply, flags);
		}
	}
}
