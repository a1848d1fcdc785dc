package clc.utils.taskmanager;

/**
 * What one task hands on to the next one of its TaskManager.
 */
public class TaskOperation {
}
