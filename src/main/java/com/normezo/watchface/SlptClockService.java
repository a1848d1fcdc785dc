/*
 * Runs a bound Android service through which client processes drive the low-power clock display in
 * `SlptClock`: they push settings, picture data and view definitions. Most binder calls enter the
 * static `lock` and forward a single value to `SlptClock`. Calls that write display content first
 * check that the caller's uuid holds the service lock. A client must call `lockService` first,
 * which pauses the display, then write its content, then call `unlockService`, which resumes it.
 * Registered callbacks are watched for process death, so a dead lock holder releases the lock and
 * the paused display.
 */
package com.normezo.watchface;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.solvodor.iwds.slpt.ISlptClockService;
import com.solvodor.iwds.slpt.ISlptClockServiceCallback;
import com.solvodor.iwds.slpt.PictureInfo;
import com.solvodor.iwds.slpt.PreDrawedPictureInfo;
import com.solvodor.iwds.slpt.RleBuffer;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.Picture;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.utils.IwdsAssert;

import java.util.ArrayList;
import java.util.UUID;

public class SlptClockService extends Service 
{
	final static String TAG = "HmSlptClockService";
	/**
	 * Static monitor shared by every instance, held by most binder methods so that changes to
	 * `SlptClock` and to the lock and enable state do not interleave.
	 */
	static Object lock = new Object(); 
	/**
	 * Sentinel meaning "nobody holds the lock". It is random for each process, so no client can
	 * send it by chance.
	 */
	final static String m_const_uuid = UUID.randomUUID().toString();
	/**
	 * These flags mirror what was last requested of `SlptClock`, so that the enable, disable,
	 * pause and resume helpers issue each native request only on a real state change.
	 */
	boolean slptIsEnabled = false;
	boolean slptIsPaused = false;
	
	/**
	 * Uuid of the client holding the service lock, or the sentinel when unlocked. `lockService`
	 * compares it by reference, so unlocking must assign the sentinel object itself, as
	 * `unlockService` and `clearWhenCurrentCallerDied` do.
	 */
	String m_uuid = m_const_uuid;
	String currentGroup = "";
	
	// picture infos
	ArrayList<PictureInfo> infoList = new ArrayList<PictureInfo>();
	
	/**
	 * Reusable decode buffer for one picture. Its array size (`pictureMemrealLength`) only grows,
	 * while `pictureMemLength` is the pixel count of the picture being decoded now.
	 */
	int[] pictureMem = new int[1];
	int pictureMemrealLength = 1;
	
	int pictureMemLength = 1;
	/**
	 * Number of pixels of the current picture already decoded. A nonzero value means a picture is
	 * split across `writePictureRle` calls and decoding resumes here.
	 */
	int pictureMemOffset = 0;
	int brightness = 0;
	
