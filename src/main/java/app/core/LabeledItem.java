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
   * The label always comes from descriptor.name. When bit 4 of i is set, value is null and payload
   * is ignored.
   */
  public LabeledItem(EntryDescriptor descriptor, EntryPayload payload, int i) {
    String label = descriptor.name;
    EntryPayload value = (i & 4) != 0 ? null : payload;
    this.descriptor = descriptor;
    this.label = label;
    this.value = value;
  }
}
