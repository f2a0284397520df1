/*
 * Holds the suspended state of EmailSignInClient.signIn between resumptions. The fields keep the
 * request details, options, email, code and request across a suspension, and invokeSuspend stores
 * the value it is resumed with before calling signIn again with this object.
 */
package app.core;

import bitpit.launcher.niagarald.EmailSignInClient;
import bitpit.launcher.niagarald.EmailSignInRequestDetails;
import bitpit.launcher.niagarald.EmailVerificationException;

public final class EmailSignInContinuation extends Continuation {
    public EmailSignInRequestDetails requestDetails;
    public SignInOptions options;
    public String email;
    public String verificationCode;
    public SignInRequest request;
    /**
     * Resume point of the state machine; invokeSuspend sets its sign bit to flag a resumption.
     */
    public int label;
    public Object result;
    public final EmailSignInClient client;

    public EmailSignInContinuation(EmailSignInClient client, Continuation completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) throws EmailVerificationException {
        this.result = result;
        // mark the state machine as resumed before re-entering the suspend function
        label |= Integer.MIN_VALUE;
        return client.signIn(null, null, this);
    }
}
