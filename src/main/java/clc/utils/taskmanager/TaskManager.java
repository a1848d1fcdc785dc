package clc.utils.taskmanager;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs its tasks one after another, in the order they were added, on one worker thread of its own.
 * {@link #next} queues a task; {@link #execute} starts the queued ones.
 */
public class TaskManager {

    private final String mName;
    private final Queue<Task> mPending = new ArrayDeque<>();
    private Thread mWorker;
    private boolean mRunning;

    public TaskManager() {
        this("TaskManager");
    }

    public TaskManager(String name) {
        mName = name;
    }

    public synchronized TaskManager next(Task task) {
        mPending.add(task);
        return this;
    }

    public synchronized TaskManager removeTask(Task task) {
        mPending.remove(task);
        return this;
    }

    public synchronized TaskManager execute() {
        // While a worker runs, tasks queued later are picked up by that same worker, so no second
        // thread starts.
        if (!mRunning && !mPending.isEmpty()) {
            mRunning = true;
            mWorker = new Thread(this::runPending, mName);
            // A daemon, so pending tasks do not keep the process alive.
            mWorker.setDaemon(true);
            mWorker.start();
        }
        return this;
    }

    private void runPending() {
        // The first task is given an empty operation.
        TaskOperation operation = new TaskOperation();
        while (true) {
            Task task;
            synchronized (this) {
                task = mPending.poll();
                if (task == null) {
                    // Cleared under the same lock as the poll. A next() plus execute() racing the
                    // end is either polled here or starts a new worker.
                    mRunning = false;
                    return;
                }
            }
            try {
                TaskOperation result = task.onExecute(operation);
                // A null result hands the next task an empty operation.
                operation = result != null ? result : new TaskOperation();
            } catch (RuntimeException e) {
                // A failed task is logged and skipped. The next task gets the operation the failed
                // one was given.
                android.util.Log.e(mName, "Task failed: " + task, e);
            }
        }
    }
}
