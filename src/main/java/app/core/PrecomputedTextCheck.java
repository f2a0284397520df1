/*
 * Counts a CharSequence as precomputed only when it is Android's PrecomputedText.
 */
package app.core;

import android.text.PrecomputedText;

public final class PrecomputedTextCheck extends TextCheck {
    @Override
    public final boolean isPrecomputed(CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }
}
