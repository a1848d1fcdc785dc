package clc.utils.taskmanager;

/**
 * One step of a TaskManager's chain.
 */
public abstract class Task {

    /** Where a task runs. */
    public enum RunningStatus {
        /** on the manager's own worker thread */
        WORK_THREAD
    }

    /**
     * The status is not kept. Every task runs on the manager's worker thread.
     */
    public Task(RunningStatus runningStatus) {
    }

    /**
     * Runs the task; the operation returned is handed to the next task.
     */
    public abstract TaskOperation onExecute(TaskOperation operation);
}
