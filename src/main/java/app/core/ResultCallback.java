/*
 * Callback that receives one value together with an Outcome.
 */
package app.core;

public interface ResultCallback {
    void onResult(Object obj, Outcome outcome);
}
