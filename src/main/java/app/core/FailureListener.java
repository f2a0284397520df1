/*
 * Receives an exception through its single onError method.
 */
package app.core;

public interface FailureListener {
    void onError(Exception e);
}
