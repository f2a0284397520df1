package app.core;

/**
 * A source of data.
 */
public interface ValueSupplier {
  /**
   * Returns an untyped value; callers cast it.
   */
  Object get();
}
