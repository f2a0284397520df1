/*
 * Immutable pairing of an Android Message with the MessageTarget it belongs to, alongside a
 * Companion instance and a shared lazily built placeholder value.
 */
package app.core;

import android.os.Message;

public final class MessageWrapper {
    public static final MessageWrapperCompanion Companion = new MessageWrapperCompanion();
    public static final Object placeholder = LazyValues.of(3, new ValueInitializer(4));
    public final MessageTarget target;
    public final Message message;

    public MessageWrapper(MessageTarget target, Message message) {
        this.target = target;
        this.message = message;
    }
}
