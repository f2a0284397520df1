/*
 * Adds start, stop and resume callbacks to the TaskListener contract.
 */
package app.core;

public interface TaskLifecycle extends TaskListener {
    void onStart();

    void onStop();

    void onResume();
}
