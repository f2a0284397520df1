package app.core;

/** Does its owner's scheduled work. */
public final class TaskAction {
    public void perform(TaskOwner owner) {
        owner.doScheduledWork();
    }

    @Override
    public String toString() {
        return "TaskAction";
    }
}
