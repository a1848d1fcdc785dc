/*
 * Singleton that records sync progress events for a who string and keeps the shared cloud-upload
 * counters behind the progress text. tellWith logs each event, updates the static counters and
 * currDesc where the event calls for it, stores the event as the current state and passes who to
 * updateListener. STATE_OF_CLEAR resets the counters, the preparing and begin events set the
 * total, and STATE_CLOUD_DEC counts handled items. getPercent derives the shown percentage from
 * these counters.
 */
package com.normezo.watch.transport.httpsupport.StageFright;

import android.util.Log;

public class SyncProcessManager {

    private static volatile SyncProcessManager singleton;
    public static final byte STATE_OF_CLEAR = 0;

    public static final byte STATE_OF_END_SUCCESS = 5;
    public static final byte STATE_OF_END_FAILED = 4;

    public static final byte STATE_OF_COLLECT_INFO = 1;
    public static final byte STATE_OF_WAIT_FOR_ROM = 6;
    public static final byte STATE_OF_PREPARING_UPLOADING = 8;
    public static final byte STATE_BEGIN_UPLOAD_TOCLOUD = 3;
    public static final byte STATE_CLOUD_DEC = 9;

    public static final byte STATE_OF_STATISTICS = 2;

    public static final byte STATE_OF_CHECK_ROM_DATA = 7;

    private byte mCurrState = 0;
    private String mCurrPkg;
    /**
     * Handled and total counts for cloud upload. They are static and read by getPercent.
     */
    private static int sHandledToTalToCloud = 0;
    private static int sCurrTotalToCloud = 0;

    private static String currDesc = "";


    private SyncProcessManager(){}

    public static SyncProcessManager getInstance(){
        if (singleton == null){
            synchronized (SyncProcessManager.class){
                if (singleton == null){
                    singleton = new SyncProcessManager();
                }
            }
        }

        return singleton;
    }

    public void setCurrPkg(String pkg){

        mCurrPkg = pkg;
    }

    public String getCurrPkg(){
        return mCurrPkg;
    }

    /**
     * Attaching a new Throwable makes each log line include the caller's stack.
     */
    private void log(String s){
        Log.i("yzls", "me -> "+s, new Throwable());
    }

    /**
     * STATE_OF_PREPARING_UPLOADING and STATE_BEGIN_UPLOAD_TOCLOUD read params[0] directly, so
     * callers must pass the count. STATE_OF_WAIT_FOR_ROM takes an optional total and left count.
     */
    public void tellWith(String who,byte event,int ...params){

        switch (event){
            case STATE_OF_CLEAR:
                sCurrTotalToCloud = 0;
                log("正在更新...");
                sHandledToTalToCloud = 0;
                currDesc = "正在更新手表数据...";
                break;
            case STATE_OF_END_SUCCESS:
                log("同步成功");
                break;
            case STATE_OF_END_FAILED:
                log("同步失败");
                break;
            case STATE_OF_COLLECT_INFO:
                log("正在收集手表数据...");
                break;
            case STATE_OF_PREPARING_UPLOADING:
                log("准备上传... " + params[0]);
                sCurrTotalToCloud = params[0];
                break;
            case STATE_OF_WAIT_FOR_ROM:
                int total = 0;
                int left = 0;

                if (params != null && params.length > 0){
                    total = params[0];

                    if (params.length > 1){
                        left = params[1];
                    }
                }

                // The check fails only when left is 0, including when no params are given, and
                // that path returns before the state or listener is updated. With total 10 and
                // left 4, the log shows [6/10] and the text 60%.
                if (total - left != total){
                    log("正在同步手表数据... [" + (total-left) + "/"+total+"]");
                    currDesc = "正在同步手表数据... " + (int)(((float)(total - left) / (float)total) * 100) +"%";
                }else {
                    //没有剩余的数据，不更新状态
                    return;
                }

                break;
            case STATE_OF_CHECK_ROM_DATA:
                log("检查手表数据...");
                break;
            case STATE_OF_STATISTICS:
                log("正在统计...");
                break;
            case STATE_BEGIN_UPLOAD_TOCLOUD:
                sCurrTotalToCloud = params[0];
                log("正在上传云端... [" + sHandledToTalToCloud + "/"+(Math.max(sCurrTotalToCloud,sHandledToTalToCloud))+"]");
                currDesc = "已上传云端 "+getPercent()+"%";
                break;
            case STATE_CLOUD_DEC: //只递增
                sHandledToTalToCloud++;
                int curr = sHandledToTalToCloud;
                // Taking the max keeps the total from falling below the handled count. With a
                // total of 3, the third decrement gives curr 3 and total1 3, so the text is not
                // updated, but the state is still recorded.
                int total1 = Math.max(sCurrTotalToCloud,sHandledToTalToCloud);
                if (curr != total1){
                    log("正在上传云端... [" + sHandledToTalToCloud + "/"+(total1)+"]");
                    currDesc = "已上传云端 "+getPercent()+"%";
                }

                break;
        }

        mCurrState = event;

        updateListener(who);


    }

    /**
     * Handled divided by the larger of total and handled, clamped to 0..1 and truncated. 2 of 3
     * gives 66. With both at 0 the division gives NaN, neither clamp applies, and the int cast
     * yields 0.
     */
    public int getPercent() {
        float f = sHandledToTalToCloud;

        int d = Math.max(sCurrTotalToCloud,sHandledToTalToCloud);

        f = f / d;
        log("percent : " + f);

        if (f > 1){
            f = 1;
        }else if (f < 0){
            f = 0;
        }

        return (int)(100 * f);
    }

    //把 who 拆成 包名#action
    void updateListener(String who){
        // Splits who on "#" into the package part and the action part. A null who is caught and
        // leaves both parts null.
        String foos[] = new String[2];
        try {
            foos = who.split("#");
        }catch (Exception e){
            e.printStackTrace();
        }
        if (foos != null){
            String pkg    = foos[0];
            String action = foos[1];
        }
    }


}
