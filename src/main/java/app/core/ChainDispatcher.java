/*
 * Declares no members, and because it is final it cannot be extended.
 */
package app.core;

public final class ChainDispatcher {
}
