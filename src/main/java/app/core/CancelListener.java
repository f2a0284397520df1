/*
 * A single-method callback that takes no arguments, so a lambda can implement it.
 */
package app.core;

public interface CancelListener {
    void onCancel();
}
