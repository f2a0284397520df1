/*
 * A resumption frame for SuspendingWorker.execute. invokeSuspend stores the resumed value, sets
 * the sign bit of state, and re-enters execute with itself.
 */
package app.core;

public final class ContinuationWrapper extends SuspendFrame {
  public int state;
  public Object result;
  public final SuspendingWorker owner;

  public ContinuationWrapper(SuspendingWorker owner, SuspendFrame parent) {
    super(parent);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object any) {
    this.result = any;
    this.state |= 0x80000000;
    return owner.execute(null, this);
  }
}