	/**
	 * Pre-drawn group still being received across several calls, and how many of its pictures have
	 * already been added.
	 */
	PreDrawedPictureInfo currentPreInfo = null;
	int currentPreIndex = 0;
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		Log.i(TAG, "onCreate ---------------!");
	}

	@Override
	public void onDestroy() 
	{
		Log.i(TAG, "onDestroy ---------------!");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		debug("onStartCommand ---------------!");
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}
	
	@Override
	public boolean onUnbind(Intent intent) 
	{
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		return stub.asBinder();
	}

	/**
	 * Binder interface handed to clients by `onBind`.
	 */
	ISlptClockService.Stub stub = new ISlptClockService.Stub()
	{
		@Override
		public void setClockPeriod(int period) throws RemoteException
		{
			synchronized(lock)
			{
				SlptClock.setClockPeriod(period);
			}
		}

		@Override
		public void setKeyWakeupStatus(int keyWakeupStatus) throws RemoteException 
		{
			synchronized(lock)
			{
				SlptClock.setKeyWakeupStatus(keyWakeupStatus);
			}
		}

		@Override
		public void setLongUpKeyStatus(int longUpKeyStatus) throws RemoteException 
		{
			synchronized(lock)
			{
				SlptClock.setLongUpKeyStatus(longUpKeyStatus);
			}
		}
		
		@Override
		public void setSportStopTime(long localTime) throws RemoteException
		{
			synchronized(lock)
			{
				SlptClock.setSportStopTime(localTime);
			}
		}
		
		@Override
		public void setTodayDistance(float distance) throws RemoteException
		{
			synchronized(lock)
			{
				SlptClock.setTodayDistance(distance);
			}
		}
		
		@Override
		public void setTotalDistance(float distance) throws RemoteException
		{
			synchronized(lock)
			{
				SlptClock.setTotalDistance(distance);
			}
		}
		
		@Override
		public void setTargetSportStep(int targetStep) throws RemoteException 
		{
			synchronized(lock)
			{
				SlptClock.setTargetSportStep(targetStep);
			}
		}
		
		@Override
		public void setLastHeartrate(int heartRate) throws RemoteException 
		{
			synchronized(lock)
			{
				SlptClock.setLastHeartrate(heartRate);
			}
		}
		
		@Override
		public void setSafeHeartrate(int safeHeartRate) throws RemoteException 
		{
			synchronized(lock)
			{
				SlptClock.setSafeHeartrate(safeHeartRate);
			}
		}
		
		@Override
		public void setMeasurement(int measurement) throws RemoteException 
		{
			synchronized(lock)
			{
				SlptClock.setMeasurement(measurement);
			}
		}
		
		@Override
		public void setWakeUpVibratorStatus(int status) throws RemoteException 
		{
			synchronized(lock)
			{
				SlptClock.setWakeUpVibratorStatus(status);
			}
		}
		
		@Override
		public void setHourFormat(int format) throws RemoteException
		{
			synchronized(lock)
			{
				SlptClock.setHourFormat(format);
			}
		}
		
	    @Override
	    public void setClockSlptMode(int mode) throws RemoteException
	    {
	    	synchronized(lock)
	    	{
	    		SlptClock.setClockSlptMode(mode);
	    	}
	    }
	    
	    @Override
	    public void selectClockIndex(String uuid, int clockIndex) throws RemoteException
	    {
	    	// Content writes from a client that does not hold the lock are logged and dropped, and
	    	// the remote caller gets no error.
	    	if(!isCurrentLocker(uuid))
	    	{
	    		warning("selectClockIndex error: is not current locker [m_uuid " + m_uuid + "]  [uuid " + uuid + "]");
	    		return;
	    	}
		    
	    	SlptClock.selectClockIndex(clockIndex);
	    }

	    @Override
	    public void writePictureRle(String uuid, PictureInfo[] infos, int[] rleData) throws RemoteException
	    {
	    	if(!isCurrentLocker(uuid))
	    	{
	    		warning("writePictureRle error: is not current locker [m_uuid " + m_uuid + "]  [uuid " + uuid + "]");
	    		return;
	    	}
		    
	    	SlptClockService.this.writePictureRle(infos, rleData);
	    }

	    @Override
	    public void writePreDrawedPicture(String uuid, PreDrawedPictureInfo picinfo) throws RemoteException
	    {
	    	if(!isCurrentLocker(uuid))
	    	{
	    		warning("writePictureRle error: is not current locker [m_uuid " + m_uuid + "]  [uuid " + uuid + "]");
	    		return;
	    	}		    

	    	SlptClockService.this.writePreDrawedPicture(picinfo);
	    }

	    @Override
	    public void writePictureGroup(String uuid, String pictureGroup) throws RemoteException
	    {
	    	if(!isCurrentLocker(uuid))
	    	{
	    		warning("writePictureGroup error: is not current locker [m_uuid " + m_uuid + "]  [uuid " + uuid + "]");
	    		return;
	    	}
	        
	    	Picture.PictureContainer.addPictureGroup(pictureGroup);
	    }

	    @Override
	    public void clearPictureGroup(String uuid) throws RemoteException
	    {
	    	if(!isCurrentLocker(uuid))
	    	{
	    		warning("clearPictureGroup error: is not current locker [m_uuid " + m_uuid + "]  [uuid " + uuid + "]");
	    		return;
	    	}
		    
	    	Picture.PictureContainer.clearPictureGroup();
	    }
	    
	    @Override
	    public void clearAllClock(String uuid) throws RemoteException
	    {
	    	if(!isCurrentLocker(uuid))
	    	{
	    		warning("clearAllClock error: is not current locker [m_uuid " + m_uuid + "]  [uuid " + uuid + "]");
	    		return;
	    	}
	    	
	    	SlptClock.clearAllClock();
	    }
	    
	    @Override
	    public void writeSview(String uuid, byte[] sview) throws RemoteException
	    {
	    	if(!isCurrentLocker(uuid))
	    	{
	    		warning("writeSview error: is not current locker [m_uuid " + m_uuid + "]  [uuid " + uuid + "]");
	    		return;
	    	}
	        
	    	// The serialized view bytes are handed to `SlptClock` unchanged.
	    	SlptClock.initSview(sview);
	    }

	    // Empty on purpose. A call that returns without a RemoteException proves the service
	    // process is alive.
	    @Override
	    public void isAlive() throws RemoteException
	    {
	    }

	    @Override
	    public boolean lockService(String uuid) throws RemoteException
	    {
	    	synchronized(lock)
	    	{
	    		return SlptClockService.this.lockService(uuid);
	    	}
	    }

	    @Override
	    public boolean unlockService(String uuid) throws RemoteException
	    {
	    	synchronized(lock)
	    	{
	    		return SlptClockService.this.unlockService(uuid);
	    	}
	    }

	    @Override
	    public boolean slptIsEnabled() throws RemoteException
	    {
	    	synchronized(lock)
	    	{
	    		return slptIsEnabled;
	    	}
	    }

	    @Override
	    public void enableSlpt() throws RemoteException
	    {
	    	synchronized(lock)
	    	{
	    		SlptClockService.this.enableSlpt();
	    	}
	    }

	    @Override
	    public void disableSlpt() throws RemoteException
	    {
	    	synchronized(lock)
	    	{
	    		SlptClockService.this.disableSlpt();
	    	}
	    }

	    @Override
	    public void enableSportMode() throws RemoteException {
	    	synchronized(lock) {
	    		SlptClock.enableSportMode();
	    	}
	    }
	    
	    @Override
	    public void disableSportMode() throws RemoteException {
	    	synchronized(lock) {
	    		SlptClock.disableSportMode();
	    	}
	    }
	    
	    @Override
	    public void enableLowBattery() throws RemoteException {
	    	synchronized(lock) {
	    		SlptClock.enableLowBattery();
	    	}
	    }
	    
	    @Override
	    public void disableLowBattery() throws RemoteException {
	    	synchronized(lock) {
	    		SlptClock.disableLowBattery();
	    	}
	    }
	    
	    // A client must register before its death can be seen. Otherwise a lock holder that dies
	    // is never unlocked.
	    @Override
	    public boolean registerCallback(String uuid, ISlptClockServiceCallback callback) throws RemoteException
	    {
	    	synchronized(lock)
	    	{
	    		return SlptClockService.this.addCaller(uuid, callback);
	    	}
	    }

	    @Override
	    public boolean unregisterCallback(String uuid, ISlptClockServiceCallback callback) throws RemoteException
	    {
	    	synchronized(lock)
	    	{
	    		return SlptClockService.this.removeCaller(uuid, callback);
	    	}
	    }
	};
	
	/**
	 * Pairs a client uuid with its callback binder and removes the entry when the client process
	 * dies.
	 */
	private class Caller
	{
		public String uuid;
		public ISlptClockServiceCallback callback;
		
		public Caller(String uuid, ISlptClockServiceCallback callback) throws RemoteException
		{
			this.uuid = uuid;
			this.callback = callback;
			// `linkToDeath` throws RemoteException if the remote binder is already dead. The
			// constructor then fails, and `addCaller` never adds the entry.
			callback.asBinder().linkToDeath(recipient, 0);
		}
		
		public void unlinkToDeath()
		{
			callback.asBinder().unlinkToDeath(recipient, 0);
		}
		
		IBinder.DeathRecipient recipient = new IBinder.DeathRecipient()
		{
			@Override
			public void binderDied() 
			{
				boolean removeSuccess = false;
				
				// Runs on a binder thread and holds the stub's monitor while it edits `callers`.
				// The `onCallerDied` hook is called after that monitor is released.
				synchronized(stub)
				{
					removeSuccess = removeDiedCaller(Caller.this);
				}
				
				onCallerDied(uuid, removeSuccess);
			}			
		};
	}
	
	private ArrayList<Caller> callers = new ArrayList<Caller>(5);
	
	/**
	 * Hook with an empty body. Its flag is true when the dead client held the service lock.
	 */
	public void onCallerDied(String callerUuid, boolean currentCallerDied)
	{ 
	}
	
	/**
	 * `Caller` does not override `equals`, so this looks the entry up by identity.
	 */
	private int findCaller(Caller caller)
	{
		return callers.indexOf(caller);
	}
	
	private int findCaller(String callerUuid)
	{
		for(int i = 0; i < callers.size(); i++)
		{
			Caller caller = callers.get(i);
			
			if(caller != null && caller.uuid.equals(callerUuid)) 
				return i;
		}
				
		return -1;
	}
	
	/**
	 * Each uuid is registered at most once. A second registration is rejected even if it brings a
	 * different callback.
	 */
	private boolean addCaller(String callerUuid, ISlptClockServiceCallback callback) throws RemoteException
	{
		if(findCaller(callerUuid) != -1)
		{
			warning("callback already registered");
			return false;
		}
		
		Log.i(TAG, "register callback is called [uuid: " + callerUuid + "]");
		Caller caller = new Caller(callerUuid, callback);
		callers.add(caller);
		
		return true;
	}
	
	/**
	 * The callback argument is not compared; removal goes by uuid only. The method returns true
	 * for an ordinary removal. It returns false when the removed client held the lock, after
	 * releasing that lock.
	 */
	private boolean removeCaller(String callerUuid, ISlptClockServiceCallback callback)
	{
		int index = findCaller(callerUuid);
		
		if(index == -1) 
		{
			warning("callback not registered " + "[uuid: " + callerUuid + "]");
			return false;
		}
		
		Log.i(TAG, "unregister callback is called " + "[uuid: " + callerUuid + "]");		
		Caller caller = callers.get(index);
		caller.unlinkToDeath();
		callers.remove(index);
		
		if(!m_uuid.equals(callerUuid)) 
			return true;
		
		warning("Caller unregister callback when transfer [uuid:" + caller.uuid + "]"); 
		// current caller die when transfer 
		clearWhenCurrentCallerDied();
		
		return false;
	}
	
	/**
	 * Returns true only when the dead client held the lock, and that lock was then released. This
	 * is the opposite sense to `removeCaller`'s return value.
	 */
	private boolean removeDiedCaller(Caller caller)
    {
		int index = findCaller(caller);
		
		if(index == -1)
		{
			warning("Caller is not find when remove: [uuid:" + caller.uuid + "]");
			return false;
		}
		
		warning("Caller is died [uuid:" + caller.uuid + "]");
		callers.remove(index);
		
		if(m_uuid.equals(caller.uuid)) 
		{
			// current caller die when transfer
			warning("Caller die when transfer [pid:" + caller.uuid + "]"); 
			clearWhenCurrentCallerDied();
			return true;
		}
		
		return false;
    }
	
	private boolean isCurrentLocker(String uuid)
	{
		return m_uuid.equals(uuid);
	}
	
	private boolean lockService(String uuid)
	{
		// Reference comparison against the sentinel. Any lock already held, even by the same uuid,
		// makes this fail.
		if(m_uuid != m_const_uuid)
			return false;
		
		Log.i(TAG, "lockService is called " + uuid);
		// Pauses the display before ownership changes, so the new owner writes content while
		// nothing is being drawn.
		pauseSlpt();
		m_uuid = uuid;
		
		return true;
	}

	/**
	 * Only the current holder can unlock. If the service is not locked, the call fails, because no
	 * client sends the sentinel.
	 */
	private boolean unlockService(String uuid)
	{
		if(!m_uuid.equals(uuid))
		{
			warning("unlock error : uuid not match " + "[m_uuid " + m_uuid + "]  [uuid " + uuid + "]");
			return false;
		}
		
		Log.i(TAG, "unlockService is called " + uuid);
		resumeSlpt();		
		m_uuid = m_const_uuid;
		
		return true;
	}
	
	/**
	 * Forced unlock for a holder that went away. It resumes the display and sets
	 * `pictureMemLength` to 0.
	 */
	private void clearWhenCurrentCallerDied()
	{
		resumeSlpt();
		m_uuid = m_const_uuid;
		pictureMemLength = 0;
	}
	
	/**
	 * The pause, resume, enable and disable helpers are idempotent. A repeated request returns
	 * early without calling `SlptClock`.
	 */
	private void pauseSlpt()
	{
		if(slptIsPaused == true)
			return;
		
		SlptClock.requestSlptDisplayPause();
		slptIsPaused = true;
	}
	
	private void resumeSlpt()
	{
		if(slptIsPaused == false)
			return;
		
		SlptClock.requestSlptDisplayResume();
		slptIsPaused = false;
	}
	
	private void enableSlpt()
	{
		if(slptIsEnabled == true)
			return;

		SlptClock.enableSlpt();		
		slptIsEnabled = true;
	}
	
	private void disableSlpt()
	{
		if(slptIsEnabled == false)
			return;
		
		SlptClock.disableSlpt();
		slptIsEnabled = false;
	}
	
	private void warning(String msg)
	{
		// The pid comes from the binder call in progress, so it identifies the remote client when
		// called from a binder method.
		int callingPid = ISlptClockService.Stub.getCallingPid();
		
		Log.e(TAG, "------------------------------------------------------------------------");
		Log.e(TAG, "!!!! warning !!!! something is wrong!!!");
		Log.e(TAG, "m_uuid [uuid: " + m_uuid + "] " + "callingpid [pid: " + callingPid + "] ");
		Log.e(TAG, msg);
		Log.e(TAG, "------------------------------------------------------------------------");
	}
	
	boolean debugIsEnabled = false;
	private void debug(String msg)
	{
		if(debugIsEnabled)
			Log.d(TAG, msg);
	}
	
	/**
	 * Decodes run-length data into pictures. A picture may span several calls. New infos are
	 * appended to `infoList`, then pending infos are decoded in order from this call's `rle`,
	 * starting at source index 0. When the data runs out inside a picture, the decode position is
	 * saved in `pictureMemOffset` and the next call continues that picture. Returns false on an
	 * invalid info, or when `rle` is not fully consumed.
	 */
	private boolean writePictureRle(PictureInfo[] infos, int[] rle)
	{
		if(infos == null && rle == null)
			return true;
		
		// All infos are checked before any is appended, so one bad entry rejects the whole call
		// and leaves `infoList` unchanged.
		if(infos != null)
		{
			for(int i = 0; i < infos.length; i++)
			{
				if(!isValidPictureSize(infos[i]))
				{
					warning("writePictureRle error: invalid picture info at index " + i);
					return false;
				}
			}
			
			for(int i = 0; i < infos.length; i++)
				infoList.add(infos[i]);
		}
		
		// Index of the first info still pending after this call. It stays at the list size if
		// every picture completes.
		int finish = infoList.size();
		
		RleBuffer.Offset offset = new RleBuffer.Offset(0, pictureMemOffset);
		for(int i = 0; i < infoList.size(); i++)
		{
			PictureInfo info = infoList.get(i);
			
			// empty picture: no pixel data to uncompress
			if(info.width == 0 && info.height == 0)
			{
				// Sizes like 0x5 or 5x0 do not take this branch, so they go on to decode with a
				// zero-length buffer.
				Picture.PictureContainer.addPicture(info.pictureName, info.width, info.height, null, info.backgroundColor);
				continue;
			}
				
			// Allocation happens only at the start of a picture. A picture resumed from an earlier
			// call keeps its buffer and length.
			if(pictureMemOffset == 0) requestPictureMem(info.width * info.height);
			
			debug("" + info + " " + pictureMemOffset + " " + rle.length + " " + offset.src);
			
			offset.dst = pictureMemOffset;
			// After the call, the code treats `offset.dst` as how far the buffer is filled and
			// `offset.src` as how much of `rle` was consumed.
			RleBuffer.uncompress(pictureMem, pictureMemLength, rle, offset);
			
			// picture not complete yet, continue with the next chunk
			if(offset.dst < pictureMemLength){
				// Example: a 10x10 picture (100 pixels) whose data stops after 60 pixels leaves
				// `pictureMemOffset` at 60. That info stays first in `infoList`, and the next call
				// resumes at pixel 60.
				pictureMemOffset = offset.dst;
				finish = i;
				break;
			}
			
			// The same `pictureMem` array is passed for every picture, and the next picture is
			// decoded into it.
			Picture.PictureContainer.addPicture(info.pictureName, info.width, info.height, pictureMem, info.backgroundColor);
			pictureMemOffset = 0;
		}
		
		// Keeps only the pending infos. With three infos, all complete, `finish` is 3 and the list
		// becomes empty. If the second stops midway, `finish` is 1, and the second and third
		// remain. A `finish` of 0 means the first stays pending, and the list is left as it is.
		if(finish != 0)
		{
			ArrayList<PictureInfo> newlist = new ArrayList<PictureInfo>();
			for(int i = finish; i < infoList.size(); i++)
				newlist.add(infoList.get(i));
			
			infoList = newlist;
		}
		
		// Each call's data must end with the last picture it covers. Leftover source data is
		// reported as an error, though pictures decoded so far remain added.
		if(rle!= null && offset.src != rle.length)
		{
			warning("mem error: length " + rle.length + " offset " + offset.dst);
			return false;
		}
		
		return true;
	}
	
	private boolean isValidPictureSize(PictureInfo info)
	{
		if(info == null || info.width < 0 || info.height < 0)
			return false;
		
		// The product is computed in long so that it cannot overflow. For example, 50000 x 50000 =
		// 2,500,000,000, which exceeds Integer.MAX_VALUE (2,147,483,647) and is rejected.
		return (long) info.width * (long) info.height <= Integer.MAX_VALUE;
	}
	
	/**
	 * Grows the array only when the new picture is larger than any before. A smaller picture
	 * reuses the existing array and only sets the logical length.
	 */
	private void requestPictureMem(int len)
	{
		if(len > pictureMemrealLength)
		{
			pictureMem = new int[len];
			pictureMemrealLength = len;
		}
		
		pictureMemLength = len;
	}

	/**
	 * Receives a pre-drawn picture group in one or more packets. The first packet must carry the
	 * group, which is registered by name. Later packets are merged into it until it reports
	 * complete. Each call adds only pictures not added before, then clears the state once the
	 * group is complete, so the next call must start a new group.
	 */
	private boolean writePreDrawedPicture(PreDrawedPictureInfo info)
	{
		if(currentPreInfo == null)
		{
			// A packet arriving with no group in progress must start one. Otherwise `dieIf` is
			// triggered.
			IwdsAssert.dieIf(TAG, info.getReciveGroup() == null, "error: not a new group");
			currentPreInfo = info;
			Picture.PictureContainer.addPictureGroup(info.getReciveGroup().getName());
		}
		else
		{
			IwdsAssert.dieIf(TAG, currentPreInfo.isRecieveOk(), "error: not a new group");
			currentPreInfo.mergeMemList(info);
		}
		
		{
			PreDrawedPictureGroup group = currentPreInfo.getReciveGroup();
			// `currentPreIndex` carries over between packets, so each received picture is added
			// exactly once. For example, after 3 pictures and then 5 received, the second call
			// adds only indices 3 and 4.
			while(currentPreIndex < currentPreInfo.getRecivedSize())
			{
				PreDrawedPictureGroup.PreDrawedPicture pic = group.get(currentPreIndex);
				PreDrawedPictureGroup.addPicture(pic.getName(), pic.data_count, pic.width, pic.height, pic.mem);
				currentPreIndex++;
			}
		}
		
		if(currentPreInfo.isRecieveOk())
		{
	    	currentPreInfo = null;
	    	currentPreIndex = 0	;
		}
		
		return true;
	}
}
