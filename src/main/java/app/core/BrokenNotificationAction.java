/*
 * A three-argument callback that adds one button to the dialog that controller is building, chosen
 * by variant. A variant of 0 adds the battery button with a ClickAction of kind 2, and any other
 * value adds the autostart button with kind 3. It returns Unit.INSTANCE, so it can serve as a
 * Kotlin function that returns nothing.
 */
package app.core;

import android.content.Context;
import android.view.View;

import bitpit.launcher.R;
import kotlin.Unit;

public final class BrokenNotificationAction implements TriFunction {
  public final int variant;
  public final DialogBuilder controller;
  public final Context context;

  public BrokenNotificationAction(DialogBuilder controller, Context context, int variant) {
    this.variant = variant;
    this.controller = controller;
    this.context = context;
  }

  @Override
  public final Object invoke(Object host, Object target, Object checked) {
    // host must be a DialogHost, target a View and checked a non-null Boolean, or these casts throw.
    DialogHost dialog = (DialogHost) host;
    View view = (View) target;
    ((Boolean) checked).getClass();
    switch (variant) {
      case 0:
        ClickAction onClick = new ClickAction(2, context, null);
        DialogButton action = new DialogButton(R.string.dialog_notifications_broken_button_battery, onClick);
        DialogButtons.add(controller, action);
        break;
      default:
        onClick = new ClickAction(3, context, null);
        action = new DialogButton(R.string.dialog_notifications_broken_button_autostart, onClick);
        DialogButtons.add(controller, action);
        break;
    }
    return Unit.INSTANCE;
  }
}
