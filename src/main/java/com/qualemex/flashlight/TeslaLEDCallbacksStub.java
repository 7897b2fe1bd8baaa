/*
 * Receiving side of the callback binder. Subclasses implement the two callbacks, and onTransact
 * reads each parcel in the order the proxy wrote it, then calls the matching callback. asInterface
 * returns the local object when the binder lives in this process, wraps any other binder in a
 * proxy, and returns null for null.
 */
package com.qualemex.flashlight;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TeslaLEDCallbacksStub
	 extends Binder implements TeslaLEDCallbacks
{
	static final String DESCRIPTOR = "com.qualemex.flashlight.ITeslaLEDCallbacks";
	static final int TRANSACTION_onLedStateChanged = 1;
	static final int TRANSACTION_onCharacterSent = 2;

	public TeslaLEDCallbacksStub( )
	{
		// Registers this object under DESCRIPTOR, so queryLocalInterface finds it within the
		// process.
		attachInterface(this, DESCRIPTOR);
	}

	public static TeslaLEDCallbacks asInterface(IBinder obj) {
		TeslaLEDCallbacks in;
        if (obj == null) {
            in = null;
        } else {
            IInterface iin = obj.queryLocalInterface( DESCRIPTOR );
            if ( iin != null && iin instanceof TeslaLEDCallbacks ) {
                in = (TeslaLEDCallbacks)iin;
            } else {
            	in = new TeslaLEDCallbacksProxy( obj );
            }
        }
        return in;
    }

    @Override
    public IBinder asBinder( ) {
        return this;
    }

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
		{
		switch ( code )
		{
		case INTERFACE_TRANSACTION:
		{
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onLedStateChanged:
		{
			// A parcel whose token is not DESCRIPTOR is rejected with a SecurityException.
			data.enforceInterface(DESCRIPTOR);
			boolean onoff = 0 != data.readInt( );
			this.onLedStateChanged( onoff );
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onCharacterSent:
		{
			data.enforceInterface(DESCRIPTOR);
			char charsent = (char) data.readInt( );
			String morse = data.readString();
			this.onCharacterSent(charsent, morse);
			reply.writeNoException();
			return true;
		}
		}
		// Codes not handled above fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
