package bitpit.launcher.backend.account.model;

/** The service's answer to a login: a session id, or none when it refused. */
public final class AuthenticationResponse {
    public final String sessionId;

    public AuthenticationResponse(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isSuccessful() {
        return sessionId != null;
    }
}
