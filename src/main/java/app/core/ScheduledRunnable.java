/*
 * Scheduled node that, when run, hands its owner to its action; the millisecond value goes to the
 * base node.
 */
package app.core;

public final class ScheduledRunnable extends ScheduledNode {

    public final TaskOwner owner;
    public final TaskAction action;

    public ScheduledRunnable(TaskOwner owner, long millis, TaskAction action) {
        super(millis);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        action.perform(owner);
    }

    @Override
    public final String toString() {
        // Appends the action's text to the base node's description.
        return super.toString() + this.action;
    }
}
