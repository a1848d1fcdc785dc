/*
 * Handles commands that arrive in a Bundle, where "byte1" holds a UTF-8 command word, and answers
 * them by starting system activities or by broadcasting app data. "remove_cmd" and "install" open
 * the package uninstaller or installer. "query" and "add" run AsyncTasks that scan launcher
 * activities through PackageManager on a worker thread and broadcast the result on the main
 * thread, while "remove" broadcasts a notice at once. Every reply uses one layout: byte0 holds the
 * receiver action, byte1 a reply word, byte2 the item count as decimal text, then three entries
 * per item starting at byte3. The static mContext set by onOuterJob_receive is read by every later
 * step, so a command must arrive before any query or reply runs.
 */
package com.normezo.watch.watchapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.normezo.watch.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class WatchApp {
	
	public static final String ACTION_APPS_RECEIVER = "android.intent.action.APPReceiver";
	
    private static WatchApp sInstance;
	
	/**
	 * Overwritten on each incoming command; loadAllApp, queryApp, doRemove and both tasks read it
	 * rather than taking a context argument.
	 */
	public static Context mContext;
	

	private WatchApp() {

	}
	
	/**
	 * Locking on the class makes concurrent first callers share one instance instead of each
	 * creating their own.
	 */
	public static WatchApp getInstance() {
		synchronized (WatchApp.class) {
			if (sInstance == null) {
				sInstance = new WatchApp();
			}

			return sInstance;
		}		
	}
	
	
	/**
	 * Non-static inner class, so each item needs a WatchApp instance, which loadAllApp and
	 * queryApp supply implicitly; icon_bytes holds the PNG-encoded launcher icon.
	 */
	public class WatchAppItem {
	    public String packagename;
	    public String title;
	    public byte[] icon_bytes;
	    
	    public WatchAppItem() {
	    	
	    }
	    
	    public WatchAppItem(String packagename) {
	    	this.packagename = packagename;
	    }
	  
	}	
	
	
	
	/**
	 * Command words match ignoring case, and an unrecognised word or a missing "byte1" returns
	 * without any effect.
	 */
	public static void onOuterJob_receive(Context context, Bundle bundle) {
		mContext = context;
		
		try {
			byte[] byte1 = bundle.getByteArray("byte1");
			if (byte1 == null) {
				return;
			}

			String cmd_str = new String(byte1, "UTF-8");
			if (cmd_str == null) {
				return;
			}
			
			if (cmd_str.equalsIgnoreCase("remove_cmd")) {// uninstall package
				String packageName = bundle.getString("packagename");
				if (packageName != null) {
					// The "package:" URI asks the system uninstaller to remove that package;
					// FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
					// Activity.
					Uri packageUri = Uri.parse("package:" + packageName);
					Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
			else if (cmd_str.equalsIgnoreCase("query")) {
				getInstance().doQuery(); 
			}
			else if (cmd_str.equalsIgnoreCase("install")) {
				String strrecv = bundle.getString("strreceive");
				if (strrecv != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String type = "application/vnd.android.package-archive";
					// "strreceive" is taken as a file path to an APK, which is opened with the
					// package-archive MIME type so the installer handles it.
					intent.setDataAndType(Uri.fromFile(new File(strrecv)), type);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					WatchApp.mContext.startActivity(intent);
				}
			}
			else if (cmd_str.equalsIgnoreCase("add")) {
				String packagename = bundle.getString("packagename");
				if (packagename == null) {
					return;
				}
				
				getInstance().doAdd(packagename);
			}
			else if (cmd_str.equalsIgnoreCase("remove")) {
				String packagename = bundle.getString("packagename");
				if (packagename == null) {
					return;
				}
				
				getInstance().doRemove(packagename);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * query that is specified by the package name.
	 */
	void doAdd(String packagename) {
	    

	    
		// The reply, "query_add", is broadcast only when exactly one launcher entry matches the
		// package.
		new QueryAppTask().execute(packagename);
	
	}
	
	
	/**
	 * query all launcher apps.
	 */

	void doQuery() {
		
		
		// The full scan and icon encoding run off the main thread, and the list is broadcast as
		// "query_reply".
		new AllAppTask().execute("loadDatabase");
	}
	
	
	
	/**
	 *  remove single app with package name(PKG).
	 */
	void doRemove(String packagename) {
		try {
			// Sent synchronously with a fixed count of "1" in byte2 and the package name in byte3,
			// using the same key layout as the task replies.
			Intent intent = new Intent("com.normezo.watch.datasend_ios_direct");
			intent.putExtra("byte0", ACTION_APPS_RECEIVER.getBytes("UTF-8")); 
			byte[] cmd_add = "query_remove".getBytes("UTF-8");
			intent.putExtra("byte1", cmd_add); 
			
			byte[] mm = String.valueOf(1).getBytes("UTF-8");
			intent.putExtra("byte2", mm); 
			
			
			byte[] pkgs = packagename.getBytes("UTF-8");
			intent.putExtra("byte3", pkgs); 
			
			mContext.sendBroadcast(intent);
			
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
			
	}
			
	
	
	
	/**
	 *  query all launcher apps.
	 */	
	public class AllAppTask extends AsyncTask<String, Void, List<WatchAppItem>> {
		
		
		@Override
		protected void onPreExecute() {
									
			super.onPreExecute();
		}

		// 后台中执行的方法
		@Override
		protected List<WatchAppItem> doInBackground(String... params) {
			return getInstance().loadAllApp();
		}

		// 任务结束调用的方法
		@Override
		protected void onPostExecute(List<WatchAppItem> itemList) {
			super.onPostExecute(itemList);
			
			// loadAllApp returns a list in every case, so count is zero rather than failing when
			// no launcher apps are found.
			int count = itemList.size();
			
			try {
				// 放到广播里发给前台
				Intent intent = new Intent("com.normezo.watch.datasend_ios_direct");
				intent.putExtra("byte0", ACTION_APPS_RECEIVER.getBytes("UTF-8")); 
				// Restricts delivery to receivers inside this app's own package.
				intent.setPackage(mContext.getPackageName());
				byte[] cmd_add = "query_reply".getBytes("UTF-8");
				intent.putExtra("byte1", cmd_add); 
				
				byte[] mm = String.valueOf(count).getBytes("UTF-8");
				intent.putExtra("byte2", mm); 

				// Keys advance by three per item: item 0 uses byte3, byte4 and byte5, and item 1
				// uses byte6, byte7 and byte8.
				for (int i=0; i<count; i++) {
					byte[] pkgs = itemList.get(i).packagename.getBytes("UTF-8");
					intent.putExtra("byte" + (i * 3 + 3), pkgs); 

					byte[] titles = itemList.get(i).title.getBytes("UTF-8");
					intent.putExtra("byte" + (i * 3 + 4), titles); 
					
					// send empty byte array as place holder.
					byte[] dummy = new byte[0]; // currently no icon bytes.
					// The icons encoded by loadAllApp are not sent in this reply; the empty array
					// keeps the three-key stride so the receiver can index every item the same
					// way.
					intent.putExtra("byte" + (i * 3 + 5), dummy); 
					
				}
				
	 			mContext.sendBroadcast(intent);
				
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			

		}		
	}

	
		
	/**
	 *  query single app with package name(PKG).
	 */	
	public class QueryAppTask extends AsyncTask<String, Void, List<WatchAppItem>> {
		
		
		@Override
		protected void onPreExecute() {
									
			super.onPreExecute();
		}

		// 后台中执行的方法
		@Override
		protected List<WatchAppItem> doInBackground(String... pkgs) {
			// Only the first parameter is read, so doAdd passes exactly one package name.
			return getInstance().queryApp(pkgs[0]);
		}

		// 任务结束调用的方法
		@Override
		protected void onPostExecute(List<WatchAppItem> itemList) {
			super.onPostExecute(itemList);
			
			int count = itemList.size();
			
			// queryApp stops at its first match, so count is 0 or 1, and nothing is broadcast when
			// the package has no launcher activity.
			if (count != 1) {
				return;
			}
			
			try {
				// 放到广播里发给前台
				Intent intent = new Intent("com.normezo.watch.datasend_ios_direct");
				intent.putExtra("byte0", ACTION_APPS_RECEIVER.getBytes("UTF-8")); 
				intent.setPackage(mContext.getPackageName());
				byte[] cmd_add = "query_add".getBytes("UTF-8");
				intent.putExtra("byte1", cmd_add); 
				
				byte[] mm = String.valueOf(count).getBytes("UTF-8");
				intent.putExtra("byte2", mm); 

				for (int i=0; i<count; i++) {
					byte[] pkgs = itemList.get(i).packagename.getBytes("UTF-8");
					intent.putExtra("byte" + (i * 3 + 3), pkgs); 

					byte[] titles = itemList.get(i).title.getBytes("UTF-8");
					intent.putExtra("byte" + (i * 3 + 4), titles); 
					
					byte[] icon_bytes = itemList.get(i).icon_bytes;
					intent.putExtra("byte" + (i * 3 + 5), icon_bytes);
				}
				
	 			mContext.sendBroadcast(intent);
				
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}		
	}
	
	

	/**
	 * Lists every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER, one item per activity,
	 * so a package with two launcher activities appears twice.
	 */
	public List<WatchAppItem> loadAllApp() {
		
		List<WatchAppItem> itemList = new ArrayList<WatchAppItem>();
		PackageManager pm = mContext.getPackageManager();
		
		// 通过查询，获得所有Apps
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		if (apps == null) {
			return itemList;
		}
						
		int count = apps.size();
		
		for (int i = 0; i < count; i++) {
			ResolveInfo ri = apps.get(i);
			String pkg = ri.activityInfo.applicationInfo.packageName;
			
			WatchAppItem watchAppItem = new WatchAppItem(pkg);
			watchAppItem.title = ri.loadLabel(pm).toString();
			
			Bitmap originalIconBitmap = Utils.drawableToBitmap(ri.loadIcon(pm));
			
	        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	        // PNG is lossless, so the quality argument has no effect and the bytes reproduce the
	        // bitmap exactly.
	        originalIconBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
	        
	        byte[] iconBytes = byteArrayOutputStream.toByteArray();
	        watchAppItem.icon_bytes = iconBytes;				
		
			itemList.add(watchAppItem);
		}
		
  		return itemList;
	}

	
	public List<WatchAppItem> queryApp(String packagename) {
		
		List<WatchAppItem> itemList = new ArrayList<WatchAppItem>();
		PackageManager pm = mContext.getPackageManager();
		
		// 通过查询，获得所有Apps
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		if (apps == null) {
			return itemList;
		}
						
		int count = apps.size();
		
		for (int i = 0; i < count; i++) {
			ResolveInfo ri = apps.get(i);
			
			String pkg = ri.activityInfo.applicationInfo.packageName;
			// Matching ignores case, and the method returns right after the first matching
			// activity, so the list holds at most one item.
			if (pkg.equalsIgnoreCase(packagename)) {
				
				WatchAppItem watchAppItem = new WatchAppItem(pkg);
				watchAppItem.title = ri.loadLabel(pm).toString();

				Bitmap originalIconBitmap = Utils.drawableToBitmap(ri.loadIcon(pm));
				
		        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		        originalIconBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		        
		        byte[] iconBytes = byteArrayOutputStream.toByteArray();
		        watchAppItem.icon_bytes = iconBytes;
				itemList.add(watchAppItem);
				
				return itemList;
			}
		}
		
  		return itemList;
	}
}
