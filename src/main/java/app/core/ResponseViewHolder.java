/*
 * Holds one text row in one of two modes fixed at construction. viewType 1 shows a label prefixed
 * by an icon span, and viewType 0 shows a message styled by a MessageController's config. payload
 * carries the matching IconSpan or controller. bind casts the item to LabelItem or MessageItem
 * according to the mode, so an item of the wrong kind throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import bitpit.launcher.R;

import np.NPFog;

public class ResponseViewHolder extends BaseViewHolder {
  public final TextView textView;
  public final Object payload;
  public final int viewType;

  public ResponseViewHolder(LabelClickHandler onClick, View view) {
    super(view);
    viewType = 1;
    textView = view.findViewById(NPFog.d(2139427013));
    Context context = view.getContext();
    payload = new IconSpan(
        context.getDrawable(NPFog.d(2139558213)),
        1.8F, true);
  }

  public ResponseViewHolder(MessageController controller, View view) {
    super(view);
    viewType = 0;
    payload = controller;
    textView = view.findViewById(NPFog.d(2139427132));
  }

  @Override
  public void bind(ListItem data) {
    switch (viewType) {
      case 0:
        bindMessage((MessageItem) data);
        return;
      default:
        String label = ((LabelItem) data).label;
        IconSpan icon = (IconSpan) payload;
        SpannableStringBuilder content = new SpannableStringBuilder();
        SpanUtils.appendIcon(content, icon);
        content.append('\u202F'); // narrow no break space
        content.append(label);
        textView.setText(content);
    }
  }

  public void bindMessage(MessageItem message) {
    TextView textView = this.textView;
    Context context = textView.getContext();
    MessageConfig info = ((MessageController) payload).config;
    CharSequence text = message.text;
    CharSequence processedText = message.displayText;
    // displayText caches the finished text on the message, so the icon prefix is built at most
    // once per message and later binds reuse it even if showIcons changes.
    if (processedText == null) {
      // When showIcon is set, the config must be a DefaultMessageConfig or the cast throws.
      if (message.showIcon && ((DefaultMessageConfig) info).showIcons) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Drawable icon = context.getDrawable(NPFog.d(2139558180));
        DrawableUtils.setTint(icon,
            ThemeUtils.resolveColor(context, R.attr.primaryColorThin, null, 6));
        SpanUtils.appendIcon(builder, new IconSpan(
            icon, 1.8F, false));
        builder.append(text);
        text = builder;
      }
      processedText = text;
      message.displayText = processedText;
    }
    textView.setTextIsSelectable(message.selectable);
    // LinkMovementMethod with a spannable buffer lets link spans in the text respond to taps.
    if (message.hasLinks) {
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setText(processedText, TextView.BufferType.SPANNABLE);
    } else {
      textView.setText(processedText);
    }
  }
}
