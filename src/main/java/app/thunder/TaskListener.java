/*
 * Empty marker interface for objects registered as task listeners with ThunderTaskManager.
 */
package app.thunder;

public interface TaskListener {
}
