/*
 * Runs email sign-in as a suspending state machine of three steps sharing one frame. The service
 * is first asked to send a code, then the user is asked for it through the options, and then the
 * service checks it. The first two steps suspend and are resumed through the intercepted frame.
 * The second resumption carries the entered code into the third step. That step stores the address
 * and token and returns the request, now holding the token.
 */
package bitpit.launcher.niagarald;

import app.core.Continuation;
import app.core.CredentialStore;
import app.core.EmailSignInContinuation;
import app.core.SignInOptions;
import app.core.SignInRequest;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import signin.SignInService;

/** Email sign-in: the service sends a code to the address, the user enters it, and the service checks it. */
public final class EmailSignInClient {
    public final SignInService service;
    public final CredentialStore credentials;

    public EmailSignInClient(SignInService service, CredentialStore credentials) {
        this.service = service;
        this.credentials = credentials;
    }

    /** Suspends until the code is sent and entered; gives the verified request, whose token is stored. */
    public Object signIn(EmailSignInRequestDetails details, SignInOptions options, Continuation completion) {
        EmailSignInContinuation frame;
        // A resumed frame carries the sign bit in label; clearing it restores the step, while a
        // new call wraps its completion in a fresh frame.
        if (completion instanceof EmailSignInContinuation && (((EmailSignInContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (EmailSignInContinuation) completion;
            frame.label &= Integer.MAX_VALUE;
        } else {
            frame = new EmailSignInContinuation(this, completion);
        }
        // Resumptions go through the frame's interceptor, so the callbacks below continue on its
        // dispatcher rather than on the thread that calls them.
        kotlin.coroutines.Continuation<Object> resume = IntrinsicsKt.intercepted(frame);
        switch (frame.label) {
            case 0:
                frame.requestDetails = details;
                frame.options = options;
                frame.email = details.email;
                frame.request = new SignInRequest(details.email);
                // Set before sendCode, so the resumption with Unit enters the step that asks for
                // the code.
                frame.label = 1;
                service.sendCode(frame.email, () -> resume.resumeWith(Unit.INSTANCE));
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 1:
                // The answer callback hands the entered code in as this frame's next result.
                frame.label = 2;
                frame.options.askForCode(frame.email, code -> resume.resumeWith(code));
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 2:
                frame.verificationCode = (String) frame.result;
                String token = service.verify(frame.email, frame.verificationCode);
                // A null token means the code was refused; nothing is stored and the sign-in fails
                // with this exception.
                if (token == null) {
                    throw new EmailVerificationException("The code for " + frame.email + " is wrong or expired");
                }
                frame.request.token = token;
                credentials.save(frame.email, token);
                return frame.request;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
