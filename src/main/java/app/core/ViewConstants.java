package app.core;

public abstract class ViewConstants {
  /**
   * Always 0. It is assigned in the static initializer, which also loads ViewState.
   */
  public static final int DEFAULT_TYPE;

  static {
    DEFAULT_TYPE = 0;
    // Touching the constant forces ViewState to be initialized.
    ViewState state = ViewState.INITIAL;
  }
}
