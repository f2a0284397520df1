/*
 * Holds the suspended state of a call to the launcher's authenticate method and resumes it:
 * invokeSuspend records the resumed value, flags the label and re-enters authenticate with this
 * object as its continuation.
 */
package app.core;

import bitpit.launcher.backend.account.model.AuthenticationResponse;
import bitpit.launcher.niagarald.AuthenticationService;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LoginContinuation extends Continuation {

    public CredentialStore credentials;
    public Callback callback;
    public SessionState session;
    public boolean retry;
    public int attempts;
    public AuthenticationResponse authResponse;

    public Object result;

    /**
     * Resume point for the state machine; invokeSuspend sets its high bit on each resume.
     */
    public int label;

    public final AuthenticationService launcher;

    public LoginContinuation(AuthenticationService launcher, Continuation completion) {
        super(completion);
        this.launcher = launcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;

        // Sign bit marks this continuation as being resumed
        label |= 0x80000000;

        Object res = launcher.authenticate(false, this);

        // The suspension marker is returned unwrapped so the caller keeps waiting; any other value
        // is wrapped as a finished result.
        if (res == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return res;
        } else {
            return new CoroutineResult(res);
        }
    }
}
