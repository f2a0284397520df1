/*
 * Runnable that defers one of two actions on a LauncherActivity: kind 0 calls refreshState, and
 * any other kind passes the activity to the static flushPending.
 */
package app.core;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final LauncherActivity target;

    public DeferredRunnable(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.refreshState();
                return;
            default:
                LauncherActivity.flushPending(this.target);
        }
    }
}
