/*
 * Keeps one named list of daily alarms, sorted by time of day, and holds at most one exact wake-up
 * alarm for it in the system AlarmManager: the next alarm still ahead today, or the first one
 * tomorrow, pushed back by a random jitter. When that alarm fires, the manager passes its id to
 * notice, which runs the matching alarm's listener and, if the listener returns true, schedules
 * the following one. Each scheduled time is saved in shared preferences under the queue's name,
 * and timeChanged uses it after a clock change to cancel and recompute. Scheduling and cancelling
 * share the request code ID so they address the same PendingIntent.
 */
package com.normezo.watch.transport.httpsupport.autotrigger.baseautoalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class AutoAlarmQueue {
    private List<AutoAlarm> alarms;
    /**
     * Random seeded with 100 returns the same number on each run, so IDs differ between queues
     * only through hashCode.
     */
    private int ID=hashCode()+new Random(100).nextInt();
    private Context mContext;
    /**
     * Set by calculateTime; its id goes into the alarm intent so notice can find which alarm
     * fired.
     */
    private AutoAlarm currentAlarm;
    private String name;

    public AutoAlarmQueue(Context context,String name, List<AutoAlarm> alarms){
        this.mContext=context;
        this.name=name;
        this.alarms=alarms;
        init();
    }

    // Picks the next alarm still ahead today; past the last one, the first alarm of the next day
    private long calculateTime(){
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The last index falls back to tomorrow's first alarm once its time has passed. With alarms
        // at 7:00 and 13:00 and the time now 14:00, index 0 falls through all checks and index 1
        // schedules 7:00 tomorrow.
        for(int i=0;i<alarms.size();i++){
            // Comparisons use the unjittered times, while the returned time includes jitter.
            if(currentTime<alarms.get(i).getUtcTime()){
                currentAlarm=alarms.get(i);
                return alarms.get(i).getUtcAddJitter();
            }else if(i==alarms.size()-1){
                currentAlarm=alarms.get(0);
                return alarms.get(0).nextDayUTC(true);
            }else if(currentTime>=alarms.get(i).getUtcTime()
                    &&currentTime<=alarms.get(i+1).getUtcTime()){
                currentAlarm=alarms.get(i+1);
                return alarms.get(i+1).getUtcAddJitter();
            }
        }
        // Reached only when the list is empty.
        return 0;
    }

    private void init(){
        // Sorting must come first because calculateTime assumes ascending times.
        sort();
        settingAlarmClock(mContext);
        Log.i(name,"init");
    }

    private void sort(){
        Collections.sort(alarms, new Comparator<AutoAlarm>() {
            @Override
            public int compare(AutoAlarm o1, AutoAlarm o2) {
                try
                {
                    // Orders by today's time of each alarm; equal times return 0, and
                    // Collections.sort keeps such alarms in their given order.
                    if(o1.getUtcTime()>o2.getUtcTime())return 1;
                    if(o1.getUtcTime()<o2.getUtcTime())return -1;
                    if(o1.getUtcTime()==o2.getUtcTime())return 0;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                return 0;
            }
        });


    }

    private void settingAlarmClock(Context context){
        // A null context leaves nothing scheduled and currentAlarm unchanged.
        if(context==null){
            return;
        }
        long time=calculateTime();
        Log.i(name,"settingAlarmClock:"+time+",id:"+ID);
        Intent intent=new Intent(AutoAlarmManager.AutoAlarmBroadCastReceiver.ACTION);
        intent.putExtra("name",name);
        intent.putExtra("id",currentAlarm.getId());
        // FLAG_UPDATE_CURRENT with the same request code updates the extras of an existing
        // PendingIntent, and setExact with an equal PendingIntent replaces this queue's earlier
        // alarm.
        PendingIntent pendingIntent= PendingIntent.getBroadcast(context,ID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP,time,pendingIntent);

        // The saved value is what timeChanged later compares against the clock.
        saveNextAlarmTime(context,time);
    }

    private void saveNextAlarmTime(Context context,long time){
        // The preferences file and the key are both the queue name, so two queues with the same
        // name share one stored time.
        context.getSharedPreferences(name,Context.MODE_PRIVATE).edit().putLong(name,time).apply();
    }

    private long getNextAlarmTime(Context context){
        return context.getSharedPreferences(name,Context.MODE_PRIVATE).getLong(name,0);
    }


    private void cancelAlarm(Context context){
        // No extras are added because PendingIntent matching ignores them; the action and request
        // code ID alone identify the scheduled alarm.
        Intent intent=new Intent(AutoAlarmManager.AutoAlarmBroadCastReceiver.ACTION);
        PendingIntent pendingIntent= PendingIntent.getBroadcast(context,ID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        Log.i(name,"cancelAlarm:"+ID);
    }

    public void clear(){

    }

    public void notice(Context context, long id){
        // Alarms without a listener are skipped and schedule nothing; if several alarms share the
        // id, each one's listener runs and each reschedules.
        for(AutoAlarm alarm:alarms){
            if(alarm!=null&&alarm.listener!=null) {
                if (alarm.id == id) {
                    boolean result = alarm.listener.autoAlarmAlert(alarm);
                    Log.i(name,"notice:"+alarm.id);
                    if (result) {
                        settingAlarmClock(context); //重新设定闹钟
                    }
                }
            }
        }
    }

    public void timeChanged(Context context){
        Log.i(name,"timeChanged:"+name);
        long nextTime=getNextAlarmTime(context);
        // Only a saved time still in the future triggers a reschedule. Example: saved 13:03, clock
        // set back to 09:00, so the alarm is cancelled and recalculated as 13:00 plus jitter; had
        // the clock been set forward past 13:03, nothing changes here.
        if(System.currentTimeMillis()<nextTime){
            cancelAlarm(mContext);
            settingAlarmClock(context);
        }
    }


    public static class AutoAlarm{
        /*
    日期，时区如果变化，注册广播，时间同步时间对比，如果在时间之前，取消闹钟，重新设置

    一天内闹钟,时间点+jitter系统设计,再根据日期获取时间差
    如果时间点时间都是小于当前时间
     默认第一个闹钟
    * */
        private int id;
        private int hour;
        private int minute;
        private int jitter;  //minutes

        /**
         * The hour and minute are set and the seconds and milliseconds are zeroed; the date is today.
         */
        private long getUTC(){
            // Calendar uses the default time zone and today's date, so the result is epoch
            // milliseconds for that local wall-clock time today.
            Calendar calendar=Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY,hour);
            calendar.set(Calendar.MINUTE,minute);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND,0);
            return calendar.getTimeInMillis();
        }

        long getUtcTime(){
            return getUTC();
        }

        long getUtcAddJitter(){
            Calendar calendar =Calendar.getInstance();
            calendar.setTimeInMillis(getUTC());
            // Math.random()*jitter cast to int gives whole minutes from 0 to jitter minus 1; a
            // jitter of 5 adds 0 to 4 minutes and a jitter of 0 adds none.
            calendar.add(Calendar.MINUTE, (int) (Math.random()*jitter));
            return calendar.getTimeInMillis();
        }

        long nextDayUTC(boolean jittered){
            Calendar calendar =Calendar.getInstance();
            calendar.setTimeInMillis(getUtcTime());
            // Adding a calendar day keeps the same local hour and minute tomorrow.
            calendar.add(Calendar.DAY_OF_MONTH,1);
            if(jittered) {
                calendar.add(Calendar.MINUTE, (int) (Math.random() * jitter));
            }
            return calendar.getTimeInMillis();
        }

        public AutoAlarmAlertListener listener;

        /**
         * Built without a listener, the alarm is skipped by notice until setListener supplies one.
         */
        public AutoAlarm(int id,int hour,int minute,int jitter){
            this.id=id;
            this.hour=hour;
            this.minute=minute;
            this.jitter=jitter;
        }

        public AutoAlarm(int id, int hour, int minute, int jitter, AutoAlarmAlertListener listener) {
            this.id = id;
            this.hour = hour;
            this.minute = minute;
            this.jitter = jitter;
            this.listener = listener;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public AutoAlarmAlertListener getListener() {
            return listener;
        }

        public void setListener(AutoAlarmAlertListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Called from notice when the alarm with the matching id fires; its return value decides
     * whether the queue schedules the next alarm.
     */
    public interface AutoAlarmAlertListener{
        public boolean autoAlarmAlert(AutoAlarm alarm); //False则不再尝试设置下次闹钟
    }
}
