package app.core;

import kotlin.jvm.functions.Function2;

/** A two-argument suspend function: its second argument is the caller's continuation. */
public interface SuspendFunction2 extends Function2<Object, Object, Object> {
}
