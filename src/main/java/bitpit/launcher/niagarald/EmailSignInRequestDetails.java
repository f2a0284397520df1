package bitpit.launcher.niagarald;

/** The address to sign in with. */
public final class EmailSignInRequestDetails {
    public final String email;

    public EmailSignInRequestDetails(String email) {
        this.email = email;
    }
}
