/*
 * Bridges a string callback to a suspended coroutine. The frame is intercepted at construction, so
 * accept() resumes it through its interceptor with the session id wrapped in an
 * AuthenticationResponse.
 */
package app.core;

import bitpit.launcher.backend.account.model.AuthenticationResponse;
import java.util.function.Consumer;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Resumes the waiting frame with the service's answer. */
public final class Callback implements Consumer<String> {
    public final kotlin.coroutines.Continuation<Object> frame;

    public Callback(Continuation frame) {
        this.frame = IntrinsicsKt.intercepted(frame);
    }

    @Override
    public void accept(String sessionId) {
        frame.resumeWith(new AuthenticationResponse(sessionId));
    }
}
