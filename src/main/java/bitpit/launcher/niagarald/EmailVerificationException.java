package bitpit.launcher.niagarald;

/** The code entered for an email sign-in was wrong or expired. */
public final class EmailVerificationException extends RuntimeException {
    public EmailVerificationException(String message) {
        super(message);
    }
}
