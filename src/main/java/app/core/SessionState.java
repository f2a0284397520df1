/*
 * Holds an email address and a session id as immutable fields.
 */
package app.core;

/** A signed-in session. */
public final class SessionState {
    public final String email;
    public final String sessionId;

    public SessionState(String email, String sessionId) {
        this.email = email;
        this.sessionId = sessionId;
    }
}
