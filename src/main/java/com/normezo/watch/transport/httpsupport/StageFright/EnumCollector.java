package com.normezo.watch.transport.httpsupport.StageFright;

import android.util.Log;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The collector of the serial sync. Items handed in with {@link #addActionAndExecute} are worked
 * off one after another on the collector's own thread ({@link #run}):
 * <ul>
 * <li>a plain request ({@link #collectIn} true) is collected into the exclusive group, or into the
 * sync requests when it belongs to a sync flow, and waits there;</li>
 * <li>an internal command ({@link Command#isInternal}) is executed now ({@link #executeNow}): the
 * "_come_on" self kick triggers {@link #triggerPoorEnergy}; every other command goes to
 * {@link #onCustomCommand} and then fires ({@link #onFire}) with what was collected so far.</li>
 * </ul>
 * What onFire leaves in the lists it was given stays collected for the next fire. An item added from
 * the collector's own thread (put back by onFire) waits for the next outside call.
 * The data hooks (from/to lower, i.e. the apps, and upper, i.e. the phone or the cloud) are for the
 * subclasses, which know where lower and upper are.
 */
public class EnumCollector implements Runnable {

    public interface OnReportResultListener {
        void onReportResult(int result);
    }

    private static final String ACTION_SELF_KICK = "_come_on";

    private String mName = "EnumCollector";
    private final ConcurrentLinkedQueue<DataItem> mActions = new ConcurrentLinkedQueue<>();
    private final List<DataItem> mSyncRequests = new ArrayList<>();
    private final List<DataItem> mSeparates = new ArrayList<>();
    private volatile Thread mWorkThread;
    private ExecutorService mExecutor;

    public void setName(String name) {
        mName = name;
    }

    public void addActionAndExecute(DataItem item) {
        if (item == null) {
            return;
        }
        mActions.add(item);
        // run drains only what was queued before it began, so an item added from the work thread
        // waits for the next outside call.
        if (Thread.currentThread() != mWorkThread) {
            executor().execute(this);
        }
    }

    /**
     * The executor is synchronized and lazy, so there is exactly one executor and one named daemon
     * thread, recorded as mWorkThread.
     */
    private synchronized ExecutorService executor() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, mName);
                    t.setDaemon(true);
                    mWorkThread = t;
                    return t;
                }
            });
        }
        return mExecutor;
    }

    @Override
    public void run() {
        // The queue is drained into a batch first. Every execute call queues a run, and later runs
        // that find the queue empty do nothing.
        List<DataItem> batch = new ArrayList<>();
        DataItem item;
        while ((item = mActions.poll()) != null) {
            batch.add(item);
        }
        for (DataItem one : batch) {
            try {
                if (collectIn(one)) {
                    collect(one);
                } else {
                    executeNow(one);
                }
            } catch (RuntimeException e) {
                Log.e(GlobalDefine.TAG_SERIAL_MODE, mName + " failed on " + one.toShortString(), e);
            }
        }
    }

    /** True for a plain request, which waits in the collector until a command fires. */
    public boolean collectIn(DataItem item) {
        return !Command.isInternal(item.getAction());
    }

    private void collect(DataItem item) {
        // A newer item with the same identifier replaces the older one and moves to the end of its
        // list.
        List<DataItem> target = item.hasFlag(DataItem.FLAG_DATA_SYNC_FLOW) ? mSyncRequests : mSeparates;
        synchronized (this) {
            for (Iterator<DataItem> it = target.iterator(); it.hasNext(); ) {
                if (it.next().getIdentifier().equals(item.getIdentifier())) {
                    it.remove();
                }
            }
            target.add(item);
        }
    }

    protected void executeNow(DataItem condition) {
        // The self kick neither calls onCustomCommand nor fires; the collected lists stay as they
        // are.
        if (ACTION_SELF_KICK.equals(condition.getAction())) {
            triggerPoorEnergy(condition);
            return;
        }
        // onCustomCommand always runs before onFire, so it sees the command before the collected
        // items go out.
        onCustomCommand(condition);
        List<DataItem> syncRequests;
        List<DataItem> separates;
        synchronized (this) {
            // The lists are copied and cleared, so onFire works on its own lists without holding
            // the lock.
            syncRequests = new ArrayList<>(mSyncRequests);
            separates = new ArrayList<>(mSeparates);
            mSyncRequests.clear();
            mSeparates.clear();
        }
        onFire(condition, syncRequests, separates);
        synchronized (this) {
            // Leftovers go back in front of anything collected meanwhile, in their old order.
            // Example: leftovers [A, B] and new [C] give [A, B, C].
            mSyncRequests.addAll(0, syncRequests);
            mSeparates.addAll(0, separates);
        }
    }

    /**
     * Called when a command fires, with the sync requests and the exclusive group collected so far.
     * Items that the override takes out of the lists are done; the rest stay collected.
     */
    public void onFire(DataItem condition, List<DataItem> synRequestList, List<DataItem> separateList) {
    }

    protected void onCustomCommand(DataItem item) {
    }

    protected void triggerPoorEnergy(DataItem item) {
    }

    /** An item from the lower side (the apps) is a command for this collector. */
    protected void dataFromLower(DataItem item) {
        // Items from either side only reach onCustomCommand; they do not fire the collected lists.
        onCustomCommand(item);
    }

    /** An item from the upper side (phone or cloud) is a command for this collector. */
    protected void dataFromUpper(DataItem item) {
        onCustomCommand(item);
    }

    protected void dataLocal2Upper(DataItem item) {
    }

    protected void data2Upper(DataItem item, OnReportResultListener listener) {
    }

    protected void data2Lower(DataItem item, OnReportResultListener listener) {
    }
}
