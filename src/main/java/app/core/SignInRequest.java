package app.core;

/** An email sign-in: its address and, once verified, its token. */
public final class SignInRequest {
    public final String email;
    public String token;

    public SignInRequest(String email) {
        this.email = email;
    }
}
