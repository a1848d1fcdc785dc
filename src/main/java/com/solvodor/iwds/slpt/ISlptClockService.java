/*
 * Defines a Binder contract for a clock service and the client and service ends that carry its
 * calls between processes, covering a mode named slpt, sport, distance and heart rate values, key
 * and vibrator settings, owner locks, callbacks, and picture and view data. Callers get an
 * instance from Stub.asInterface, which returns the object itself when the service is in the same
 * process, or else a Proxy that writes each call into a Parcel under a transaction code and blocks
 * on transact. On the service side, a subclass of Stub receives the parcel in onTransact, checks
 * the interface token, reads the arguments back, calls the matching abstract method, and writes
 * the no-exception marker followed by any boolean result. The two ends share only the descriptor
 * string and the transaction code table, and for each method the proxy's write order must match
 * the stub's read order.
 */
package com.solvodor.iwds.slpt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because any call may go through the Proxy and cross a
 * process boundary, where transact itself can fail.
 */
public interface ISlptClockService extends IInterface {
	/**
	 * A service implements the abstract methods by extending Stub. The constructor registers the
	 * object under the descriptor, so a caller in the same process gets it back from asInterface
	 * and calls it directly.
	 */
	public static abstract class Stub extends Binder implements
			ISlptClockService {
		/**
		 * Client side of the interface. Each method writes the interface token and then its
		 * arguments in a fixed order, sends a blocking transaction with flags 0, and rethrows any
		 * exception the service reported. Both parcels are recycled in finally, so they are
		 * released even when transact or readException throws.
		 */
		private static class Proxy implements ISlptClockService {
			/**
			 * Handle to the service binder, set once in the constructor and never reassigned.
			 * Every method of this proxy sends its transaction through it.
			 */
			private IBinder mRemote;

			/**
			 * The handle is stored without a null check. asInterface only builds a Proxy after it
			 * has seen a non-null binder.
			 */
			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				// Returns the remote handle itself rather than a wrapper, so comparing asBinder
				// results compares the underlying service binder.
				return mRemote;
			}

			/**
			 * Sends only the owner name; what gets cleared for that owner is decided by the
			 * service.
			 */
			public void clearAllClock(String ownerName)
					throws RemoteException {
				// globalData holds the request and replyData receives the answer. Both come from
				// the Parcel pool, and each is handed back exactly once in the finally block.
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					mRemote.transact(Stub.TRANSACTION_clearAllClock, globalData,
							replyData, 0);
					// readException comes before any reply value, because the stub writes the
					// no-exception marker first.
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void clearPictureGroup(String ownerName)
					throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					// Only the transaction code tells this call apart from clearAllClock, whose
					// request is built in exactly the same way.
					mRemote.transact(Stub.TRANSACTION_clearPictureGroup, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * Sends only the interface token. The stub reads nothing after enforceInterface for
			 * this code, so adding an argument means changing both ends.
			 */
			public void disableLowBattery() throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					// If the service process has died, transact throws here and readException is
					// never reached, but finally still recycles both parcels.
					mRemote.transact(Stub.TRANSACTION_disableLowBattery, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * Carries no arguments and returns nothing, so the call cannot report the new state. A
			 * caller that needs it sends slptIsEnabled afterwards.
			 */
			public void disableSlpt() throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					mRemote.transact(Stub.TRANSACTION_disableSlpt, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			public void disableSportMode() throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					mRemote.transact(Stub.TRANSACTION_disableSportMode, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			public void enableLowBattery() throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					mRemote.transact(Stub.TRANSACTION_enableLowBattery, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			public void enableSlpt() throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					mRemote.transact(Stub.TRANSACTION_enableSlpt, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			public void enableSportMode() throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					mRemote.transact(Stub.TRANSACTION_enableSportMode,
							globalData, replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * Sends no data and gets no value back. Its use is the round trip itself: transact
			 * throws when the binder cannot be reached, and readException rethrows what the
			 * service reported, so a normal return means the service answered.
			 */
			public void isAlive() throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					mRemote.transact(Stub.TRANSACTION_isAlive, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * Returns true only when the service replies with a nonzero int. On a thrown exception
			 * no value is returned, and the default false is never seen by the caller.
			 */
			public boolean lockService(String ownerName) throws RemoteException {
				// The initial false is only a placeholder. It is overwritten after a successful
				// readException, and on an exception the method never returns it.
				boolean _result = false;

				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					mRemote.transact(Stub.TRANSACTION_lockService, globalData,
							replyData, 0);
					replyData.readException();
					// Read after readException to match the stub, which writes the result after
					// writeNoException.
					_result = (replyData.readInt() != 0);
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
				return _result;
			}

			/**
			 * The callback goes out as a binder so the service can call back into this process; a
			 * null cbk sends a null binder.
			 */
			public boolean registerCallback(String ownerName,
					ISlptClockServiceCallback cbk) throws RemoteException {
				// Stays null when cbk is null, and that null is what writeStrongBinder sends.
				IBinder cbkBinder = null;
				boolean _result = false;

				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					// store cbk in globalData
					if (cbk != null) {
						cbkBinder = cbk.asBinder();
					}
					// writeStrongBinder accepts null, so registering with no callback still sends
					// a well-formed parcel.
					globalData.writeStrongBinder(cbkBinder);
					mRemote.transact(Stub.TRANSACTION_registerCallback,
							globalData, replyData, 0);
					replyData.readException();
					_result = (replyData.readInt() != 0);
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
				return _result;
			}

			/**
			 * Owner name is written before the index; the stub reads them in that same order.
			 */
			public void selectClockIndex(String ownerName, int clockIndex)
					throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					// The int follows the string directly. If the stub read them the other way,
					// readInt would consume part of the string's encoding.
					globalData.writeInt(clockIndex);
					mRemote.transact(Stub.TRANSACTION_selectClockIndex, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * The period is written as-is with no range check, so negative or zero values reach
			 * the stub exactly as given.
			 */
			public void setClockPeriod(int period) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(period);
					mRemote.transact(Stub.TRANSACTION_setClockPeriod, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void setClockSlptMode(int mode) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(mode);
					mRemote.transact(Stub.TRANSACTION_setClockSlptMode, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void setHourFormat(int format) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(format);
					mRemote.transact(Stub.TRANSACTION_setHourFormat, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void setKeyWakeupStatus(int status) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_setKeyWakeupStatus, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void setLastHeartrate(int heartrate) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(heartrate);
					mRemote.transact(Stub.TRANSACTION_setLastHeartrate, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void setLongUpKeyStatus(int status) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_setLongUpKeyStatus, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void setMeasurement(int measurement) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(measurement);
					mRemote.transact(Stub.TRANSACTION_setMeasurement, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void setSafeHeartrate(int heartrate) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(heartrate);
					mRemote.transact(Stub.TRANSACTION_setSafeHeartrate, globalData,
							replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void setSportStopTime(long time) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeLong(time);
					mRemote.transact(Stub.TRANSACTION_setSportStopTime, globalData,
							replyData, 0);
					replyData.readException();

				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * The step count is written as a single int, so values above Integer.MAX_VALUE cannot
			 * be expressed through this call.
			 */
			public void setTargetSportStep(int step) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(step);
					mRemote.transact(Stub.TRANSACTION_setTargetSportStep,
							globalData, replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * Distance is sent as a float and read back with readFloat; there is no range check on
			 * either side.
			 */
			public void setTodayDistance(float distance) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeFloat(distance);
					mRemote.transact(Stub.TRANSACTION_setTodayDistance,
							globalData, replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * Same float layout as setTodayDistance, so the two are separated only by codes 7 and
			 * 6.
			 */
			public void setTotalDistance(float distance) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeFloat(distance);
					mRemote.transact(Stub.TRANSACTION_setTotalDistance,
							globalData, replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			@Override
			public void setWakeUpVibratorStatus(int status)
					throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();

				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_setWakeUpVibratorStatus,
							globalData, replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * Sends no arguments and reads one int after readException. For example, a reply int
			 * of 1 gives true and 0 gives false.
			 */
			public boolean slptIsEnabled() throws RemoteException {
				boolean _result = false;

				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					mRemote.transact(Stub.TRANSACTION_slptIsEnabled,
							globalData, replyData, 0);
					replyData.readException();
					_result = (replyData.readInt() != 0);
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
				return _result;
			}

			/**
			 * Same layout as lockService: the owner name goes out and an int comes back, with any
			 * nonzero value read as true.
			 */
			public boolean unlockService(String ownerName)
					throws RemoteException {
				boolean _result = false;
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					mRemote.transact(Stub.TRANSACTION_unlockService,
							globalData, replyData, 0);
					replyData.readException();
					_result = (replyData.readInt() != 0);
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
				return _result;
			}
			/**
			 * Same wire layout as registerCallback, so the service can match the callback by its
			 * binder.
			 */
			public boolean unregisterCallback(String ownerName,
					ISlptClockServiceCallback cbk) throws RemoteException {
				IBinder cbkBinder = null;
				boolean _result = false;

				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					// store cbk in globalData
					if (cbk != null) {
						cbkBinder = cbk.asBinder();
					}
					// A null cbk sends a null binder here too. What the service does with a null
					// callback on unregister is left to its implementation.
					globalData.writeStrongBinder(cbkBinder);
					mRemote.transact(Stub.TRANSACTION_unregisterCallback,
							globalData, replyData, 0);
					replyData.readException();
					_result = (replyData.readInt() != 0);
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
				return _result;
			}

			/**
			 * Sends two strings in order, owner name then dir. writeString accepts null and
			 * readString returns it, so either may arrive as null.
			 */
			@Override
			public void writePictureGroup(String ownerName, String dir)
					throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					globalData.writeString(dir);
					
					mRemote.transact(Stub.TRANSACTION_writePictureGroup,
							globalData, replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			
			}

			/**
			 * A null pictures array is written as length -1 and comes back from createTypedArray
			 * as null. A null oPictureTypes likewise comes back from createIntArray as null.
			 */
			@Override
			public void writePictureRle(String ownerName,
					PictureInfo[] pictures,int[] oPictureTypes)
					throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					// Typed array layout is length then, per element, a presence int and the
					// element body; the stub rebuilds it with PictureInfo.CREATOR, so the two
					// sides must keep this pairing.
					globalData.writeTypedArray(pictures, 0);
					// The int array goes after the pictures, and the stub reads it after the typed
					// array, so these two writes cannot swap without breaking the read order on
					// the service side.
					globalData.writeIntArray(oPictureTypes);
					mRemote.transact(Stub.TRANSACTION_writePictureRle,
							globalData, replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			
			}

			@Override
			public void writePreDrawedPicture(String ownerName,
					PreDrawedPictureInfo info) throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					// A leading 1 or 0 marks whether a PreDrawedPictureInfo follows, so a null
					// info travels as a single 0 and the stub passes null on rather than calling
					// createFromParcel.
					if (info != null) {
						globalData.writeInt(1);
						// The body follows the flag at once, so the CREATOR on the stub side
						// starts reading exactly where writeToParcel began writing.
						info.writeToParcel(globalData, 0);
					} else {
						globalData.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_writePreDrawedPicture,
							globalData, replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}

			/**
			 * The byte array carries its own length, so a null or empty array can be sent.
			 */
			@Override
			public void writeSview(String ownerName, byte[] bin)
					throws RemoteException {
				Parcel globalData = Parcel.obtain();
				Parcel replyData = Parcel.obtain();
				try {
					globalData
							.writeInterfaceToken("com.solvodor.iwds.slpt.ISlptClockService");
					globalData.writeString(ownerName);
					// A null array is written as length -1 and an empty one as length 0, and the
					// stub's createByteArray tells these two cases apart.
					globalData.writeByteArray(bin);
					mRemote.transact(Stub.TRANSACTION_writeSview,
							globalData, replyData, 0);
					replyData.readException();
				} finally {
					replyData.recycle();
					globalData.recycle();
				}
			}
		}

		/**
		 * Used by attachInterface and by queryLocalInterface in asInterface. The proxy and
		 * onTransact repeat the same text as a literal, so every copy must match, or
		 * enforceInterface rejects the call.
		 */
		private static final String DESCRIPTOR = "com.solvodor.iwds.slpt.ISlptClockService";
		/**
		 * Transaction codes are the wire contract between proxy and stub. Each name must map to
		 * one offset from FIRST_CALL_TRANSACTION, and both ends must be built from the same table,
		 * or calls land on the wrong method.
		 */
		private static final int TRANSACTION_isAlive = (IBinder.FIRST_CALL_TRANSACTION + 0);
		/**
		 * FIRST_CALL_TRANSACTION is 1, so this code is 1 + 1 = 2, and isAlive above is 1 + 0 = 1.
		 */
		private static final int TRANSACTION_enableSlpt = (IBinder.FIRST_CALL_TRANSACTION + 1);
		private static final int TRANSACTION_disableSlpt = (IBinder.FIRST_CALL_TRANSACTION + 2);
		private static final int TRANSACTION_slptIsEnabled = (IBinder.FIRST_CALL_TRANSACTION + 3);
		private static final int TRANSACTION_setClockPeriod = (IBinder.FIRST_CALL_TRANSACTION + 4);
		private static final int TRANSACTION_setTargetSportStep = (IBinder.FIRST_CALL_TRANSACTION + 5);
		private static final int TRANSACTION_setTodayDistance = (IBinder.FIRST_CALL_TRANSACTION + 6);
		private static final int TRANSACTION_setTotalDistance = (IBinder.FIRST_CALL_TRANSACTION + 7);
		private static final int TRANSACTION_setLastHeartrate = (IBinder.FIRST_CALL_TRANSACTION + 8);
		private static final int TRANSACTION_setSafeHeartrate = (IBinder.FIRST_CALL_TRANSACTION + 9);
		private static final int TRANSACTION_setMeasurement = (IBinder.FIRST_CALL_TRANSACTION + 10);
		private static final int TRANSACTION_setHourFormat = (IBinder.FIRST_CALL_TRANSACTION + 11);
		private static final int TRANSACTION_setSportStopTime = (IBinder.FIRST_CALL_TRANSACTION + 12);
		private static final int TRANSACTION_setLongUpKeyStatus = (IBinder.FIRST_CALL_TRANSACTION + 13);
		private static final int TRANSACTION_setKeyWakeupStatus = (IBinder.FIRST_CALL_TRANSACTION + 14);
		private static final int TRANSACTION_setWakeUpVibratorStatus = (IBinder.FIRST_CALL_TRANSACTION + 15);
		private static final int TRANSACTION_enableSportMode = (IBinder.FIRST_CALL_TRANSACTION + 16);
		private static final int TRANSACTION_disableSportMode = (IBinder.FIRST_CALL_TRANSACTION + 17);
		private static final int TRANSACTION_enableLowBattery = (IBinder.FIRST_CALL_TRANSACTION + 18);
		private static final int TRANSACTION_disableLowBattery = (IBinder.FIRST_CALL_TRANSACTION + 19);
		private static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 20);
		private static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 21);
		private static final int TRANSACTION_lockService = (IBinder.FIRST_CALL_TRANSACTION + 22);
		private static final int TRANSACTION_clearAllClock = (IBinder.FIRST_CALL_TRANSACTION + 23);
		private static final int TRANSACTION_selectClockIndex = (IBinder.FIRST_CALL_TRANSACTION + 24);
		private static final int TRANSACTION_writeSview = (IBinder.FIRST_CALL_TRANSACTION + 25);
		private static final int TRANSACTION_clearPictureGroup = (IBinder.FIRST_CALL_TRANSACTION + 26);
		private static final int TRANSACTION_writePictureGroup = (IBinder.FIRST_CALL_TRANSACTION + 27);
		private static final int TRANSACTION_writePictureRle = (IBinder.FIRST_CALL_TRANSACTION + 28);
		/**
		 * Offset 29 gives code 30. The offsets from 0 up to here run without gaps.
		 */
		private static final int TRANSACTION_writePreDrawedPicture = (IBinder.FIRST_CALL_TRANSACTION + 29);
		/**
		 * unlockService and setClockSlptMode take offsets 30 and 31 although they sit elsewhere in
		 * the method list, so codes follow this table, not the declaration order of the interface.
		 */
		private static final int TRANSACTION_unlockService = (IBinder.FIRST_CALL_TRANSACTION + 30);
		/**
		 * Offset 31 gives code 32, the highest in use. A new method needs an offset that appears
		 * nowhere in this table.
		 */
		private static final int TRANSACTION_setClockSlptMode = (IBinder.FIRST_CALL_TRANSACTION + 31);

		public Stub() {
			// Records this object with the descriptor, which lets queryLocalInterface return it in
			// asInterface instead of a Proxy.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The stub is itself the binder, so handing it to another process gives that process the
		 * handle its Proxy will wrap.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Returns null for a null binder. When the binder lives in this process,
		 * queryLocalInterface gives the object itself and calls run directly without parceling;
		 * otherwise a Proxy wraps the binder.
		 */
		public static ISlptClockService asInterface(IBinder binder) {
			ISlptClockService _clockService = null;
			if (binder != null) {
				IInterface _interface = binder.queryLocalInterface(DESCRIPTOR);
				// A local object registered under this descriptor but not of this type fails the
				// instanceof check and falls through to the Proxy branch.
				if (_interface != null && _interface instanceof ISlptClockService) {
					_clockService = ((ISlptClockService) _interface);
				} else {
					// Each call makes a new Proxy. Separate proxies for the same binder share
					// nothing except mRemote.
					_clockService = new Proxy(binder);
				}
			}
			return _clockService;
		}

		/**
		 * Every case checks the interface token before reading arguments, so a parcel built for
		 * another interface is rejected. Arguments are read in the same order the proxy wrote
		 * them. Unknown codes fall through to Binder.onTransact.
		 */
		public boolean onTransact(int Code, Parcel Data, Parcel Reply, int Flags)
				throws RemoteException {
			// Each case returns true once it has handled its code. Only codes not matched here
			// reach the super call at the end.
			switch (Code) {
			// Answers the descriptor query used to identify this interface; no token check applies
			// to this code.
			case INTERFACE_TRANSACTION:
				Reply.writeString("com.solvodor.iwds.slpt.ISlptClockService");
				return true;

			// If isAlive throws, writeNoException is skipped, so the reply never gets the success
			// marker that the proxy's readException checks for.
			case TRANSACTION_isAlive:
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				this.isAlive();
				Reply.writeNoException();
				return true;

			case TRANSACTION_enableSlpt:
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				this.enableSlpt();
				Reply.writeNoException();
				return true;

			case TRANSACTION_disableSlpt:
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				this.disableSlpt();
				Reply.writeNoException();
				return true;

			case TRANSACTION_slptIsEnabled: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				// The result is computed before any reply is written, so an exception from
				// slptIsEnabled leaves neither the marker nor the result int in the reply.
				boolean _result = this.slptIsEnabled();
				Reply.writeNoException();
				// Booleans travel as an int, 1 for true and 0 for false; the proxy treats any
				// nonzero value as true.
				Reply.writeInt((_result) ? 1 : 0);
				return true;
			}

			case TRANSACTION_setClockPeriod: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				// Reads the one int the proxy's setClockPeriod wrote after the token. Only its
				// position in the parcel matters, not the local variable name.
				int tmpPeriod = Data.readInt();
				this.setClockPeriod(tmpPeriod);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setTargetSportStep: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				int step = Data.readInt();
				this.setTargetSportStep(step);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setTodayDistance: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				// readFloat pairs with the proxy's writeFloat. Reading the float as an int would
				// turn its raw bits into the wrong number.
				float distance = Data.readFloat();
				this.setTodayDistance(distance);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setTotalDistance: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				float distance = Data.readFloat();
				this.setTotalDistance(distance);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setLastHeartrate: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				// Only the order in the parcel links this value to the proxy's argument; the
				// variable name plays no part.
				int hartrate = Data.readInt();
				this.setLastHeartrate(hartrate);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setSafeHeartrate: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				int safeHeartrate = Data.readInt();
				this.setSafeHeartrate(safeHeartrate);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setMeasurement: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				int measurement = Data.readInt();
				this.setMeasurement(measurement);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setHourFormat: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				int format = Data.readInt();
				this.setHourFormat(format);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setSportStopTime: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				// Consumes eight bytes, matching the writeLong in the proxy's setSportStopTime.
				long stopTime = Data.readLong();
				this.setSportStopTime(stopTime);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setLongUpKeyStatus: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				int status = Data.readInt();
				this.setLongUpKeyStatus(status);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setKeyWakeupStatus: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				int status = Data.readInt();
				this.setKeyWakeupStatus(status);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_setWakeUpVibratorStatus: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				int status = Data.readInt();
				this.setWakeUpVibratorStatus(status);
				Reply.writeNoException();
				return true;
			}

			// The braces give each case its own scope, so cases can reuse local names such as
			// status and distance.
			case TRANSACTION_enableSportMode: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				this.enableSportMode();
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_disableSportMode: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				this.disableSportMode();
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_enableLowBattery: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				this.enableLowBattery();
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_disableLowBattery: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				this.disableLowBattery();
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_registerCallback: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				// The owner name is read before the binder, matching the order the proxy wrote
				// them in.
				String ownerName = Data.readString();
				// A null binder from the proxy yields a null callback here, so registerCallback
				// may receive null.
				ISlptClockServiceCallback _cbk = ISlptClockServiceCallback.Stub
						.asInterface(Data.readStrongBinder());
				// The boolean returned by the implementation is sent back after writeNoException
				// as 1 or 0.
				boolean _result = this.registerCallback(ownerName, _cbk);
				Reply.writeNoException();
				Reply.writeInt((_result) ? 1 : 0);
				return true;
			}

			case TRANSACTION_unregisterCallback: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String ownerName = Data.readString();
				// Reads the binder the same way registerCallback does, so both calls receive
				// callbacks built from the same kind of handle.
				ISlptClockServiceCallback _cbk = ISlptClockServiceCallback.Stub
						.asInterface(Data.readStrongBinder());
				boolean _result = this.unregisterCallback(ownerName, _cbk);
				Reply.writeNoException();
				Reply.writeInt((_result) ? 1 : 0);
				return true;
			}

			case TRANSACTION_lockService: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String ownerName = Data.readString();
				// The lock decision is made entirely by the implementation. This case only moves
				// the owner name in and the boolean out.
				boolean _result = this.lockService(ownerName);
				Reply.writeNoException();
				Reply.writeInt((_result) ? 1 : 0);
				return true;
			}
			
			case TRANSACTION_unlockService: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String ownerName = Data.readString();
				// This case sits next to lockService even though its code is 30, since switch
				// order has no effect on dispatch.
				boolean _result = this.unlockService(ownerName);
				Reply.writeNoException();
				Reply.writeInt((_result) ? 1 : 0);
				return true;
			}

			case TRANSACTION_clearAllClock: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String ownerName = Data.readString();
				this.clearAllClock(ownerName);
				Reply.writeNoException();
				return true;
			}

			case TRANSACTION_selectClockIndex: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String ownerName = Data.readString();
				// The string comes first and the int second, the same order selectClockIndex wrote
				// them in on the proxy side.
				int clockIndex = Data.readInt();
				this.selectClockIndex(ownerName, clockIndex);
				Reply.writeNoException();
				return true;
			}
			case TRANSACTION_writeSview: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String ownerName = Data.readString();
				// createByteArray returns null when the proxy wrote a null array, so writeSview
				// may receive null.
				byte [] _data = Data.createByteArray();
				this.writeSview(ownerName,_data);
				Reply.writeNoException();
				return true;
			}
			case TRANSACTION_clearPictureGroup: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String owner = Data.readString();
				
				// Passes the owner name through unchanged, so a null written by the proxy arrives
				// as null.
				this.clearPictureGroup(owner);
				Reply.writeNoException();
				return true;
			}
			case TRANSACTION_writePictureGroup: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String owner = Data.readString();
				
				String dir = Data.readString();
				
				// owner and dir are passed in the order they were read, which is the order the
				// proxy wrote them in.
				this.writePictureGroup(owner, dir);
				Reply.writeNoException();
				return true;
			}
			case TRANSACTION_writePictureRle: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String owner = Data.readString();
				// createTypedArray reads the length, then for each slot a presence int and, when
				// it is set, a PictureInfo built by the CREATOR. A slot written as null stays
				// null, and a length of -1 yields a null array.
				PictureInfo[] pictures = Data.createTypedArray(PictureInfo.CREATOR);
				// The int array must be read only after the whole typed array has been consumed,
				// or its length would be taken from picture data.
				int[] _data = Data.createIntArray();
				this.writePictureRle(owner, pictures,_data);
				Reply.writeNoException();
				return true;
			}
			case TRANSACTION_writePreDrawedPicture: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				String ownerName = Data.readString();
				PreDrawedPictureInfo info = null;
				// Mirrors the presence flag written by the proxy; any nonzero value means the info
				// body follows and must be consumed here.
				if (0 != Data.readInt()) {
					// createFromParcel must read exactly what the proxy's writeToParcel wrote,
					// since it works from the current position in Data.
					info = PreDrawedPictureInfo.CREATOR.createFromParcel(Data);
				}
				this.writePreDrawedPicture(ownerName, info);
				Reply.writeNoException();
				return true;
			}
			case TRANSACTION_setClockSlptMode: {
				Data.enforceInterface("com.solvodor.iwds.slpt.ISlptClockService");
				// Reads the mode int sent by the proxy's setClockSlptMode and passes it on as
				// status.
				int status = Data.readInt();
				this.setClockSlptMode(status);
				Reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above, including unknown ones, go to Binder, which returns false
			// for them.
			return super.onTransact(Code, Data, Reply, Flags);
		}
	}

	void clearAllClock(String ownerName) throws RemoteException;

	void clearPictureGroup(String ownerName) throws RemoteException;

	void disableLowBattery() throws RemoteException;

	void disableSlpt() throws RemoteException;

	void disableSportMode() throws RemoteException;

	void enableLowBattery() throws RemoteException;

	void enableSlpt() throws RemoteException;

	void enableSportMode() throws RemoteException;

	void isAlive() throws RemoteException;

	/**
	 * Through the proxy, the result arrives as an int that is tested for nonzero. A local instance
	 * returns the implementation's value directly.
	 */
	boolean lockService(String ownerName) throws RemoteException;

	/**
	 * callBack may be null. A null reaches the implementation either as null directly or through a
	 * null binder in the parcel.
	 */
	boolean registerCallback(String ownerName, ISlptClockServiceCallback callBack) throws RemoteException;

	void selectClockIndex(String ownerName, int clockIndex)
			throws RemoteException;

	void setClockPeriod(int period) throws RemoteException;

	void setHourFormat(int format) throws RemoteException;

	void setKeyWakeupStatus(int status) throws RemoteException;

	void setLastHeartrate(int heartrate) throws RemoteException;

	void setLongUpKeyStatus(int status) throws RemoteException;

	void setMeasurement(int measurement) throws RemoteException;

	void setSafeHeartrate(int heartrate) throws RemoteException;

	/**
	 * Through the proxy, stopTime travels as a long, so the full 64-bit range is kept.
	 */
	void setSportStopTime(long stopTime) throws RemoteException;

	void setTargetSportStep(int step) throws RemoteException;

	void setTodayDistance(float distance) throws RemoteException;

	void setTotalDistance(float distance) throws RemoteException;

	void setWakeUpVibratorStatus(int status) throws RemoteException;

	boolean slptIsEnabled() throws RemoteException;

	boolean unlockService(String ownerName) throws RemoteException;

	boolean unregisterCallback(String ownerName, ISlptClockServiceCallback callBack) throws RemoteException;

	void writePictureGroup(String ownerName,String dir) throws RemoteException;

	/**
	 * pictures and oPictureTypes are sent as two separate arrays. The transport does not check
	 * that their lengths match.
	 */
	void writePictureRle(String ownerName,PictureInfo[] pictures,int[] oPictureTypes) throws RemoteException;

	/**
	 * info may be null. The proxy then sends only a zero flag, and the stub passes null to the
	 * implementation.
	 */
	void writePreDrawedPicture(String ownerName, PreDrawedPictureInfo info) throws RemoteException;

	void writeSview(String ownerName,byte[] bin) throws RemoteException;

	/**
	 * Uses transaction code 32, and the single int is read back under the name status.
	 */
	void setClockSlptMode(int status) throws RemoteException;

}
