/*
 * Logs in through the sign-in service as a suspending state machine whose frame keeps the
 * credentials, the retry flag and the attempt count across suspensions. Each pass starts one login
 * and returns the suspended marker. When the answer arrives, this method is entered again with the
 * same frame. That pass then turns a session id into a SessionState, tries once more, or throws.
 */
package bitpit.launcher.niagarald;

import app.core.Callback;
import app.core.Continuation;
import app.core.CredentialStore;
import app.core.LoginContinuation;
import app.core.SessionState;
import bitpit.launcher.backend.account.model.AuthenticationResponse;
import signin.SignInService;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Logs in with the stored credentials; with retry, a refused login is tried once more. */
public final class AuthenticationService {
    public final SignInService service;
    public final CredentialStore credentialStore;

    public AuthenticationService(SignInService service, CredentialStore credentialStore) {
        this.service = service;
        this.credentialStore = credentialStore;
    }

    /** Suspends until the service answers; gives the session, or throws when every attempt was refused. */
    public Object authenticate(boolean retry, Continuation completion) {
        LoginContinuation frame;
        // A frame with the sign bit set in label is this call's own frame being resumed, so the
        // bit is cleared to give the real state; any other completion is wrapped in a new frame.
        if (completion instanceof LoginContinuation && (((LoginContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (LoginContinuation) completion;
            frame.label &= Integer.MAX_VALUE;
        } else {
            frame = new LoginContinuation(this, completion);
        }
        switch (frame.label) {
            case 0:
                frame.credentials = credentialStore;
                frame.retry = retry;
                break;
            case 1:
                // The login answer arrives here as the frame's result of the resumed pass.
                frame.authResponse = (AuthenticationResponse) frame.result;
                if (frame.authResponse.isSuccessful()) {
                    frame.session = new SessionState(frame.credentials.email(), frame.authResponse.sessionId);
                    return frame.session;
                }
                // Without retry one refusal ends it with attempts 1; with retry the first refusal
                // goes round again and the second throws with attempts 2.
                if (!frame.retry || frame.attempts >= 2) {
                    throw new IllegalStateException("Login refused after " + frame.attempts + " attempts");
                }
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The count is raised before calling, so the message reports attempts made, and label 1
        // routes the answer to the check above.
        frame.attempts++;
        frame.label = 1;
        frame.callback = new Callback(frame);
        service.login(frame.credentials.email(), frame.credentials.token(), frame.callback);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
