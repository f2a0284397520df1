/*
 * A value describing one survey answer choice: a type, a primary and an optional secondary
 * description, and a drawable resource id. equals and hashCode cover all four fields, so two
 * options built from the same values compare equal.
 */
package app.core;

import bitpit.launcher.usage.survey.SurveyResponseType;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyResponseOption {
  public final SurveyResponseType type;
  public final CharSequence primaryDescription;
  public final CharSequence secondaryDescription;
  public final int iconRes;

  public SurveyResponseOption(
      SurveyResponseType type, CharSequence primaryDescription, CharSequence secondaryDescription, int drawableRes) {
    this.type = type;
    this.primaryDescription = primaryDescription;
    this.secondaryDescription = secondaryDescription;
    this.iconRes = drawableRes;
  }

  /**
   * Secondary description is always null. When bit 8 of flags is set, iconRes becomes 0 and
   * drawableRes is ignored.
   */
  public SurveyResponseOption(
      SurveyResponseType type, CharSequence primaryDescription, int drawableRes, int flags) {
    this(type, primaryDescription, null, (flags & 8) != 0 ? 0 : drawableRes);
  }

  @Override
  public final boolean equals(Object any) {
    if (this == any) {
      return true;
    }
    if (!(any instanceof SurveyResponseOption)) {
      return false;
    }
    SurveyResponseOption other = (SurveyResponseOption) any;
    // type is compared by identity, not with equals.
    if (type != other.type) {
      return false;
    }
    // areEqual treats two nulls as equal and otherwise calls equals.
    if (!Intrinsics.areEqual(primaryDescription, other.primaryDescription)) {
      return false;
    }
    if (!Intrinsics.areEqual(secondaryDescription, other.secondaryDescription)) {
      return false;
    }
    if (iconRes != other.iconRes) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // primaryDescription must be non-null or this throws, while a null secondary adds 0. For
    // example, type hash 1, primary hash 2, secondary null and iconRes 3 give ((1*31+2)*31+0)*31+3
    // = 31716.
    return iconRes + ((((primaryDescription.hashCode() + type.hashCode() * 31) * 31)
        + (secondaryDescription == null ? 0 : secondaryDescription.hashCode())) * 31);
  }

  @Override
  public final String toString() {
    return "SurveyResponseOption(type=" + type + ", " +
        "primaryUserDescription=" + ((Object) primaryDescription) + ", " +
        "secondaryUserDescription=" + ((Object) secondaryDescription) +
        ", iconRes=" + iconRes + ")";
  }
}
