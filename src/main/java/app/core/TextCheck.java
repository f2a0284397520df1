/*
 * Declares one abstract check of whether a given text is precomputed.
 */
package app.core;

public abstract class TextCheck {
    public abstract boolean isPrecomputed(CharSequence text);
}
