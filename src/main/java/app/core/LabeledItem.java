package app.core;

public final class LabeledItem extends ListEntry {
  public final EntryDescriptor descriptor;
  public final String label;
  public final Object value;

  @Override
  public final EntryDetails getDetails() {
    // Always null for this entry type.
    return null;
  }

  @Override
  public final EntryDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final String getLabel() {
    return label;
  }

  @Override
  public final Object getValue() {
    return value;
  }

  /**
   * The label always comes from descriptor.name. When bit 4 of flags is set, value is null and payload
   * is ignored.
   */
  public LabeledItem(EntryDescriptor descriptor, EntryPayload payload, int flags) {
    String label = descriptor.name;
    EntryPayload value = (flags & 4) != 0 ? null : payload;
    this.descriptor = descriptor;
    this.label = label;
    this.value = value;
  }
}
