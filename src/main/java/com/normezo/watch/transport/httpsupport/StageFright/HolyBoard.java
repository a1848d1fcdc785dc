/*
 * Runs queued serial uploads one parent string at a time. Each parent owns an in-memory queue of
 * HolyBaby entries, rebuilt from the DataCacher store in ascending numeric-identifier order, and
 * each HolyBaby yields a sequence of homework identifiers that are looked up as cached DataItems
 * and sent over HTTP. kickToFly polls the next HolyBaby for a parent and hands it to coreWork,
 * which schedules one work-thread task per homework item; depending on the result, the chain moves
 * to the next homework, graduates the HolyBaby by deleting it from the cache, or starts the next
 * parent the ProcessStateMonitor yields. A HolyBaby stays cached until it graduates, so rebuilding
 * a queue puts polled but unfinished entries back in line. Queue creation, rebuilds and polling
 * all synchronize on the singleton.
 */
package com.normezo.watch.transport.httpsupport.StageFright;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.control.assist.WearHttpCompanion;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class HolyBoard {
    /**
     * Maps each parent string to its queue, held only through a weak reference. Once no caller
     * holds the queue, the garbage collector may clear it, and the next getGradle call rebuilds it
     * from the cache, so the cache, not this map, is the lasting record of pending entries.
     */
    private ConcurrentHashMap<String, WeakReference<ConcurrentLinkedQueue<HolyBaby>>> who2BabiesWeakRef;
    /**
     * Context from the first getInstance call, used for every DataCacher lookup and passed to the
     * HTTP request and the homework bookkeeping.
     */
    private Context mContext;

    private static volatile HolyBoard singleton = null;

    /**
     * Double-checked locking over the volatile field creates one instance; the context passed on
     * any later call is ignored.
     */
    public static HolyBoard getInstance(Context context) {
        if (singleton == null) {
            synchronized (HolyBoard.class) {
                if (singleton == null) {
                    singleton = new HolyBoard(context);
                }
            }
        }
        return singleton;
    }

    private HolyBoard(Context context) {
        this.mContext = context;
        who2BabiesWeakRef = new ConcurrentHashMap<String, WeakReference<ConcurrentLinkedQueue<HolyBaby>>>();
    }

    /**
     * Schedules one work-thread task for homeWork, the identifier of a cached serial item
     * belonging to babe. The task either skips a missing item and advances the chain itself, or
     * sends the item and leaves advancing to the result handlers below. Each further homework gets
     * its own task through another coreWork call.
     */
    private void coreWork(final TaskManager taskManager, final HolyBaby babe, final String homeWork, final ProcessStateMonitor stateMonitor) {
        Task task = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation param) {
                // Only items in the serial query mode are returned; null means this homework's
                // item is no longer in the cache.
                DataItem item = DataCacher.getInstance(mContext).query(homeWork, DataCacher.QUERY_MODE_ONLY_SERIAL_ITEM);
                if (null == item) {
                    if(GlobalDefine.DEBUG_SERIAL_MODE) {
                        Log.i("WH-SERIAL_MODE", "BABE CRY~~~~ 并没有找到 ==> REAL ITEM 并没有：　" + homeWork + " , 问题严重了....");
                    }

                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "BABE CRY~~~~ 并没有找到 ==> REAL ITEM 并没有：　" + homeWork + " , 问题严重了....");

                    // Marks the missing homework done so that nextHomeWork moves past it; an empty
                    // result means the HolyBaby has no homework left.
                    babe.finishHomeWork(mContext, homeWork);
                    String awardee = babe.nextHomeWork();
                    if (TextUtils.isEmpty(awardee)) {
                        // Deletes the finished HolyBaby from the cache so that a later queue
                        // rebuild no longer includes it.
                        graduateTheChild(babe);

                        // Without a parent there is no family to continue, so nothing further is
                        // scheduled; otherwise the monitor supplies the next parent to start.
                        if(TextUtils.isEmpty(babe.parent())){
                            Log.i("WH-SERIAL_MODE", "PARENT is NULL !!!!!!!!!!!!!!!!!!!!!!!!! === IGNORE " + babe);
                        }else {
                            final String awardParent = stateMonitor.pollHolyParentTarget();
                            if (!TextUtils.isEmpty(awardParent)) {
                                kickToFly(taskManager, stateMonitor, awardParent);
                            }
                        }
                    } else {
                        //继续做下一个任务.
                        coreWork(taskManager, babe, awardee, stateMonitor);
                    }
                }else {
                    // Marks the item as going through this serial path before it is handed to the
                    // transporter.
                    item.addFlags(DataItem.FLAG_SERIAL_MODE);


                    if(GlobalDefine.DEBUG_SERIAL_MODE) {
                        Log.i("WH-SERIAL_MODE", "REAL ITEM 找到了：　" + item);
                    }

                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "REAL ITEM 找到了：　" + item);
                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "顺序： " + item.getIdentifier() + " , for : " + babe.parent()+":"+ babe.getIdentifier()
                            +":"+ stateMonitor.name +":"+stateMonitor.hashCode());

                    // Sends synchronously on this work thread and handles the result before
                    // returning, so finishOneAssist2Cloud runs only after the retry, drop or
                    // follow-up tasks have been queued.
                    serialData2Server(taskManager, item);
                    stateMonitor.finishOneAssist2Cloud(item);
                }

                return null;
            }

            private boolean random(){
                Random random = new Random();
                boolean result = random.nextBoolean();
                Log.i("WH-SERIAL_MODE","结果random  成功x : " + result);
                return result;
            }


            // Posts the item through the companion's HTTP transporter with an empty header map;
            // the returned DataItem carries the response code and URL that the handlers below
            // read.
            private void serialData2Server(TaskManager taskManager, DataItem item) {
                if(GlobalDefine.DEBUG_SERIAL_MODE) {
                    Log.i("WH-SERIAL_MODE", "上传 : "+item.getIdentifier());
                }
                SolidLogger.getInstance().with("WH-SERIAL_MODE", "上传 : "+item.getIdentifier());

                if(GlobalDefine.DEBUG_SERIAL_MODE) {
                    Log.i("WH-SERIAL_MODE", "Before send data to server from Wear Componion By HTTP : " + item.toShortString());
                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "Before send data to server from Wear Componion By HTTP : " + item.toShortString());
                }

                //HTTP 请求
                HashMap<String,String> headers = new HashMap<>();
                DataItem result = WearHttpCompanion.getInstance().getHttpTransporter().request(mContext, item, headers);

                handleRequestResult(taskManager, item, result);
            }

            // request is the item that was sent and item is what the transporter returned; null
            // means no response item came back.
            private void handleRequestResult(TaskManager taskManager, DataItem request, DataItem item) {
                if (item == null) {
                    // 请求没有返回结果时，按发出的请求记录日志并从数据库移除
                    if(GlobalDefine.DEBUG_SERIAL_MODE) {
                        Log.i("WH-SERIAL_MODE", "创建请求的时候发生错误，请检查。该次请求将被忽略！%%%%%%%%%%%%%% : " +
                                "targetWho : " +
                                request.getIdentifier()
                                + " , owner: " + request.getOwner()
                                + " , action: " + request.getAction()
                        );
                    }

                    if(GlobalDefine.DEBUG_SERIAL_MODE) {
                        SolidLogger.getInstance().with("WH-SERIAL_MODE", "创建请求的时候发生错误，请检查。该次请求将被忽略！%%%%%%%%%%%%%% : " +
                                "targetWho : " +
                                request.getIdentifier()
                                + " , owner: " + request.getOwner()
                                + " , action: " + request.getAction()
                        );
                    }

                    // With no response, the sent item is removed from the cache by identifier; the
                    // delete result only chooses which log line is written.
                    boolean s_result = DataCacher.getInstance(mContext).delete(request.getIdentifier());
                    if(GlobalDefine.DEBUG_SERIAL_MODE && s_result){
                        Log.i("WH-SERIAL_MODE", "从数据库中移除了如下请求item : " +
                                "targetWho : " +
                                request.getIdentifier()
                                + " , owner: " + request.getOwner()
                                + " , action: " + request.getAction()
                        );
                    }

                    if(GlobalDefine.DEBUG_SERIAL_MODE && s_result){
                        SolidLogger.getInstance().with("WH-SERIAL_MODE", "从数据库中移除了如下请求item : " +
                                "targetWho : " +
                                request.getIdentifier()
                                + " , owner: " + request.getOwner()
                                + " , action: " + request.getAction()
                        );
                    }

                    if(GlobalDefine.DEBUG_SERIAL_MODE && !s_result){
                        Log.i("WH-SERIAL_MODE", "从数据库中移除了如下请求item : " +
                                "targetWho : " +
                                request.getIdentifier()
                                + " , owner: " + request.getOwner()
                                + " , action: " + request.getAction() +
                                "失败！！！！！！！"
                        );
                    }

                    if(!s_result){
                            SolidLogger.getInstance().with("WH-ASSIST", "从数据库中移除了如下请求item : " +
                                    "targetWho : " +
                                    request.getIdentifier()
                                    + " , owner: " + request.getOwner()
                                    + " , action: " + request.getAction() +
                                    "失败！！！！！！！"
                            );
                    }

                    // Reports the cloud step to the item's tracked target and returns; this path
                    // schedules no further task.
                    SyncProcessManager.getInstance().tellWith(request.trackWho(), SyncProcessManager.STATE_CLOUD_DEC);
                    return;
                }


                if(GlobalDefine.DEBUG_SERIAL_MODE) {
                    Log.i("WH-SERIAL_MODE", "r已返回， Wear Componion By HTTP : " + item.toShortString());
                }

                if(GlobalDefine.DEBUG_SERIAL_MODE) {
                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "r已返回，" + "After send data to server from Wear Componion By HTTP : " + item.toShortString());
                }

                // Uses the babe and stateMonitor captured from coreWork, so the follow-up stays on
                // the same HolyBaby chain.
                handleResultCodeInternal(taskManager, item, babe, stateMonitor);
            }

            private void handleResultCodeInternal(TaskManager taskManager, DataItem returnedItem, HolyBaby babe, ProcessStateMonitor stateMonitor) {
                // Any code other than 200 first rebuilds the parent's queue from the cache;
                // because the HolyBaby has not graduated, it is back in line for a later
                // kickToFly.
                if (returnedItem.getCode() != 200) {
                    wentBackToGradleHead(babe);

                    // Region check on the response URL, matching only the exact substrings -us and
                    // -US. An overseas account drops items whose URL is non-null and lacks them; a
                    // domestic account drops items whose URL has them. A dropped item counts as
                    // finished homework and the chain moves on, while any other failure goes to
                    // retry. Example: with code 500 and a URL containing api-us, a domestic
                    // account drops the item and an overseas account retries it.
                    if(GlobalDefine.isOverSea()) {
                        //海外账号，丢弃不带-us或-US的请求
                        if (returnedItem.getUrl() == null || (returnedItem.getUrl().contains("-us".toLowerCase()) || returnedItem.getUrl().contains("-us".toUpperCase()))) {
                        } else {
                            if (GlobalDefine.DEBUG_SERIAL_MODE) {
                                Log.i("WH-SERIAL_MODE", "DROPPED !账号是海外的，但这个数据是国内的，但是url是 " + returnedItem.getUrl() + " , " + returnedItem.toShortString());
                            }

                            SolidLogger.getInstance().with("WH-SERIAL_MODE", "DROPPED !账号是海外的，但这个数据是国内的，但是url是 " + returnedItem.getUrl() + " , " + returnedItem.toShortString());

                            finishSingleWorkAfterReqHttp(taskManager, babe, stateMonitor, homeWork);
                            return;
                        }
                    } else {
                        //国内账号，丢弃带-us或-US的请求
                        if (returnedItem.getUrl() != null && (returnedItem.getUrl().contains("-us".toLowerCase()) || returnedItem.getUrl().contains("-us".toUpperCase()))) {
                            if (GlobalDefine.DEBUG_SERIAL_MODE) {
                                Log.i("WH-SERIAL_MODE", "DROPPED !账号是国内的，但这个数据是海外的，但是url是 " + returnedItem.getUrl() + " , " + returnedItem.toShortString());
                            }

                            SolidLogger.getInstance().with("WH-SERIAL_MODE", "DROPPED !账号是国内的，但这个数据是海外的，但是url是 " + returnedItem.getUrl() + " , " + returnedItem.toShortString());

                            finishSingleWorkAfterReqHttp(taskManager, babe, stateMonitor, homeWork);
                            return;
                        }
                    }

                    if(GlobalDefine.DEBUG_SERIAL_MODE) {
                        Log.i("WH-SERIAL_MODE", "HTTP 请求并没有成功，需要重试 : " + returnedItem.toShortString() + " code : " + returnedItem.getCode());
                    }

                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "HTTP 请求并没有成功，需要重试 : " + returnedItem.toShortString() + " code : " + returnedItem.getCode());

                            // Retry path: instead of moving to the next homework, a task ends this
                            // parent's run with status -1; the homework is not marked finished, so
                            // a later pass starts from it again.
                            taskManager.next(new Task(Task.RunningStatus.WORK_THREAD) {
                                @Override
                                public TaskOperation onExecute(TaskOperation param) {

                                    stateMonitor.onFinish(babe.parent(), -1);
                                    return null;
                                }
                            })
                        .execute();

                    return;
                }


                if(GlobalDefine.DEBUG_SERIAL_MODE) {
                    Log.i("WH-SERIAL_MODE", "HTTP 请求  成功了 : " + returnedItem.toShortString());
                }

                if(GlobalDefine.DEBUG_SERIAL_MODE) {
                    Log.i("WH-SERIAL_MODE", "HTTP 请求  成功x: " + returnedItem.getIdentifier() + "  who: " + returnedItem.trackWho());
                }

                if(GlobalDefine.DEBUG_SERIAL_MODE) {
                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "HTTP 请求  成功了 : " + returnedItem.toShortString());
                }

                //成功后，立刻发给手机端
                SyncProcessManager.getInstance().tellWith(babe.parent(), SyncProcessManager.STATE_CLOUD_DEC);
                returnedItem.setState(DataItem.STATE_PROCESSED_BY_CLOUD);
                returnedItem.addFlags(DataItem.FLAG_DEL_FROM_DB);
                Task t = WearHttpCompanion.getInstance().sendDataToApp(returnedItem);
                // The send task is queued with next, but execute is not called on it here.
                taskManager.next(t);
                // homeWork is the identifier coreWork was called with, not one read from the
                // returned item.
                finishSingleWorkAfterReqHttp(taskManager, babe, stateMonitor, homeWork);
            }
        };
        taskManager.next(task).execute();
    }

    /**
     * Loads every cached HolyBaby record for who, deletes from the cache any record whose
     * identifier does not parse as a long, and fills who's current queue in numeric order. It must
     * run after getGradle has put the new queue in the map, because updateBabyOutOrder adds to
     * whatever queue getGradle(who) returns. Example: cached identifiers 12, abc and 3 delete abc
     * and enqueue 3, then 12.
     */
    private ConcurrentLinkedQueue<HolyBaby> extractAllBabies(final String who) {
        synchronized (this) {
            List<DataItem> potentialBabeInJail = DataCacher.getInstance(mContext).queryAllHolyBaby(who);
            List<DataItem> itemsNeedDelete = new ArrayList<>();
            for (DataItem item : potentialBabeInJail) {
                try {
                    Long.valueOf(item.getIdentifier());
                } catch (Exception e) {
                    itemsNeedDelete.add(item);
                    DataCacher.getInstance(mContext).delete(item.getIdentifier());
                }
            }

            potentialBabeInJail.removeAll(itemsNeedDelete);
            updateBabyOutOrder(who, potentialBabeInJail);

            // Reads the queue back through the weak reference; the calling getGradle still holds
            // it in a local variable, so it cannot have been cleared.
            ConcurrentLinkedQueue<HolyBaby> s = who2BabiesWeakRef.get(who).get();
            return s;
        }
    }

    /**
     * Sorts the records ascending by numeric identifier and appends each as a HolyBaby, so lower
     * identifiers leave the queue first: 40, 3 and 12 are queued as 3, 12, 40.
     */
    private void updateBabyOutOrder(String who, List<DataItem> potentialBabeInJail) {
        Collections.sort(potentialBabeInJail, new Comparator<DataItem>() {
            @Override
            public int compare(DataItem lhs, DataItem rhs) {
                Long cursor1 = null;
                Long cursor2 = null;
                try {
                    cursor1 = Long.valueOf(lhs.getIdentifier());
                    cursor2 = Long.valueOf(rhs.getIdentifier());

                    if (null == cursor1) {
                        cursor1 = 0L;
                    }
                    if (null == cursor2) {
                        cursor2 = 0L;
                    }

                    if (cursor1 == cursor2) {
                        return 0;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (cursor1 - cursor2 < 0) {
                    return -1;
                }

                return 1;
            }
        });

        for (DataItem item : potentialBabeInJail) {
            HolyBaby baby = HolyBaby.from(item);
            // During a rebuild, getGradle(who) finds the queue that was just placed in the map and
            // fills it, without starting another rebuild.
            getGradle(who).add(baby);
        }
    }

    /**
     * Completes one homework after an HTTP response. The next homework is scheduled if any remain;
     * otherwise the HolyBaby graduates, its parent is marked finished, and the monitor's next
     * parent is started. With no parent left, a last task reports status 0 for the monitor's
     * target, but only when every parent has finished.
     */
    private void finishSingleWorkAfterReqHttp(final TaskManager taskManager, final HolyBaby babe,
                                              final ProcessStateMonitor stateMonitor, final String homeWork) {
        babe.finishHomeWork(mContext, homeWork);
        //继续做下一个任务.
        if (babe.hasMoreHomeWork()) {
            coreWork(taskManager, babe, babe.nextHomeWork(), stateMonitor);
        } else {
            //Go to next holy who
            graduateTheChild(babe);
            stateMonitor.finishHolyWho(babe.parent());

            final String awardParent = stateMonitor.pollHolyParentTarget();
            if (!TextUtils.isEmpty(awardParent)) {
                kickToFly(taskManager, stateMonitor, awardParent);
            } else {
                Task task = new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation param) {
                        if (stateMonitor.isAllHolyFinished()) {
                            stateMonitor.onFinish(stateMonitor.targetWho(), 0);
                        }
                        return null;
                    }
                };
                //最后一个任务
                taskManager.next(task).execute();
                return;
            }
        }
    }

    /**
     * Returns who's queue, creating and filling it from the cache only when it is absent or has
     * been cleared.
     */
    private ConcurrentLinkedQueue<HolyBaby> getGradle(String who) {
        synchronized (this) {
            return getGradle(who, false);
        }
    }

    /**
     * Rebuilds the parent's queue from the cache, which puts the still-cached failed HolyBaby back
     * in identifier order and drops whatever was held only in memory.
     */
    private void wentBackToGradleHead(HolyBaby babe){
        synchronized (this){
            getGradle(babe.parent(), true);
        }
    }

    /**
     * Synchronized on this and reentrant, since the rebuild calls extractAllBabies, which comes
     * back through getGradle(who) to fill the same queue. reCreate replaces the existing queue
     * even while it is still alive.
     */
    private ConcurrentLinkedQueue<HolyBaby> getGradle(String who, boolean reCreate) {
        synchronized (this) {
            ConcurrentLinkedQueue<HolyBaby> gradle = null;

            WeakReference<ConcurrentLinkedQueue<HolyBaby>> ref = who2BabiesWeakRef.get(who);
            if (null != ref) {
                gradle = ref.get();
            }
            if (null == gradle || reCreate) {
                gradle = new ConcurrentLinkedQueue<HolyBaby>();
                ref = new WeakReference<>(gradle);
                who2BabiesWeakRef.put(who, ref);

                extractAllBabies(who);
            }

            return gradle;
        }
    }

    /**
     * Adds baby to its parent's queue, rebuilds that queue from the cache and saves baby, so that
     * later rebuilds include it.
     */
    public void addBaby(HolyBaby baby) {
        synchronized (this) {
            if (GlobalDefine.DEBUG_SERIAL_MODE) {
                Log.i("WH-SERIAL_MODE", "增加了新的HOLY BABY : " + baby.getIdentifier() + "  , parent : " + baby.parent());
            }

            SolidLogger.getInstance().with("WH-SERIAL_MODE", "增加了新的HOLY BABY : " + baby.getIdentifier() + "  , parent : " + baby.parent());

            getGradle(baby.parent()).add(baby);
            getGradle(baby.parent(), true);
            DataCacher.getInstance(mContext).save(baby);
        }
    }

    /**
     * Deletes the HolyBaby's record by identifier; a false result only means it was not in the
     * cache and is logged, and graduation continues either way.
     */
    private void graduateTheChild(HolyBaby child) {

        if (GlobalDefine.DEBUG_SERIAL_MODE) {
            Log.i("WH-SERIAL_MODE", "************ Congratulate graduation for : " + child + "  *********** ");
        }

        SolidLogger.getInstance().with("WH-SERIAL_MODE", "************ Congratulate graduation for : " + child + "  *********** ");

        boolean result = DataCacher.getInstance(mContext).delete(child.getIdentifier());
        if(result) {
            if (GlobalDefine.DEBUG_SERIAL_MODE) {
                Log.i("WH-SERIAL_MODE", "************WOWOWOWO*********** ");
            }

            SolidLogger.getInstance().with("WH-SERIAL_MODE", "************WOWOWOWO*********** ");
        } else {
            if (GlobalDefine.DEBUG_SERIAL_MODE) {
                Log.i("WH-SERIAL_MODE", "*WARNING ==>>> 但是这个child并没有在数据库... : " + child + "  *********** ");
            }

            SolidLogger.getInstance().with("WH-SERIAL_MODE", "*WARNING ==>>> 但是这个child并没有在数据库... : " + child + "  *********** ");
        }
    }


    /**
     * Polls the current queue without rebuilding it first.
     */
    private HolyBaby pollBabe(String parent) {
        synchronized (this) {
            return getGradle(parent).poll();
        }
    }

    /**
     * Rebuilds who's queue from the cache first, so the head is the lowest-identifier HolyBaby
     * still cached, including one polled earlier whose work failed.
     */
    public HolyBaby pollNextBabyAndSendToStage(String who) {
        ConcurrentLinkedQueue<HolyBaby> babes = getGradle(who, true);

        if (null == babes) {
            return null;
        } else {
            return babes.poll();
        }
    }

    /**
     * 取出who对应队列中的下一个BABE并开始执行；队列已空时结束该家庭的任务，并转向下一个家庭。
     * @param taskManager 事务管理者，负责任务分发。
     * @param stateMonitor 当前流程的状态监视者
     * @param who 当前家庭名字
     */
    public void kickToFly(final TaskManager taskManager, final ProcessStateMonitor stateMonitor, final String who) {
        // Holds the board lock only while choosing the next HolyBaby; the work itself runs later
        // in the tasks coreWork schedules, and moving on to another parent reenters this lock.
        synchronized (this) {
            HolyBaby nextBaby = pollNextBabyAndSendToStage(who);
            if(GlobalDefine.DEBUG_SERIAL_MODE) {
                Log.i("WH-SERIAL_MODE", "BABE 下一个 ===> 下一个BABE 是： " + nextBaby + " , for: " + who);
            }

            SolidLogger.getInstance().with("WH-SERIAL_MODE", "BABE 下一个 ===> 下一个BABE 是： " + nextBaby + " , for: " + who);

            // If the rebuilt queue gave nothing, the current queue is drained for a non-null head
            // before the parent is treated as finished.
            if (nextBaby == null) {
                while (getGradle(who).peek() != null) {
                    nextBaby = pollBabe(who);
                    if (null != nextBaby) {
                        break;
                    }
                }

                // No HolyBaby is left, so the parent is marked finished and reported as ended
                // successfully. Then either the monitor's next parent is started or, once all
                // parents are finished, the run ends with status 0.
                if (null == nextBaby) {
                    stateMonitor.finishHolyWho(who);
                    SyncProcessManager.getInstance().tellWith(who, SyncProcessManager.STATE_OF_END_SUCCESS);
                    if(GlobalDefine.DEBUG_SERIAL_MODE) {
                        Log.i("WH-SERIAL_MODE", "================看上去已经没有任务了######！ , for: " + who);
                    }

                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "================看上去已经没有任务了######！ , for: " + who);
                    if (!stateMonitor.isAllHolyFinished()) {
                        final String awardParent = stateMonitor.pollHolyParentTarget();
                        if (!TextUtils.isEmpty(awardParent)) {
                            kickToFly(taskManager, stateMonitor, awardParent);
                        }
                    } else {
                        stateMonitor.onFinish(who, 0);
                        if(GlobalDefine.DEBUG_SERIAL_MODE) {
                            Log.i("WH-SERIAL_MODE", "================所有已经完成了任务######！ , for: " + stateMonitor.targetWho());
                        }

                        SolidLogger.getInstance().with("WH-SERIAL_MODE", "================所有已经完成了任务######！ , for: " + stateMonitor.targetWho());
                    }
                } else {
                    if(GlobalDefine.DEBUG_SERIAL_MODE) {
                        Log.i("WH-SERIAL_MODE", "BABE 下一个 ===> 经过查询后，找到 下一个BABE 是： " + nextBaby + " , for: " + who);
                    }

                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "BABE 下一个 ===> 经过查询后，找到 下一个BABE 是： " + nextBaby + " , for: " + who);
                    // Starts the chain at the HolyBaby's first pending homework.
                    coreWork(taskManager, nextBaby, nextBaby.nextHomeWork(), stateMonitor);
                }
            } else {
                coreWork(taskManager, nextBaby, nextBaby.nextHomeWork(), stateMonitor);
            }
        }
    }

}
