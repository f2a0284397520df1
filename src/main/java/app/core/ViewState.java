/*
 * Enum of view states; INITIAL is its only state.
 */
package app.core;

public enum ViewState {
    INITIAL
}
