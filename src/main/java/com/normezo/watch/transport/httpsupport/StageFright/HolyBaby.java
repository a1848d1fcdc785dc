/*
 * A DataItem with the fixed action "_holy_" and owner "_holy_board" that carries an ordered queue
 * of work entries for one parent who. The work list is kept in the "gradle" extra as a "#"-joined
 * string; every addExtraPair on that key parses it and adds to the in-memory queue any entries it
 * does not already hold. fillHomeWork sorts entries by the timestamp after "_", stores the joined
 * string and saves the item through DataCacher. finishHomeWork removes the head only when it
 * equals the finished target, then saves again. The static factory builds one item per matching
 * process entry, registers each with HolyBoard and then starts the scanner's next parent target.
 */
package com.normezo.watch.transport.httpsupport.StageFright;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.TaskManager;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class HolyBaby extends DataItem{

    public static final String ACTION_OF_HOLY_BOARD = "_holy_" ;
    public static final String OWNER_OF_HOLY_BOARD = "_holy_board" ;

    public static final String EXTRA_OF_GRADLE = "gradle" ;
    public static final String EXTRA_OF_TARGET = "target" ;

    private String parent ;
    private ConcurrentLinkedQueue<String> homeWork ;

    /**
     * The empty "gradle" value makes lookupAllHomeWork return null, so the queue stays null until
     * real work is filled. The identifier defaults to the creation time in milliseconds.
     */
    public HolyBaby(){
        super(null, ACTION_OF_HOLY_BOARD, OWNER_OF_HOLY_BOARD, "get");
        addExtraPair(EXTRA_OF_GRADLE, "");
        setIdentifier("" + System.currentTimeMillis()) ;
    }

    /**
     * Reads the part after the first "_" of a "who_timestamp" key: "com.a_1700" gives 1700. A null
     * or empty key gives 0, and so does a non-numeric second part such as "a_b_123" (after
     * printing the stack trace).
     */
    private Long parseTimeStamp(String key){
        String[] keySegment ;
        String timeStamp ;
        if (TextUtils.isEmpty(key))
            return 0L ;

        keySegment = key.split("_") ;

        // key = who_timestamp //
        timeStamp = keySegment != null && keySegment.length >= 2 && !TextUtils.isEmpty(keySegment[1]) ? keySegment[1] : String.valueOf(Long.MIN_VALUE);

        try {
            return Long.valueOf(timeStamp) ;
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0L ;
    }


    /**
     * 按照timeStamp排序
     */
    private String[] sortByTimeStamp(String[] holyWork){

        // Sorts the given array in place, oldest timestamp first, and returns that same array.
        Arrays.sort(holyWork, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {

                Long timeLhs = parseTimeStamp(lhs) ;
                Long timeRhs = parseTimeStamp(rhs) ;

                // ">" unboxes both values; the equality test uses longValue() so two equal Longs
                // are not compared by reference.
                if (timeLhs > timeRhs)
                    return 1 ;
                else if (timeLhs.longValue() == timeRhs.longValue())
                    return 0 ;
                else
                    return -1 ;
            }
        });

        return holyWork ;

    }

    /**
     * Sets both the parent field and the "target" extra, so the two stay equal.
     */
    public void withParent(String parent){
        this.parent = parent ;
        addExtraPair(EXTRA_OF_TARGET, parent);
    }

    public String parent(){
        return this.parent ;
    }

    /**
     * 查看所有的作业
     */
    public ConcurrentLinkedQueue<String> lookupAllHomeWork(){

        // 得到作业集合 //
        String hyWork = getExtraValByKey(EXTRA_OF_GRADLE) ;
        // An empty list leaves any existing queue untouched and returns null.
        if (TextUtils.isEmpty(hyWork))
            return null ;


        // The trailing "#" written by fillHomeWork does no harm: split drops trailing empty
        // strings, so "a_10#b_20#" gives ["a_10", "b_20"].
        String[] hyWorkSegment = hyWork.split("#") ;
        if (homeWork == null)
            homeWork = new ConcurrentLinkedQueue<>() ;

        for (String hwork : hyWorkSegment) {

            // 添加到作业集合 //
            if (!homeWork.contains(hwork))
                homeWork.add(hwork) ;
        }

        return homeWork ;
    }

    /**
     * 查看当前的任务
     */
    public String nextHomeWork() {
        // peek does not remove the entry; only finishHomeWork takes it off the queue.
        if (homeWork == null)
            return null ;
        return homeWork.peek() ;
    }


    /**
     * 计算任务数
     */
    public int calculateTaskNum() {
        if (this.homeWork == null)
            return 0 ;
        return this.homeWork.size() ;
    }

    /**
     * 是否还有挂起的作业
     */
    public boolean hasMoreHomeWork(){
        if (homeWork == null || homeWork.isEmpty())
            return false;
        return true ;
    }

    @Override
    public void addExtraPair(String key, String value) {
        super.addExtraPair(key, value);
        // Storing a new work list also loads it into the queue, so callers only need to set the
        // extra.
        if (TextUtils.equals(key, EXTRA_OF_GRADLE))
            lookupAllHomeWork() ;
    }

    /**
     * The queue is copied to an array before sorting, so the caller's queue keeps its order. For
     * example, ["b_20", "a_10"] is stored as "a_10#b_20#".
     */
    public void fillHomeWork(Context context, ConcurrentLinkedQueue<String> holy) {
        String[] holyValue = holy.toArray(new String[0]);
        sortByTimeStamp(holyValue) ;
        StringBuffer sb = new StringBuffer() ;
        for (String s : holyValue) {
            sb.append(s).append("#") ;
        }
        addExtraPair(EXTRA_OF_GRADLE, sb.toString());

        DataCacher.getInstance(context).save(this);
    }


    /**
     * 消费作业
     */
    public boolean finishHomeWork(Context context, String target){

        // With no queue, there is nothing to match, so any target counts as finished.
        if (homeWork == null)
            return true ;

        String nextHomeWork = homeWork.peek() ;
        // Only the head can be finished; an out-of-order target leaves the queue as it was and
        // returns false.
        if (TextUtils.equals(nextHomeWork, target)) {
            homeWork.poll() ;

            DataCacher.getInstance(context).save(this);

            if (GlobalDefine.DEBUG_SERIAL_MODE)
                Log.i("WH-SERIAL_MODE", "BABY : " + getIdentifier() + " 完成了作业 ==> " + target);
            SolidLogger.getInstance().with("WH-SERIAL_MODE", "BABY : " + getIdentifier() + " 完成了作业 ==> " + target);

            return true ;
        }

        if (GlobalDefine.DEBUG_SERIAL_MODE)
            Log.i("WH-SERIAL_MODE", "作业没对上！！！：" + "check " + nextHomeWork + " --> against " + target );
        SolidLogger.getInstance().with("WH-SERIAL_MODE", "作业没对上！！！：" + "check " + nextHomeWork + " --> against " + target );

        return false ;
    }

    /**
     * 将DataItem转为action为_holy_的独立事件
     */
    public static HolyBaby from(DataItem dataItem){
        // Keeps the source identifier instead of the creation time set by the constructor, and
        // copies the source's work list.
        HolyBaby holyBaby = new HolyBaby();
        holyBaby.setIdentifier(dataItem.getIdentifier());

        holyBaby.addExtraPair(EXTRA_OF_GRADLE, dataItem.getExtraValByKey(EXTRA_OF_GRADLE));
        holyBaby.addExtraPair(EXTRA_OF_TARGET, dataItem.trackWho());
        // Sets the parent field as well as the "target" extra already written on the line above.
        holyBaby.withParent(dataItem.trackWho());

        return holyBaby ;
    }

    /**
     * 拓展任务，读取Report数据并孵化，并把HolyBaby加入到HolyBoard中
     */
    public static HashSet<HolyBaby> zygoteAddAndFillHomeWorkAndKickToFly(Context context, ProcessStateMonitor scanner, ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> process, TaskManager _tm) {

        // Each process key is a "package#action" who mapped to its work queue; only keys passing
        // the scanner's package and action filters produce an item.
        HashSet<HolyBaby> extractHolies = new HashSet<>() ;

        Set<String> whoes = process.keySet();

        // 创建任务对象 //
        HolyBaby holyBaby ;

        for (String who : whoes) {

            // An empty key is logged and skipped, so it never reaches the split below.
            if (TextUtils.isEmpty(who)){
                Log.i("WH-SERIAL_MODE", "空的===================== target DROPped !!!!!!!!!!!!!!!!!!!!!") ;
                continue ;
            }

            // Keys must contain "#"; the package and action are read from either side of it.
            String _who[] = who.split("#") ;
            String who_package = _who[0] ;
            String who_action = _who[1] ;

            // 需要得到的信息，
            // 可能是包名
            // 可能是*
            String target_package = scanner.targetAtPackage();
            // 可能是*
            // 可能是行为名
            String target_action = scanner.targetAtAction();

            // A scanner action of "*" accepts every action, just as a package of "*" accepts every
            // package.
            boolean all_avail = TextUtils.equals(target_action, "*") ;

            // 只处理目标包
            if (TextUtils.equals(target_package, "*") || TextUtils.equals(who_package, target_package)) {

                // 如果不是目标action事件,则丢弃
                if (all_avail || scanner.extractTargetActions().contains(who_action)) {
                    Log.i("WH-SERIAL_MODE", "*****OK GO --> 接纳了 who ： " + who);

                    // 创建一个 //
                    holyBaby = new HolyBaby();

                    // 记录父级 //
                    holyBaby.withParent(who);

                    // The item goes into the result before its work is filled, so the caller gets
                    // every accepted item.
                    extractHolies.add(holyBaby) ;

                    // ==================================================
                    // 填充作业单
                    // ==================================================
                    holyBaby.fillHomeWork(context, process.get(who));

                    // ==================================================
                    // 将holyBaby 加入到管理器中
                    // ==================================================
                    HolyBoard.getInstance(context).addBaby(holyBaby);

                    // ==================================================
                    // 添加一个新的包待处理
                    // ==================================================
                    scanner.addNewHolyWho2Queque(who);
                }
                else
                    Log.i("WH-SERIAL_MODE", "注意！！！  忽略了 不关心的who ： " + who + " , 只关心： " + target_package);
            }
            else
                Log.i("WH-SERIAL_MODE", "注意！！！ 111 忽略了 不关心的who ： " + who + " , 只关心： " + target_package);
        }


        //=============================================
        // 如果需要孵化，则立刻推起 //
        //=============================================

        String parentTarget = scanner.pollHolyParentTarget();
        // Only one parent target is taken from the scanner per call; if the scanner returns an
        // empty target, nothing is started.
        if (!TextUtils.isEmpty(parentTarget))
            HolyBoard.getInstance(context).kickToFly(_tm, scanner, parentTarget);

        return extractHolies ;
    }

    /**
     * Any owner passed in is replaced with OWNER_OF_HOLY_BOARD, so the owner never changes.
     */
    @Override
    public void setOwner(String owner) {
        super.setOwner(OWNER_OF_HOLY_BOARD);
    }
}
