/*
 * Holds one chain request's parent, payload, three callbacks, context and dispatcher, plus a
 * mutable position (index) and a next step that resume() forwards to.
 */
package app.core;

public final class CallChain {
    public int index;
    public final Object context;
    public final ChainCallback onCancel;
    public final ChainCallback onFailure;
    public final ChainCallback onSuccess;
    public final Object payload;
    public final ChainRequest parent;
    public Object next;
    public final ChainDispatcher dispatcher;

    public CallChain(
            ChainRequest parent,
            Object payload,
            ChainCallback onSuccess,
            ChainCallback onFailure,
            ChainContext context,
            ChainDispatcher dispatcher,
            ChainCallback onCancel
    ) {
        this.parent = parent;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.context = context;
        this.dispatcher = dispatcher;
        this.onCancel = onCancel;
        // Index starts at -1 until a caller assigns it.
        this.index = -1;
    }

    public final void resume() {
        // An IndexedResumer gets the current index and the parent's kind, while a plain Resumable
        // is resumed without them. Any other value, including null, makes this a no-op.
        Object chain = this.next;
        if (chain instanceof IndexedResumer) {
            IndexedResumer resumer = (IndexedResumer) chain;
            resumer.resumeAt(this.index, this.parent.kind);
        } else {
            if (chain instanceof Resumable) {
                Resumable resumable = (Resumable) chain;
                resumable.resume();
            }
        }
    }


}
