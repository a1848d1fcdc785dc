/*
 * Defines a Binder interface with one call, isAlive, which takes no arguments and returns nothing.
 * Stub is the receiving side. asInterface gives back the local object when the binder is in the
 * same process. Otherwise it wraps the binder in Proxy, which writes the interface token,
 * transacts, and rethrows any exception carried in the reply.
 */
package com.solvodor.iwds.slpt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISlptClockServiceCallback extends IInterface {
	public abstract void isAlive() throws RemoteException;
	public static abstract class Stub extends Binder implements ISlptClockServiceCallback {
		private static final String interfaceDescriptor = "com.solvodor.iwds.slpt.ISlptClockServiceCallback";
		/**
		 * Both Proxy and onTransact use this code, so the two sides must agree on it.
		 */
		static final int TRANSACTION_isAlive = (IBinder.FIRST_CALL_TRANSACTION + 0);
		private static class Proxy implements ISlptClockServiceCallback {
			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			public IBinder asBinder() {
				return mRemote;
			}
			public void isAlive() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(interfaceDescriptor);
					mRemote.transact(Stub.TRANSACTION_isAlive, _data, _reply, 0);
					// Rethrows on this side an exception that the remote side wrote into the
					// reply.
					_reply.readException();
				} finally {
					// The finally block recycles both parcels even when transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
		public Stub() {
			attachInterface(this, interfaceDescriptor);
		}
		public static ISlptClockServiceCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(interfaceDescriptor);
			if (((iin != null) && (iin instanceof ISlptClockServiceCallback))) {
				return (ISlptClockServiceCallback) iin;
			}
			return new Proxy(obj);
		}
		public IBinder asBinder() {
			return this;
		}
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// INTERFACE_TRANSACTION is answered with the descriptor, so a caller can ask which
			// interface this binder serves.
			case INTERFACE_TRANSACTION: {
				reply.writeString(interfaceDescriptor);
				return true;
			}
			case TRANSACTION_isAlive: {
				// Rejects a parcel whose interface token is not this descriptor before isAlive
				// runs.
				data.enforceInterface(interfaceDescriptor);
				isAlive();
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}
	}
}
