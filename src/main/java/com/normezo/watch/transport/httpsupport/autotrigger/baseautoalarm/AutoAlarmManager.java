/*
 * Holds one process-wide registry of named alarm queues plus a single receiver for both the alarm
 * broadcast and system time, date and time-zone changes. An alarm broadcast carries a queue name
 * and alarm id, which onAlert routes to that queue's notice method; a clock change makes every
 * queue run timeChanged to reschedule. Queues are added through addAutoAlarms after getInstance;
 * clearAll clears the queues, unregisters the receiver and drops the instance.
 */
package com.normezo.watch.transport.httpsupport.autotrigger.baseautoalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AutoAlarmManager {
    public static String TAG= AutoAlarmManager.class.getName();
    private Context mContext;
    private HashMap<String, AutoAlarmQueue> autoAlarmQueues;
    private static AutoAlarmManager instance;

    private AutoAlarmBroadCastReceiver broadCastReceiver;



    /**
     * The context of the first call is kept for registering the receiver and scheduling alarms;
     * later contexts are ignored.
     */
    public static AutoAlarmManager getInstance(Context context){
        if(instance==null){
            synchronized (AutoAlarmManager.class){
                if(instance==null){
                    instance=new AutoAlarmManager(context);
                }
            }
        }

        return instance;
    }


    private AutoAlarmManager(Context context){
        broadCastReceiver=new AutoAlarmBroadCastReceiver();
        this.mContext=context;
        autoAlarmQueues=new HashMap<>();
        init();
    }

    /**
     * Returns a new empty list; the name argument is not read.
     */
    private List<AutoAlarmQueue.AutoAlarm> createAutoAlarms(String name){
        return new ArrayList<>();
    }

    /**
     * With a null context no receiver is registered, so neither alarms nor clock changes reach the
     * manager.
     */
    private void init(){
        if(mContext!=null){
            IntentFilter filter=new IntentFilter();
            filter.addAction( AutoAlarmBroadCastReceiver.ACTION);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            mContext.registerReceiver(broadCastReceiver,filter);
        }
    }

    public AutoAlarmManager addAutoAlarms(String name,String tag){
        AutoAlarmQueue autoAlarmQueue =new AutoAlarmQueue(mContext,name, createAutoAlarms(tag));
        // A queue schedules its first alarm as it is built; a second call with the same name
        // replaces the earlier queue in the map.
        autoAlarmQueues.put(name, autoAlarmQueue);
        return this;
    }

    public AutoAlarmManager addAutoAlarms(String name,List<AutoAlarmQueue.AutoAlarm> autoAlarms){
        AutoAlarmQueue autoAlarmQueue =new AutoAlarmQueue(mContext,name,autoAlarms);
        autoAlarmQueues.put(name, autoAlarmQueue);
        Log.i(TAG,"autoAlarmQueues.add:"+name);
        return this;
    }

    /**
     * Clears the named queue but leaves it in the map, so it still receives alerts and clock
     * changes; an unknown name only logs.
     */
    public void clear(String name){
        if(autoAlarmQueues==null){
            return ;
        }
        AutoAlarmQueue queue = autoAlarmQueues.get(name);
        if(queue!=null){
            queue.clear();
        }

        Log.i(TAG,"clear");

    }

    public void clearAll(){
        Set<String> names = autoAlarmQueues.keySet();
        // Unregistering the receiver and resetting the instance happen only when at least one
        // queue is held.
        if(autoAlarmQueues!=null&&names.size()>0){
            for (String name : names) {
                AutoAlarmQueue queue = autoAlarmQueues.get(name);
                if(queue!=null) {
                    queue.clear();
                }
            }

            if(mContext!=null&&broadCastReceiver!=null){
                mContext.unregisterReceiver(broadCastReceiver);
            }
            instance=null;
            Log.i(TAG,"clearAll");
        }
    }

    public void onAlert(String name,long id){
        // An unknown name or an empty map leaves the alert unhandled.
        if(autoAlarmQueues!=null&&autoAlarmQueues.size()>0) {
            AutoAlarmQueue queue = autoAlarmQueues.get(name);
            if(queue!=null){
                queue.notice(mContext,id);
                Log.i(TAG,"onAlert:"+name+",id:"+id);
            }
        }
    }

    public void onTimeChanged(){
        Log.i(TAG,"onTimeChanged");
        // Every registered queue is asked to reschedule; each decides from its saved next alarm
        // time.
        Set<String> names = autoAlarmQueues.keySet();
        if(autoAlarmQueues!=null&&names.size()>0) {
            for (String name : names) {
                AutoAlarmQueue queue = autoAlarmQueues.get(name);
                queue.timeChanged(mContext);
            }

        }
    }

    /**
     * The work is routed through getInstance(context) rather than through the enclosing manager
     * object.
     */
    public class AutoAlarmBroadCastReceiver extends BroadcastReceiver {
        public static final String ACTION="com.normezo.watch.http_support.AUTOMATIC_TRANS_DATA";
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(AutoAlarmBroadCastReceiver.class.getName(),"receive:"+intent.getAction());
            if(TextUtils.equals(Intent.ACTION_TIMEZONE_CHANGED,intent.getAction())
            ||TextUtils.equals(Intent.ACTION_DATE_CHANGED,intent.getAction())
            ||TextUtils.equals(Intent.ACTION_TIME_CHANGED,intent.getAction())){

                AutoAlarmManager.getInstance(context).onTimeChanged();
            }else if(TextUtils.equals(intent.getAction(),ACTION)){
                String name = intent.getStringExtra("name");
                // The queue stores the id as an int extra; it is read the same way and widened to
                // long, with 0 when absent.
                long id = intent.getIntExtra("id", 0);
                AutoAlarmManager.getInstance(context).onAlert(name,id);
            }

        }
    }


}
