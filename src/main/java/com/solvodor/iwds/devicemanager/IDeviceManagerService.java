/*
 * Lets clients read and set a right-hand wearing flag across a binder. A service subclasses Stub
 * and implements both methods. Clients pass the binder they receive to asInterface and get back
 * either that local object or a Proxy. The Proxy writes the descriptor token and arguments and
 * transacts; onTransact checks the token, calls the implementation, and writes a no-exception
 * marker plus the result. Booleans travel as ints, 1 for true and 0 for false.
 */
package com.solvodor.iwds.devicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IDeviceManagerService extends IInterface  {
	public abstract boolean isWearOnRightHand() throws RemoteException;
	public abstract boolean setWearOnRightHand(boolean wearOnRightHand) throws RemoteException;
	
	public abstract static class Stub extends Binder implements IDeviceManagerService{
		/**
		 * The Proxy passes these codes to transact, and onTransact switches on them, so
		 * renumbering only one side sends calls to the wrong case or to super.
		 */
		static final int TRANSACTION_isWearOnRightHand = 1;
		static final int TRANSACTION_setWearOnRightHand = 2;
		
		public Stub()
		{
			// Registers this object under the descriptor so that queryLocalInterface in
			// asInterface finds it and same-process callers skip parceling.
			attachInterface(this, "com.solvodor.iwds.devicemanager.IDeviceManagerService");
		}
		
		public static IDeviceManagerService asInterface(IBinder obj) {
			if (obj == null)
			return null;
			// A local Stub returns itself here; a remote binder returns null and gets wrapped in a
			// Proxy.
			IInterface iin = obj.queryLocalInterface("com.solvodor.iwds.devicemanager.IDeviceManagerService");
			if((iin != null) && ((iin instanceof IDeviceManagerService)))
			{
				return (IDeviceManagerService) iin;
			}
			return new Proxy(obj);
		}
		
		public IBinder asBinder(){
			return this;
		}
		
		private static class Proxy implements IDeviceManagerService{
			private IBinder remote;
			
			Proxy(IBinder remote){
				this.remote = remote;
			}
			
			public IBinder asBinder()
			{
				return this.remote;
			}
			
			public boolean isWearOnRightHand() throws RemoteException {
				 Parcel _data = Parcel.obtain();
		         Parcel _reply = Parcel.obtain();
		         boolean _result;
		         try {
		        	 _data.writeInterfaceToken("com.solvodor.iwds.devicemanager.IDeviceManagerService");
		        	 this.remote.transact(1, _data, _reply, 0);
		        	 // Rethrows any exception the service side reported, before the result int is
		        	 // read.
		        	 _reply.readException();
		        	 _result = _reply.readInt() != 0;
		         }
		         finally {
		        	 // Recycling in finally returns the pooled parcels even when transact or
		        	 // readException throws.
		        	 _reply.recycle();
		        	 _data.recycle();
		         }
		         return _result;
			}
			
			public boolean setWearOnRightHand(boolean wearOnRightHand) throws RemoteException {
				Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        boolean _result;
		        try {
		          _data.writeInterfaceToken("com.solvodor.iwds.devicemanager.IDeviceManagerService");
		          _data.writeInt(wearOnRightHand ? 1 : 0);
		          this.remote.transact(2, _data, _reply, 0);
		          _reply.readException();
		          _result = _reply.readInt() != 0;
		        }
		        finally {
		          _reply.recycle();
		          _data.recycle();
		        }
		        return _result;
				
			}
		}
		
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			    throws RemoteException
			  {
			    switch (code)
			    {
			    default:
			      return super.onTransact(code, data, reply, flags);
				case INTERFACE_TRANSACTION:
					reply.writeString("com.solvodor.iwds.devicemanager.IDeviceManagerService");
					return true;
				case TRANSACTION_isWearOnRightHand:
					// Rejects the call when the token the Proxy wrote does not match this
					// descriptor.
					data.enforceInterface("com.solvodor.iwds.devicemanager.IDeviceManagerService");
					boolean bool1 = isWearOnRightHand();
					reply.writeNoException();
					reply.writeInt(bool1 ? 1 : 0);
					return true;
				case TRANSACTION_setWearOnRightHand:	
					data.enforceInterface("com.solvodor.iwds.devicemanager.IDeviceManagerService");
					// Any nonzero int counts as true, matching the Proxy's 1/0 encoding.
					boolean bool2 = data.readInt() != 0;
					bool2 = this.setWearOnRightHand(bool2);
					reply.writeNoException();
					reply.writeInt(bool2 ? 1 : 0);
					return true;
					
			    }
			    
			  }
	}

	
	
}
