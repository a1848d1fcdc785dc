/*
 * Declares a Binder interface with two one-way-in calls, startSync and insert, plus the Stub/Proxy
 * pair that carries them between processes. A client wraps an IBinder with Stub.asInterface and
 * gets either the in-process object or a Proxy. The Proxy writes the interface token and arguments
 * into a Parcel and transacts with a fixed code. The remote Stub.onTransact checks the token,
 * reads the arguments in the same order and dispatches to the implementation.
 */
package com.normezo.watch.wearubc;

import android.content.ContentValues;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUbcService extends IInterface {

	void startSync(int flag) throws RemoteException;

	void insert(ContentValues cv) throws RemoteException;

	abstract class Stub extends Binder implements IUbcService {

		private static final String DESCRIPTOR = "com.normezo.watch.wearubc.IUbcService";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION; Proxy and onTransact must use the same
		 * values, so inserting a method shifts both sides.
		 */
		private static final int TRANSACTION_startSync = (IBinder.FIRST_CALL_TRANSACTION + 0);
		private static final int TRANSACTION_insert = (IBinder.FIRST_CALL_TRANSACTION + 1);

		public static IUbcService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// This is non-null only when the binder lives in this process under this descriptor,
			// so direct calls skip parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IUbcService)) {
				return (IUbcService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_startSync:
				// Rejects a parcel whose leading token does not match DESCRIPTOR before any
				// argument is read.
				data.enforceInterface(DESCRIPTOR);
				final int flag = data.readInt();
				startSync(flag);
				reply.writeNoException();
				return true;
			case TRANSACTION_insert:
				data.enforceInterface(DESCRIPTOR);
				ContentValues cv = null;
				// The leading int marks presence: 0 stands for a null ContentValues and 1 for a
				// parcelled one, matching Proxy.insert.
				if (data.readInt() != 0) {
					cv = ContentValues.CREATOR.createFromParcel(data);
				}
				insert(cv);
				reply.writeNoException();
				return true;
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IUbcService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void insert(ContentValues cv) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (cv != null) {
						_data.writeInt(1);
						cv.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_insert, _data, _reply, 0);
					// Rethrows any exception the remote side wrote; after writeNoException it
					// returns normally.
					_reply.readException();
				} finally {
					// Both pooled Parcels are recycled in finally so they go back even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void startSync(int flag) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(flag);
					mRemote.transact(Stub.TRANSACTION_startSync, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
