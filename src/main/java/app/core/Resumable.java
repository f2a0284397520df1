/*
 * Declares a single no-argument resume callback for implementers to provide.
 */
package app.core;

public interface Resumable {
    void resume();
}
