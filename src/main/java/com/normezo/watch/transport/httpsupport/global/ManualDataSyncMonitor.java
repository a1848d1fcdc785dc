/*
 * Base class for third-party listeners of data transfer state. A subclass returns package names
 * from interestAt, and the constructor stores them once. notifyStateChangeFor then passes only
 * items whose owner is in that list to onStateChange. It also passes the item's action, a
 * TransState code and a time taken from the item's "time" extra, or the current time.
 */
package com.normezo.watch.transport.httpsupport.global;

import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.Arrays;
import java.util.List;

/**
 * 第三方业务实现时继承该类即可，在interestAt()中返回想要监听的包名，然后当监听到数据状态改变时
 * onStateChange会被回调
 * <p/>
 * 相当于客户端的Stage
 */
public class ManualDataSyncMonitor {

    /**
     * Status codes passed as stateCode: 0 is success, -1 is failure, and 2 to 9 name the link or
     * step that broke.
     */
    public static final class TransState {
        public static final int SUCCESS = 0;
        public static final int FAILED = -1;

        public static final int BLT_BROKEN_ASSIST_2_WATCH = 2;
        public static final int BLT_BROKEN_SERVICE_2_APP = 3;
        public static final int SRV_BROKEN_ASSIST_2_SERVICE = 4;
        public static final int APP_BROKEN_SERVICE_2_APP = 5;
        public static final int SRV_BROKEN_APP_2_SERVICE = 6;
        public static final int BLT_BROKEN_SRV_2_ASSIST = 7;
        public static final int BLT_BROKEN_ASSIST_2_CLOUD = 8;
        public static final int RESPONSE_FROM_SERVER_IS_INVALID = 9;
    }

    private List<String> mInterestList;

    /**
     * interestAt is called from this constructor, before a subclass's own fields are initialized,
     * so an override should return constants.
     */
    public ManualDataSyncMonitor(){
        String[] interest = interestAt();
        if(interest != null && interest.length > 0){
            // A null or empty array leaves the list null, so this monitor is interested in
            // nothing.
            mInterestList = Arrays.asList(interest);
        }
    }

    protected String[] interestAt(){
        return null;
    }

    public boolean isInterested(String ip){
        if(mInterestList == null){
            return false;
        }
        // Exact, case-sensitive match against the stored package names.
        return mInterestList.contains(ip);
    }

    public final void notifyStateChangeFor(DataItem item,int statCode){
        if(item == null){
            return;
        }
        String owner = item.getOwner();
        if(isInterested(owner)){
            String act = item.getAction();

            long time = System.currentTimeMillis();
            // A missing or non-numeric "time" extra makes Long.valueOf throw; the exception is
            // caught and the current time is kept, while "1500" gives 1500.
            String timeStr = item.getExtraValByKey("time");

            try{
                time = Long.valueOf(timeStr);
            }catch(Exception e){
                e.printStackTrace();
            }

            onStateChange(owner,act,statCode,time);
        }
    }
    /**
     * Does nothing by default; subclasses override it to react.
     */
    protected void onStateChange(String ip,String act,int stateCode,long time){

    }
}
