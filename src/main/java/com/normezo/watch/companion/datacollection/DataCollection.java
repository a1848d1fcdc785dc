/*
 * Receives usage-statistics batches from the watch over a transport channel and forwards each
 * event to Analytics. The constructor starts a background handler thread, connects the transporter
 * and registers a listener. Each received item is posted to that thread, where handleTransportData
 * unzips the payload, parses the JSON batch and sends one Analytics event per entry.
 */
package com.normezo.watch.companion.datacollection;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.transport.httpsupport.Utils;
import com.normezo.watch.util.Analytics;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCollection 
{

	public static final String TAG = "DataCollections";
	public static final boolean DEBUG = true;
    private Context context;

    private HandlerThread handlerThread;
    private Handler handler;
    
    private DataCollection.WearDataReceiver  wearDataReceiver;

    public DataCollection(Context context) {
        this.context = context;
        doInit();
    }
	
	/**
	 * Expects gzipped JSON holding a data array plus rom and uuid_source, where each array entry
	 * is itself a JSON string with eid, stmp, ver and a pms object. Each event map carries
	 * timestamp, ver, rom and uuid_source plus every pms pair; pms pairs are added last, so a pms
	 * key named ver overwrites the entry's ver.
	 */
	private void handleTransportData(TransportDataItem transportDataItem) {
	    String action = transportDataItem.getAction();
	    Log.i(TAG, action+ "    "+Process.myPid()+" deviceinfo " );
        byte[] data = null;
	    
        // Only the "com.normezo.watch.action.ubcdata" action with a non-empty payload is processed,
        // and anything that fails to unzip is dropped.
        if ((!TextUtils.equals(action, "com.normezo.watch.action.ubcdata"))
                || (transportDataItem.getData().size() == 0)) {
            return;
        }
	    data = Utils.BytesZipUtil.unGZip(transportDataItem.getData().getByteArray("data"));
        if (data == null) {
            return;
        }
		String res = new String(data);
		// The catch sits outside the loop, so one entry missing a required key stops the rest of
		// the batch, while events already sent stay sent.
		try 
		{
			JSONObject jsObject = new JSONObject(res);
			JSONArray json = jsObject.getJSONArray("data");
			String rom= jsObject.getString("rom");
			String uuidSource = jsObject.getString("uuid_source");
			Log.d(TAG, "romString :"+rom+"  uuid:source "+uuidSource);
		    for (int i = 0; i < json.length(); i++) {

                JSONObject o = new JSONObject(json.getString(i));
                
                if (o.length() == 0)
                {
					continue;
				}
				String eid = o.getString("eid");
				String stmp = o.getString("stmp");
				String ver = o.getString("ver");
				JSONObject pms = o.getJSONObject("pms");
				Iterator<String> it = pms.keys();
				HashMap<String,String> hashMap = new HashMap<String, String>();
				hashMap.put("timestamp", stmp);
				hashMap.put("ver", ver);
				hashMap.put("rom", rom);
				hashMap.put("uuid_source", uuidSource);
				while (it.hasNext()) {
					String key = it.next();
					if (pms != null) {
						hashMap.put(key, pms.getString(key));
					}
				}
				Log.i(TAG, "hashmap :"+hashMap);
        		 Analytics.event(context,
                         eid, hashMap);
			}
		} catch (JSONException e) {
			Log.d(TAG, "exception : "+e.toString());
		}
		
	}
	/**
	 * 初始化数据
	 */
	public void doInit()
	{
        // The handler must exist before initDataListener registers the listener, because the
        // listener posts every item to it.
        this.handlerThread = new HandlerThread("stats-thread");
        this.handlerThread.start();
	    this.handler = new Handler(this.handlerThread.getLooper());
	    Transporter transporter = Transporter.get(this.context, "com.normezo.watch.wearubc");
	    transporter.connectTransportService();
		initDataListener();
	}
	
    /**
     * Subclassed anonymously in initDataListener, which supplies onDataReceived.
     */
    abstract class WearDataReceiver implements Transporter.DataListener {
        private Context context;

        public WearDataReceiver(Context context) {
            this.context = context;
        }
    }
    
    /**
     * Unregisters any earlier receiver before adding a new one, so calling this again does not
     * deliver each item twice.
     */
    public void initDataListener() {
        if (wearDataReceiver != null) {
            Transporter transporters = Transporter.get(this.context, "com.normezo.watch.wearubc");
            transporters.removeDataListener(wearDataReceiver);
        }
        // Received items are handled on the stats thread.
        this.wearDataReceiver = new WearDataReceiver(context) {
            @Override
            public void onDataReceived(final TransportDataItem transportDataItem) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleTransportData(transportDataItem);
                    }
                });
            }
        };
        Transporter.get(this.context, "com.normezo.watch.wearubc").addDataListener(wearDataReceiver);
    }

}
