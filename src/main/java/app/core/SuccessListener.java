/*
 * Declares a callback that receives one untyped result value.
 */
package app.core;

public interface SuccessListener {
    void onResult(Object value);
}
